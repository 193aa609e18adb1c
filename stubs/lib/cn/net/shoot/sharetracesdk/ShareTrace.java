// Stand-in for the ShareTrace SDK (cn.net.shoot.sharetracesdk.ShareTrace), not served by any registry here.
// Plain: there is no attribution service, so no install carries data unless a test sets installParams. getInstallTrace answers on
// the main thread through the listener's error path ("no install data"), which the app ignores;
// wake-up traces are dropped.
package cn.net.shoot.sharetracesdk;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class ShareTrace {
    public static final int CODE_NO_DATA = -1;
    /** Test hook: the parameters of the link the app was installed from (null: no install data). */
    public static String installParams;

    private ShareTrace() {
    }

    public static void init(Application application) {
    }

    public static void getInstallTrace(final ShareTraceInstallListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (installParams != null) {
                    listener.onInstall(new AppData(installParams, null));
                    return;
                }
                listener.onError(CODE_NO_DATA, "no install data");
            }
        });
    }

    /** The second argument is a wake-up listener in the SDK; the app passes null. */
    public static void getWakeUpTrace(Intent intent, Object listener) {
    }
}
