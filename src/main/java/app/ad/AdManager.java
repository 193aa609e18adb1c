/*
 * Static entry point for ads. It decides whether ads show, reads the stored key and show-switch
 * configs as JSON from the "pref_setting_user" preferences, and sends splash, interstitial and
 * reward requests to AdBannerManager according to those switches. The show/hide decision rests on
 * two stored strings: a counter written by setAdShowFlag, and a hash of a salt plus that counter,
 * which isAdShown recomputes and compares. Click reports go either to a local click handler or to
 * a network post, depending on the mode. Splash completion is passed on only through the static
 * AdCallback, so it must be set before the splash finishes for anyone to be told.
 */
package app.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.base.BaseAdBeen;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.myconfig.AppAdKeyConfig;
import com.movie.heaven.been.myconfig.AppChannelConfigBeen;
import com.movie.heaven.been.myconfig.AppParameBeen;
import com.movie.heaven.ui.main.MainActivity;

import app.mvp.ActivityStack;
import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.network.api2.RequestUtil;
import app.ui.AppParameHelper;
import app.ui.UserSpHelper;
import movie.ad.click.AdClickHandler;
import app.util.AppModeUtils;
import app.util.DateUtil;
import app.util.DeviceUtils;
import app.util.HashUtil;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.NetworkUtils;
import app.util.OrientationUtils2;
import app.util.PrefUtils;
import app.util.StringUtils;

import java.util.HashMap;

public class AdManager {
  private static final String LOG_TAG = "AdUtil";
  /**
   * Preference key holding the counter string that the stored hash is salted against.
   */
  private static final String COUNTER_KEY = "wocainicaibudao";
  /**
   * Preference key holding the hash that isAdShown compares with hash(SHOW_SALT + counter) and
   * hash(HIDE_SALT + counter).
   */
  private static final String HASH_KEY = "nicaiwocaibucai";
  /**
   * Salts prefixed to the counter before hashing; whichever one reproduces the stored hash selects
   * show or hide.
   */
  private static final String SHOW_SALT = "kVUJJx#2l&Zp!%5Emt13k2EE2%L8T8RJ";
  private static final String HIDE_SALT = "GUWEhhxZv*9l3NBb7$9T2jy75C4laA!e";
  /**
   * The getters and setters below repeat these key names as string literals, so renaming a
   * constant alone changes no stored key.
   */
  public static final String MX_PLAYER_FLAG_KEY = "SP_KEY_MXPLAYER";
  public static final String SPEED_FLAG_KEY = "SP_KEY_SPEED";
  public static final String AD_KEY_JSON_KEY = "SP_AD_KEY_JSON";
  public static final String AD_SHOW_JSON_KEY = "SP_AD_SHOW_JSON";
  private static AdManager instance;
  /**
   * Static, so one callback is shared by every caller; each setAdCallback call replaces the
   * previous one.
   */
  private static AdCallback adCallback;
  /**
   * For sdk 0, ad type 2 maps to CLICK_CODE_SDK0_TYPE1 (57) and type 1 maps to
   * CLICK_CODE_SDK0_TYPE2 (58), as the branches in clickAd show.
   */
  public static final int CLICK_CODE_SDK0_TYPE0 = 56;
  public static final int CLICK_CODE_SDK0_TYPE1 = 57;
  public static final int CLICK_CODE_SDK0_TYPE2 = 58;
  public static final int CLICK_CODE_SDK0_TYPE4 = 60;
  public static final int CLICK_CODE_SDK1_TYPE0 = 53;
  public static final int CLICK_CODE_SDK1_TYPE2 = 54;
  public static final int CLICK_CODE_SDK1_TYPE1 = 59;

  public static AdCallback getAdCallback() {
    return adCallback;
  }

  /**
   * Does nothing unless the user is logged in. In local mode only a click (flag true) counts. The
   * sdkType/type pair is mapped to a code, for example sdkType 1 with type 2 gives 54, and any
   * unmatched pair gives -1 and returns. Outside local mode, the raw pair, the click flag, the
   * token and the device code are posted whether or not this was a click.
   */
  public static void clickAd(int sdkType, int type, boolean flag) {
    Logger.log(LOG_TAG, "click_ad: " + sdkType + "---" + type + "---" + flag);
    if (MyApp.isLogin()) {
      if (AppModeUtils.isLocalMode()) {
        if (!flag) {
          return;
        }

        int code;
        if (sdkType == 0) {
          if (type == 0) {
            code = CLICK_CODE_SDK0_TYPE0;
          } else if (2 == type) {
            code = CLICK_CODE_SDK0_TYPE1;
          } else if (1 == type) {
            code = CLICK_CODE_SDK0_TYPE2;
          } else if (4 == type) {
            code = CLICK_CODE_SDK0_TYPE4;
          } else {
            code = -1;
          }
        } else if (1 == sdkType) {
          if (type == 0) {
            code = CLICK_CODE_SDK1_TYPE0;
          } else if (2 == type) {
            code = CLICK_CODE_SDK1_TYPE2;
          } else if (1 == type) {
            code = CLICK_CODE_SDK1_TYPE1;
          } else {
            code = -1;
          }
        } else {
          code = -1;
        }

        if (code == -1) {
          return;
        }

        // The code becomes the id of a type-4 BaseAdBeen, which is handed to AdClickHandler
        // together with the MainActivity found on the ActivityStack.
        MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
        BaseAdBeen baseAdBeen = new BaseAdBeen();
        baseAdBeen.setType(4);
        baseAdBeen.setId(code);
        AdClickHandler.create().handleAdClick(mainActivity, baseAdBeen);
      } else {
        HashMap<String, Object> parma = new HashMap<>();
        parma.put("token", UserSpHelper.getToken());
        parma.put("sdk_type", String.valueOf(sdkType));
        parma.put("ad_type", String.valueOf(type));
        parma.put("is_click", flag);
        parma.put("device_code", DeviceUtils.getDeviceCode(MyApp.getContext()));
        // The server reply is only logged; errors go to the base subscriber.
        MovieApiManager.getInstance().postLogin(RequestUtil.objectMapToJsonBody(parma)).subscribe(new CommonSubscriber<BaseCodeBeen>(null) {
          @Override
          public void onNext(BaseCodeBeen baseCodeBeen) {
            super.onNext(baseCodeBeen);
            Logger.log("AdUtil", "onNext: " + baseCodeBeen.toString());
          }

          @Override
          public void onError(Throwable throwable) {
            super.onError(throwable);
          }
        });
      }

    }
  }

  public static AppAdKeyConfig getAdKeyConfig() {
    String json = PrefUtils.getString2("pref_setting_user", "SP_AD_KEY_JSON", "");
    AppAdKeyConfig appAdKeyConfig = JsonUtils.fromJson(json, AppAdKeyConfig.class);
    // A null parse result is replaced by a new default AppAdKeyConfig, so callers never receive
    // null.
    return appAdKeyConfig == null ? new AppAdKeyConfig() : appAdKeyConfig;
  }

  public static AppChannelConfigBeen getAdShowConfig() {
    String json = PrefUtils.getString2("pref_setting_user", "SP_AD_SHOW_JSON", "");
    AppChannelConfigBeen appChannelConfigBeen = JsonUtils.fromJson(json, AppChannelConfigBeen.class);
    // Same null fallback as getAdKeyConfig, with a default AppChannelConfigBeen.
    return appChannelConfigBeen == null ? new AppChannelConfigBeen() : appChannelConfigBeen;
  }

  /**
   * 是否显示广告
   */
  public static boolean isAdShown() {
    boolean payok = AppModeUtils.isTipSystemEnabled();
    boolean network = NetworkUtils.isConnected();
    // Side effect on every call: when the tip system is off and the network is up, MX player and
    // speed playback are switched on in preferences.
    if (!payok && network) {
      setMxPlayerEnabled(true);
      setSpeedEnabled(true);
      Logger.log(LOG_TAG, "没有打赏系统可以使用MX和倍速播放");
    }
    String counterValue = PrefUtils.getString2("pref_setting_user", "wocainicaibudao", "-1");
    String encode = PrefUtils.getString2("pref_setting_user", "nicaiwocaibucai", "-1");
    String showHash = HashUtil.hash(SHOW_SALT + counterValue);
    String hideHash = HashUtil.hash(HIDE_SALT + counterValue);
    // Ads show when the stored hash equals hash(SHOW_SALT + counter) and hide when it equals
    // hash(HIDE_SALT + counter). Any other stored value also shows ads, so ads are hidden only
    // after setAdShowFlag(false) has stored its hash against the current counter.
    if (encode.equals(showHash)) {
      Logger.log(LOG_TAG, "广告显示");
      return true;
    } else {
      if (encode.equals(hideHash)) {
        Logger.log(LOG_TAG, "广告不显示");
        return false;
      } else {
        Logger.log(LOG_TAG, "广告显示");
        return true;
      }
    }
  }

  /** Aliases under the names the detail screens and dialogs use. */
  public static boolean isAdEnabled() {
    return isAdShown();
  }

  public static AppChannelConfigBeen getAdConfig() {
    return getAdShowConfig();
  }

  public static void showAd(Activity activity) {
    showInsertAd(activity);
  }

  public boolean isTt_banner_detail() {
    return getAdShowConfig().isTt_banner_detail();
  }

  public static boolean isMxPlayerEnabled() {
    return PrefUtils.getBoolean2("pref_setting_user", "SP_KEY_MXPLAYER", false);
  }

  public static boolean isSpeedEnabled() {
    return PrefUtils.getBoolean2("pref_setting_user", "SP_KEY_SPEED", false);
  }

  /**
   * Lazily creates the single instance; the second null check inside the class lock stops two
   * threads that both saw null from each creating one.
   */
  public static AdManager getInstance() {
    if (instance == null) {
      synchronized (AdManager.class) {
        if (instance == null) {
          instance = new AdManager();
          Logger.log("AdUtil", "newInstance: ");
        }
      }
    }

    return instance;
  }

  public static void saveAdKeyJson(String json) {
    // Input that StringUtils.isEmpty rejects is not written, so the previously saved JSON stays.
    if (!StringUtils.isEmpty(json)) {
      PrefUtils.putString("pref_setting_user", "SP_AD_KEY_JSON", json);
    }
  }

  public static void saveAdShowJson(String json) {
    if (!StringUtils.isEmpty(json)) {
      PrefUtils.putString("pref_setting_user", "SP_AD_SHOW_JSON", json);
    }
  }

  /**
   * Writes a fresh counter first, then reads it back and stores the hash of the chosen salt plus
   * that counter. Hashing before the counter write would pair the hash with the old counter, and
   * isAdShown would then show ads. For example, at 1000 ms the counter becomes
   * "1000wocainicaibudao".
   */
  public static void setAdShowFlag(boolean show) {
    PrefUtils.putString("pref_setting_user", "wocainicaibudao", String.valueOf(DateUtil.currentTimeMillis() + "wocainicaibudao"));
    String counterValue = PrefUtils.getString2("pref_setting_user", "wocainicaibudao", "-1");
    if (show) {
      PrefUtils.putString("pref_setting_user", "nicaiwocaibucai", HashUtil.hash(SHOW_SALT + counterValue));
      Logger.log(LOG_TAG, "设置是否显示广告: 显示" + HashUtil.hash(SHOW_SALT + counterValue));
    } else {
      PrefUtils.putString("pref_setting_user", "nicaiwocaibucai", HashUtil.hash(HIDE_SALT + counterValue));
      Logger.log(LOG_TAG, "设置是否显示广告: 不显示" + HashUtil.hash(HIDE_SALT + counterValue));
    }

  }

  public static void setMxPlayerEnabled(boolean value) {
    PrefUtils.putBoolean("pref_setting_user", "SP_KEY_MXPLAYER", value);
  }

  public static void setSpeedEnabled(boolean value) {
    PrefUtils.putBoolean("pref_setting_user", "SP_KEY_SPEED", value);
  }

  /**
   * When both switches are on, both the Tt and the Tx interstitial are requested; when isAdShown
   * is false, nothing is shown.
   */
  public static void showInsertAd(Activity activity) {
    if (isAdShown()) {
      AppChannelConfigBeen showConfig = getAdShowConfig();
      if (showConfig.isTt_insert()) {
        AdBannerManager.getInstance().showTtInterstitial(activity);
      }
      if (showConfig.isTx_insert()) {
        AdBannerManager.getInstance().showGdtInterstitial(activity);

      }
    }

  }

  public static void showSplashAd(final Activity activity, final ViewGroup container) {
    AppParameBeen appParameBeen = AppParameHelper.getAppParame();
    // force_ad_splash shows the splash even when ads are otherwise hidden. If both the Tx and Tt
    // splash are enabled, only the Tx splash shows (one splash, one close callback).
    if (isAdShown() || appParameBeen.isForce_ad_splash()) {
      AdBannerManager adBannerManager = AdBannerManager.getInstance();
      AppChannelConfigBeen showConfig = getAdShowConfig();
      if (showConfig.isTx_splash()) {
        adBannerManager.showGdtSplash(activity, container);
        // Only onSplashFinished reaches the static AdCallback; the other events do nothing, so a
        // failed or skipped splash does not by itself call onAdClosed.
        adBannerManager.setSplashCallback(new AdBannerManager.SplashCallback() {
          @Override
          public void onSplashFinished() {
           if (AdManager.getAdCallback() != null)
            AdManager.getAdCallback().onAdClosed();
          }

          @Override
          public void onSplashShown() {
          }

          @Override
          public void onSplashClicked() {
          }

          @Override
          public void onSplashSkipped() {
          }

          @Override
          public void onSplashFailed(String err) {
          }
        });
      }

      else if (showConfig.isTt_splash()) {
        adBannerManager.showTtSplash(activity, container);
        adBannerManager.setSplashCallback(new AdBannerManager.SplashCallback() {
          @Override
          public void onSplashFinished() {
            if (AdManager.getAdCallback() != null)
              AdManager.getAdCallback().onAdClosed();
          }

          @Override
          public void onSplashShown() {
          }

          @Override
          public void onSplashClicked() {
          }

          @Override
          public void onSplashSkipped() {
          }

          @Override
          public void onSplashFailed(String err) {
          }
        });
      } else if (AdManager.getAdCallback() != null) {
        // No splash switch on: nothing will close, so startup goes on at once.
        AdManager.getAdCallback().onAdClosed();
      }
    }

  }

  /**
   * Priority order: the Tt reward video first, with true passed when the activity is in portrait;
   * then the Tx reward video; otherwise the interstitial path.
   */
  public static void showRewardAd(Activity activity) {
    if (isAdShown()) {
      AppChannelConfigBeen showConfig = getAdShowConfig();
      if (showConfig.isTt_reward_video()) {
        if (OrientationUtils2.isPortrait(activity)) {
          AdBannerManager.getInstance().showTtRewardVideo(activity, true, false);
        } else {
          AdBannerManager.getInstance().showTtRewardVideo(activity, false, false);
        }
      } else if (showConfig.isTx_reward_video()) {
        AdBannerManager.getInstance().showGdtRewardVideo(activity, false);
      } else {
        showInsertAd(activity);
      }
    }

  }

  /**
   * Writes the static field even though this is an instance method, so calling it through any
   * instance affects every reader of getAdCallback.
   */
  public void setAdCallback(AdCallback adCallback) {
    AdManager.adCallback = adCallback;
  }

  public interface AdCallback {
    void onAdClosed();

  }
}
