/*
 * Names the query, form and header keys used when building API requests, plus a fixed fallback
 * User-Agent. ID_PARAM and ID_KEY both hold "id", so either one names the same parameter.
 */
package app.constant;

public class RequestKeys {

    // 请求参数键
    public static final String HASH_PARAM = "hash";
    public static final String DATA_PARAM = "data";
    public static final String API_KEY_PARAM = "apikey";

    public static final String SIG_PARAM = "_sig";
    public static final String TS_PARAM = "_ts";
    public static final String USER_AGENT_HEADER = "User-Agent";

    /**
     * Fixed client string naming one device, OS level and app build, unlike
     * AppConstants.USER_AGENT, which is assembled from the running device.
     */
    public static final String DEFAULT_USER_AGENT =
            "api-client/1 com.douban.frodo/6.40.0(190) Android/25 product/tiffany vendor/Xiaomi model/MI 5X  rom/miui6  network/wifi  platform/mobile";

    public static final String OS_ROM_PARAM = "os_rom";
    public static final String CHANNEL_PARAM = "channel";
    public static final String ID_PARAM = "id";
    public static final String USERNAME_PARAM = "username";
    public static final String PASSWORD_PARAM = "password";
    public static final String EMEI_PARAM = "emei";
    public static final String VERSION_PARAM = "version";
    public static final String PHONE_PARAM = "phone";

    public static final String TOKEN_PARAM = "token";
    public static final String ID_KEY = "id";
    public static final String CODE_PARAM = "code";
    public static final String PAGE_PARAM = "page";
    public static final String TYPE_PARAM = "type";
}
