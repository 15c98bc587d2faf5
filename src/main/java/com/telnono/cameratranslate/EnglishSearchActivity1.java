/*
 * Turns a photographed or picked image into text with an OCR SDK and translates that text into the
 * language chosen in a spinner, with TransApi doing the work on a worker thread. initOcrview ends
 * by clicking camera_button, so the camera opens as soon as the screen is created, and
 * onActivityResult passes the image path to generalBasic. The OCR success callback clicks
 * load_spot, which sends what=10 to handler after a 3-second wait; that handler fills tran_input
 * and clicks img_tran to translate. Each translation thread posts what=30 to translationHandler,
 * which writes tran_show on the main thread, and picking a spinner item sets desLanguage and
 * clicks re_tran to translate again. re_photo_tran passes the source text and the translation to
 * WordActivity, while banner and native ads fill their containers.
 */
package com.telnono.cameratranslate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.telnono.cameratranslate.BaiduTranslate.TransApi;
import com.telnono.cameratranslate.note.WordActivity;
import com.telnono.cameratranslate.util.BannerUtil;
import com.telnono.cameratranslate.util.FileUtil;
import com.telnono.cameratranslate.util.FullScreenVideoUtil;
import com.telnono.cameratranslate.util.Loading;
import com.telnono.cameratranslate.util.NavigationBarUtil;
import com.telnono.cameratranslate.util.ProgressDialogUtil;
import com.telnono.cameratranslate.util.ShowDialog;
import com.telnono.cameratranslate.util.ShowDialog2;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the listener for the native-ad and reward-video SDKs, so their callbacks
 * land in the methods near the end. The AdapterView listener methods it implements stay empty
 * because the spinner gets its own anonymous listener in onCreate.
 */
public class EnglishSearchActivity1 extends AppCompatActivity implements NativeExpressAD.NativeExpressADListener, RewardVideoADListener, AdapterView.OnItemSelectedListener {

    /**
     * spinnerAdapter holds the labels from R.array.languagelist. matchlanguage compares the
     * selected label with its case labels exactly, so a label missing from that switch leaves
     * desLanguage as it was and starts no translation.
     */
    public Spinner spinner;
    public ArrayAdapter<CharSequence> spinnerAdapter;
    /**
     * desLanguage is set only in matchlanguage, so it stays null until the spinner reports a
     * selection. str is written on a worker thread and handed to the UI through translationHandler.
     */
    private String str, languageName,desLanguage;
    /**
     * query is set on the main thread just before each translation thread starts. Thread.start
     * makes that value visible to the new thread, so each request uses the text as it was at click
     * time.
     */
    public String query;
    private EditText tran_input;
    /**
     * Each translation thread overwrites the last TransApi response and its trans_result array, so
     * they only hold the most recent result.
     */
    public JSONArray in;
    public JSONObject root;
    /**
     * handler is created only in the OCR success callback and handles what=10. translationHandler
     * is created in onCreate and handles what=30.
     */
    private Handler handler, translationHandler;//网络请求翻译文字的
    private TextView tran_show;
    private RelativeLayout input_back;
    private RelativeLayout load_spot,re_tran,no_back,re_photo_tran;
    private Button try_button, serach;
    private ImageView img_tran;
    private ViewGroup container;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    private RewardVideoAD rewardVideoAD;
    /**
     * onCreate sets isPreloadVideo to false, so onADLoaded adds the native ad view and renders it.
     * adLoaded is what showad checks before it plays a reward video.
     */
    private boolean adLoaded, videoCached, isPreloadVideo;
    private Loading loading;


    private EditText posIdEdt;
    /**
     * onActivityResult uses these two codes to tell a gallery pick from a camera capture. Both
     * lead to generalBasic.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 101;
    private static final int REQUEST_CODE_CAMERA = 102;
    private String mfilepath;
    private LinearLayout activity_general,ocr_bg;
    private ProgressDialogUtil progressDialogUtil;
    /**
     * The "MySuccessed2" preferences keep a running count under SUCCESSED_TEXT2 of OCR results
     * that reached the what=10 step. successed_code2 holds the last value written.
     */
    private SharedPreferences successedSharedPref2;
    private static final String SUCCESSED_TEXT2 = "successed_text2";
    private int successed_code2;
    private Button gallery_button, camera_button;
    private RelativeLayout activity_no;
    private ImageView img_view;


    /**
     * Used as the log tag by the reward-video callbacks.
     */
    private static final String TAG = "TaskActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // These two calls run before setContentView because requestWindowFeature in
        // settingActionBar throws once content has been added.
        settingActionBar();
        StatusColor(true);
        setContentView(R.layout.activity_english1);
        if (NavigationBarUtil.hasNavigationBar(this)) {
            View rootView = getWindow().findViewById(android.R.id.content);
            NavigationBarUtil.initActivity(rootView);
        }
        successedSharedPref2 = EnglishSearchActivity1.this.getSharedPreferences("MySuccessed2", Context.MODE_PRIVATE);
        container = this.findViewById(R.id.container);
        isPreloadVideo = false;
        // refreshAd builds the native ad and loads it; onADLoaded puts it into container, which is
        // why container is looked up just before.
        refreshAd();
        DisplayMetrics displayMetrics =new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //顶部广告代码
        FrameLayout ad_frame = findViewById(R.id.express_container);
        // The banner goes into express_container at 390 by 60.
        new BannerUtil().Bannershow(this,"YOUR_BANNER_POS_ID",ad_frame,390,60);
        SharedPreferences myPraiseSharedPref = getSharedPreferences("visite", Context.MODE_PRIVATE);
        int otherVisiteNumber = myPraiseSharedPref.getInt("password", 0);

        // With no network the user gets a toast, and 2 seconds later NoNetwork opens the Wi-Fi
        // settings from the timer thread. Setup goes on either way.
        if (!isNetworkConnected(EnglishSearchActivity1.this)) {
            Toast.makeText(EnglishSearchActivity1.this, "请连接网络", Toast.LENGTH_LONG).show();
            Timer timer1 = new Timer();
            TimerTask task = new NoNetwork();// 启动定时器
            timer1.schedule(task, 2000);
        }
        // The dialog can't be cancelled, so it stays up through the whole wait that load_spot
        // starts.
        progressDialogUtil = new ProgressDialogUtil(this);
        progressDialogUtil.setCancelable(false);
        spinner = findViewById(R.id.spinner);
        // initview has to run after spinner is looked up, because it sets the spinner's adapter.
        // initOcrview ends by launching the camera; the capture result comes back in
        // onActivityResult after onCreate has finished, by which point tran_input and the other
        // views below are bound.
        initview();
        initOcrview(); //拍照翻译
        getviewdate(); //获取页面信息
        // Each selection reads the label at that position and passes it to matchlanguage. That
        // method sets desLanguage and clicks re_tran, so changing the language translates the
        // current input again.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                languageName = spinnerAdapter.getItem(position).toString();
                matchlanguage();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // tran_input gets focus so the user can type or edit the recognized text right away.
        tran_input=findViewById(R.id.tran_input);
        tran_show=findViewById(R.id.tran_show);
        img_view = findViewById(R.id.img_view);
        tran_input.setFocusable(true);
        tran_input.setFocusableInTouchMode(true);
        tran_input.requestFocus();
        // The handler is built in onCreate on the main thread, so handleMessage runs on the main
        // thread and may touch views. Worker threads post to it instead of changing tran_show
        // directly.
        translationHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // A null obj is a translation that failed: the old result is cleared and the user
                // is told.
                String ins = (String) msg.obj;
                // Only what=30 is handled here; any other code is ignored.
                switch (msg.what) {
                    case 30:
                        if (ins != null) {
                            tran_show.setText(ins);
                        } else {
                            tran_show.setText("");
                            Toast.makeText(EnglishSearchActivity1.this, "翻译失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }

                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * Binds the views on the OCR side and sets their click actions. The last step clicks
     * camera_button, so entering the screen opens the camera straight away.
     */
    private void initOcrview() {
        activity_general = findViewById(R.id.activity_general);
        activity_no = findViewById(R.id.activity_no);
        load_spot = findViewById(R.id.load_spot);
        try_button = findViewById(R.id.try_button);
        no_back = findViewById(R.id.no_back);
        re_photo_tran = findViewById(R.id.re_photo_tran);
        ocr_bg = findViewById(R.id.ocr_bg);
        no_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // try_button re-runs serach, which checks the camera permission and then opens the camera
        // again.
        try_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serach.performClick();
            }
        });
        // Shows the blocking dialog, waits 3 seconds on a new thread, then sends what=10 to
        // handler and dismisses the dialog. The OCR callback assigns handler right after this
        // click, well before the wait ends, and the message then carries the recognized text into
        // tran_input.
        load_spot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialogUtil.showDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        msg.what = 10;
                        handler.sendMessage(msg);
                        progressDialogUtil.dismiss();

                    }
                }).start();
            }
        });

        gallery_button = findViewById(R.id.gallery_button);
        // On Android 6 and later, if storage read permission isn't granted yet, it is requested
        // and the click returns without opening the picker. The user taps again once it has been
        // granted.
        gallery_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //权限判断
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // This request code stays inside this listener; nothing else in the class
                    // reads it.
                    int REQUEST_CODE_CONTACT = 1000;
                    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
                    //验证是否许可权限
                    for (String str : permissions) {
                        if (ActivityCompat.checkSelfPermission(EnglishSearchActivity1.this, str) != PackageManager.PERMISSION_GRANTED) {
                            //申请权限
                            ActivityCompat.requestPermissions(EnglishSearchActivity1.this, permissions, REQUEST_CODE_CONTACT);
                            return;
                        }
                    }
                }
                // ACTION_PICK with an image MIME type lets the user choose a picture. The returned
                // URI is resolved to a path in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
            }
        });

        camera_button = findViewById(R.id.camera_button);
        // The capture is saved to the file FileUtil.getSaveFile returns. onActivityResult reads
        // the path back from that same call, so both must return the same file for OCR to see the
        // new photo.
        camera_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 传入指定文件路径
                Intent intent = new Intent(EnglishSearchActivity1.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                // 传入文件类型参数
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        });
        // Saving is refused while the translation is empty. Otherwise JudgeUpOrNew opens
        // WordActivity and the success toast appears right away, without waiting on that screen.
        re_photo_tran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tran_show.getText().toString().equals("")){
                    Toast.makeText(EnglishSearchActivity1.this, "没有可以保存的内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                JudgeUpOrNew();
                Toast.makeText(getApplicationContext(),"文档保存成功",Toast.LENGTH_LONG).show();

            }
        });

        // This click runs during onCreate, before serach's permission dialog has ever been shown.
        camera_button.performClick();

    }

    /**
     * Builds the intent for WordActivity with item=20. An empty translation sends only mode=-1.
     * Otherwise it sends content set to the translation, title set to the source text, time from
     * timeStr, tag=1 and mode=0. When called from re_photo_tran the translation is known to be
     * non-empty, so the mode=0 branch is taken.
     */
    public void JudgeUpOrNew() {   //判断走哪个界面
        //通过item mode tag 来判断时间最新编辑过程中title content从哪个值来
        Intent upIntent=new Intent(getApplicationContext(),WordActivity.class);
        upIntent.putExtra("item",20);
        if(tran_show.getText().toString().length()==0)
        {
            upIntent.putExtra("mode",-1);
        }
        else
        {
            upIntent.putExtra("content",tran_show.getText().toString());
            upIntent.putExtra("time",timeStr());//其Intent传过去即可
            upIntent.putExtra("title",tran_input.getText().toString());
            upIntent.putExtra("tag",1);//显示标题
            upIntent.putExtra("mode",0);
            Log.i("test",tran_show.getText().toString());

        }

        startActivity(upIntent);

    }
    /**
     * Uses the default locale and a 24-hour clock in year-month-day order, with no time zone in
     * the text.
     */
    public String timeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }





    /**
     * A cancelled or failed result from either request does nothing. Both successful paths end in
     * generalBasic with a file path, which may be null for a gallery pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择系统图片并解析
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                // getRealPathFromURI returns null when the provider has no DATA value, and
                // generalBasic still runs with that null.
                Uri uri = data.getData();
                String filePath = getRealPathFromURI(uri);
                generalBasic(filePath);
            }
        }
        // 识别成功回调，通用文字识别
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // Same file that was passed as KEY_OUTPUT_FILE_PATH when the camera was opened.
                String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                generalBasic(filePath);
            }
        }
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column of the first row.
     * If the resolver returns no cursor, the URI's own path is used; no row, no DATA column or an
     * empty DATA value gives null.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
            cursor.close();
        }
        return result;
    }
    //将图片转换成文字的方法。
    private void generalBasic(String filePath) {
        //配置一些access信息
        GeneralBasicParams param = new GeneralBasicParams();
        //图片的方向
        param.setDetectDirection(true);
        // A null path gives a null image file, but the recognition request below is still sent.
        final File file = filePath == null ? null : new File(filePath);
        //属性值，这样传过去才行。
        param.setImageFile(file);
        mfilepath=filePath;

        // Both branches swap the empty-state view for the result view. Only a non-null path
        // decodes and shows the picture; otherwise the background just turns white.
        if (mfilepath != null) {
            activity_no.setVisibility(View.GONE);
            activity_general.setVisibility(View.VISIBLE);
            img_view.setImageBitmap(BitmapFactory.decodeFile(mfilepath));
            ocr_bg.setBackgroundResource(R.drawable.draw_none_bg);

        } else {
            activity_no.setVisibility(View.GONE);
            activity_general.setVisibility(View.VISIBLE);
            ocr_bg.setBackgroundResource(R.drawable.task_shapecolor_white);
        }

        // The request runs asynchronously and reports to onResult or onError.
        OCR.getInstance(this).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override

            public void onResult(GeneralResult result) {
                // 调用成功，返回GeneralResult对象,将文件转换为文字
                StringBuilder sb = new StringBuilder();
                //得到一个result的某个东西
                for (WordSimple wordSimple : result.getWordList()) {
                    // 将其转换为文字
                   sb.append(wordSimple.getWords());
                    // Each recognized word line is followed by a newline, so lines "Hello" and
                    // "world" give "Hello\nworld\n". tran_input keeps those breaks, and
                    // replaceBlank later turns the query into "Hello world".
                    sb.append("\n");
                }

                // The click opens the dialog and schedules what=10 three seconds later. handler is
                // assigned in the next few lines, before that message is sent.
                load_spot.performClick();
                hideSoftKeyboard(EnglishSearchActivity1.this);

                // A new handler replaces the old one on each OCR result, so the pending what=10
                // reaches the newest one and uses its text.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            // Fills the input with the recognized text and clicks img_tran, which
                            // translates it into the current desLanguage.
                            case 10:
                                tran_input.setText(sb);
                                img_tran.performClick(); //立即翻译
                                //识别成功次数计数
                                if(successed_code2==0){
                                    successed_code2++;
                                }
                                // The stored value is the base here, not the field: a stored 4
                                // becomes 5, which is written back with apply.
                                successed_code2 = successedSharedPref2.getInt(SUCCESSED_TEXT2, 0);
                                successed_code2 = successed_code2 + 1;
                                SharedPreferences.Editor editor = successedSharedPref2.edit();
                                editor.putInt(SUCCESSED_TEXT2, successed_code2);
                                editor.apply();
                                Log.i("info==", successed_code2 + "");
                                //识别文字较长时弹出全屏视频广告
                                if (tran_input.getText().toString().length()>=300) {
                                    new FullScreenVideoUtil().FullScreenVideoshow(EnglishSearchActivity1.this,"YOUR_FULLSCREEN_VIDEO_POS_ID");
                                }
                                // Empty recognized text puts the empty-state view back in place of
                                // the result view.
                                if (tran_input.getText().toString().isEmpty()){
                                    activity_no.setVisibility(View.VISIBLE);
                                    activity_general.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                };
            }

            // Error code 17 brings up a dialog, shown in the code as saying today's free
            // recognitions are used up, and its positive button closes the activity. Any other
            // error shows the empty-state view and puts the error message into tran_input.
            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
                Log.i("Tag=", error.getMessage() + "");
                if (error.getErrorCode()==17){
                    activity_no.setVisibility(View.GONE);
                    activity_general.setVisibility(View.VISIBLE);
                    new ShowDialog2().show(EnglishSearchActivity1.this, "温馨提示：", "很可惜，今天的免费识别次数已经被抢光了，换使用手动搜题模式吧！", new ShowDialog2.OnBottomClickListener() {
                        @Override
                        public void positive() {
                            finish();
                        }

                        @Override
                        public void negative() {
                        }
                    });
                }else{
                    activity_no.setVisibility(View.VISIBLE);
                    activity_general.setVisibility(View.GONE);
                    tran_input.setText(error.getMessage());
                }


            }
        });
    }

    /**
     * Nothing happens when no view has focus, because there is no window token to hide the
     * keyboard from.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs on the Timer's thread and opens the system Wi-Fi settings.
     */
    class NoNetwork extends TimerTask {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Binds the translation-side controls: back, camera search, and the two translate triggers.
     */
    private void getviewdate() {
        input_back = findViewById(R.id.input_back);
        serach = findViewById(R.id.serach);
        img_tran = findViewById(R.id.img_tran);
        re_tran = findViewById(R.id.re_tran);
        input_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // On Android 6 and later without camera permission, an explanation dialog is shown first,
        // and its positive button opens the camera. With the permission granted, the camera opens
        // directly.
        serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permission = {Manifest.permission.CAMERA};
                    //验证是否许可权限
                    //判断要申请的权限有没有申请过
                    if (ActivityCompat.checkSelfPermission(EnglishSearchActivity1.this, permission[0]) != PackageManager.PERMISSION_GRANTED) {
                        new ShowDialog().show6(EnglishSearchActivity1.this, "权限说明", "为保证您正常地使用拍照翻译功能，我们需要申请获取您的相机和相册使用权限，用于拍照或从相册上传图片进行图像识别及翻译服务。", new ShowDialog.OnBottomClickListener() {

                            @Override
                            public void positive() {
                                camera_button.performClick();
                            }

                            @Override
                            public void negative() {

                            }

                        });
                    } else {
                        camera_button.performClick();
                    }
                }

            }
        });

        // With no network it shows the same toast and Wi-Fi redirect as onCreate and starts no
        // request. Otherwise it collapses the input with replaceBlank and translates on a new
        // thread, with "auto" as the source language.
        re_tran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNetworkConnected(getApplicationContext())) {
                    Toast.makeText(EnglishSearchActivity1.this, "请连接网络", Toast.LENGTH_LONG).show();
                    Timer timer1 = new Timer();
                    TimerTask task = new NoNetwork();// 启动定时器
                    timer1.schedule(task, 2000);
                    return;
                }
                query = tran_input.getText().toString();
                Log.i("query",query);
                query = replaceBlank(query);
                Log.i("query",replaceBlank(query));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TransApi api = new TransApi("YOUR_BAIDU_TRANSLATE_APP_ID", "YOUR_BAIDU_TRANSLATE_SECRET_KEY");
                            root = api.getTransResult(query, "auto", desLanguage);
                            in = root.getJSONArray("trans_result"); // 拿body
                            // Only the first entry of trans_result is shown. A missing key or an
                            // empty array throws JSONException, which posts a failure.
                            JSONObject name_inObj = in.getJSONObject(0);
                            str = name_inObj.getString("dst");
                            System.out.println(api.getTransResult(query, "auto", desLanguage)); //都是一段JSON obj
                            Message m = new Message();
                            m.obj = str;
                            m.what = 30;
                            // The result goes through translationHandler as what=30 because views
                            // may be changed only on the main thread.
                            translationHandler.sendMessage(m);

                        } catch (UnsupportedEncodingException e) {
                            // An encoding failure is only printed. No message is posted, so
                            // tran_show keeps its previous text.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            translationHandler.sendEmptyMessage(30);
                        }
                    }
                }
              ).start();
            }
        });
        // Works the same way as re_tran without the logging. This is the path the OCR flow clicks
        // after filling tran_input.
        img_tran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isNetworkConnected(getApplicationContext())) {
                    Toast.makeText(EnglishSearchActivity1.this, "请连接网络", Toast.LENGTH_LONG).show();
                    Timer timer1 = new Timer();
                    TimerTask task = new NoNetwork();// 启动定时器
                    timer1.schedule(task, 2000);
                    return;
                }
                // The query is collapsed before the thread starts, so multi-line OCR output is
                // sent as a single line.
                query = tran_input.getText().toString();
                query = replaceBlank(query);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TransApi api = new TransApi("YOUR_BAIDU_TRANSLATE_APP_ID", "YOUR_BAIDU_TRANSLATE_SECRET_KEY");
                            root = api.getTransResult(query, "auto", desLanguage);
                            in = root.getJSONArray("trans_result"); // 拿body
                            JSONObject name_inObj = in.getJSONObject(0);
                            str = name_inObj.getString("dst");
                            System.out.println(api.getTransResult(query, "auto", desLanguage)); //都是一段JSON obj
                            Message m = new Message();
                            m.obj = str;
                            m.what = 30;
                            translationHandler.sendMessage(m);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON failure posts what=30 with no object, which clears tran_show
                            // and shows the failure toast.
                            translationHandler.sendEmptyMessage(30);
                        }
                    }
                }
                ).start();

            }
        });

    }




    /**
     * Collapses the text into one line for the translation query. A null input gives "".
     */
    public static String replaceBlank(String obj) {
        String dest = "";
        if (obj != null) {
            // Each run of whitespace, line breaks included, becomes one space, so words stay apart:
            // "Hello\nworld\n" becomes "Hello world".
            Pattern p = Pattern.compile("\\s+");
            Matcher m = p.matcher(obj);
            dest = m.replaceAll(" ").trim();
        }
        return dest;
    }


    /**
     * Loads the language labels from R.array.languagelist into one-line list items.
     */
    private void initview() {
        spinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.languagelist, android.R.layout.simple_list_item_1);
        //下拉框和适配器绑定
        spinner.setAdapter(spinnerAdapter);


    }

    /**
     * Maps a spinner label to the language code sent to TransApi; for example "日语" gives "jp".
     * Each matched case then clicks re_tran, so picking a language translates at once. A label
     * with no case does nothing.
     */
    private void matchlanguage() {
        // A switch on a null String throws. languageName is always set by the spinner listener
        // just before this call.
        switch (languageName) {
            case "中文":
                desLanguage = "zh";
                re_tran.performClick(); //立即翻译
                break;
            case "繁体中文":
                desLanguage = "cht";
                re_tran.performClick(); //立即翻译
                break;
            case "英语":
                desLanguage = "en";
                re_tran.performClick(); //立即翻译
                break;
            case "日语":
                desLanguage = "jp";
                re_tran.performClick(); //立即翻译
                break;
            case "韩语":
                desLanguage = "kor";
                re_tran.performClick(); //立即翻译
                break;
            case "法语":
                desLanguage = "fra";
                re_tran.performClick(); //立即翻译
                break;
            case "西班牙语":
                desLanguage = "spa";
                re_tran.performClick(); //立即翻译
                break;
            case "德语":
                desLanguage = "de";
                re_tran.performClick(); //立即翻译
                break;
            case "俄语":
                desLanguage = "ru";
                re_tran.performClick(); //立即翻译
                break;
            case "爱沙尼亚语":
                desLanguage = "est";
                re_tran.performClick(); //立即翻译
                break;
            case "保加利亚语":
                desLanguage = "bul";
                re_tran.performClick(); //立即翻译
                break;
            case "粤语":
                desLanguage = "yue";
                re_tran.performClick(); //立即翻译
                break;
            case "丹麦语":
                desLanguage = "dan";
                re_tran.performClick(); //立即翻译
                break;
            case "斯洛文尼亚语":
                desLanguage = "slo";
                re_tran.performClick(); //立即翻译
                break;
            case "芬兰语":
                desLanguage = "fin";
                re_tran.performClick(); //立即翻译
                break;
            case "罗马尼亚语":
                desLanguage = "rom";
                re_tran.performClick(); //立即翻译
                break;
            case "希腊语":
                desLanguage = "el";
                re_tran.performClick(); //立即翻译
                break;
            case "捷克语":
                desLanguage = "cs";
                re_tran.performClick(); //立即翻译
                break;
            case "阿拉伯语":
                desLanguage = "ara";
                re_tran.performClick(); //立即翻译
                break;
            case "匈牙利语":
                desLanguage = "hu";
                re_tran.performClick(); //立即翻译
                break;
            case "荷兰语":
                desLanguage = "nl";
                re_tran.performClick(); //立即翻译
                break;
            case "瑞典语":
                desLanguage = "swe";
                re_tran.performClick(); //立即翻译
                break;
            case "波兰语":
                desLanguage = "pl";
                re_tran.performClick(); //立即翻译
                break;
            case "越南语":
                desLanguage = "vie";
                re_tran.performClick(); //立即翻译
                break;
            case "文言文":
                desLanguage = "wyw";
                re_tran.performClick(); //立即翻译
                break;
            case "泰语":
                desLanguage = "th";
                re_tran.performClick(); //立即翻译
                break;
            case "意大利语":
                desLanguage = "it";
                re_tran.performClick(); //立即翻译
                break;
            case "葡萄牙语":
                desLanguage = "pt";
                re_tran.performClick(); //立即翻译
                break;
        }

    }

    /**
     * The check is strictly greater than M, so it takes effect from API 24. With true, status bar
     * icons are drawn dark for a light background. setSystemUiVisibility replaces every other
     * system UI flag on the decor view.
     */
    private void StatusColor(boolean isA) {
        //如果7.0以下则什么都不做直接退出
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (isA) {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    private void settingActionBar() {
        // Must come before setContentView. The translucent status and navigation flags let the
        // layout draw behind both bars, and the navigation bar padding is handled in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Never called for the spinner, whose events go to the anonymous listener set in onCreate.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Gives false for a null context or when there is no active network. Otherwise it returns
     * whether the active network is available.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    //广点通的原生广告

    private void refreshAd() {
        // Requests one full-width, auto-height native ad. A NumberFormatException is swallowed,
        // which leaves the container without an ad.
        try {
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), getPosId(), this);
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
        }
    }

    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    private String getPosId() {
        return "YOUR_NATIVE_AD_POS_ID";
    }
    //广点通的原生广告
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Destroys the previous ad view before replacing it, makes the container visible and
        // clears it, then takes the first ad in the list.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        nativeExpressADView = adList.get(0);
        if (!isPreloadVideo) {
            container.addView(nativeExpressADView);
            nativeExpressADView.render();
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Removes the closed ad from the container; the null check covers a callback that arrives
     * before the container is bound.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {

    }
    //广点通的原生广告
    @Override
    protected void onDestroy() {
        // 广告关闭后的资源回收
        super.onDestroy();
        // Destroying the ad view and removing pending messages from both handlers means a delayed
        // what=10 or what=30 won't touch views after the activity is gone.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (translationHandler != null) {
            translationHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Shows the reward video only when it has loaded, exists, hasn't been shown yet and is still
     * valid.
     */
    private void showad() {
        if (this.adLoaded) {
            if (this.rewardVideoAD != null && !this.rewardVideoAD.hasShown()) {
                if (this.rewardVideoAD.isValid()) {
                    this.rewardVideoAD.showAD(EnglishSearchActivity1.this);

                }
            }
        }
    }

    /**
     * Reads the volume checkbox, builds a new reward ad, clears both flags and starts loading.
     * onADLoad then sets adLoaded and calls showad, so the video plays as soon as it loads.
     */
    private void autoLoadAd() {
        boolean volumeOn = ((CheckBox) findViewById(R.id.volume_on_checkbox)).isChecked();
        this.rewardVideoAD = new RewardVideoAD(this, getRewardPosId(), this, volumeOn);
        this.adLoaded = false;
        this.videoCached = false;
        this.rewardVideoAD.loadAD();

    }

    private String getRewardPosId() {
        return "YOUR_REWARD_VIDEO_POS_ID";
    }

    /**
     * Marks the ad as loaded before calling showad, because showad checks this flag first.
     */
    @Override
    public void onADLoad() {

        this.adLoaded = true;
        showad();
    }

    @Override
    public void onVideoCached() {
        this.videoCached = true;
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
        Log.i(TAG, "onReward");
    }

    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick");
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
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(),
                adError.getErrorMsg());
    }

}
