/*
 * Shows a recommendation screen with two ads: one native express ad, loaded into the container
 * view, and a banner placed in the express container through BannerUtil. onCreate hides the action
 * bar, sets light status-bar icons, wires the back button and starts the ad load. The ad SDK then
 * calls onADLoaded with the loaded views, and the current view is kept in nativeExpressADView so
 * it can be destroyed when it is replaced, when the activity is destroyed, or removed from the
 * container when the ad is closed.
 */
package com.telnono.cameratranslate;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.cameratranslate.util.BannerUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class RecomentActivity extends AppCompatActivity implements NativeExpressAD.NativeExpressADListener {
    private ViewGroup container;
    /**
     * Set false in onCreate and never changed here, so onADLoaded always adds and renders the
     * loaded view.
     */
    private boolean isPreloadVideo;
    private RelativeLayout no_back;
    private NativeExpressAD nativeExpressAD = null;
    private NativeExpressADView nativeExpressADView = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        StatusColor(true);
        setContentView(R.layout.activity_reconment);
        initviewrun();
        this.container = findViewById(R.id.container);
        this.isPreloadVideo = false;
        // The container must be looked up before this call, because onADLoaded writes into it.
        refreshAd();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        FrameLayout frameLayout = findViewById(R.id.express_container);
        // Asks BannerUtil for a 390 by 80 banner inside the express container.
        new BannerUtil().Bannershow(this, "YOUR_BANNER_POS_ID", frameLayout, 390, 80);
    }

    private void initviewrun() {
        this.no_back = findViewById(R.id.no_back);
        this.no_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecomentActivity.this.finish();
            }
        });
    }

    private void StatusColor(boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (lightStatusBar) {
                // A light status bar gives dark status-bar icons. The check is strictly above M,
                // so API 23 devices keep the default icons.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * Builds the ad request with this activity as listener and asks for one ad; if this throws
     * NumberFormatException, the screen stays with no native ad.
     */
    private void refreshAd() {
        try {
            this.nativeExpressAD = new NativeExpressAD(this, getMyADSize(), getPosId(), this);
            this.nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Full width with automatic height, so the ad view takes the container's width and sizes its
     * own height.
     */
    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    private String getPosId() {
        return "YOUR_NATIVE_POS_ID";
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Destroys any earlier ad view before it is replaced, so a reload does not keep the old
        // one alive.
        if (this.nativeExpressADView != null) {
            this.nativeExpressADView.destroy();
        }
        if (this.container.getVisibility() != View.VISIBLE) {
            this.container.setVisibility(View.VISIBLE);
        }
        if (this.container.getChildCount() > 0) {
            this.container.removeAllViews();
        }
        // Only the first view in the list is used.
        this.nativeExpressADView = list.get(0);
        if (!this.isPreloadVideo) {
            this.container.addView(this.nativeExpressADView);
            this.nativeExpressADView.render();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    /**
     * Removes the ad from the screen but does not destroy it; onDestroy does that.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (this.container != null && this.container.getChildCount() > 0) {
            this.container.removeAllViews();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onNoAD(AdError adError) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last loaded ad view, if any, when the screen goes away.
        if (this.nativeExpressADView != null) {
            this.nativeExpressADView.destroy();
        }
    }
}
