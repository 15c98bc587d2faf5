/*
 * Stand-in for Tencent's ad SDK (com.qq.e.*): the callbacks of a full-screen video ad that
 * FullScreenVideoUtil uses. See README.
 */
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onADClosed();
}
