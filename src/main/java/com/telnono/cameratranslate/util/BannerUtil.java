/*
 * Converts the dp size to pixels with the display density and builds a UnifiedBannerView for
 * posId, or for PositionId.BANNER_POS_ID when posId is null. It makes the banner the container's
 * only child, then starts loading. Both Bannershow here and BannerUtil1 route through show.
 */
package com.telnono.cameratranslate.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * Shows a banner ad of the given size (in dp) in a container, replacing what it held.
 */
public class BannerUtil {
    public void Bannershow(Activity activity, String posId, FrameLayout container, int width, int height) {
        show(activity, posId, container, width, height);
    }

    static void show(Activity activity, String posId, ViewGroup container, int width, int height) {
        float density = activity.getResources().getDisplayMetrics().density;
        UnifiedBannerView banner = new UnifiedBannerView(activity, posId == null ? PositionId.BANNER_POS_ID : posId);
        container.removeAllViews();
        // Example: 320 by 50 dp at density 3.0 gives 960 by 150 px; Math.round rounds halves up.
        container.addView(banner, new ViewGroup.LayoutParams(Math.round(width * density), Math.round(height * density)));
        // Loading starts only after the banner is in the container.
        banner.loadAD();
    }
}
