/*
 * Shows a task settings screen whose switch stores a task-enabled flag and a success value in
 * shared preferences, and loads a native express ad and a banner into the layout. onCreate runs in
 * a fixed order: it requests the ad, opens three preference files, reads the share and praise
 * counts once, binds views, restores the switch, and only then attaches the switch listener. The
 * listener writes the flag and a success value derived from those cached counts. Ad callbacks swap
 * the loaded ad view into the container and clear it on close, and the last view is destroyed with
 * the activity.
 */
package com.telnono.cameratranslate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.cameratranslate.util.BannerUtil;
import com.telnono.cameratranslate.util.CacheUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * The activity is its own ad listener, so NativeExpressAD reports load and close events straight
 * back to the container handling below.
 */
public class TaskMatterActivity extends AppCompatActivity implements NativeExpressAD.NativeExpressADListener {
    private CacheUtils cacheUtils;
    private final static String SUCCESSED_TEXT = "successed_text";
    private final static String PRAISE_TEXT = "praise_text";
    private final static String SHARE_TEXT = "share_text";
    private ImageView img_back;
    private Switch switch_task;
    /**
     * These are three separate preference files: the success value is written here, while the
     * share and praise counts are only read.
     */
    private SharedPreferences successedSharedPref;
    private SharedPreferences myshareSharedPref1;
    private SharedPreferences myPraiseSharedPref2;
    /**
     * Both counts are read once in onCreate, so changes stored elsewhere afterwards are not seen
     * by the switch listener.
     */
    private int sharecount;
    private int praisecount;
    private NativeExpressAD nativeExpressAD;
    private ViewGroup container;
    private NativeExpressADView nativeExpressADView;
    /**
     * Only ever assigned false in onCreate, so onADLoaded adds and renders every loaded ad.
     */
    private boolean isPreloadVideo;

    private void settingActionBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    private void StatusColor(boolean darkBg) {
        // System UI flags change only above API level M; true requests dark status-bar icons via
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and false resets all visibility flags.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (darkBg) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        StatusColor(true);
        setContentView(R.layout.activity_taskmatter);
        // The container is looked up before refreshAd because the load callback writes into it.
        container = this.findViewById(R.id.container);
        isPreloadVideo = false;
        refreshAd();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        FrameLayout express_container = findViewById(R.id.express_container);
        BannerUtil banner = new BannerUtil();
        banner.Bannershow(TaskMatterActivity.this, "YOUR_BANNER_POS_ID", express_container, 390, 80);
        successedSharedPref = getSharedPreferences("MySuccessed", Context.MODE_PRIVATE);
        myshareSharedPref1 = getSharedPreferences("MyShare", Context.MODE_PRIVATE);
        myPraiseSharedPref2 = getSharedPreferences("MyPraise", Context.MODE_PRIVATE);
        getDateFromSharedPrefshare();
        getDateFromSharedPrefpraise();

        startdata();
        // Assigned before getviewdate registers the listener that calls clear on it.
        cacheUtils = CacheUtils.get(this);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean taskOpen = sp.getBoolean("taskopen", true);
        Log.i("OPEN===", "" + taskOpen);
        // The flag defaults to true when absent; it is applied before the listener exists, so
        // restoring it writes nothing back.
        switch_task.setChecked(taskOpen);

        getviewdate();
    }

    private void startdata() {
        img_back = findViewById(R.id.img_back);
        switch_task = findViewById(R.id.switch_task);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A missing key yields 0, which the listener counts as no share.
     */
    private void getDateFromSharedPrefshare() {
        sharecount = myshareSharedPref1.getInt(SHARE_TEXT, 0);
    }

    private void getDateFromSharedPrefpraise() {
        praisecount = myPraiseSharedPref2.getInt(PRAISE_TEXT, 0);
    }

    private void getviewdate() {
        // Each toggle persists the new state under taskopen and then rewrites the success value.
        switch_task.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("taskopen", isChecked);
                // Falls back to the synchronous commit if the Editor implementation does not
                // provide apply.
                try {
                    edit.apply();
                } catch (AbstractMethodError e) {
                    edit.commit();
                }

                if (isChecked) {
                    // Both counts must be below 1 for 150: praise 0 and share 0 gives 150, while
                    // praise 0 and share 2 gives 100.
                    if (praisecount < 1 && sharecount < 1) {
                        SharedPreferences.Editor editor = successedSharedPref.edit();
                        editor.putInt(SUCCESSED_TEXT, 150);
                        editor.apply();
                    } else {
                        SharedPreferences.Editor editor = successedSharedPref.edit();
                        editor.putInt(SUCCESSED_TEXT, 100);
                        editor.apply();
                    }
                    // The cache is cleared only when the switch is turned on.
                    cacheUtils.clear();
                } else {
                    // Turning the switch off sets 100 whatever the counts are.
                    SharedPreferences.Editor editor = successedSharedPref.edit();
                    editor.putInt(SUCCESSED_TEXT, 100);
                    editor.apply();
                }
            }
        });
    }

    private void refreshAd() {
        // A NumberFormatException thrown here is swallowed, leaving the screen without this ad.
        try {
            // 创建NativeExpressAD对象
            // 参数：context：NativeExpressAD的Context；adSize：广告大小；posId：广告位ID；adListener广告状态监听
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), getPosId(), this);

            // 拉取一个广告
            nativeExpressAD.loadAD(1);

        } catch (NumberFormatException e) {
        }
    }

    /**
     * 拼装ADSize的实例化对象
     */
    private ADSize getMyADSize() {
        // Requests full container width with the height chosen automatically.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    private String getPosId() {
        return "YOUR_NATIVE_POS_ID";
    }

    // 广告拉取成功，广告数据回调在nativeExpressADViews中
    @Override
    public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
        // 释放之前展示的广告
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

        // 确保容器可见
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

        // 容器添加之前确保容器是空的
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // 只取第0个广告
        nativeExpressADView = nativeExpressADViews.get(0);

        // 开始渲染广告
        if (!isPreloadVideo) {
            // Only the first view is used, matching the single ad requested by loadAD(1); an empty
            // list would throw IndexOutOfBoundsException at get(0).
            container.addView(nativeExpressADView);
            nativeExpressADView.render();
        }
    }

    /**
     * 广告关闭后的回调
     *
     * @param nativeExpressADView 被关闭的广告
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // The closed view is only detached here; it is destroyed on the next load or in onDestroy.
        if (container != null && container.getChildCount() > 0) { // 当广告被关闭时移除容器中的广告
            container.removeAllViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last loaded ad view, including one already removed from the container on
        // close.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * This and the callbacks below are empty, so render results, exposure, clicks, leaving the app
     * and no-fill errors change nothing on screen.
     */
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

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

}
