/*
 * Sends analytics events and error reports to the Umeng MobclickAgent and holds the event-name
 * constants for three ad placements (splash, hengfu, dobber). reportEvent drops empty names and
 * logs each name before sending it; the two error methods forward straight to MobclickAgent with
 * no filtering.
 */
package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 用于umeng统计事件
 */
public class AnalyticsUtil {
    private static final String TAG = "UMengUtil";

    /**
     * An empty or null eventName returns before logging or sending, so callers can pass an unset
     * constant without creating a blank event.
     */
    public static void reportEvent(Context mContext, String eventName) {
        if (StringUtils.isEmpty(eventName)) {
            return;
        }
        Logger.debug(TAG, "maidian: " + eventName);
        MobclickAgent.onEvent(mContext, eventName);
    }

    /*
    错误收集
        */
    public static void reportError(Context mContext, String error) {
        // Unlike reportEvent, neither error method checks its argument first; the string and the
        // Throwable go to MobclickAgent unchanged.
        MobclickAgent.reportError(mContext, error);
    }

    public static void reportThrowable(Context context, Throwable throwable) {
        MobclickAgent.reportError(context, throwable);
    }

    /**
     * 开屏广告事件
     */
    public final static String EVENT_SPLASH_AD_EXPOSURE = "ad_sdk_splash_onAdExposure";
    /**
     * Each placement's names share one pattern, "ad_sdk_" plus the placement plus an ad callback
     * name, and only splash has a show-finish event.
     */
    public final static String EVENT_SPLASH_SHOW_FINISH = "ad_sdk_splash_onShowFinish";
    public final static String EVENT_SPLASH_RECEIVE_AD = "ad_sdk_splash_onReceiveAd";
    public final static String EVENT_SPLASH_FAILED_RECEIVE_AD = "ad_sdk_splash_onFailedToReceiveAd";
    public final static String EVENT_SPLASH_CLOSE_CLICK = "ad_sdk_splash_onCloseClick";
    public final static String EVENT_SPLASH_AD_CLICK = "ad_sdk_splash_onAdClick";
    /**
     * 横幅广告事件
     */
    public final static String EVENT_HENGFU_AD_EXPOSURE = "ad_sdk_hengfu_onAdExposure";
    public final static String EVENT_HENGFU_RECEIVE_AD = "ad_sdk_hengfu_onReceiveAd";
    public final static String EVENT_HENGFU_FAILED_RECEIVE_AD = "ad_sdk_hengfu_onFailedToReceiveAd";
    public final static String EVENT_HENGFU_CLOSE_CLICK = "ad_sdk_hengfu_onCloseClick";
    public final static String EVENT_HENGFU_AD_CLICK = "ad_sdk_hengfu_onAdClick";
    /**
     * dobber广告事件
     */
    public final static String EVENT_DOBBER_AD_EXPOSURE = "ad_sdk_dobber_onAdExposure";
    public final static String EVENT_DOBBER_RECEIVE_AD = "ad_sdk_dobber_onReceiveAd";
    public final static String EVENT_DOBBER_FAILED_RECEIVE_AD = "ad_sdk_dobber_onFailedToReceiveAd";
    public final static String EVENT_DOBBER_CLOSE_CLICK = "ad_sdk_dobber_onCloseClick";
    public final static String EVENT_DOBBER_AD_CLICK = "ad_sdk_dobber_onAdClick";
}
