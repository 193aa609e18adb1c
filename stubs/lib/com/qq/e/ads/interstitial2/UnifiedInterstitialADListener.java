/*
 * Stand-in for the GDT (Tencent 优量汇) ad SDK interface
 * com.qq.e.ads.interstitial2.UnifiedInterstitialADListener, which no registry here serves.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADOpened();

    void onADClosed();

    void onNoAD(AdError error);

    void onVideoCached();
}
