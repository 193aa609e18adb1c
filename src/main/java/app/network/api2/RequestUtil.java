/*
 * Builds OkHttp JSON request bodies from a string or a map and logs the JSON before wrapping it.
 */
package app.network.api2;

import app.util.JsonUtils;
import app.util.Logger;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @描述： 请求参数工具类
 */
public class RequestUtil {
    private static final String TAG = "RequestUtil";
    /**
     * The utf-8 charset in this type makes OkHttp encode the string body as UTF-8.
     */
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType FORM_TYPE = MediaType.parse("multipart/form-data");

    /**
     * 字符串的json转化为请求体
     */
    public static RequestBody toJsonBody(String json) {
        Logger.log(TAG, "getRequestBody: " + json);
        return RequestBody.create(JSON_TYPE, json);

    }

    /**
     * Map对象转化为json对象在转化为请求体
     */
    public static RequestBody mapToJsonBody(Map<String, String> param) {
        // Serialization is handled by JsonUtils. This method and objectMapToJsonBody differ only
        // in the type of the map's values.
        String json = JsonUtils.toJson(param);
        Logger.log(TAG, "getRequestBody: " + json);

        return RequestBody.create(JSON_TYPE, json);
    }

    /**
     * Map对象转化为json对象在转化为请求体
     */
    public static RequestBody objectMapToJsonBody(Map<String, Object> param) {
        String json = JsonUtils.toJson(param);
        Logger.log(TAG, "getRequestBody: " + json);
        return RequestBody.create(JSON_TYPE, json);
    }

}
