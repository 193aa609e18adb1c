/*
 * Reports connectivity from the active NetworkInfo of the app context: whether connected, whether
 * on Wi-Fi, and a type name. Without a context or a ConnectivityManager, every answer is the
 * not-connected one.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.movie.heaven.app.MyApp;

/**
 * 网络状态
 */
public class NetworkUtils {

    private static NetworkInfo getActiveInfo() {
        Context context = MyApp.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 网络正常而请求仍失败，视为服务器繁忙
     */
    public static boolean isServerBusy() {
        // Returns only the connection state; the busy meaning comes from the caller having already
        // seen a request fail.
        return isConnected();
    }

    /**
     * "wifi"、"mobile"，无网络时 "none"
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
