package com.movie.heaven.been.greendao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a List<String> column as a JSON array text; a missing value reads back as an empty list,
 * so callers can loop over getData() without a null check.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {

    private static final Gson GSON = new Gson();
    private static final java.lang.reflect.Type TYPE = new TypeToken<List<String>>() {}.getType();

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null || databaseValue.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> list = GSON.fromJson(databaseValue, TYPE);
        return list == null ? new ArrayList<String>() : list;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty, TYPE);
    }
}
