/*
 * Shows one ad chosen by two integer extras and sends the ad's events, as short strings, to a
 * JavaScript bridge callback. invoke stores the callback in a static field and starts the screen.
 * initView copies that callback into ownHandler, starts the ad through the AdBannerManager
 * singleton and registers splash and reward listeners. Each listener reports through whichever
 * static callback is current at the time of the event. The events splash finished, reward earned
 * and video error close the screen, as does a tap on rootLayout; onDestroy clears the static
 * callback only if it is still the one this screen captured.
 */
package com.movie.heaven.ui.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.cylavex.xwebview.bridge.CompletionHandler;

import app.constant.AppConstants;
import app.ad.AdBannerManager;

/**
 * 按 SDK 类型和广告类型展示广告，并把广告事件回传给 JS 的 CompletionHandler
 */
public class JSCallADActivity extends BaseActivity {
    /**
     * Extra keys read back in initView with a default of 0, so a launch that omits them behaves
     * like sdkType 0, adType 0.
     */
    public static final String EXTRA_SDK_TYPE = "EXTRA_SDK_TYPE";
    public static final String EXTRA_AD_TYPE = "EXTRA_AD_TYPE";
    /**
     * 0 selects the Tt methods and 1 the Gdt methods of AdBannerManager; adType 0 is a splash and
     * 1 a reward video. Other values start no ad, but the listeners and the tap-to-close are still
     * set up.
     */
    private int sdkType;
    private int adType;
    /**
     * Snapshot of the static callback taken in initView and compared against it in onDestroy.
     */
    private CompletionHandler<String> ownHandler;
    /**
     * Set only by invoke and cleared in onDestroy by the screen that still holds it; because it
     * is static, one live callback is shared by every instance, so a second launch replaces the
     * first instance's callback.
     */
    private static CompletionHandler<String> handler;

    /**
     * Every listener below calls this on each event rather than using ownHandler, so events go to
     * the most recent callback, which a later launch may have replaced.
     */
    public static CompletionHandler getHandler() {
        return handler;
    }

    @BindView(R.id.root_layout)
    public RelativeLayout rootLayout;


    /**
     * A null h leaves the existing static callback in place, so a launch with null, as
     * AdListActivity does, still reports to any callback an earlier launch left set.
     */
    public static void invoke(Context context, CompletionHandler<String> h, int sdkType, int adType) {
        if (h != null) {
            handler = h;
        }
        Intent intent = new Intent(context, JSCallADActivity.class);
        intent.putExtra(EXTRA_SDK_TYPE, sdkType);
        intent.putExtra(EXTRA_AD_TYPE, adType);
        context.startActivity(intent);
    }


    @BindView(R.id.root)
    public RelativeLayout root;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        sdkType = intent.getIntExtra(EXTRA_SDK_TYPE, 0);
        adType = intent.getIntExtra(EXTRA_AD_TYPE, 0);
        // Captured here so that onDestroy can tell whether a newer launch has since replaced the
        // shared callback.
        ownHandler = handler;

        AdBannerManager adManager = AdBannerManager.getInstance();
        // Example: sdkType 1, adType 0 reaches showGdtSplash, which is given root as its
        // container.
        if (sdkType == 0) {
            if (adType == 0) {
                adManager.showTtSplash(this, root);
            } else if (adType == 1) {
                adManager.showTtRewardVideo(this, true, true);
            }
        } else if (sdkType == 1) {
            if (adType == 0) {
                adManager.showGdtSplash(this, root);
            } else if (adType == 1) {
                adManager.showGdtRewardVideo(this, true);
            }
        }

        // The listeners are attached to the shared manager after the show call has been made.
        adManager.setSplashCallback(new AdBannerManager.SplashCallback() {
            @Override
            public void onSplashFinished() {
                if (getHandler() != null) {
                    getHandler().setProgressData("onSplashFinish");
                }
                // Among the splash events, only finished closes the screen; skipped, clicked,
                // shown and failed only report.
                finish();
            }

            @Override
            public void onSplashSkipped() {
                if (getHandler() != null) {
                    getHandler().setProgressData("onSplashSkip");
                }
            }

            @Override
            public void onSplashClicked() {
                if (getHandler() != null) {
                    getHandler().setProgressData("onSplashClicked");
                }
            }

            @Override
            public void onSplashShown() {
                if (getHandler() != null) {
                    getHandler().setProgressData("onSplashShow");
                }
            }

            @Override
            public void onSplashFailed(String error) {
                if (getHandler() != null) {
                    // The error text follows a colon, so the page receives "onSplashError:"
                    // followed by the message.
                    getHandler().setProgressData("onSplashError:" + error);
                }
            }
        });

        adManager.setRewardCallback(new AdBannerManager.RewardCallback() {
            @Override
            public void onAdShown() {
                if (getHandler() != null) {
                    getHandler().setProgressData("onVideoShow");
                }
            }

            @Override
            public void onRewardEarned() {
                if (getHandler() != null) {
                    getHandler().setProgressData("onVideoRewardVerify");
                }
                // Earning the reward ends the screen, and no event is sent when the video is
                // closed.
                finish();
            }

            @Override
            public void onAdFailed(String error) {
                if (getHandler() != null) {
                    getHandler().setProgressData("onVideoError:" + error);
                }
                // A failed video reports the error and then closes, so the user is not left on an
                // empty screen.
                finish();
            }

            @Override
            public void onVideoClicked() {
                if (getHandler() != null) {
                    getHandler().setProgressData("onVideoClicked");
                }
            }
        });


        // Tapping the root layout closes the screen whatever state the ad is in.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_js_call_ad;
    }


    @Override
    public void onBackPressed() {
        // While this flag is on, back does nothing, and the screen closes only through an ad event
        // or a tap.
        if (AppConstants.crashReportEnabled){
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static callback, while this screen still holds it, ensures that events
        // arriving after this screen closes are not reported to the page.
        if (handler == ownHandler) {
            handler = null;
        }
    }
}
