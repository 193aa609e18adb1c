/*
 * Logs each download state of a TT interstitial whose interaction type is download;
 * InterstitialListener attaches it only in that case. It changes no state, makes no callbacks and
 * does not read the held InterstitialListener.
 */
package app.ad;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.util.Logger;

/**
 * 穿山甲插屏下载监听
 */
public class InterstitialDownloadListener implements TTAppDownloadListener {

    public final InterstitialListener listener;

    public InterstitialDownloadListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Called repeatedly while bytes arrive, so this line can be logged many times for one
     * download.
     */
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        Logger.log(AdBannerManager.TT_TAG, "插屏：下载中，点击暂停");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Logger.log(AdBannerManager.TT_TAG, "插屏：下载暂停，点击继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Logger.log(AdBannerManager.TT_TAG, "插屏：下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Logger.log(AdBannerManager.TT_TAG, "插屏：点击安装");
    }

    @Override
    public void onIdle() {
        Logger.log(AdBannerManager.TT_TAG, "插屏：点击开始下载");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Logger.log(AdBannerManager.TT_TAG, "插屏：安装完成，点击图片打开");
    }
}
