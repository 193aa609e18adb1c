/*
 * Initializes the Tt ad SDK once, using the Tt app key from the stored ad key config, and hands
 * out the SDK's manager only after that has succeeded.
 */
package app.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.movie.heaven.app.MyApp;

import app.util.DeviceUtils;
import app.util.Logger;
import app.util.StringUtils;

public class TtAdHolder {
  private static final String LOG_TAG = "TTAdManagerHolder";
  private static boolean initialized;

  /**
   * Returns null, with a log line, until init has completed, so callers must check for null.
   */
  public static TTAdManager getAdManager() {
    if (!initialized) {
      Logger.log(LOG_TAG, "TTAdSdk is not init, please check.");
      return null;
    }

    return TTAdSdk.getAdManager();
  }

  public static void init(Context context) {
    if (initialized) {
      return;
    }

    String appKey = AdManager.getAdKeyConfig().getTt_app_key();
    if (StringUtils.isEmpty(appKey)) {
      // A missing key leaves initialized false, so a later init call can still succeed once a key
      // has been saved through saveAdKeyJson.
      return;
    }

    TTAdConfig config = new TTAdConfig.Builder()
      .appId(appKey)
      .useTextureView(true)
      .appName(DeviceUtils.getAppName(context))
      .titleBarTheme(1)
      .allowShowNotify(true)
      .debug(MyApp.getIsDebug())
      .directDownloadNetworkType(4, 3)
      .supportMultiProcess(true)
      .needClearTaskReset()
      .build();

    if (config == null) {
      return;
    }

    TTAdSdk.init(context, config);
    initialized = true;
  }
}
