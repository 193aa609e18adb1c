/*
 * Caches the signed-in user's profile in the "sp_user" preference file and applies account-based
 * feature switches. saveUser writes each field of a UserBeen, then sets AdManager's player and
 * speed switches from the user type. In debug mode it lets the user's own flags override them, and
 * it reports the sign-in to analytics. clearUser reverses this: it signs off, restores the ad
 * defaults and wipes the whole file.
 */
package app.ui;

import com.movie.heaven.been.UserBeen;
import com.umeng.analytics.MobclickAgent;

import app.util.AppModeUtils;
import app.util.Logger;
import app.util.PrefUtils;
import app.util.StringUtils;
import app.ad.AdManager;

public class UserSpHelper {
    private static final String TAG = "UserSpHelper";
    private static final String PREF_USER = "sp_user";

    /**
     * "-1" marks a field that was never stored, but a saved "-1" reads the same, so the two cases
     * cannot be told apart.
     */
    public static final String DEFAULT_VALUE = "-1";
    private static final String KEY_ID = "id";
    private static final String KEY_NICK_NAME = "nickName";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_CODE = "code";
    private static final String KEY_IS_AGENT = "is_agent";
    private static final String KEY_TODAY_MONEY = "key_today_money";
    private static final String KEY_MONTH_MONEY = "key_month_money";
    private static final String KEY_TYPE = "type";
    private static final String KEY_EXPIRY_TIME = "expiryTime";
    private static final String KEY_INTEGRAL = "integral";
    private static final String KEY_DAY_NUM = "day_num";
    /**
     * "sing_day" is the key text on disk, matching the bean's getSing_day; changing it would leave
     * values saved earlier unreadable.
     */
    private static final String KEY_SIGN_DAY = "sing_day";
    private static final String KEY_TOTAL_NUM = "total_num";
    private static final String KEY_IS_SIGN = "is_sign";

    public static String getIsAgent() {
        return PrefUtils.getString2(PREF_USER, KEY_IS_AGENT, DEFAULT_VALUE);
    }

    public static String getCode() {
        return PrefUtils.getString2(PREF_USER, KEY_CODE, DEFAULT_VALUE);
    }

    public static String getDayNum() {
        return PrefUtils.getString2(PREF_USER, KEY_DAY_NUM, DEFAULT_VALUE);
    }

    public static String getExpiryTime() {
        return PrefUtils.getString2(PREF_USER, KEY_EXPIRY_TIME, DEFAULT_VALUE);
    }

    public static String getIntegral() {
        return PrefUtils.getString2(PREF_USER, KEY_INTEGRAL, DEFAULT_VALUE);
    }

    /**
     * The only user field stored as a boolean; it is false when never set, not "-1".
     */
    public static boolean isSign() {
        return PrefUtils.getBoolean2(PREF_USER, KEY_IS_SIGN, false);
    }

    public static String getMonthMoney() {
        return PrefUtils.getString2(PREF_USER, KEY_MONTH_MONEY, DEFAULT_VALUE);
    }

    public static String getSignDay() {
        return PrefUtils.getString2(PREF_USER, KEY_SIGN_DAY, DEFAULT_VALUE);
    }

    public static String getTodayMoney() {
        return PrefUtils.getString2(PREF_USER, KEY_TODAY_MONEY, DEFAULT_VALUE);
    }

    public static String getTotalNum() {
        return PrefUtils.getString2(PREF_USER, KEY_TOTAL_NUM, DEFAULT_VALUE);
    }

    public static String getType() {
        return PrefUtils.getString2(PREF_USER, KEY_TYPE, DEFAULT_VALUE);
    }


    public static String getNickName() {
        return PrefUtils.getString2(PREF_USER, KEY_NICK_NAME, DEFAULT_VALUE);
    }

    public static String getToken() {
        return PrefUtils.getString2(PREF_USER, KEY_TOKEN, DEFAULT_VALUE);
    }

    public static String getId() {
        return PrefUtils.getString2(PREF_USER, KEY_ID, DEFAULT_VALUE);
    }

    public static void setIsAgent(String isAgent) {
        PrefUtils.putString(PREF_USER, KEY_IS_AGENT, isAgent);
    }

    public static void setCode(String code) {
        PrefUtils.putString(PREF_USER, KEY_CODE, code);
    }

    public static void setDayNum(String dayNum) {
        PrefUtils.putString(PREF_USER, KEY_DAY_NUM, dayNum);
    }

    public static void setExpiryTime(String expiryTime) {
        PrefUtils.putString(PREF_USER, KEY_EXPIRY_TIME, expiryTime);
    }

    public static void setIntegral(String integral) {
        PrefUtils.putString(PREF_USER, KEY_INTEGRAL, integral);
    }

    public static void setSign(boolean sign) {
        PrefUtils.putBoolean(PREF_USER, KEY_IS_SIGN, sign);
    }

    public static void setMonthMoney(String monthMoney) {
        PrefUtils.putString(PREF_USER, KEY_MONTH_MONEY, monthMoney);
    }

    public static void setSignDay(String signDay) {
        PrefUtils.putString(PREF_USER, KEY_SIGN_DAY, signDay);
    }

    public static void setTodayMoney(String todayMoney) {
        PrefUtils.putString(PREF_USER, KEY_TODAY_MONEY, todayMoney);
    }

    public static void setTotalNum(String totalNum) {
        PrefUtils.putString(PREF_USER, KEY_TOTAL_NUM, totalNum);
    }

    public static void setType(String type) {
        PrefUtils.putString(PREF_USER, KEY_TYPE, type);
    }

    public static void setNickName(String nickName) {
        PrefUtils.putString(PREF_USER, KEY_NICK_NAME, nickName);
    }

    public static void setToken(String token) {
        PrefUtils.putString(PREF_USER, KEY_TOKEN, token);
    }

    public static void saveUser(UserBeen userBeen) {
        Logger.info(TAG, userBeen.toString());
        // Fields are written in separate calls, so an exception partway through leaves the earlier
        // fields updated and the later ones holding old values.
        UserSpHelper.setId(userBeen.getUserId());
        UserSpHelper.setNickName(userBeen.getUsername());
        UserSpHelper.setToken(userBeen.getToken());

        UserSpHelper.setCode(userBeen.getCode());
        UserSpHelper.setIsAgent(userBeen.getIs_agent());
        UserSpHelper.setTodayMoney(userBeen.getKey_today_money());
        UserSpHelper.setMonthMoney(userBeen.getKey_month_money());
        UserSpHelper.setType(userBeen.getType());
        UserSpHelper.setExpiryTime(userBeen.getExpiryTime());
        UserSpHelper.setIntegral(userBeen.getIntegral());
        UserSpHelper.setDayNum(userBeen.getDay_num());
        UserSpHelper.setSignDay(userBeen.getSing_day());
        UserSpHelper.setTotalNum(userBeen.getTotal_num());
        UserSpHelper.setSign(userBeen.isIs_sign());


        // Only type "3" turns the MX player and speed switches on. A null, empty or any other type
        // turns both off; for example, type "2" sets both to false.
        String type = userBeen.getType();
        if (StringUtils.isEmpty(type) || !type.equals("3")) {
            AdManager.setMxPlayerEnabled(false);
            AdManager.setSpeedEnabled(false);
        } else {
            AdManager.setMxPlayerEnabled(true);
            AdManager.setSpeedEnabled(true);
        }
        // In debug mode the user's own flags override the type result: is_go_ad true sets the
        // ad-show flag to false, and is_change_play and is_multiple_play set the two switches
        // directly. Outside debug mode the ad-show flag is left as it was.
        if (AppModeUtils.isDebugMode()) {
            AdManager.setAdShowFlag(!userBeen.is_go_ad());
            AdManager.setMxPlayerEnabled(userBeen.is_change_play());
            AdManager.setSpeedEnabled(userBeen.is_multiple_play());
        }

        // The analytics profile id is the user id passed through String.valueOf, so a null id is
        // reported as the text "null".
        MobclickAgent.onProfileSignIn(String.valueOf(userBeen.getUserId()));
        Logger.info(TAG, "====================\u5b58\u50a8\u7528\u6237\u4fe1\u606f\u6210\u529f==================");
    }

    public static void setId(String id) {
        PrefUtils.putString(PREF_USER, KEY_ID, id);
    }

    /**
     * After the wipe every getter returns its default again, "-1" or false, and the ad flags go
     * back to ads shown with the player and speed switches off.
     */
    public static void clearUser() {
        MobclickAgent.onProfileSignOff();
        AdManager.setAdShowFlag(true);
        AdManager.setMxPlayerEnabled(false);
        AdManager.setSpeedEnabled(false);

        PrefUtils.clearPrefs(PREF_USER);
    }
}
