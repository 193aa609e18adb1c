/*
 * Reads and writes app settings in shared preferences. Most keys live in PREF_NAME_CONSTANTS, but
 * the app-parameter JSON is stored in SettingSpHelper's user file. Getters fall back to an empty
 * string, 0 or false when a key is missing. The base URL and the parameter object also fall back
 * when the stored value is unusable. setVersionCode clears the X5 dialog ignore flag every time it
 * stores a code.
 */
package app.ui;

import com.movie.heaven.been.myconfig.AppParameBeen;

import app.config2.AppConfigService;
import app.util.JsonUtils;
import app.util.PrefUtils;
import app.util.StringUtils;

public class ConstantsSpHelper {
    private static final String TAG = "ContantsSpHelper";
    public static final String PREF_NAME_CONSTANTS = "pref_setting_contants";
    public static final String KEY_NAME = "SP_NAME";
    public static final String KEY_PWD = "SP_PWD";
    public static final String KEY_BASE_URL = "SP_BASE_URL";
    public static final String KEY_DEBUG = "SP_DEBUG";
    public static final String KEY_VERSION_CODE = "SP_VERSION_CODE";
    /**
     * These key strings are what is on disk; renaming any of them, this one included, would make
     * values saved earlier unreadable.
     */
    public static final String KEY_AUTO_SEARCH = "SP_AOTU_SEARCH";
    public static final String KEY_X5_DIALOG_IGNORE = "SP_X5_DIALOG_IGNORE";
    public static final String KEY_PARAM_JSON = "SP_KEY_PARAME_JSON";
    public static final String KEY_NOTICE_CODE = "SP_NOTICE_CODE";
    public static final String KEY_OAID = "SP_OAID";

    public static boolean isAutoSearch() {
        return PrefUtils.getBoolean2(PREF_NAME_CONSTANTS, KEY_AUTO_SEARCH, false);
    }


    /**
     * The stored URL is used only when it is non-empty and passes StringUtils.isUrl. Otherwise,
     * and when nothing was saved, AppConfigService.BASE_URL is returned. So a bad value saved
     * through setBaseUrl is ignored when read rather than rejected when written.
     */
    public static String getBaseUrl() {
        String baseUrl = AppConfigService.BASE_URL;
        String url = PrefUtils.getString2(PREF_NAME_CONSTANTS, KEY_BASE_URL, baseUrl);
        if (StringUtils.isEmpty(url) || !StringUtils.isUrl(url)) {
            return baseUrl;
        }
        return url;
    }

    public static boolean isDebug() {
        return PrefUtils.getBoolean2(PREF_NAME_CONSTANTS, KEY_DEBUG,false);
    }

    public static String getName() {
        return PrefUtils.getString2(PREF_NAME_CONSTANTS, KEY_NAME, "");
    }

    public static int getNoticeCode() {
        return PrefUtils.getInt2(PREF_NAME_CONSTANTS, KEY_NOTICE_CODE, 0);
    }

    public static String getOaid() {
        return PrefUtils.getString2(PREF_NAME_CONSTANTS, KEY_OAID, "");
    }

    /**
     * Reads from PREF_NAME_USER, not the constants file. Blank JSON, or JSON for which fromJson
     * returns null, gives a new default AppParameBeen, so callers never receive null.
     */
    public static AppParameBeen getAppParame() {
        String json = PrefUtils.getString2(SettingSpHelper.PREF_NAME_USER, KEY_PARAM_JSON, "");
        AppParameBeen parameBeen = null;
        if (!StringUtils.isBlank(json)) {
            parameBeen = JsonUtils.fromJson(json, AppParameBeen.class);
        }
        return parameBeen == null ? new AppParameBeen() : parameBeen;
    }

    /**
     * Same result as getAppParame; each call reads and parses the stored JSON again.
     */
    public static AppParameBeen getConfig() {
        return getAppParame();
    }

    public static String getPwd() {
        return PrefUtils.getString2(PREF_NAME_CONSTANTS, KEY_PWD, "");
    }

    public static int getVersionCode() {
        return PrefUtils.getInt2(PREF_NAME_CONSTANTS, KEY_VERSION_CODE, 0);
    }

    public static boolean isX5DialogIgnored() {
        return PrefUtils.getBoolean2(PREF_NAME_CONSTANTS, KEY_X5_DIALOG_IGNORE, false);
    }

    public static void setAutoSearch(boolean autoSearch) {
        PrefUtils.putBoolean(PREF_NAME_CONSTANTS, KEY_AUTO_SEARCH, autoSearch);
    }

    public static void setBaseUrl(String url) {
        PrefUtils.putString(PREF_NAME_CONSTANTS, KEY_BASE_URL, url);
    }

    public static void setDebug(boolean debug) {
        PrefUtils.putBoolean(PREF_NAME_CONSTANTS, KEY_DEBUG, debug);
    }

    public static void setNoticeCode(int noticeCode) {
        PrefUtils.putInt(PREF_NAME_CONSTANTS, KEY_NOTICE_CODE, noticeCode);
    }

    public static void setOaid(String oaid) {
        PrefUtils.putString(PREF_NAME_CONSTANTS, KEY_OAID, oaid);
    }

    /**
     * Blank JSON is dropped, so the parameters saved before stay in place.
     */
    public static void setAppParameJson(String json) {
        if (!StringUtils.isBlank(json)) {
            PrefUtils.putString(SettingSpHelper.PREF_NAME_USER, KEY_PARAM_JSON, json);
        }
    }

    public static void setVersionCode(int versionCode) {
        PrefUtils.putInt(PREF_NAME_CONSTANTS, KEY_VERSION_CODE, versionCode);
        setX5DialogIgnored(false);
    }

    public static void setX5DialogIgnored(boolean ignored) {
        PrefUtils.putBoolean(PREF_NAME_CONSTANTS, KEY_X5_DIALOG_IGNORE, ignored);
    }

    public static void setName(String name) {
        PrefUtils.putString(PREF_NAME_CONSTANTS, KEY_NAME, name);
    }

    public static void setPwd(String pwd) {
        PrefUtils.putString(PREF_NAME_CONSTANTS, KEY_PWD, pwd);
    }
}
