/*
 * Stand-in for Tencent's ad SDK (com.qq.e.*): a full-screen video ad that is received at once on
 * the main thread and shows a placeholder; its dismissal reports the close. See README.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.VideoPlaceholder;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        new Handler(Looper.getMainLooper()).post(listener::onADReceive);
    }

    public void showFullScreenAD(Activity activity) {
        VideoPlaceholder.show(activity, "全屏视频广告", listener::onADClosed);
    }
}
