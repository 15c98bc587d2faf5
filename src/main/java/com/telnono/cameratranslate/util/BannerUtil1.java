package com.telnono.cameratranslate.util;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * BannerUtil for screens whose banner container is a RelativeLayout.
 */
public class BannerUtil1 {
    public void Bannershow(Activity activity, String posId, RelativeLayout container, int width, int height) {
        BannerUtil.show(activity, posId, container, width, height);
    }
}
