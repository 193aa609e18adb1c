/*
 * Wraps one shared Gson instance to turn objects into JSON and back. Every parse failure becomes
 * null, so callers test for null instead of catching.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 封装，解析失败返回 null
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * 解析 JSON 数组，失败返回 null
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        try {
            List<T> list = new ArrayList<>();
            // The text must be a JSON array. An object or malformed text throws and gives null,
            // and a single element that fails to convert makes the whole result null rather than a
            // partial list.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, clazz));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
