/*
 * Shows a task screen with three tasks (share, praise through the app market, watch) and a claim
 * button, each drawn as a pending row or a done row picked from counts kept in SharedPreferences.
 * onCreate opens four preference stores and binds the views. It then wires each row's click
 * handler, reads each count and sets the rows, and a Handler repeats that read-and-show pass every
 * 3 seconds. The share count arrives as an EventBus ComEvent, while the praise and watch counts
 * are raised by their own clicks. Once any count is at least 1, the claim button writes 100 to the
 * success store, which marks every row done; the screen also loads a native express ad and handles
 * reward-video callbacks.
 */
package com.telnono.cameratranslate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.cameratranslate.util.BannerUtil1;
import com.telnono.cameratranslate.util.ComEvent;
import com.telnono.cameratranslate.util.FullScreenVideoUtil;
import com.telnono.cameratranslate.util.RewardVideoUtil;
import com.telnono.cameratranslate.util.ShowDialog5;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for the native express ad, the reward video ad and spinner selection,
 * so the ad SDK calls back into this activity's methods directly.
 */
public class TaskActivity extends AppCompatActivity implements NativeExpressAD.NativeExpressADListener,RewardVideoADListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = "TaskActivity" ;
    private RelativeLayout no_back;
    private TextView text_taskmatter;//任务须知
    private RelativeLayout re_finger;//点击跳动
    private RelativeLayout to_share;//任务1-未完成
    private RelativeLayout to_share1;//任务1-已完成
    private RelativeLayout to_praise;//任务2-未完成
    private RelativeLayout to_praise1;//任务2-已完成
    private RelativeLayout to_watch;//任务3-未完成
    private RelativeLayout to_watch1;//任务3-已完成
    private RelativeLayout to_get;//领取-未完成
    private RelativeLayout to_get1;//领取-已完成
    private TextView tv_share, tv_praise, tv_watch,sharesuccesedtip,praisetexttip,text_prasice;
    private ImageView img_get;
    /**
     * Copied into shareSuccessCode on each onResume; within this class it keeps its initial value
     * of 0.
     */
    private  int shareid=0;
    private  int shareSuccessCode=0;
    /**
     * Cached copy of the SHARE_TEXT entry: 0 means the share task is pending, 1 or more means it
     * is done.
     */
    private  int  sharecount=0;
    private static final String SHARE_TEXT = "share_text";
    /**
     * Store named MyShare; within this class its SHARE_TEXT entry is written only by comEventBus.
     */
    private SharedPreferences myshareSharedPref1;
    private  int  praisecount=0;
    private static final String PRAISE_TEXT = "praise_text";
    private SharedPreferences myPraiseSharedPref2;
    private  int  watchcount=0;
    private static final String WATCH_TEXT = "watch_text";
    private SharedPreferences myWatchSharedPref3;
    //领取成功时记为100
    private static final String SUCCESSED_TEXT = "successed_text";
    private SharedPreferences successedSharedPref;
    /**
     * Cached copy of SUCCESSED_TEXT; only the value 100 switches the screen to the claimed state.
     */
    private int successed_code=0;
    /**
     * Created on the thread that constructs the activity, the main thread, so the runnable it
     * posts may touch views.
     */
    private Handler handler =new Handler();


    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, for example after
        // ShareImageActivity or the market closes.
        shareSuccessCode=shareid;
        Log.i("comEventBus","======== "+shareSuccessCode);
    }
    //状态栏字符颜色设置
    private void StatusColor(boolean boo){
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, but the test is strictly greater
        // than M, so the flag is applied only from API 24 on.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            if(boo){
                // A light status bar draws dark icons, meant for a light background behind them.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else {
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

        setContentView(R.layout.activity_task);

        container = this.findViewById(R.id.container);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout bannerLy1 = this.findViewById(R.id.express_container);
        BannerUtil1  bannerUtil = new BannerUtil1 ();
        // The banner is requested at a fixed 390 by 80 size, not at a width taken from the display
        // metrics read above.
        int widthPixels = 390;
        bannerUtil.Bannershow(this,"YOUR_BANNER_CODE_ID", bannerLy1,widthPixels,80);
        Log.i("widthPixels==",widthPixels+"");

        // 注册
        EventBus.getDefault().register(this);


        // The runnable first runs on the main looper after onCreate returns, so the preference
        // fields assigned below are set before it reads them. It then re-reads all four stores
        // every 3 seconds until onDestroy, which is how counts written after the screen was built
        // reach the rows.
        handler.postDelayed(runnable, 3000);

        myshareSharedPref1 = getSharedPreferences("MyShare", Context.MODE_PRIVATE);
        myPraiseSharedPref2 = getSharedPreferences("MyPraise", Context.MODE_PRIVATE);
        myWatchSharedPref3 = getSharedPreferences("MyWatch", Context.MODE_PRIVATE);
        successedSharedPref= getSharedPreferences("MySuccessed", Context.MODE_PRIVATE);
        // getview must run before the init and show steps below, since they all dereference the
        // row fields it assigns.
        getview();

        // Each task goes through the same three steps: attach its click handler, load its count
        // from its store, then show either the pending or the done row.
        initdateshare();
        getDateFromSharedPrefshare();
        showvisibilityshare();

        initdatepraise();
        getDateFromSharedPrefpraise();
        showvisibilitypraise();

        initdatewatch();
        getDateFromSharedPrefwatch();
        showvisibilitywatch();

        // The claim step runs last, so a stored 100 overrides the per-task rows set just above it.
        initdatefinsh();
        getDateFromSharedPrefSucceed();
        showvisibilityfinsh();

         // With this flag false, onADLoaded adds and renders each loaded native ad at once.
         isPreloadVideo = false;

        // The native ad request needs container, which was bound earlier in onCreate, because
        // onADLoaded adds the ad view to it.
        refreshAd();

    }
    private void settingActionBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature only takes effect when called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
    //检查读写权限
    public Boolean checkPermission(){
        // Below API 23 storage permissions are granted at install time, so both flags stay true
        // there.
        Boolean isRead = true;
        Boolean isWrite = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            isRead = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            Log.i("读写权限获取"," ： "+(isWrite&&isRead));
            if(!(isWrite&&isRead)){
                // Asks for coarse and fine location along with both storage permissions under
                // request code 102; the user's answer arrives later, so the returned value is the
                // state at the time of the check.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
            }
        }else{
            isWrite = true;
            isRead = true;
        }
        return isWrite&&isRead;
    }
    private void getview() {

        no_back = findViewById(R.id.no_back);
        to_share = findViewById(R.id.task_to_share);
        to_share1 = findViewById(R.id.task_to_share1);
        to_praise = findViewById(R.id.task_to_praise);
        to_praise1 = findViewById(R.id.task_to_praise1);
        to_watch = findViewById(R.id.task_to_watch);
        to_watch1 = findViewById(R.id.task_to_watch1);

        to_get = findViewById(R.id.to_get);
        to_get1 = findViewById(R.id.to_get1);

        tv_share = findViewById(R.id.tv_share);
        tv_praise = findViewById(R.id.tv_praise);
        tv_watch = findViewById(R.id.tv_watch);

        sharesuccesedtip = findViewById(R.id.sharesuccesedtip);
        text_prasice = findViewById(R.id.text_prasice);
        praisetexttip = findViewById(R.id.praisetexttip);
        text_taskmatter = findViewById(R.id.text_taskmatter);

        re_finger = findViewById(R.id.re_finger);

        img_get = findViewById(R.id.img_get);
        // Starts the long pulsing scale-and-fade loop on the claim image as soon as the views are
        // bound.
        animScaleIn(img_get);

        no_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        text_taskmatter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TaskActivity.this, TaskMatterActivity.class);
                startActivity(intent);
            }
        });
    }
    //分享
    private void initdateshare() {
        to_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Re-reads the store before deciding, since comEventBus may have saved a share
                // after this screen last refreshed.
                getDateFromSharedPrefshare();

                // A share already recorded just redraws the done row; otherwise the share screen
                // is opened, and its result comes back as a ComEvent.
                if(sharecount>=1){
                    showvisibilityshare();
                }else {
                    Intent intent = new Intent(TaskActivity.this, ShareImageActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    private void getDateFromSharedPrefshare() {
        sharecount = myshareSharedPref1.getInt(SHARE_TEXT,0);
    }

    private void showvisibilityshare() {
        // Counts 1 and 2 or more give the same rows; a negative count matches no branch and leaves
        // the rows as they were.
        if(sharecount==0){
            to_share.setVisibility(View.VISIBLE);
            to_share1.setVisibility(View.GONE);
        }else if(sharecount==1){
            to_share.setVisibility(View.GONE);
            to_share1.setVisibility(View.VISIBLE);
            // The share and praise branches only ever set re_finger to VISIBLE.
            re_finger.setVisibility(View.VISIBLE);
        }else if(sharecount>=2){
            to_share.setVisibility(View.GONE);
            to_share1.setVisibility(View.VISIBLE);
            re_finger.setVisibility(View.VISIBLE);
        }
    }
    //好评
    private void initdatepraise() {
        to_praise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(praisecount==0){
                    praisecount++;
                }

                // The stored value replaces the in-memory count before the increment, so the saved
                // count goes from 0 to 1 on the first click and from 1 to 2 on the next.
                praisecount=myPraiseSharedPref2.getInt(PRAISE_TEXT,0);
                praisecount++;
                SharedPreferences.Editor editor = myPraiseSharedPref2.edit();
                editor.putInt(PRAISE_TEXT, praisecount);
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // runnable's next getInt already sees the new count.
                editor.apply();


                // The count is saved before the market is opened, so the task counts as done even
                // when no market app is found.
                goToMarket();

            }
        });
    }

    private void getDateFromSharedPrefpraise() {
        praisecount = myPraiseSharedPref2.getInt(PRAISE_TEXT,0);
    }
    private void showvisibilitypraise() {
        if(praisecount==0){
            to_praise.setVisibility(View.VISIBLE);
            to_praise1.setVisibility(View.GONE);
        }else if(praisecount==1){
            to_praise.setVisibility(View.GONE);
            to_praise1.setVisibility(View.VISIBLE);
            re_finger.setVisibility(View.VISIBLE);
        }else if(praisecount>=2){
            to_praise.setVisibility(View.GONE);
            to_praise1.setVisibility(View.VISIBLE);
            re_finger.setVisibility(View.VISIBLE);
        }
    }
    private void initdatewatch() {
        to_watch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(watchcount==0){
                    watchcount++;
                }
                // Same pattern as praise: the stored count plus one is saved, so one click is
                // enough to show the done row on the next refresh.
                watchcount=myWatchSharedPref3.getInt(WATCH_TEXT,0);
                watchcount++;
                SharedPreferences.Editor editor = myWatchSharedPref3.edit();
                editor.putInt(WATCH_TEXT, watchcount);
                editor.apply();

                goToWatch();
            }
        });
    }
    private void getDateFromSharedPrefwatch() {
        watchcount = myWatchSharedPref3.getInt(WATCH_TEXT,0);
    }
    private  void  goToWatch(){
    }
    /**
     * Unlike the share and praise rows, the watch rows never change re_finger.
     */
    private void showvisibilitywatch() {
        if(watchcount==0){
            to_watch.setVisibility(View.VISIBLE);
            to_watch1.setVisibility(View.GONE);
        }else if(watchcount==1){
            to_watch.setVisibility(View.GONE);
            to_watch1.setVisibility(View.VISIBLE);
        }else if(watchcount>=2){
            to_watch.setVisibility(View.GONE);
            to_watch1.setVisibility(View.VISIBLE);
        }
    }
    //完成 领取
    private void initdatefinsh() {
        to_get.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Any single finished task unlocks the claim; all three are not required.
                if(praisecount>=1||sharecount>=1||watchcount>=1){

                    new ShowDialog5().show(TaskActivity.this, "恭喜完成任务：", "已经解锁全部功能！！", new ShowDialog5.OnBottomClickListener() {
                        @Override
                        public void positive() {
                            // The rows are swapped here at once, and the stored 100 keeps them
                            // swapped on later visits through showvisibilityfinsh.
                            to_get.setVisibility(View.GONE);
                            to_get1.setVisibility(View.VISIBLE);

                            SharedPreferences.Editor editor = successedSharedPref.edit();
                            // 100 is the only value showvisibilityfinsh treats as claimed; any
                            // other value leaves the claim button pending.
                            editor.putInt(SUCCESSED_TEXT, 100);
                            editor.apply();


                            // Both ad utilities are started with this activity as context right
                            // before finish closes the screen.
                            new FullScreenVideoUtil().FullScreenVideoshow(TaskActivity.this,"YOUR_FULLSCREEN_VIDEO_CODE_ID");
                            new RewardVideoUtil().RewardVideoshow(TaskActivity.this);
                            finish();
                        }

                        @Override
                        public void negative() {
                        }
                    });

                }else {
                    // Shown while all three counts are still 0.
                    Toast.makeText(TaskActivity.this, "请先完成任务再来领取吧！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void getDateFromSharedPrefSucceed() {
        successed_code=successedSharedPref.getInt(SUCCESSED_TEXT,0);
    }

    private void showvisibilityfinsh() {
        // In the claimed state every task row is forced to done and relabelled, whatever its own
        // count is.
        if(successed_code==100){
            to_get.setVisibility(View.GONE);
            to_get1.setVisibility(View.VISIBLE);

            to_share.setVisibility(View.GONE);
            to_share1.setVisibility(View.VISIBLE);
            to_praise.setVisibility(View.GONE);
            to_praise1.setVisibility(View.VISIBLE);
            to_watch.setVisibility(View.GONE);
            to_watch1.setVisibility(View.VISIBLE);
            tv_share.setText("已领取");
            tv_praise.setText("已领取");
            tv_watch.setText("已领取");

        }else {
            // Only the claim rows are reset here; the task rows keep whatever their own show
            // methods chose.
            to_get.setVisibility(View.VISIBLE);
            to_get1.setVisibility(View.GONE);
        }
    }
    /**
     * Pulses a view around its centre: scale 1.0 to 1.2 and alpha 1 to 0.8 over 300 ms, then back,
     * repeated 10000 times, so 10001 plays of 300 ms, about 50 minutes in all.
     */
    public static void animScaleIn(View v) {
        //组合放大动画
        ScaleAnimation scale = new ScaleAnimation(
                1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation scaleAlpha = new AlphaAnimation(1f, 0.8f);
        scale.setDuration(300);
        // fillAfter keeps the last frame applied when the loop ends instead of snapping back to
        // the plain view.
        scale.setFillAfter(true);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(10000);
        scaleAlpha.setDuration(300);
        scaleAlpha.setRepeatCount(10000);
        scaleAlpha.setRepeatMode(Animation.REVERSE);
        scaleAlpha.setFillAfter(true);
        // Passing true makes both animations share the set's interpolator so scale and fade stay
        // in step.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(scaleAlpha);
        // A null view is skipped, so callers may pass a view that failed to bind.
        if (v != null) {
            v.startAnimation(set);
        }
    }
    private void goToMarket() {
        // Shows a toast and returns early when no app handles market links.
        if(!isMarketInstalled(getApplicationContext())){
            Toast.makeText(getApplicationContext(), "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Points the market at this app's own listing, built from getPackageName.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK opens the market in its own task rather than stacking it on this screen's
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting only when an activity resolves avoids ActivityNotFoundException; the catch
            // still turns any other failure into a toast.
            if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "手机没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }
    public static boolean isMarketInstalled(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() != 0;
    }

    /**
     * Delivered on the main thread, so views can be changed directly; register in onCreate needs
     * at least one such method or EventBus throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void comEventBus(ComEvent event) {
        Log.i("comEventBus", "comEventBus = " + event.id);
        // Ids of 0 or below are ignored, so an event never resets a recorded share back to
        // pending.
        if(event.id>=1){
            sharecount=event.id;

            SharedPreferences.Editor editor = myshareSharedPref1.edit();
            editor.putInt(SHARE_TEXT, sharecount);
            editor.apply();

            // Updates the rows at once rather than waiting up to 3 seconds for the runnable.
            if(sharecount==0){
                to_share.setVisibility(View.VISIBLE);
                to_share1.setVisibility(View.GONE);
            }else if(sharecount==1){
                to_share.setVisibility(View.GONE);
                to_share1.setVisibility(View.VISIBLE);
            }else if(sharecount>=2){
                to_share.setVisibility(View.GONE);
                to_share1.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Re-reads all four stores and redraws the rows; the claim check again runs last so a stored
     * 100 wins.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getDateFromSharedPrefshare();
            showvisibilityshare();

            getDateFromSharedPrefpraise();
            showvisibilitypraise();

            getDateFromSharedPrefwatch();
            showvisibilitywatch();

            getDateFromSharedPrefSucceed();
            showvisibilityfinsh();
            // Reposts itself, giving a fixed 3-second loop that stops only when onDestroy removes
            // the callback.
            handler.postDelayed(this, 3000);
        }
    };

    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    private boolean isPreloadVideo;

    private ViewGroup container;
    private EditText posIdEdt;
    private void  refreshAd(){
        try {
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), getPosId(),  this);
            // Requests a single ad; the result comes back through onADLoaded or onNoAD.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {

        }
    }

    private ADSize getMyADSize() {
        // Full width with automatic height lets the ad fill the container across and size its own
        // height.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    private String getPosId() {
      return "YOUR_NATIVE_EXPRESS_POS_ID";}



    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // 释放前一个展示的NativeExpressADView的资源
        if (nativeExpressADView != null) {
            // The previous ad view is destroyed before it is replaced, so only one ad holds
            // resources at a time.
            nativeExpressADView.destroy();
        }

        // The container may have been hidden by onADClosed, so it is shown again for the new ad.
        if (container.getVisibility() != View.VISIBLE) {

            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // Only the first ad is used, matching the count of 1 requested in refreshAd.
        nativeExpressADView = adList.get(0);

        if (!isPreloadVideo) {
            container.addView(nativeExpressADView);
            nativeExpressADView.render();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        // Removing the ad and hiding the container frees the space once the user closes the ad.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    /**
     * 释放ADView的资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad view kept by onADLoaded, and stops the refresh and the events that
        // onCreate started.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        handler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNoAD(AdError error) {

    }

    /**
     * Reward video state: the ad object and whether it has finished loading and caching.
     */
    private RewardVideoAD rewardVideoAD;
    private boolean adLoaded;
    private boolean videoCached;


    private void showad(){
        // Nothing is shown until onADLoad has set adLoaded for the current ad object.
        if (!adLoaded || rewardVideoAD == null ) {
            return;
        }
        // An ad already shown, or no longer valid, is skipped instead of being shown again.
        if (!rewardVideoAD.hasShown()) {
            // 广告展示检查：当前广告数据还没有过期
            if (rewardVideoAD.isValid()){
                rewardVideoAD.showAD(this);
            }
        }
    }

    private void autoLoadAd(){
        // Reads the volume choice from a checkbox in the layout and passes it to the reward ad
        // when it is created.
        CheckBox volumeOnCheckbox = findViewById(R.id.volume_on_checkbox);
        boolean didVolumeOn = volumeOnCheckbox.isChecked();
        rewardVideoAD = new RewardVideoAD(this, getRewardPosId(), this, didVolumeOn);
        // Both flags are cleared before loading so showad waits for the new ad, not the previous
        // one.
        adLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();

    }

    private String getRewardPosId() {
        return "YOUR_REWARD_VIDEO_POS_ID";
    }
    /**
     * 激励视频广告加载完成后立即尝试展示。
     */
    @Override
    public void onADLoad() {
        // Setting adLoaded first is required, since showad returns at once while it is false.
        adLoaded = true;
        showad();
    }
    @Override
    public void onVideoCached() {
        // Recorded only; showing does not wait for the video to be cached.
        videoCached = true;
        Log.i(TAG, "onVideoCached");
    }
    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");
    }
    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }
    @Override
    public void onReward(Map<String, Object> map) {

    }
    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick: ");
    }
    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }
    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");
    }
    @Override
    public void onError(AdError adError) {
        // Builds a readable message from the SDK's error code and text.
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
