/*
 * Keeps per-install user settings in the PREF_NAME_USER preference file: simple toggles, an X5
 * state number, and the time each kind of ad was last recorded. Each saveAdTime method logs and
 * stores DateUtil.currentTimeString(). The matching getter returns that string, or one shared
 * fixed default timestamp when nothing has been saved yet.
 */
package app.ui;

import app.util.DateUtil;
import app.util.Logger;
import app.util.PrefUtils;

public class SettingSpHelper {
    private static final String TAG = "SettingSpHelper";

    /**
     * This file is also used by ConstantsSpHelper for the app-parameter JSON, so clearing it would
     * drop those parameters as well.
     */
    public static final String PREF_NAME_USER = "pref_setting_user";
    public static final String KEY_INITIAL_README_SAVED = "save_initial_readme";
    public static final String KEY_X5_INT_STATE = "SP_X5_INT_STATE";
    public static final String KEY_SHOW_REWARD = "SP_SHOW_REWARD";
    public static final String KEY_INDEX_GAME_CENTER = "SP_INDEX_GAME_CENTER";
    public static final String KEY_AD_TIME_SPLASH = "SP_AD_TIME_SPLASH";
    public static final String KEY_AD_TIME_TX_INSERT = "SP_AD_TIME_TX_INSERT";
    public static final String KEY_AD_TIME_TT_INSERT = "SP_AD_TIME_TT_INSERT";
    public static final String KEY_AD_TIME_TT_VIDEO = "SP_AD_TIME_TT_VIDEO";

    public static boolean isInitialReadmeSaved() {
        return PrefUtils.getBoolean2(PREF_NAME_USER, KEY_INITIAL_README_SAVED, false);
    }

    /**
     * Unlike the other toggles here, this one is true when never set.
     */
    public static boolean isIndexGameCenter() {
        return PrefUtils.getBoolean2(PREF_NAME_USER, KEY_INDEX_GAME_CENTER, true);
    }

    public static boolean isShowReward() {
        return PrefUtils.getBoolean2(PREF_NAME_USER, KEY_SHOW_REWARD, false);
    }

    /**
     * Only ever sets the flag to true; nothing here resets it, so the readme counts as saved until
     * the file is cleared.
     */
    public static void saveInitialReadme() {
        PrefUtils.putBoolean(PREF_NAME_USER, KEY_INITIAL_README_SAVED, true);
    }

    public static void setIndexGameCenter(boolean index) {
        PrefUtils.putBoolean(PREF_NAME_USER, KEY_INDEX_GAME_CENTER, index);
    }

    public static void setShowReward(Boolean showReward) {
        PrefUtils.putBoolean(PREF_NAME_USER, KEY_SHOW_REWARD, showReward);
    }

    /**
     * All four ad-time getters share this default, so code that parses these values must accept it
     * as well as DateUtil's current-time strings.
     */
    public static String getAdTimeSplash() {
        return PrefUtils.getString2(PREF_NAME_USER, KEY_AD_TIME_SPLASH, "2008-08-08 20:08:08");
    }

    public static String getAdTimeTtInsert() {
        return PrefUtils.getString2(PREF_NAME_USER, KEY_AD_TIME_TT_INSERT, "2008-08-08 20:08:08");
    }

    public static String getAdTimeTtVideo() {
        return PrefUtils.getString2(PREF_NAME_USER, KEY_AD_TIME_TT_VIDEO, "2008-08-08 20:08:08");
    }

    public static String getAdTimeTxInsert() {
        return PrefUtils.getString2(PREF_NAME_USER, KEY_AD_TIME_TX_INSERT, "2008-08-08 20:08:08");
    }

    public static int getX5IntState() {
        return PrefUtils.getInt2(PREF_NAME_USER, KEY_X5_INT_STATE, 0);
    }

    public static void saveAdTimeSplash() {
        // currentTimeString is called twice, once for the log and once for the stored value, so
        // the two can differ if the clock moves on between the calls.
        Logger.info("SdkAdUtils", "saveAdTimeSplash: " + DateUtil.currentTimeString());
        PrefUtils.putString(PREF_NAME_USER, KEY_AD_TIME_SPLASH, DateUtil.currentTimeString());
    }

    public static void saveAdTimeTtInsert() {
        Logger.info("SdkAdUtilsTT", "saveAdTimeTtInsert: " + DateUtil.currentTimeString());
        PrefUtils.putString(PREF_NAME_USER, KEY_AD_TIME_TT_INSERT, DateUtil.currentTimeString());
    }

    public static void saveAdTimeTtVideo() {
        Logger.info("SdkAdUtilsTT", "saveAdTimeTtVideo: " + DateUtil.currentTimeString());
        PrefUtils.putString(PREF_NAME_USER, KEY_AD_TIME_TT_VIDEO, DateUtil.currentTimeString());
    }

    public static void saveAdTimeTxInsert() {
        Logger.info("SdkAdUtilsTX", "saveAdTimeTxInsert: " + DateUtil.currentTimeString());
        PrefUtils.putString(PREF_NAME_USER, KEY_AD_TIME_TX_INSERT, DateUtil.currentTimeString());
    }

    public static void setX5IntState(int X5IntState) {
        PrefUtils.putInt(PREF_NAME_USER, KEY_X5_INT_STATE, X5IntState);
    }

}
