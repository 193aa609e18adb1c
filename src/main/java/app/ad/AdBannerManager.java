/*
 * Loads and shows TT and GDT ads (banner, feed, interstitial, reward video and splash) through one
 * shared instance from getInstance. Each show method first returns quietly unless AdManager's key
 * config holds a non-empty slot id and app key, then builds an AdSlot or SDK object and hands the
 * results to listener classes or anonymous listeners. Results reach screens through three static
 * callbacks (splash, interstitial and reward), so each setter replaces the receiver for every
 * caller. When a TT interstitial, splash or reward video fails, the code can start the GDT
 * counterpart with forceShow true, depending on AdManager's show config. Non-forced interstitial
 * and reward requests are throttled by timestamps saved in SettingSpHelper.
 */
package app.ad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import app.constant.AppConstants;
import app.ui.SettingSpHelper;
import app.ui.UserSpHelper;
import app.util.DateUtil;
import app.util.DeviceUtils;
import app.util.Logger;
import app.util.StringUtils;
import app.util.ToastUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * getInstance returns one shared instance. Its fields keep the latest loaded ad of each kind, so
 * later calls can show, replace or destroy it.
 */
public class AdBannerManager {

  /**
   * TT_TAG and GDT_TAG add a network suffix to TAG, so log lines from the two SDK paths can be
   * told apart; the listener classes in this package log under TT_TAG.
   */
  public static final String TAG = "SdkAdUtils";
  public static final String TT_TAG_SUFFIX = "-穿山甲";
  public static final String GDT_TAG_SUFFIX = "-广点通";
  static final String TT_TAG = TAG + TT_TAG_SUFFIX;
  static final String GDT_TAG = TAG + GDT_TAG_SUFFIX;
  /**
   * Created lazily by getInstance and not reset anywhere in this class.
   */
  private static AdBannerManager instance;
  /**
   * The three callbacks are static, so one receiver of each kind serves every instance and every
   * listener class. The latest setter call wins; with null, events are only logged and counted
   * through AdManager.
   */
  private static SplashCallback splashCallback;
  private static InterstitialCallback interstitialCallback;
  private static RewardCallback rewardCallback;
  /**
   * Set by RewardVideoListener when a TT reward video loads, and set back to null right after
   * showRewardVideoAd runs on the cached event.
   */
  private TTRewardVideoAd rewardVideoAd;
  /**
   * Latest TT feed ad, stored by FeedListener and released by destroyFeedAd.
   */
  private TTNativeExpressAd feedAd;
  /**
   * Latest TT banner ad from showTtBanner, released by destroyBannerAd.
   */
  private TTNativeExpressAd bannerAd;
  /**
   * Current GDT interstitial. showGdtInterstitialWithForce closes and destroys the previous one
   * before assigning a new one, and its listener reads this field.
   */
  private UnifiedInterstitialAD gdtInterstitialAd;
  /**
   * Current GDT reward video, replaced on every showGdtRewardVideo call; its listener reads this
   * field to check validity and to show.
   */
  private RewardVideoAD gdtRewardVideoAd;
  /**
   * 是否正在下载
   */
  private boolean downloading = false;
  /**
   * The splash listeners call this at event time instead of capturing the value, so a callback set
   * after the request started still receives the events.
   */
  public static SplashCallback getSplashCallback() {
    return splashCallback;
  }

  public static InterstitialCallback getInterstitialCallback() {
    return interstitialCallback;
  }

  /**
   * Static accessor used by downloadListener; it takes the instance as an argument instead of
   * using this.
   */
  public static boolean isDownloading(AdBannerManager adBannerManager) {
    return adBannerManager.downloading;
  }

  /**
   * 是否正在下载
   */
  public static boolean setDownloading(AdBannerManager adBannerManager, boolean downloading) {
    // Returns the value just stored, so a caller can set and test it in one expression.
    adBannerManager.downloading = downloading;
    return downloading;
  }

  public static RewardCallback getRewardCallback() {
    return rewardCallback;
  }

  // 将自动播放策略换算为视频播放策略
  private static int resolveVideoPlayPolicy(int videoPolicy, Context context) {
    // Mapping: 1 stays 1; 0 becomes 1 when isNetworkConnected is true and 2 otherwise; 2 stays 2;
    // any other value, such as -1, gives 0.
    if (videoPolicy == 1) {
      return 1;
    } else if (videoPolicy == 0) {
      if (isNetworkConnected(context)) {
        return 1;
      } else {
        return 2;
      }
    } else if (videoPolicy == 2) {
      return 2;
    } else {
      return 0;
    }
  }

  private static boolean isNetworkConnected(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    // No active network (null info) counts as not connected; only Wi-Fi counts as connected here.
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  /**
   * Double-checked creation. The outer null test skips the lock once the instance exists. The
   * inner test, made under the class lock, stops two threads that both saw null from each building
   * an instance.
   */
  public static AdBannerManager getInstance() {
    if (instance == null) {
      synchronized (AdBannerManager.class) {
        if (instance == null) {
          instance = new AdBannerManager();
          Logger.log(TAG, "newInstance: ");
        }
      }
    }
    return instance;
  }

  /**
   * Loads one TT express banner into adView and shows it only after it renders. There is no
   * request when the banner id or app key is empty, when AdManager.isAdShown() is false, when
   * isOpenAd is false, or when TtAdHolder has no manager; in those cases adView is left untouched.
   */
  public void showTtBanner(Context context, ViewGroup adView, boolean isOpenAd) {

    if (StringUtils.isEmpty(AdManager.getAdKeyConfig().getTt_banner_90_id()) ||
        StringUtils.isEmpty(AdManager.getAdKeyConfig().getTt_app_key())) {
      return;
    }

    if (!AdManager.isAdShown()) {
      Logger.log(TAG, "AdSdkBannerLayout: 是会员 不展示");
      return;
    }
    if (!isOpenAd) {
      Logger.log(TAG, "AdSdkBannerLayout: api不展示");
      return;
    }

    TTAdManager adManager = TtAdHolder.getAdManager();
    // A missing TT manager ends the call, and nothing is reported to any callback.
    if (adManager == null) {
      return;
    }
    TTAdNative adNative = adManager
        .createAdNative(context);
    adManager.requestPermissionIfNecessary(context);

    String codeId = AdManager.getAdKeyConfig().getTt_banner_90_id();
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(codeId)
        .setSupportDeepLink(true)
        .setAdCount(1)
        //期望模板广告view的大小
        .setExpressViewAcceptedSize(900, 80)
        .build();

    // The container is emptied as soon as the request goes out, so an earlier banner disappears
    // even if this load fails or returns no ads.
    adView.removeAllViews();
    adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String message) {
        adView.removeAllViews();
        ToastUtil.showDebugText(code + ", " + message);
        Logger.log(TAG, "load error : " + code + ", " + message);
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // With no ads the method returns quietly, and the container stays empty from the clear
        // above.
        if (ads == null || ads.size() == 0) {
          return;
        }

        // Only the first ad is used; storing it lets destroyBannerAd release it later.
        bannerAd = ads.get(0);
        bannerAd.setSlideIntervalTime(30 * 1000); //设置轮播间隔 30s
        bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
          @Override
          public void onAdClicked(View view, int type) {
            Logger.log(TAG, "广告被点击");
          }

          @Override
          public void onAdShow(View view, int type) {
            Logger.log(TAG, "广告展示");
          }

          @Override
          public void onRenderFail(View view, String msg, int code) {
            Logger.log(TAG, "render fail:" + msg + "---" + code);
          }

          @Override
          public void onRenderSuccess(View view, float width, float height) {
            Logger.log(TAG, "render success:");
            // Clearing before adding keeps exactly one ad view in the container if render success
            // is reported again.
            adView.removeAllViews();
            adView.addView(view);
          }
        });
        //dislike设置
        AdDislikeDialog adDislikeDialog = new AdDislikeDialog(
            context);

        // Closing the ad through the dislike dialog only empties the container; bannerAd is not
        // destroyed here.
        adDislikeDialog.setDislikeCallback(new AdDislikeDialog.DislikeCallback() {
          @Override
          public void onDismiss() {
            adView.removeAllViews();
          }
        });
        bannerAd.setDislikeDialog(adDislikeDialog);
        // render() leads to onRenderSuccess or onRenderFail on the listener set above; a failure
        // is only logged.
        bannerAd.render();
      }
    });
  }

  /**
   * Hides and empties the container when it is non-null, then destroys the stored TT feed ad if
   * there is one. The two steps are independent, so a null container still releases the ad.
   */
  public void destroyFeedAd(ViewGroup adView) {
    if (adView != null) {
      adView.removeAllViews();
      adView.setVisibility(View.GONE);
    }
    if (feedAd != null) {
      feedAd.destroy();
    }
  }

  /**
   * Does nothing when no banner has loaded.
   */
  public void destroyBannerAd() {
    if (bannerAd != null) {
      bannerAd.destroy();
    }
  }

  /**
   * Replaces the static receiver used by both the TT and GDT interstitial paths; null turns
   * reporting off.
   */
  public void setInterstitialCallback(InterstitialCallback callback) {
    AdBannerManager.interstitialCallback = callback;
  }

  public void setSplashCallback(SplashCallback callback) {
    splashCallback = callback;
  }

  public void setRewardCallback(RewardCallback callback) {
    AdBannerManager.rewardCallback = callback;
  }

  /** Aliases under the names the screens, dialogs and the JS bridge use. */
  public void setInsertCallback(InsertCallback callback) {
    setInterstitialCallback(callback);
  }

  /**
   * Alias of setSplashCallback.
   */
  public void setSplashListener(SplashCallback callback) {
    setSplashCallback(callback);
  }

  /**
   * A VideoCallback is stored as the RewardCallback; its default methods pass the events on under
   * its own names.
   */
  public void setVideoListener(VideoCallback callback) {
    setRewardCallback(callback);
  }

  /**
   * The First/Second pair maps to the TT and GDT interstitials respectively.
   */
  public void showInsertFirst(Activity activity, boolean forceShow) {
    showTtInterstitialWithForce(activity, forceShow);
  }

  public void showInsertSecond(Activity activity, boolean forceShow) {
    showGdtInterstitialWithForce(activity, forceShow);
  }

  /**
   * Same as showInsertFirst: a TT interstitial.
   */
  public void showInsertAd(Activity activity, boolean forceShow) {
    showTtInterstitialWithForce(activity, forceShow);
  }

  /**
   * Despite its name, this variant starts a GDT interstitial, not a feed ad; the ViewGroup
   * overload below hides a feed ad instead.
   */
  public void showFeedAd(Activity activity, boolean forceShow) {
    showGdtInterstitialWithForce(activity, forceShow);
  }

  /**
   * showSplash uses TT and showVideoSplash uses GDT; only the TT path falls back to GDT on
   * failure.
   */
  public void showSplash(Activity activity, ViewGroup container) {
    showTtSplash(activity, container);
  }

  public void showVideoSplash(Activity activity, ViewGroup container) {
    showGdtSplash(activity, container);
  }

  /**
   * Starts a TT reward video; isV selects the vertical slot id and the vertical orientation.
   */
  public void showSplashFullscreen(Activity activity, boolean isV, boolean forceShow) {
    showTtRewardVideo(activity, isV, forceShow);
  }

  /**
   * Starts a GDT reward video, which has no orientation choice.
   */
  public void showRewardVideo(Activity activity, boolean forceShow) {
    showGdtRewardVideo(activity, forceShow);
  }

  /** Vertical video in portrait, as AdManager.showRewardAd. */
  public void showAd(Activity activity, boolean isLand, boolean forceShow) {
    showTtRewardVideo(activity, !isLand, forceShow);
  }

  /**
   * This overload and loadAd both load a TT feed ad into adSdkFeedLayout.
   */
  public void showAd(Activity activity, ViewGroup adSdkFeedLayout, ImageView iv) {
    showTtFeed(activity, adSdkFeedLayout, iv);
  }

  public void loadAd(Activity activity, ViewGroup adSdkFeedLayout, ImageView iv) {
    showTtFeed(activity, adSdkFeedLayout, iv);
  }

  /**
   * removeAd and showFeedAd(ViewGroup) both hide and empty the container and destroy the feed ad.
   */
  public void removeAd(ViewGroup adView) {
    destroyFeedAd(adView);
  }

  public void showFeedAd(ViewGroup adView) {
    destroyFeedAd(adView);
  }

  /** A null isOpenAd shows the banner. */
  public void showBanner(Context context, ViewGroup adView, Boolean isOpenAd) {
    showTtBanner(context, adView, isOpenAd == null || isOpenAd);
  }

  public void destroyBanner() {
    destroyBannerAd();
  }
  /**
   * 穿山甲信息流加载
   */
  public void showTtFeed(Activity activity, ViewGroup adSdkFeedLayout, ImageView iv) {
    // Loads one TT express feed ad for adSdkFeedLayout and leaves storing, dislike wiring and
    // rendering to FeedListener. The view is added only when FeedInteractionListener gets render
    // success. Unlike the banner, this path has no isAdShown or isOpenAd check.
    if (StringUtils.isEmpty(AdManager.getAdKeyConfig().getTt_feed_id()) ||
        StringUtils.isEmpty(AdManager.getAdKeyConfig().getTt_app_key())) {
      return;
    }
    TTAdManager adManager = TtAdHolder.getAdManager();
    if (adManager == null) {
      return;
    }
    TTAdNative adNative = adManager.createAdNative(activity);
    TtAdHolder.getAdManager().requestPermissionIfNecessary(activity);

    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(AdManager.getAdKeyConfig().getTt_feed_id()) //广告位id
        .setSupportDeepLink(true)
        .setExpressViewAcceptedSize(640, 230) //期望模板广告view的size
        .setImageAcceptedSize(640, 190)
        .setAdCount(1)
        .build();
    adNative.loadNativeExpressAd(adSlot, new FeedListener(this, iv, adSdkFeedLayout, activity));
  }

  /**
   * 穿山甲插屏广告
   */

  public void showTtInterstitial(Activity activity) {
    // Non-forced request, so the 8 s gate applies.
    showTtInterstitialWithForce(activity, false);
  }

  /**
   * Loads a TT interstitial. Without forceShow, the request is dropped when fewer than 8 s have
   * passed since the time InterstitialInteractionListener saved on the last render success.
   * InterstitialListener can fall back to GDT on failure.
   */
  public void showTtInterstitialWithForce(Activity activity, boolean forceShow) {
    if (StringUtils.isEmpty(AdManager.getAdKeyConfig().getTt_insert_id()) ||
        StringUtils.isEmpty(AdManager.getAdKeyConfig().getTt_app_key())) {
      return;
    }
    if (!forceShow) {
      // Both times are parsed from DateUtil's default string form, so the gap is in ms. A gap of
      // 5000 is below 8 * 1000 and returns; a gap of 9000 continues.
      long nowTime = DateUtil.parseDefaultTime(DateUtil.currentTimeString());
      long lastTime = DateUtil.parseDefaultTime(SettingSpHelper.getAdTimeTtInsert());
      long show = (nowTime - lastTime);
      Logger.log(TT_TAG, "插屏: " + show);

      if (show < 8 * 1000) {
        Logger.log(TT_TAG, "插屏: 间隔时间小于8s 忽略");
        return;
      }
    }

    TTAdManager adManager = TtAdHolder.getAdManager();
    if (adManager == null) {
      return;
    }
    TTAdNative mTTAdNative = adManager.createAdNative(activity);
    adManager.requestPermissionIfNecessary(activity);

    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(AdManager.getAdKeyConfig().getTt_insert_id()) //广告位id
        .setSupportDeepLink(true)
        .setAdCount(1)
        .setExpressViewAcceptedSize(350, 350) //期望模板广告view的size
        .build();
    // InterstitialListener gets the load result and renders the ad;
    // InterstitialInteractionListener shows it.
    mTTAdNative.loadInteractionExpressAd(adSlot, new InterstitialListener(this, activity));
  }

  public void showGdtInterstitial(Activity activity) {
    showGdtInterstitialWithForce(activity, false);
  }

  /**
   * Loads a GDT interstitial and shows it as a popup. Unless forceShow is true, the same 8 s gate
   * applies, checked against the time saved in onADReceive after a successful popup. The TT
   * fallbacks call this with forceShow true, so they skip the gate.
   */
  public void showGdtInterstitialWithForce(Activity activity, boolean forceShow) {
    if (StringUtils
        .isEmpty(AdManager.getAdKeyConfig().getTx_insert_id()) || StringUtils
        .isEmpty(AdManager.getAdKeyConfig().getTx_app_key())) {
      return;
    }
    if (!forceShow) {
      long nowTime = DateUtil.parseDefaultTime(DateUtil.currentTimeString());
      long lastTime = DateUtil.parseDefaultTime(SettingSpHelper.getAdTimeTxInsert());
      long show = (nowTime - lastTime);
      Logger.log(GDT_TAG, "插屏：showInsert: " + show);

      if (show < 8 * 1000) {
        Logger.log(GDT_TAG, "插屏：showInsert: 间隔时间小于8s 忽略");
        return;
      }
    }

    // At most one GDT interstitial is held: the old one is closed and destroyed before the field
    // is reassigned.
    if (gdtInterstitialAd != null) {
      gdtInterstitialAd.close();
      gdtInterstitialAd.destroy();
      gdtInterstitialAd = null;
    }

    // The listener reads gdtInterstitialAd at event time, so it sees the object assigned here,
    // which is set before loadAD runs below.
    gdtInterstitialAd = new UnifiedInterstitialAD(activity, AdManager.getAdKeyConfig().getTx_insert_id(),
        new UnifiedInterstitialADListener() {
          @Override
          public void onADReceive() {
            Logger.log(GDT_TAG, "插屏：加载成功");

            if (gdtInterstitialAd != null) {
              //正常显示

              try {
                // A failing popup is only logged; the timestamp, onAdShown and the show event
                // run only after it succeeds.
                gdtInterstitialAd.showAsPopupWindow();
                SettingSpHelper.saveAdTimeTxInsert();

                if (interstitialCallback != null) {
                  interstitialCallback.onAdShown();
                }
                AdManager.clickAd(1, 2, false); // 广点通 插屏 展示
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              Logger.log(GDT_TAG, "插屏：请加载广告后再进行展示 ！ ");
            }
          }

          @Override
          public void onADExposure() {
            Logger.log(GDT_TAG, "插屏：onADExposure");
          }

          @Override
          public void onADClicked() {
            Logger.log(GDT_TAG, "插屏：onADClicked : " + (gdtInterstitialAd.getExt() != null ? gdtInterstitialAd
                .getExt().get("clickUrl") : ""));

            if (interstitialCallback != null) {
              interstitialCallback.onAdClicked();
            }
            AdManager.clickAd(1, 2, true); // 广点通 插屏 点击
          }

          @Override
          public void onADLeftApplication() {
            Logger.log(GDT_TAG, "插屏：onADLeftApplication");
          }

          @Override
          public void onADOpened() {
            Logger.log(GDT_TAG, "插屏：onADOpened");
          }

          @Override
          public void onADClosed() {
            Logger.log(GDT_TAG, "插屏：onADClosed");

            if (gdtInterstitialAd != null) {
              gdtInterstitialAd.close();
              gdtInterstitialAd.destroy();
            }
          }

          @Override
          public void onNoAD(AdError error) {
            Logger.log(GDT_TAG, "插屏：" + String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));

            if (interstitialCallback != null) {
              interstitialCallback.onAdFailed(error.getErrorMsg());
            }
          }

          @Override
          public void onVideoCached() {
            Logger.log(GDT_TAG, "插屏：onVideoCached");
          }
        });

    // Auto-play policy 0 is resolved below into play policy 1 on Wi-Fi and 2 otherwise.
    VideoOption videoOption = new VideoOption.Builder()
        .setAutoPlayMuted(true) // 设置视频静音
        .setAutoPlayPolicy(0) // 自动播放策略
        .setDetailPageMuted(false) // 详情页是否静音
        .build();


    if (gdtInterstitialAd != null) {
      gdtInterstitialAd.setVideoOption(videoOption);
      // 设置视频播放策略
      int videoPlayPolicy =
          resolveVideoPlayPolicy(videoOption.getAutoPlayPolicy(), activity);
      gdtInterstitialAd.setVideoPlayPolicy(videoPlayPolicy);

      // loadAD starts the request; onADReceive shows the popup when the ad arrives.
      gdtInterstitialAd.loadAD();
    }
  }

  /**
   * 穿山甲激励视频
   */
  public void showTtRewardVideo(Activity activity, boolean isV, boolean forceShow) {
    // Returns when the app key or the slot id for the chosen orientation is empty. Without
    // forceShow, two gates run in order: a quiet period after first install, then an interval
    // since the last saved reward time. Each gate takes a config value divided by 10 as seconds.
    if (StringUtils.isEmpty(AdManager.getAdKeyConfig().getTt_app_key())) {
      return;
    }

    if (isV && StringUtils.isEmpty(AdManager.getAdKeyConfig().getTt_reward_v_id())) {
      return;
    }
    if (!isV && StringUtils.isEmpty(AdManager.getAdKeyConfig().getTt_reward_h_id())) {
      return;
    }
    if (!forceShow) {
      // 首次忽略
      long nowTime = DateUtil.parseDefaultTime(DateUtil.currentTimeString());
      long installAppTime = DeviceUtils.getFirstInstallTime(activity);
      // Example: tt_reward_video_first_ignore 600 gives firstSeconds 60. If the app was installed
      // 45 s ago, surplusTime1 = 60 - 45 = 15 > 0, so the request is dropped with a debug toast.
      // At 61 s it is -1 and the next gate runs.
      int firstSeconds = AdManager.getAdShowConfig().getTt_reward_video_first_ignore() / 10;

      long surplusTime1 = firstSeconds - (nowTime - installAppTime) / 1000;

      Logger.log(TT_TAG, "首次安装时间" + DateUtil.formatDefaultTime(installAppTime) + "----当前时间" + DateUtil
          .currentTimeString());
      Logger.log(TT_TAG, "激励视频：首次忽略" + firstSeconds + "秒 还剩" + surplusTime1 + "秒");

      if (surplusTime1 > 0) {
        Logger.log(TT_TAG, "忽略了：激励视频：首次忽略" + firstSeconds + "秒 还剩" + surplusTime1 + "秒");
        ToastUtil.showDebugText("忽略了：激励视频：首次忽略" + firstSeconds + "秒 还剩" + surplusTime1 + "秒");
        return;
      }

      // 间隔忽略
      long nowTime2 = DateUtil.parseDefaultTime(DateUtil.currentTimeString());
      // Both networks' reward handlers write this saved time for non-forced views, so one reward
      // restarts the interval for TT and GDT alike.
      long lastTime2 = DateUtil.parseDefaultTime(SettingSpHelper.getAdTimeTtVideo());
      // Example: tt_reward_video_jg 300 gives 30 s. A reward 20 s ago leaves surplusTime 10 and
      // returns; a reward 31 s ago gives -1 and the load goes ahead. Integer division floors the
      // elapsed seconds.
      int seconds = AdManager.getAdShowConfig().getTt_reward_video_jg() / 10;

      long surplusTime = seconds - (nowTime2 - lastTime2) / 1000;

      Logger.log(TT_TAG, "激励视频：间隔忽略：" + seconds + "秒 还剩" + surplusTime + "秒");

      if (surplusTime > 0) {
        Logger.log(TT_TAG, "忽略了：激励视频：间隔忽略：" + seconds + "秒 还剩" + surplusTime + "秒");
        ToastUtil.showDebugText("忽略了：激励视频：间隔忽略：" + seconds + "秒 还剩" + surplusTime + "秒");
        return;
      }
    }

    // Reset on each request, so the shared downloadListener shows its download toast again for
    // this ad.
    downloading = false;
    TTAdManager adManager = TtAdHolder.getAdManager();
    if (adManager == null) {
      return;
    }
    TtAdHolder.getAdManager().requestPermissionIfNecessary(activity);
    TTAdNative adNative = adManager.createAdNative(activity);

    // The slot carries the user id from UserSpHelper, and its orientation follows isV.
    // RewardVideoListener stores the ad and shows it once the video is cached.
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(isV ? AdManager.getAdKeyConfig().getTt_reward_v_id()
            : AdManager.getAdKeyConfig().getTt_reward_h_id()) //广告位id
        .setExpressViewAcceptedSize(500, 100) //期望模板广告view的size
        .setUserID(UserSpHelper.getId())//用户id
        .setOrientation(isV ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL)//期望视频的播放方向
        .build();

    //请求广告，调用激励视频广告异步请求接口
    adNative.loadRewardVideoAd(adSlot, new RewardVideoListener(this, activity, forceShow));

  }

  /**
   * 穿山甲开屏广告
   */
  public void showTtSplash(Activity activity, ViewGroup container) {
    // Shows a TT splash in container and reports through the static SplashCallback. On error or
    // timeout it reports onSplashFailed. It then starts a GDT splash in the same container when
    // isTx_splash() is false and hasGdtSplash() holds; otherwise it reports onSplashFinished. When
    // ids are missing or no manager exists, it returns before making the container visible, and
    // the caller gets no splash event at all.
    if (StringUtils.isEmpty(AdManager.getAdKeyConfig().getTt_splash_id()) ||
        StringUtils.isEmpty(AdManager.getAdKeyConfig().getTt_app_key())) {
      return;
    }

    TTAdManager adManager = TtAdHolder.getAdManager();
    if (adManager == null) {
      return;
    }

    // crashReportEnabled is true while a splash is loading or showing. It is set false on error,
    // timeout, skip and countdown end.
    AppConstants.crashReportEnabled = true;
    container.setVisibility(View.VISIBLE);
    //创建TTAdNative对象,用于调用广告请求接口
    TTAdNative mTTAdNative = adManager.createAdNative(activity);

    adManager.requestPermissionIfNecessary(activity);
    //创建广告请求参数AdSlot
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(AdManager.getAdKeyConfig().getTt_splash_id())
        .setSupportDeepLink(true)
        .setImageAcceptedSize(1080, 1920)
        .build();

    // The 3000 passed after the listener is the load timeout in ms; its expiry arrives as
    // onTimeout.
    mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
      @MainThread
      @Override
      public void onError(int code, String message) {
        Logger.log(TT_TAG, "开屏：onError: " + message);
        AppConstants.crashReportEnabled = false;
        // The callback gets onSplashFailed; finished follows here only when no GDT fallback starts
        // (the fallback reports its own finish).
        if (getSplashCallback() != null) {
          getSplashCallback().onSplashFailed(message);
        }
        //出现广告异常，启动备用广点通开屏
        if (!AdManager.getAdShowConfig().isTx_splash() && hasGdtSplash()) {
          Logger.log(TT_TAG, "开屏：错误：启动备用-广点通开屏");
          showGdtSplash(activity, container);
        } else if (getSplashCallback() != null) {
          getSplashCallback().onSplashFinished();
        }
      }

      @MainThread
      @Override
      public void onTimeout() {
        Logger.log(TT_TAG, "开屏：onTimeout:加载超时");
        AppConstants.crashReportEnabled = false;
        if (getSplashCallback() != null) {
          getSplashCallback().onSplashFailed("onTimeout:加载超时");
        }
        //出现广告异常，启动备用广点通开屏
        if (!AdManager.getAdShowConfig().isTx_splash() && hasGdtSplash()) {
          Logger.log(TT_TAG, "开屏：错误：启动备用-广点通开屏");
          showGdtSplash(activity, container);
        } else if (getSplashCallback() != null) {
          getSplashCallback().onSplashFinished();
        }
      }

      @MainThread
      @Override
      public void onSplashAdLoad(TTSplashAd ad) {
        Logger.log(TT_TAG, "开屏：请求成功");
        // A null ad returns with no callback, leaving the container visible and crashReportEnabled
        // true.
        if (ad == null) {
          return;
        }
        //获取SplashView
        View view = ad.getSplashView();
        // Earlier content is removed, so only this splash view is shown.
        container.removeAllViews();
        //把SplashView 添加到ViewGroup中
        container.addView(view);

        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
          @Override
          public void onAdClicked(View view, int type) {
            Logger.log(TT_TAG, "onAdClicked：开屏广告点击");

            if (getSplashCallback() != null) {
              getSplashCallback().onSplashClicked();
            }
            AdManager.clickAd(0, 0, true); // 穿山甲 开屏 点击
          }

          @Override
          public void onAdShow(View view, int type) {
            Logger.log(TT_TAG, "onAdShow：开屏广告展示");

            AppConstants.crashReportEnabled = true;
            SettingSpHelper.saveAdTimeSplash();
            if (getSplashCallback() != null) {
              getSplashCallback().onSplashShown();
            }
            AdManager.clickAd(0, 0, false); // 穿山甲 开屏 展示
          }

          @Override
          public void onAdSkip() {
            Logger.log(TT_TAG, "onAdSkip：开屏广告跳过");
            AppConstants.crashReportEnabled = false;
            // Skip hides the container and reports skipped, then finished; countdown end below
            // reports finished only.
            container.setVisibility(View.GONE);

            if (getSplashCallback() != null) {
              getSplashCallback().onSplashSkipped();
              getSplashCallback().onSplashFinished();
            }
          }

          @Override
          public void onAdTimeOver() {
            Logger.log(TT_TAG, "onAdTimeOver：开屏广告倒计时结束");
            AppConstants.crashReportEnabled = false;
            container.setVisibility(View.GONE);

            if (getSplashCallback() != null) {
              getSplashCallback().onSplashFinished();
            }
          }
        });

        // The download listener is attached only for download-type splash ads.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
          ad.setDownloadListener(new TTAppDownloadListener() {
            // Per-ad flag, so the downloading message is logged once instead of on every progress
            // event.
            boolean hasShow = false;

            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
              if (!hasShow) {
                Logger.log(TT_TAG, "开屏：下载中...");
                hasShow = true;
              }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
              Logger.log(TT_TAG, "开屏：下载暂停...");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
              Logger.log(TT_TAG, "开屏：下载失败...");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
              Logger.log(TT_TAG, "开屏：下载完成...");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
              Logger.log(TT_TAG, "开屏：安装完成...");
            }
          });
        }
      }

    }, 3000);
  }

  /**
   * Makes the same checks as showGdtSplash on entry, so the TT fallback starts GDT only when that
   * call will not return at once.
   */
  private static boolean hasGdtSplash() {
    return !StringUtils.isEmpty(AdManager.getAdKeyConfig().getTx_splash_id())
        && !StringUtils.isEmpty(AdManager.getAdKeyConfig().getTx_app_key());
  }

  /**
   * Shows a GDT splash in container. A GDT failure reports onSplashFailed, then onSplashFinished,
   * and has no further fallback. Dismissal hides the container and reports skipped, then finished.
   * When the ad presents, the show time is saved and crashReportEnabled is set true.
   */
  public void showGdtSplash(Activity activity, ViewGroup container) {
    if (StringUtils
        .isEmpty(AdManager.getAdKeyConfig().getTx_splash_id()) || StringUtils
        .isEmpty(AdManager.getAdKeyConfig().getTx_app_key())) {
      return;
    }
    AppConstants.crashReportEnabled = true;
    container.setVisibility(View.VISIBLE);
    SplashAD splashAD = new SplashAD(activity, AdManager.getAdKeyConfig().getTx_splash_id(), new SplashADListener() {
      @Override
      public void onADDismissed() {
        Logger.log(GDT_TAG, "开屏：SplashADDismissed");
        AppConstants.crashReportEnabled = false;
        container.setVisibility(View.GONE);
        if (getSplashCallback() != null) {
          getSplashCallback().onSplashSkipped();
          getSplashCallback().onSplashFinished();
        }
      }

      @Override
      public void onNoAD(AdError adError) {
        Logger.log(GDT_TAG, "开屏：" + String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
            adError.getErrorCode(),
            adError.getErrorMsg()));
        AppConstants.crashReportEnabled = false;
        if (getSplashCallback() != null) {
          getSplashCallback().onSplashFailed(adError.getErrorMsg());
          getSplashCallback().onSplashFinished();
        }
      }

      @Override
      public void onADPresent() {
        Logger.log(GDT_TAG, "开屏：SplashADPresent");
        AppConstants.crashReportEnabled = true;
        SettingSpHelper.saveAdTimeSplash();
        if (getSplashCallback() != null) {
          getSplashCallback().onSplashShown();
        }
        AdManager.clickAd(1, 0, false); // 广点通 开屏 展示
      }

      @Override
      public void onADClicked() {
        Logger.log(GDT_TAG, "开屏：SplashADClicked");
        if (getSplashCallback() != null) {
          getSplashCallback().onSplashClicked();
        }
        AdManager.clickAd(1, 0, true); // 广点通 开屏 点击
      }

      @Override
      public void onADTick(long millisUntilFinished) {
        Logger.log(GDT_TAG, "开屏：SplashADTick " + millisUntilFinished + "ms");
      }

      @Override
      public void onADExposure() {
        Logger.log(GDT_TAG, "开屏：SplashADExposure");
      }

      @Override
      public void onADLoaded(long expireTimestamp) {
        Logger.log(GDT_TAG, "开屏：onADLoaded");
      }
    });
    splashAD.preLoad();
    // fetchAndShowIn loads the ad and places it in container; the listener above then receives its
    // events.
    splashAD.fetchAndShowIn(container);
  }

  /**
   * 穿山甲激励视频下载监听
   */
  private TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
    // This listener is shared by every TT reward video this instance loads; RewardVideoListener
    // attaches it. The downloading flag lets the download toast appear once per run, and both
    // onIdle and each showTtRewardVideo call clear the flag.
    @Override
    public void onIdle() {
      AdBannerManager.setDownloading(AdBannerManager.this, false);
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

      if (!isDownloading(AdBannerManager.this)) {
        AdBannerManager.setDownloading(AdBannerManager.this, true);
        ToastUtil.showText("下载中，点击下载区域暂停");
      }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
      Logger.log(TT_TAG, "视频：onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes +
          ",fileName=" + fileName + ",appName=" + appName);
      ToastUtil.showText("下载暂停，点击下载区域继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
      Logger.log(TT_TAG, "视频：onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes +
          ",fileName=" + fileName + ",appName=" + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
      Logger.log(TT_TAG, "视频：onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName +
          ",appName=" + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
      Logger.log(TT_TAG, "视频：onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
    }
  };

  /**
   * These static get/set pairs let the listener classes in this package reach the instance's ad
   * fields; each setter returns the value it stored.
   */
  public static TTRewardVideoAd getRewardVideoAd(AdBannerManager adBannerManager) {
    return adBannerManager.rewardVideoAd;
  }

  public static TTRewardVideoAd setRewardVideoAd(
      AdBannerManager adBannerManager, TTRewardVideoAd rewardVideoAd) {
    adBannerManager.rewardVideoAd = rewardVideoAd;
    return rewardVideoAd;
  }

  /**
   * Returns the one shared reward video download listener, not a new one.
   */
  public static TTAppDownloadListener getDownloadListener(AdBannerManager manager) {
    return manager.downloadListener;
  }

  public static TTNativeExpressAd getFeedAd(AdBannerManager adBannerManager) {
    return adBannerManager.feedAd;
  }

  public static TTNativeExpressAd setFeedAd(AdBannerManager adBannerManager,
      TTNativeExpressAd feedAd) {
    adBannerManager.feedAd = feedAd;
    return feedAd;
  }

  public static TTNativeExpressAd getBannerAd(AdBannerManager adBannerManager) {
    return adBannerManager.bannerAd;
  }

  public static TTNativeExpressAd setBannerAd(AdBannerManager adBannerManager,
      TTNativeExpressAd bannerAd) {
    adBannerManager.bannerAd = bannerAd;
    return bannerAd;
  }

  public static UnifiedInterstitialAD getGdtInterstitialAd(AdBannerManager adBannerManager) {
    return adBannerManager.gdtInterstitialAd;
  }

  public static RewardVideoAD getGdtRewardVideoAd(AdBannerManager adBannerManager) {
    return adBannerManager.gdtRewardVideoAd;
  }

  /**
   * 广点通激励视频
   */
  public void showGdtRewardVideo(Activity activity, boolean forceShow) {
    // Checks the GDT app key and video id. It then applies the same two gates as
    // showTtRewardVideo, with the same tt_reward_video_* config values and the same saved time, so
    // both networks share one quiet period and one interval. Without forceShow, a reward saves
    // that time.
    if (StringUtils
        .isEmpty(AdManager.getAdKeyConfig().getTx_app_key())) {
      return;
    }
    if (StringUtils
        .isEmpty(AdManager.getAdKeyConfig().getTx_video_id())) {
      return;
    }
    if (!forceShow) {
      // 首次忽略
      long nowTime = DateUtil.parseDefaultTime(DateUtil.currentTimeString());
      long installAppTime = DeviceUtils.getFirstInstallTime(activity);
      int firstSeconds = AdManager.getAdShowConfig().getTt_reward_video_first_ignore() / 10;

      long surplusTime1 = firstSeconds - (nowTime - installAppTime) / 1000;

      Logger.log(TT_TAG,
          "首次安装时间" + DateUtil.formatDefaultTime(installAppTime) + "----当前时间" + DateUtil.currentTimeString());
      Logger.log(TT_TAG, "激励视频：首次忽略" + firstSeconds + "秒 还剩" + surplusTime1 + "秒");

      if (surplusTime1 > 0) {
        Logger.log(TT_TAG, "忽略了：激励视频：首次忽略" + firstSeconds + "秒 还剩" + surplusTime1 + "秒");
        ToastUtil.showDebugText("忽略了：激励视频：首次忽略" + firstSeconds + "秒 还剩" + surplusTime1 + "秒");
        return;
      }

      // 间隔忽略
      long nowTime2 = DateUtil.parseDefaultTime(DateUtil.currentTimeString());
      long lastTime2 = DateUtil.parseDefaultTime(SettingSpHelper.getAdTimeTtVideo());
      int seconds = AdManager.getAdShowConfig().getTt_reward_video_jg() / 10;

      long surplusTime = seconds - (nowTime2 - lastTime2) / 1000;

      Logger.log(TT_TAG, "激励视频：间隔忽略：" + seconds + "秒 还剩" + surplusTime + "秒");

      if (surplusTime > 0) {
        Logger.log(TT_TAG, "忽略了：激励视频：间隔忽略：" + seconds + "秒 还剩" + surplusTime + "秒");
        ToastUtil.showDebugText("忽略了：激励视频：间隔忽略：" + seconds + "秒 还剩" + surplusTime + "秒");
        return;
      }
    }

    Logger.log(GDT_TAG, "showRewardVideoTx: ");

    // A new RewardVideoAD is built on every call; its listener reads gdtRewardVideoAd at event
    // time.
    gdtRewardVideoAd = new RewardVideoAD(activity, AdManager.getAdKeyConfig().getTx_video_id(),
        new RewardVideoADListener() {

          @Override
          public void onADLoad() {
            Logger.log(GDT_TAG, "激励视频：广告加载成功，可在此回调后进行广告展示");

            // VALID and NONE_CACHE both show at once. Any other result reports failure, but only
            // when a reward callback is set, since the log line sits in that branch too.
            VideoAdValidity validity = gdtRewardVideoAd.checkValidity();
            if (validity == VideoAdValidity.VALID || validity == VideoAdValidity.NONE_CACHE) {
              gdtRewardVideoAd.showAD();
            } else if (getRewardCallback() != null) {
              Logger.log(GDT_TAG, "激励视频：广告已失效");
              getRewardCallback().onAdFailed("广告已失效");
            }
          }

          /**
           * 激励视频广告页面展示
           */
          @Override
          public void onADShow() {
            Logger.log(GDT_TAG, "激励视频：激励视频广告页面展示");
          }

          /**
           * 激励视频广告曝光
           */
          @Override
          public void onADExpose() {
            Logger.log(GDT_TAG, "激励视频：广告曝光");

            // Forced views, such as a fallback from TT, skip the wait toast.
            if (!forceShow) {
              ToastUtil.showText("请等待广告播放完毕后继续观看");
            }

            if (getRewardCallback() != null) {
              getRewardCallback().onAdShown();
            }

            AdManager.clickAd(1, 1, false); // 广点通 激励视频 展示
          }

          /**
           * 激励视频触发激励（观看视频大于一定时长或者视频播放完毕）
           */
          @Override
          public void onReward(Map<String, Object> map) {
            Logger.log(GDT_TAG, "激励视频：激励视频触发激励（观看视频大于一定时长或者视频播放完毕）");

            // Forced views leave the saved time alone, so they do not restart the interval gate.
            if (!forceShow) {
              SettingSpHelper.saveAdTimeTtVideo();
            }

            if (getRewardCallback() != null) {
              getRewardCallback().onRewardEarned();
            }

            AdManager.clickAd(1, 1, true); // 广点通 激励视频 获得奖励
          }

          /**
           * 激励视频广告被点击
           */
          @Override
          public void onADClick() {
            Logger.log(GDT_TAG, "激励视频：广告被点击");

            if (getRewardCallback() != null) {
              getRewardCallback().onVideoClicked();
            }
          }

          /**
           * 激励视频播放完毕
           */
          @Override
          public void onVideoComplete() {
            Logger.log(GDT_TAG, "激励视频：激励视频播放完毕");
          }

          /**
           * 激励视频广告被关闭
           */
          @Override
          public void onADClose() {
            Logger.log(GDT_TAG, "激励视频：广告被关闭");
          }

          /**
           * 广告流程出错
           */
          @Override
          public void onError(AdError adError) {
            Logger.log(GDT_TAG, "激励视频：广告流程出错:" + adError.getErrorCode() + adError.getErrorMsg());

            if (getRewardCallback() != null) {
              getRewardCallback().onAdFailed(adError.getErrorMsg());
            }
          }

          /**
           * 激励视频素材缓存成功，可在此回调后进行广告展示
           */
          @Override
          public void onVideoCached() {
            Logger.log(GDT_TAG, "激励视频：视频素材缓存成功，可在此回调后进行广告展示");
          }
        }, true);
    // loadAD starts the request; onADLoad shows the ad.
    gdtRewardVideoAd.loadAD();
  }

  /**
   * 激励视频回调
   */
  public interface RewardCallback {
    /**
     * Receives reward video events from both networks; whichever callback was set last gets them.
     * onRewardEarned follows a verified TT reward or any GDT onReward.
     */
    void onRewardEarned();

    void onAdShown();

    void onAdFailed(String message);

    void onVideoClicked();
  }

  /**
   * 插屏回调
   */
  public interface InterstitialCallback {
    /**
     * Receives TT and GDT interstitial events. On the TT paths, onAdFailed fires before any GDT
     * fallback starts.
     */
    void onAdShown();

    void onAdFailed(String message);

    void onAdClicked();
  }

  /** InterstitialCallback under the names AdBridge uses. */
  public interface InsertCallback extends InterstitialCallback {
    void onShow();

    void onError(String msg);

    void onClick();

    /**
     * The defaults route the interstitial events to the short names, so an implementer writes only
     * onShow, onError and onClick.
     */
    default void onAdShown() {
      onShow();
    }

    default void onAdFailed(String message) {
      onError(message);
    }

    default void onAdClicked() {
      onClick();
    }
  }

  /** RewardCallback under the names JSCallADActivity uses. */
  public interface VideoCallback extends RewardCallback {
    /**
     * onVideoClicked has no default here, so implementers still write it alongside the three short
     * names.
     */
    void onShow();

    void onRewardVerify();

    void onError(String error);

    default void onAdShown() {
      onShow();
    }

    default void onRewardEarned() {
      onRewardVerify();
    }

    default void onAdFailed(String message) {
      onError(message);
    }
  }

  /**
   * 开屏回调
   */
  public interface SplashCallback {
    /**
     * Every method has a default, so a receiver overrides only what it needs. Overriding an
     * onSplash* method stops the matching short-name method from firing for that event.
     */
    default void onSplashFinished() {
      onFinish();
    }

    default void onSplashSkipped() {
      onSkip();
    }

    default void onSplashClicked() {
      onClick();
    }

    default void onSplashShown() {
      onShow();
    }

    default void onSplashFailed(String message) {
      onError(message);
    }

    /** The names JSCallADActivity implements; each onSplash* event reaches them unless overridden. */
    default void onFinish() {
    }

    default void onSkip() {
    }

    default void onClick() {
    }

    default void onShow() {
    }

    default void onError(String error) {
    }
  }

}
