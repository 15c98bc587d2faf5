/*
 * Translates text and photos. Typed text is sent to a text translation service on a worker thread.
 * The result comes back to translationHandler and is shown in tran_show, with the target language
 * taken from the spinner through matchlanguage. A photo from the camera screen or the gallery
 * comes back in onActivityResult and is resolved to a file path. generalBasic then previews it,
 * and gettrandate uploads it for English-to-Chinese picture translation, posting the returned
 * Base64 image to pictureHandler. The two handlers are the only way worker results reach views,
 * and the fields query, root, in, dstText and pasteImg are written by those worker threads.
 */
package com.telnono.cameratranslate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.util.Base64;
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

import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.telnono.cameratranslate.BaiduTranslate.TransApi;
import com.telnono.cameratranslate.note.WordActivity;
import com.telnono.cameratranslate.translate.Config;
import com.telnono.cameratranslate.translate.HttpStringCallback;
import com.telnono.cameratranslate.translate.PicTranslate;
import com.telnono.cameratranslate.util.BannerUtil;
import com.telnono.cameratranslate.util.FileUtil;
import com.telnono.cameratranslate.util.Loading;
import com.telnono.cameratranslate.util.ProgressDialogUtil;
import com.telnono.cameratranslate.util.ShowDialog;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad listener is implemented here so the ad SDK's load, close and render callbacks arrive on
 * this activity, which keeps the latest ad view in nativeExpressADView.
 */
public class EnglishSearchActivity2 extends AppCompatActivity implements NativeExpressAD.NativeExpressADListener {
    private EditText tran_input;

    /**
     * Holds the express ad view. onADLoaded empties and refills it, and onADClosed empties it.
     */
    private ViewGroup container;
    /**
     * Assigned only in onCreate, to false, so onADLoaded adds and renders each loaded ad at once.
     */
    private boolean isPreloadVideo;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;

    /**
     * The two request codes let onActivityResult tell a gallery pick from a camera capture.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 101;
    private static final int REQUEST_CODE_CAMERA = 102;
/*
定义需要的变量、控件
 */
    private RelativeLayout input_back;
    /**
     * Target language code passed to the text translation call. matchlanguage sets it, and it
     * stays null until a spinner item matching one of its cases is selected.
     */
    private String desLanguage;
    private Button serach;
    /**
     * Set on the main thread before each text translation thread starts, then read by that thread.
     */
    public String query;
    private ImageView img_tran;
    private String languageName;
    public Spinner spinner ;
    private TextView tran_show;
    private RelativeLayout re_tran;
    public ArrayAdapter<CharSequence> spinnerAdapter;
    /**
     * root and in hold the last text translation response and its trans_result array, written from
     * worker threads.
     */
    public JSONObject root;
    public JSONArray  in;
    //ocr翻译的变量集合
    private Button gallery_button,camera_button;
    private ImageView img_view,img_show;
    /**
     * Path of the photo being translated. It is null when a gallery URI could not be resolved to a
     * file path.
     */
    private String mfilepath,filepath;
    private String dstText;
    private RelativeLayout activity_no,load_spot,no_back,re_photo_tran;
    private LinearLayout activity_general,ocr_bg;

    //刷图
    private String errorCode,errorMsg;
    /**
     * Created at the end of onCreate. It receives what 100 for a translated picture and what 101
     * for a failure message.
     */
    private Handler pictureHandler = null;

    //图片
    private String pasteImg,fileUrl;
    private Bitmap translatedImage ;
    //一些必要的方法调用
    private Loading loading;
    private Handler handler,translationHandler;
    /**
     * Made non-cancelable in onCreate, and dismissed by gettrandate's success path and by
     * failed().
     */
    private ProgressDialogUtil progressDialogUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front, so it does not dim during capture
        // or translation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before setContentView, because Android only accepts requestWindowFeature before
        // content is added to the window.
        settingActionBar();
        StatusColor(true);
        setContentView(R.layout.activity_english1);
        container = this.findViewById(R.id.container);
        isPreloadVideo = false;
        // container has to be found first, since refreshAd requests one ad and onADLoaded adds it
        // there.
        refreshAd();
        DisplayMetrics displayMetric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetric);
        FrameLayout bannerFrame  = findViewById(R.id.express_container);
        BannerUtil bannerUtil = new BannerUtil();
       //定点小banner
        bannerUtil.Bannershow(this,"YOUR_BANNER_POS_ID",bannerFrame,390,80);

        this.getSharedPreferences("visite", ContextWrapper.MODE_PRIVATE).getInt("password",0);
        // Without a network the user gets a toast, and two seconds later NoNetwork opens the Wi-Fi
        // settings from the timer's own thread.
        if(!(isNetworkConnected(this))){
            Toast.makeText(this,"请连接网络",Toast.LENGTH_LONG).show();
            Timer timer = new Timer();
            timer.schedule(new NoNetwork(),2000);
        }
        progressDialogUtil=new ProgressDialogUtil(EnglishSearchActivity2.this);
        progressDialogUtil.setCancelable(false);
        // The spinner is looked up before initview, which attaches the language adapter to it.
        spinner = findViewById(R.id.spinner);
        initview();
        initOcrview();
        getviewdate();
        // Android spinners also report their initial selection once laid out, so this listener can
        // run without a user tap.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item text must match a case label in matchlanguage exactly. Any other text
                // leaves desLanguage unchanged and starts no translation.
                languageName = spinnerAdapter.getItem(position).toString();
                matchlanguage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tran_input= findViewById(R.id.tran_input);
        tran_show= findViewById(R.id.tran_show);
       //图片翻译的展示
        img_view=findViewById(R.id.img_view);
        // Focus goes to the input field so typed text and the soft keyboard target it.
        tran_input.setFocusable(true);
        tran_input.setFocusableInTouchMode(true);
        tran_input.requestFocus();
        // A Handler made with no arguments binds to the current thread's looper, here the main
        // thread, since onCreate runs there.
        translationHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // The cast holds because senders post only a String or an empty message, whose obj
                // is null.
                String obj = (String) msg.obj;
                // Worker threads hand their text here with what 30, because views may only be
                // changed on the main thread. A null text is a translation that failed.
                if (msg.what == 30) {
                    if (obj != null) {
                        tran_show.setText(obj);
                    } else {
                        tran_show.setText("");
                        Toast.makeText(EnglishSearchActivity2.this, "翻译失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                }
            }

        };
      //解析图片
        pictureHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                String obj = String.valueOf(msg.obj);
                // what 100 comes only from gettrandate after a zero error_code. The bitmap is
                // decoded from the field pasteImg, which the worker set before posting, not from
                // msg.obj, and shown in place of the photo. what 101 carries a failure's message.
                if(msg.what == 100 ){
                    if(obj != null){
                        byte[] decodedString = Base64.decode(pasteImg, Base64.DEFAULT);
                        translatedImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        img_view.setImageBitmap(translatedImage);
                    }
                } else if (msg.what == 101) {
                    Toast.makeText(EnglishSearchActivity2.this, obj, Toast.LENGTH_LONG).show();
                }
            }

        };

    }
    /**
     * Finds the photo panel views and wires the back, gallery, camera and save buttons. It ends by
     * clicking the camera button, so the camera screen opens as soon as the activity is created.
     */
    private void initOcrview(){
        activity_general= findViewById(R.id.activity_general);
        activity_no= findViewById(R.id.activity_no);
        load_spot= findViewById(R.id.load_spot);
        no_back= findViewById(R.id.no_back);
        re_photo_tran= findViewById(R.id.re_photo_tran);
        ocr_bg= findViewById(R.id.ocr_bg);

        //返回
        no_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnglishSearchActivity2.this.finish();
            }
        });
        gallery_button= findViewById(R.id.gallery_button);
        gallery_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从相册选择图片
                //申请权限
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(EnglishSearchActivity2.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // The chosen image comes back to onActivityResult under
                    // REQUEST_CODE_PICK_IMAGE.
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                }else {
                    ActivityCompat.requestPermissions(EnglishSearchActivity2.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
                }
            }
        });
        camera_button= findViewById(R.id.camera_button);
        camera_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拍照
                Intent intent = new Intent(EnglishSearchActivity2.this, CameraActivity.class);
                    // The camera screen writes its picture to this path, and onActivityResult
                    // reads the same FileUtil.getSaveFile path back, so both must name the same
                    // file.
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        });
//photo_tran 保存笔记
        re_photo_tran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // An empty result text means there is nothing to save, so no note screen opens.
               if(tran_show.getText().toString().equals("")){
                   Toast.makeText(EnglishSearchActivity2.this,"没有可以保存的内容",Toast.LENGTH_SHORT).show();
               }
               else{
                   // JudgeUpOrNew passes the current result and input text to WordActivity; the
                   // success toast appears right after that screen is started.
                   JudgeUpOrNew();
                   Toast.makeText(getApplicationContext(), "文档保存成功",
                           Toast.LENGTH_LONG).show();
               }
            }
        });
        camera_button.performClick();
    }
    /**
     * Opens WordActivity with item 20. An empty result sends only mode -1. Otherwise it sends the
     * result as content, a timestamp, the input text as title, tag 1 and mode 0.
     */
    public void JudgeUpOrNew(){
        Intent intent =new Intent(getApplicationContext(),WordActivity.class);
        intent.putExtra("item",20);
        if(tran_show.getText().toString().length() ==0){
            intent.putExtra("mode",-1);
        }
        else{
            intent.putExtra("content",tran_show.getText().toString());
            intent.putExtra("time",timeStr());
            intent.putExtra("title",tran_input.getText().toString());
            intent.putExtra("tag",1);
            intent.putExtra("mode",0);
            Log.i("test",tran_show.getText().toString());
        }
        startActivity(intent);
    }
    public String timeStr()
    {
        // Formats the current moment as year-month-day and 24-hour hours:minutes:seconds, using
        // the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or with a result code other than RESULT_OK, are
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // 相册选择图片
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // The gallery returns a content URI. It is turned into a file path because the preview
            // and the upload both take a path. A null path still goes on to generalBasic.
            Uri uri = data.getData();
            String filePath = getRealPathFromURI(uri);
            generalBasic(filePath);

        }else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // 来自相机拍照的图片
            generalBasic(FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
        }
    }
    /**
     * Resolves a content URI to a file path. When the resolver returns no cursor, the URI's own
     * path is used, which suits file URIs.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = this.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            // Takes the file path from the MediaStore DATA column of the first row; no row or no
            // such column gives null.
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
            cursor.close();
            return path;
        }
    }
    /**
     * Records the path, swaps the empty panel for the result panel, previews the photo when there
     * is a path, and then starts the picture translation.
     */
    private void generalBasic(final String filePath) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setImageFile(filePath == null ? null : new File(filePath));
        mfilepath=filePath;
            // Both branches hide activity_no and show activity_general. They differ only in the
            // preview and the background drawable.
            if(mfilepath !=null){
            activity_no.setVisibility(View.GONE);
            activity_general.setVisibility(View.VISIBLE);
            // decodeFile loads the full-size image and returns null if the file cannot be decoded,
            // which leaves the view blank.
            img_view.setImageBitmap(BitmapFactory.decodeFile(mfilepath));
            //不完全替换，只改变背景颜色
            ocr_bg.setBackgroundResource(R.drawable.draw_none_bg);
            }
           else{
                //完全不显示，改变整体颜色
                activity_no.setVisibility(View.GONE);
                activity_general.setVisibility(View.VISIBLE);
                ocr_bg.setBackgroundResource(R.drawable.task_shapecolor_white);
            }
            // Called in both branches, with a null path included.
            gettrandate(mfilepath);

    }
//     图片翻译的进程
    private void gettrandate(String filepath)
    {
        // Without a network nothing is uploaded, and the preview stays as it is.
        if(!(isNetworkConnected(this)))
        {
            Toast.makeText(this,"噢哦，网络没有连接上哦",Toast.LENGTH_LONG).show();
            return;
        }
        load_spot.performClick();
        // The upload runs on its own thread, and the callbacks below may also run off the main
        // thread. For that reason every view change goes through pictureHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // fileUrl is only logged; config.pic receives the plain path.
                fileUrl="file://"+filepath;
                Log.i("filestring=",fileUrl);
                // 合作伙伴帐号信息
                Config config = new Config("YOUR_APP_ID", "YOUR_SECRET_KEY");
                config.lang("en", "zh");
                config.pic(filepath);
                config.erase(1);
                config.paste(1);
                PicTranslate app = new PicTranslate();
                app.setConfig(config);
                // onSuccess parses the JSON body; onFailure covers transport errors. Both failure
                // paths go through failed().
                app.trans(new HttpStringCallback() {
                    @Override
                    protected void onSuccess(String response) {
                        super.onSuccess(response);
                        System.out.println("response:" + response);
                        Log.i("response:",response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            //键值对
                            errorCode = jsonObject.getString("error_code");
                            errorMsg = jsonObject.getString("error_msg");
                            // Only error_code "0" carries data: its image is posted and the
                            // progress dialog dismissed. Any other code shows the service's message.
                            if (errorCode.equals("0")) {
                                JSONObject json = jsonObject.getJSONObject("data");
                                // pasteImg must be stored before the message is sent, because
                                // pictureHandler decodes this field rather than msg.obj.
                                pasteImg=json.getString("pasteImg");
                                Log.i("TAG11=",pasteImg+errorCode+errorMsg);
                                Message message = new Message();
                                message.obj = pasteImg;
                                message.what = 100;
                                pictureHandler.sendMessage(message);
                                progressDialogUtil.dismiss();
                            } else {
                                failed(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON, or that lacks data.pasteImg, ends here with
                            // the generic failure text.
                            failed("图片翻译失败");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        super.onFailure(t);
                        // The cause's message is added to the text, for example "图片翻译失败：timeout"
                        // for a Throwable whose message is "timeout".
                        failed("图片翻译失败：" + t.getMessage());
                    }
                });
            };
        }).start();

    }

    /** Dismisses the progress dialog and shows why the picture was not translated. */
    private void failed(String message) {
        progressDialogUtil.dismiss();
        // obtainMessage binds the message to pictureHandler, so the toast is shown on the main
        // thread even when this runs on a worker thread.
        pictureHandler.obtainMessage(101, message).sendToTarget();
    }

    /**
     * Static, so any activity can use it. It does nothing when no view has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();//如果当前焦点不为EditText，则当前焦点view=null
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);//得到输入管理对象
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏输入法
        }
    }
//常规
    private void getviewdate(){
        // Wires the back button, the camera shortcut and the two text-translation buttons.
        input_back= findViewById(R.id.input_back);
        serach= findViewById(R.id.serach);
        img_tran= findViewById(R.id.img_tran);
        re_tran= findViewById(R.id.re_tran);
        input_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnglishSearchActivity2.this.finish();
            }
        });
        //拍照取词
        serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请相机权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(ActivityCompat.checkSelfPermission(EnglishSearchActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ShowDialog showDialog =new ShowDialog();
                        showDialog.show6(EnglishSearchActivity2.this, "权限说明", "为保证您正常地使用拍照翻译功能\uFF0C我们需要申请获取您的相机和相册使用权限\uFF0C用于拍照或从相册上传图片进行图像识别及翻译服务。", new ShowDialog.OnBottomClickListener() {

                                    @Override
                                    public void positive() {
                                        camera_button.performClick();
                                    }

                                    @Override
                                    public void negative() {

                                    }
                                });
                        return;
                    }
                    else{
                        camera_button.performClick();
                    }
                }
            }
        });

        //text
        re_tran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!(isNetworkConnected(getApplicationContext())))
                {
                    Toast.makeText(EnglishSearchActivity2.this,"请连接网络",Toast.LENGTH_LONG).show();
                    Timer timer = new Timer();
                    timer.schedule(new NoNetwork(),2000);
                    return;
                }
                query=tran_input.getText().toString();
                Log.i("query",query);
                // Whitespace runs are collapsed before sending, so multi-line input goes out as
                // one line of words.
                query=replaceBlank(query);
                Log.i("query",replaceBlank(query));
                // The request runs off the main thread, because Android rejects network calls on
                // the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {

//                            {"from":"en","to":"zh","trans_result":[{"src":"i get it","dst":"\u6211\u660e\u767d\u4e86"}]}
//                                trans(JSONObject) [from, to, trans_result]
//                                trans(JSONArray) [{"src":"i get it","dst":"\u6211\u660e\u767d\u4e86"}]
//                                trans(int) 0
 //                            {"src":"i get it","dst":"我明白了"}
                            TransApi api = new TransApi("YOUR_APP_ID","YOUR_SECRET_KEY");
                            // Source "auto" leaves language detection to the service, and the
                            // target is the spinner's code. A null desLanguage is passed through
                            // as it is.
                            root = api.getTransResult(query,"auto",desLanguage);
                            in =root.getJSONArray("trans_result");
                            // Only the first entry of trans_result is shown. An empty array throws
                            // JSONException, which posts a failure.
                            JSONObject trans = in.getJSONObject(0);
                            dstText= trans.getString("dst");
                            System.out.println(api.getTransResult(query,"auto",desLanguage));
                            Message message = new Message();
                            message.obj=dstText;
                            message.what=30;
                            translationHandler.sendMessage(message);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An empty message carries a null obj, which translationHandler treats
                            // as a failure: it clears the text and shows a toast.
                            translationHandler.sendEmptyMessage(30);
                        }
                       }
                }).start();

            }
        });
    //img
        img_tran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!(isNetworkConnected(getApplicationContext())))
                {
                    Toast.makeText(EnglishSearchActivity2.this,"请连接网络",Toast.LENGTH_LONG).show();
                    Timer timer = new Timer();
                    timer.schedule(new NoNetwork(),2000);
                    return;
                }
                query=tran_input.getText().toString();
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {

//                            {"from":"en","to":"zh","trans_result":[{"src":"i get it","dst":"\u6211\u660e\u767d\u4e86"}]}
//                                trans(JSONObject) [from, to, trans_result]
//                                trans(JSONArray) [{"src":"i get it","dst":"\u6211\u660e\u767d\u4e86"}]
//                                trans(int) 0
                            //                            {"src":"i get it","dst":"我明白了"}
                            TransApi api = new TransApi("YOUR_APP_ID","YOUR_SECRET_KEY");
                            root = api.getTransResult(query,"auto",desLanguage);
                            in =root.getJSONArray("trans_result");
                            // Only the first entry is shown. An empty trans_result throws
                            // JSONException, which is handled below as a failure.
                            JSONObject trans = in.getJSONObject(0);
                            dstText= trans.getString("dst");
                            System.out.println(api.getTransResult(query,"auto",desLanguage));
                            Message message = new Message();
                            message.obj=dstText;
                            message.what=30;
                            translationHandler.sendMessage(message);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // As in re_tran, a null obj makes translationHandler clear the result
                            // and show the failure toast.
                            translationHandler.sendEmptyMessage(30);
                        }


                    }
                }).start();



            }
        });

    }

    /**
     * Static helper used by re_tran before sending text. It returns a new string and leaves its
     * argument unchanged.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Each run of whitespace, line breaks included, becomes one space, so words stay apart:
            // "i get it\n" becomes "i get it". Null input returns "".
            Pattern p = Pattern.compile("\\s+");
            Matcher m = p.matcher(str);
            dest = m.replaceAll(" ").trim();
        }
        return dest;
    }
    private void initview(){
        //Adapter
        spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.languagelist, android.R.layout.simple_list_item_1);
        spinner.setAdapter(spinnerAdapter);

    }

    //语言匹配
    private void matchlanguage(){
        // Maps the chosen display name to the service's language code and then reruns the text
        // translation. For example, "日语" sets "jp" and translates the current input into Japanese.
        // The codes are the service's own: "jp" and "kor" are not the two-letter ISO codes.
        switch (languageName){
            case "中文":
                desLanguage="zh";
                re_tran.performClick();
                break;
            case"英语":
                desLanguage="en";
                re_tran.performClick();
                break;
            case"粤语":
                desLanguage="yue";
                re_tran.performClick();
                break;
            case"文言文":
                desLanguage ="wyw";
                re_tran.performClick();
                break;
            case"日语":
                desLanguage ="jp";
                re_tran.performClick();
                break;
            case"韩语":
                desLanguage ="kor";
                re_tran.performClick();
                break;
            case"法语":
                desLanguage ="fra";
                re_tran.performClick();
                break;
            case"西班牙语":
                desLanguage ="spa";
                re_tran.performClick();
                break;
            case"泰语":
                desLanguage ="th";
                re_tran.performClick();
                break;
            case"阿拉伯语":
                desLanguage ="ara";
                re_tran.performClick();
                break;
            case"俄语":
                desLanguage ="ru";
                re_tran.performClick();
                break;
            case"葡萄牙语":
                desLanguage ="pt";
                re_tran.performClick();
                break;
            case"德语":
                desLanguage ="de";
                re_tran.performClick();
                break;
            case"意大利语":
                desLanguage ="it";
                re_tran.performClick();
                break;
            case"希腊语":
                desLanguage ="el";
                re_tran.performClick();
                break;
            case"荷兰语":
                desLanguage ="nl";
                re_tran.performClick();
                break;
            case"波兰语":
                desLanguage ="pl";
                re_tran.performClick();
                break;
            case"保加利亚语":
                desLanguage ="bul";
                re_tran.performClick();
                break;
            case"爱沙尼亚语":
                desLanguage ="est";
                re_tran.performClick();
                break;
            case"丹麦语":
                desLanguage ="dan";
                re_tran.performClick();
                break;
            case"芬兰语":
                desLanguage ="fin";
                re_tran.performClick();
                break;
            case"捷克语":
                desLanguage ="cs";
                re_tran.performClick();
                break;
            case"越南语":
                desLanguage ="vie";
                re_tran.performClick();
                break;
            case"繁体中文":
                desLanguage ="cht";
                re_tran.performClick();
                break;
            case"匈牙利语":
                desLanguage ="hu";
                re_tran.performClick();
                break;
            case"罗马尼亚语":
                desLanguage ="rom";
                re_tran.performClick();
                break;
            case"斯洛文尼亚语":
                desLanguage ="slo";
                re_tran.performClick();
                break;
            case"瑞典语":
                desLanguage ="swe";
                re_tran.performClick();
                break;

        }

    }
    /**
     * desLanguage
     * en：英语
     * zh:中文
     * yue:粤语
     * wyw:文言文
     * jp:日语
     * kor:韩语
     * fra：法语
     * spa：西班牙语
     * th：泰语
     * ara：阿拉伯语
     * ru:俄语
     * pt：葡萄牙语
     * de：德语
     * it：意大利语
     * el：希腊语
     * nl：荷兰语
     * pl：波兰语
     * bul：保加利亚语
     * est：爱沙尼亚语
     * dan：丹麦语
     * fin：芬兰语
     * cs：捷克语
     * vie：越南语
     * cht：繁体中文
     * hu：匈牙利语
     * rom：罗马尼亚语
     * slo：斯洛文尼亚语
     * swe：瑞典语
     */

    private void StatusColor(boolean b){
        // 获取当前系统版本
        int version = Build.VERSION.SDK_INT;
        // 只有在Android M版本以上时执行状态栏字体改变
        if (version > Build.VERSION_CODES.M) {
            // The check is strictly greater than M (API 23), so the light status bar flag applies
            // from API 24; on API 23 the window keeps its default look.
            if (b) {
                // 状态栏亮色且黑色字体
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // 恢复默认
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    private void settingActionBar() {
        // The translucent flags let the layout draw beneath the status and navigation bars, and
        // hiding the support action bar removes the title strip.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * A null context or no active network gives false. Otherwise the active network's isAvailable
     * result is returned.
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
    /**
     * An inner class so it can call this activity's startActivity. It runs on the Timer's thread
     * after the 2000 ms delay set by its callers.
     */
    class NoNetwork extends TimerTask{
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The current ad view is released along with the activity.
        super.onDestroy();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }
    //*******************************************以下代码为腾讯广告代码******************************************************//

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // Closing the ad removes it from the container and frees that space in the layout.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
    }

    /**
     * Releases the previous ad view, makes the container visible and empties it, then shows the
     * first ad of the list. refreshAd asks for a count of one.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // 释放前一个NativeExpressADView的资源
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // The field keeps this view so the next load or onDestroy can destroy it.
        nativeExpressADView = list.get(0);
        if (!isPreloadVideo) { // 未开启预加载的广告，调用render方法
            container.addView(nativeExpressADView);
            nativeExpressADView.render();
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onNoAD(AdError AdError) {
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }
    /**
     * A NumberFormatException from creating or loading the ad is swallowed, which leaves the
     * activity without an ad but still working.
     */
    private void refreshAd() {
        try {
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), getPosId(), this);
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
        }
    }
    private ADSize getMyADSize() {
        // Asks for an ad as wide as its container, with a height chosen by the SDK.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    private String getPosId() {

        // The position ID passed to the NativeExpressAD constructor in refreshAd.
        return "YOUR_AD_POS_ID";
    }

}
