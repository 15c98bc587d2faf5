/*
 * Loads a reward video for a fixed position id and shows it from the load callback, on the
 * activity saved when the request was made. Every other ad event is ignored.
 */
package com.telnono.cameratranslate.util;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Loads the reward video of PositionId.REWARD_VIDEO_POS_ID and shows it once it has loaded.
 */
public class RewardVideoUtil implements RewardVideoADListener {
    private RewardVideoAD rewardVideoAD;
    private Activity activity;

    public void RewardVideoshow(Activity activity) {
        this.activity = activity;
        // This object is passed as the listener, so onADLoad below is called for this load; each
        // call replaces the previous ad and activity.
        rewardVideoAD = new RewardVideoAD(activity, PositionId.REWARD_VIDEO_POS_ID, this, true);
        rewardVideoAD.loadAD();
    }

    @Override
    public void onADLoad() {
        // Shows the ad only if it has not yet been shown and is still valid, so a repeated load
        // callback does not show it a second time.
        if (!rewardVideoAD.hasShown() && rewardVideoAD.isValid()) {
            rewardVideoAD.showAD(activity);
        }
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward(Map<String, Object> map) {
    }

    @Override
    public void onADClick() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onADClose() {
    }

    @Override
    public void onError(AdError error) {
    }
}
