/*
 * Loads a page in a web view fragment and hands every http URL it sees, from navigations and
 * loaded resources, to a DetectedVideoUtil. Results and the finish signal go to the hosting
 * EmptySnifferWebActivity's mService AIDL interface. The detector is created in onCreate and is
 * cancelled and set to null in onDestroy. Callbacks arriving after that check for null and stop.
 */
package com.cylavex.xwebview.sniffer;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.cylavex.xwebview.BaseWebViewFragment;
import com.cylavex.xwebview.IService;
import com.movie.heaven.R;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.util.SnifferLogUtil;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;

/**
 * 用于嗅探的空白网页，继承自BaseWebViewFragment
 */
public class EmptyDetectedWebWebViewFragment extends BaseWebViewFragment implements DetectedVideoUtil.OnDetectedListener {

    private static final String TAG = "EmptyDetectedWebWebViewFragment";

    public EmptyDetectedWebWebViewFragment() {
    }

    public static EmptyDetectedWebWebViewFragment newInstance(String url) {
        EmptyDetectedWebWebViewFragment fragment = new EmptyDetectedWebWebViewFragment();
        Bundle args = new Bundle();
        // The page address travels in the fragment arguments under "web_url" so it survives
        // recreation.
        args.putString("web_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_empty_sniffer_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        webView.loadUrl(loadUrl, false);
    }

    private EmptySnifferWebActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the fragment is hosted by any other activity, so it may only be added
        // to EmptySnifferWebActivity.
        activity = (EmptySnifferWebActivity) getActivity();
        // Creating the detector also starts its 3-second countdown, before the page has begun
        // loading.
        detectedVideoUtil = DetectedVideoUtil.getInstance();
        detectedVideoUtil.setOnDetectedListener(this);
    }

    @Override
    public void onDestroy() {
        SnifferLogUtil.e(TAG, "onDestroy: fragment");
        // Stopping the countdown before dropping the reference keeps the timer from reporting a
        // finish on its own after this point.
        detectedVideoUtil.cancelDown();
        detectedVideoUtil = null;
        super.onDestroy();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the web view load the URL as usual; detection only observes
        // navigations.
        if (detectedVideoUtil == null) return false;
        if (ShouldOverrideUrlUtil.isHttp(url)) {
            // The fragment's start URL, not the page now shown, is passed as the source page.
            detectedVideoUtil.detectedVideo(loadUrl, url);
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView webView, String description) {
        super.onReceivedError(webView, description);
        SnifferLogUtil.e("嗅探网页加载失败：" + description);
    }

    /**
     * 在EmptySnifferWebActivity中演示得是通过AIDL通知Bridge
     */
    public DetectedVideoUtil detectedVideoUtil;

    @Override
    public void onResourcesUrl(String resurl) {
        super.onResourcesUrl(resurl);
        if (detectedVideoUtil == null) return;
        if (ShouldOverrideUrlUtil.isHttp(resurl)) {
            detectedVideoUtil.detectedVideo(loadUrl, resurl);
        }
    }

    @Override
    public void onSnifferSuccess(SnifferVideoInfoBeen been) {
        SnifferLogUtil.e(TAG, "AIDL: 资源嗅探成功");
        // Failures of the AIDL call are printed and dropped; when mService is null the result is
        // skipped.
        try {
            IService mService = activity.mService;
            if (mService != null) {
                mService.onFindVideoBeen_Service(been);//通过AIDL接口向Bridge传递嗅探成功的信息资源
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSnifferFinish() {//通过AIDL接口向Bridge传递嗅探结束的信息资源
        SnifferLogUtil.e(TAG, "AIDL: 资源加载结束");
        try {
            IService mService = activity.mService;
            if (mService != null) {
                mService.onSnifferFinished_Service();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
