/*
 * Builds a unified interstitial ad for the given position id, or PositionIdDate.FULL_VIDEO_ID when
 * that id is null, starts a full-screen load, and shows the ad on the same activity from the
 * receive callback.
 */
package com.telnono.cameratranslate.util;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

/**
 * Loads a full-screen video ad and shows it as soon as it is received.
 */
public class FullScreenVideoUtil {
    private UnifiedInterstitialAD interstitialAD;

    public void FullScreenVideoshow(final Activity activity, String posId) {
        interstitialAD = new UnifiedInterstitialAD(activity, posId == null ? PositionIdDate.FULL_VIDEO_ID : posId,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        interstitialAD.showFullScreenAD(activity);
                    }

                    @Override
                    public void onADClosed() {
                    }
                });
        // The load starts only after the field is assigned, because onADReceive reads
        // interstitialAD rather than a local variable.
        interstitialAD.loadFullScreenAD();
    }
}
