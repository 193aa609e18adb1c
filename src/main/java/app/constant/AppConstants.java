/*
 * Holds app-wide constants and a few mutable static flags. Most members are fixed int codes.
 * USER_AGENT and the two filter arrays are built once, when the class is first loaded. USER_AGENT
 * reads the application context, device utilities and the analytics channel at that point. So the
 * first use of any member that is not a compile-time constant must come after the application
 * context exists.
 */
package app.constant;

import android.os.Build;

import com.movie.heaven.app.MyApp;
import com.umeng.analytics.AnalyticsConfig;

import app.util.DeviceUtils;
import app.util.NetworkUtils;

public class AppConstants {

    public static final long LAST_EXIT_INTERVAL_MS = 2000;
    public static long lastExitTime = 0;

    /**
     * MODE_* values run from 0 to 4 with no gaps, so a mode can be range-checked against
     * MODE_DEFAULT and MODE_FOURTH.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    public static final int MODE_FOURTH = 4;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    public static final String TBS_DEBUG_URL = "http://debugtbs.qq.com/";


    public static final int MAX_LEVEL = 4;

    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;

    /**
     * 客户端 User-Agent 字符串
     */
    public static final String USER_AGENT = "api-client/1 " + DeviceUtils.getPackageName(MyApp.getContext()) + "/"
            + DeviceUtils.getVersionName(MyApp.getContext()) + "(" + DeviceUtils.getVersionCode(MyApp.getContext()) + ") Android/"
            + Build.VERSION.SDK_INT + " vendor/" + Build.BRAND + " model/" + Build.MODEL + " network/" + NetworkUtils.getNetworkType()
            + " platform/mobile channel/" + AnalyticsConfig.getChannel(MyApp.getContext());

    /**
     * Static and mutable, so a change is seen process-wide, but it starts as false again in every
     * new process.
     */
    public static boolean crashReportEnabled = false;

    /**
     * Same lifetime as crashReportEnabled: false until code in this process sets it.
     */
    public static boolean testModeEnabled = false;



    /**
     * 敏感标签
     */
    public static String[] SENSITIVE_TAGS = "\u4f26|\u7406|\u502b|\u798f\u5229|\u60c5|\u8272|VIP|\u70ed\u821e|\u5199\u771f|\u8857\u62cd|\u4e09\u7ea7|\u70ed\u821e|\u8d44\u8baf|\u5c24\u7269|\u8bf1\u60d1|play|\u540d\u5a9b|\u7f8e\u56fe|\u7f8e\u817f|\u7f8e\u7709|\u7f8e\u5973".split("\\|");

    /**
     * 敏感关键词列表
     */

    public static String[] SENSITIVE_KEYWORDS = "\u82cd\u4e95|\u6ce2\u591a|\u6237\u5916|\u8bf1\u60d1|\u5c0f\u59e8|\u7684\u670b\u53cb|\u6b32\u5974|\u5974\u4ec6|\u4f0f\u4ece|\u5ac2\u5b50|\u5904\u5973|\u51fa\u8f68|\u6bcd\u6027|\u4ee3\u5b55|\u4e1d\u889c|\u79c1\u62cd|\u5199\u771f|\u84b2\u56e2|\u7ee7\u6bcd|\u8bf1\u60d1|\u4eba\u59bb|\u5cb3\u6bcd|\u5c11\u5987|\u70ed\u60c5|\u60c5\u8272|\u5993\u5973|\u5993\u623f|\u6b32\u671b|\u8131\u8863".split("\\|");



    public static final int KIND_NONE = 0;
    public static final int KIND_ONE = 1;

    public static final int CODE_NONE = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
}
