/*
 * Lets the user type or paste text, pick a target language from a spinner, and translate the text
 * on a background thread through TransApi, then share or copy the result. The re_tran click and
 * the text_result_1 click run the same steps. Each reads the input, checks the network and empty
 * text, disables the traning button, and starts a thread. The thread fetches the JSON result,
 * takes the first segment's dst text and posts it as message 10 to a main-thread Handler. The
 * handler shows the text or a failure toast and re-enables the button. Choosing most spinner
 * languages sets desLanguage and starts a translation at once. The class also acts as the listener
 * for a reward video ad that autoLoadAd loads and showad displays once it has loaded.
 */
package com.telnono.cameratranslate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telnono.cameratranslate.BaiduTranslate.TransApi;
import com.telnono.cameratranslate.util.FullScreenVideoUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, reward-ad and item-selection listener interfaces, so the same instance
 * receives view clicks from the icons registered in onCreateView and the ad SDK callbacks passed
 * in autoLoadAd.
 */
public class TabTwoFragment extends Fragment implements View.OnClickListener,RewardVideoADListener,AdapterView.OnItemSelectedListener  {
        /**
         * Takes no arguments and puts nothing into a Bundle, so every instance starts with the
         * same empty state.
         */
        public static TabTwoFragment newInstance() {
                return new TabTwoFragment();
        }
        public TabTwoFragment() {
        }

        /**
         * Assigned in onCreateView on the main thread. Worker threads post results to it so that
         * views are only touched from the UI thread.
         */
        private Handler handler;
        private EditText tran_input;
        private TextView text_result_1,tran_show,traning,iv_pastetext,iv_copytext;
        private ImageView iv_cleantext,iv_sharetext;
        private RelativeLayout re_tran;
        /**
         * query, root, in and str are written by the translation thread. query is set on the UI
         * thread just before the thread starts, and the others are filled in while it runs.
         */
        public String query;
        public JSONObject root ;
        public JSONArray in ;
        private String str;
        /**
         * Target language code passed to getTransResult. It is set only by matchlanguage, so it
         * stays null until a spinner selection has been handled.
         */
        private String desLanguage;
        private String pastetext;
        private EditText posIdEdt;
        public Spinner spinner;
        /**
         * Display text of the selected spinner item. matchlanguage maps it to a language code.
         */
        private String languageName;
        public  ArrayAdapter<CharSequence> spinnerAdapter;


        //读取粘贴板内容到输入框
        private void getClipboardData() {
                // Needs the fragment to be attached, because getContext supplies the system
                // service.
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = clipboardManager.getPrimaryClip();
                // Only the first clip item is pasted. A missing or empty clip shows a toast and
                // leaves the input untouched.
                if (clipData != null && clipData.getItemCount() > 0) {
                        CharSequence text = clipData.getItemAt(0).getText();
                        System.out.println("text: " + text);
                        tran_input.setText(text);
                } else {
                        Toast.makeText(getContext(), "没有可粘贴的内容", Toast.LENGTH_SHORT).show();
                }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // Inflate the layout for this fragment
                View view = inflater.inflate(R.layout.fragment_tabtwo, container, false);
                // Every view used later is looked up here. Any method that touches these fields
                // must run after onCreateView.
                tran_input = view.findViewById(R.id.tran_input);
                text_result_1 = view.findViewById(R.id.text_result_1);
                tran_show = view.findViewById(R.id.tran_show);
                iv_cleantext = view.findViewById(R.id.iv_cleantext);
                iv_pastetext = view.findViewById(R.id.iv_pastetext);
                re_tran = view.findViewById(R.id.re_tran);
                CheckBox checkbox = view.findViewById(R.id.volume_on_checkbox);
                // volumeOn is read once from the checkbox when the view is created. Later toggles
                // are not seen by the ad created in autoLoadAd().
                volumeOn = checkbox.isChecked();
                iv_sharetext = view.findViewById(R.id.iv_sharetext);
                iv_copytext = view.findViewById(R.id.iv_copytext);
                spinner = view.findViewById(R.id.spinner);
                traning = view.findViewById(R.id.traning);

                iv_cleantext.setOnClickListener(this);
                iv_pastetext.setOnClickListener(this);

                re_tran.setOnClickListener(this);
                iv_sharetext.setOnClickListener(this);
                iv_copytext.setOnClickListener(this);
                // Puts the cursor in the input box as soon as the tab is built.
                tran_input.setFocusable(true);
                tran_input.setFocusableInTouchMode(true);
                tran_input.requestFocus();
                // The watcher is attached first, then the adapter is created. The selection
                // listener below reads spinnerAdapter, so it must be set after initspiner has run.
                initview();
                initspiner();

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // 选中Item 后代码在此执行 这里获取选中的Item的内容
                                languageName = spinnerAdapter.getItem(i).toString();
                                // Besides setting desLanguage, this can click text_result_1 and so
                                // start a translation straight away.
                                matchlanguage();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                });
                // The same flow as getTran, attached to text_result_1 so that matchlanguage can
                // start it with performClick.
                text_result_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                query = tran_input.getText().toString();
                                Log.i("query", query);
                                // The network check comes first, so offline with empty input shows
                                // only the network toast.
                                if (!MainActivity.isNetworkConnected(getContext())){
                                        Toast.makeText(getContext(),"噢哦，网络没有连接上哦",Toast.LENGTH_LONG).show();
                                }else if (query.equals("")){
                                        Toast.makeText(getContext(),"请输入要翻译的内容！",Toast.LENGTH_LONG).show();
                                }
                                else {
                                        // The button stays disabled until the handler gets message
                                        // 10, the input becomes blank, or the clear icon is
                                        // pressed.
                                        traning.setText("翻译中...");
                                        //使翻译按钮不可点击，防止多次点击
                                        traning.setEnabled(false);
                                        //创建线程
                                        Thread tran = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                        try {
                                                                //设置APP ID 和密钥
                                                                TransApi api = new TransApi("YOUR_APP_ID", "YOUR_SECRET_KEY");
                                                                Log.i("query===", api + "==");
                                                                //获取翻译结果，源语言自动检测
                                                                root = api.getTransResult(query, "auto", desLanguage);
                                                                //解析json中的内容
                                                                in =root.getJSONArray("trans_result");
                                                                // Only the first segment of trans_result is shown.
                                                                // An empty array or a missing "dst" key throws
                                                                // JSONException. That is caught below and posts a
                                                                // failure, which resets the button.
                                                                JSONObject result = in.getJSONObject(0);
                                                                str = (result.getString("dst"));
                                                                Log.i("query===", str + "==");
                                                                //创建新的消息
                                                                Message message = new Message();
                                                                //将消息输出
                                                                message.obj = str;
                                                                // Success and failure both use what 10. The handler
                                                                // tells them apart only by whether obj is null.
                                                                message.what = 10;
                                                                //将消息传递给Handler
                                                                handler.sendMessage(message);

                                                                System.out.println(api.getTransResult(query, "auto", desLanguage));
                                                        } catch (UnsupportedEncodingException e) {
                                                                e.printStackTrace();
                                                        } catch (JSONException e) {
                                                                e.printStackTrace();
                                                                // An empty message has a null obj, so the handler
                                                                // takes its failure branch and resets the button.
                                                                handler.sendEmptyMessage(10);
                                                        }
                                                }

                                        });
                                        //开始线程
                                        tran.start();

                                }
                        }
                        //句柄，用来对消息队列中的数据进行处理。
                        //处理完成后的数据会有一段时间是存在于消息队列中的，这个时候我们就可以利用handler对消息来进处理
                        //通常Handle是在不同的Thread之间传递message
                });
                // A Handler made with the no-argument constructor binds to the looper of the
                // thread that creates it, here the main thread. It is assigned before the view is
                // returned, so it exists before any click or spinner callback can start a thread.
                handler = new Handler() {
                        //消息队列中每个消息的handleMessage方法自动被调用时，msg参数中传递的为当前的数据。
                        @Override
                        public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // A result that arrives after the tab was left has no screen to go to.
                                if (getActivity() == null) {
                                        return;
                                }
                                // A null text is a translation that failed.
                                String s= (String) msg.obj;
                                //判断消息类型
                                if (msg.what == 10) {
                                        //判断消息是否存在
                                        if (s != null) {
                                                tran_show.setText(s);
                                                iv_sharetext.setVisibility(View.VISIBLE);
                                                iv_copytext.setVisibility(View.VISIBLE);
                                                traning.setText("翻译");
                                                traning.setEnabled(true);
                                                // The length is read when the result arrives, not
                                                // when the request was sent. For example, 300
                                                // characters in the box at that moment shows the
                                                // full-screen video, and 299 does not.
                                                if (tran_input.getText().toString().length() >= 300){
                                                        //展示广告
                                                        FullScreenVideoUtil fullScreenVideoUtil = new FullScreenVideoUtil();
                                                        // 展示全屏视频广告
                                                        fullScreenVideoUtil.FullScreenVideoshow(getActivity(), "YOUR_FULL_SCREEN_VIDEO_AD_ID");
                                                }
                                        }else {
                                                // On failure the old result is cleared and the share
                                                // and copy icons are hidden. The share and copy
                                                // clicks then find empty text.
                                                tran_show.setText("");
                                                iv_sharetext.setVisibility(View.GONE);
                                                iv_copytext.setVisibility(View.GONE);
                                                traning.setText("翻译");
                                                traning.setEnabled(true);
                                                Toast.makeText(getContext(), "翻译失败，请稍后再试", Toast.LENGTH_LONG).show();
                                        }
                                }
                        }
                };
                return view;

        }
        /**
         * Only attaches the text watcher.
         */
        private void initview(){
                editTextListener();
        }
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
        }

        //文本内容变化监听
        private void editTextListener(){
                // Controls the clear icon and resets the translate button as the text changes.
                tran_input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // The icon is shown on every edit. afterTextChanged may hide it
                                // again once the text is blank.
                                iv_cleantext.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                iv_cleantext.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                                iv_cleantext.setVisibility(View.VISIBLE);
                                // Whitespace-only input counts as empty here, hiding the clear
                                // icon and resetting the button. The translate checks reject only
                                // exactly empty text. Besides a delivered result or failure, this
                                // and the clear button are the places that re-enable the button.
                                if (tran_input.getText().toString().trim().isEmpty()){
                                        iv_cleantext.setVisibility(View.GONE);
                                        traning.setText("翻译");
                                        traning.setEnabled(true);
                                }
                        }
                });
        }

        @Override
        public void onClick(View view) {

                // setText("") also fires afterTextChanged, which hides the icon and resets the
                // button. The next three lines do the same directly.
                if (view.getId() == R.id.iv_cleantext){
                        tran_input.setText("");
                        iv_cleantext.setVisibility(View.GONE);
                        traning.setText("翻译");
                        traning.setEnabled(true);
                }else if (view.getId() == R.id.iv_pastetext){
                        // Replaces the whole input with the first clipboard item.
                        getClipboardData();

                }else if (view.getId() == R.id.re_tran){
                        // Same steps as the text_result_1 click listener.
                        getTran();
                }else if (view.getId() == R.id.iv_sharetext){
                        // Sharing is refused when no result is shown, for example after a failure
                        // has cleared tran_show.
                        if(tran_show.getText().toString().equals("")){
                                Toast.makeText(getContext(),"没有可分享的内容",Toast.LENGTH_SHORT).show();
                        }else{
                                Intent shareintent=new Intent();
                                // Sends the shown translation as a plain-text ACTION_SEND intent
                                // to whichever app the system picks.
                                shareintent.setAction(Intent.ACTION_SEND);
                                shareintent.putExtra(Intent.EXTRA_TEXT,tran_show.getText().toString());
                                shareintent.setType("text/plain");
                                startActivity(shareintent);
                        }

                }else if (view.getId() == R.id.iv_copytext){
                        // Copying follows the same empty check as sharing.
                        if(tran_show.getText().toString().equals("")){
                                Toast.makeText(getContext(),"没有可复制的内容",Toast.LENGTH_SHORT).show();
                        }else{
                                String text = tran_show.getText().toString();
                                Log.i("TAG=infoTextView", tran_show.getText()+"");
                                copyToClipboard(getContext(),text);
                                Toast.makeText(getContext(),"已复制到剪切板",Toast.LENGTH_SHORT).show();
                        }

                }
        }

        /**
         * 描述：新版本复制文本 方法
         * param context
         * param text    需要复制的文本
         */
        public static void copyToClipboard(Context context, CharSequence text) {
                // Static and given its own Context, so it does not depend on the fragment's state.
                // If the clipboard service is null, nothing is copied.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                        // The clip is made with a null label and holds only the text.
                        ClipData clip = ClipData.newPlainText(null, text);
                        clipboard.setPrimaryClip(clip);

                        if (clipboard.hasPrimaryClip()) {
                                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                                CharSequence pasteData = item.getText();
                        }
                }
        }
        /**
         * Runs the same checks and worker thread as the text_result_1 listener. The worker fills
         * the same shared fields and posts to the same handler.
         */
        private void getTran(){
                query = tran_input.getText().toString();
                Log.i("query", query);
                if (!MainActivity.isNetworkConnected(getContext())){
                        Toast.makeText(getContext(),"噢哦，网络没有连接上哦",Toast.LENGTH_LONG).show();
                }else if (query.equals("")){
                        Toast.makeText(getContext(),"请输入要翻译的内容！",Toast.LENGTH_LONG).show();
                }
                else {
                        traning.setText("翻译中...");
                        //使翻译按钮不可点击，防止多次点击
                        traning.setEnabled(false);
                        //创建线程
                        Thread tran = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                        try {
                                                //设置APP ID 和密钥
                                                TransApi api = new TransApi("YOUR_APP_ID", "YOUR_SECRET_KEY");
                                                Log.i("query===", api + "==");
                                                //获取翻译结果，源语言自动检测
                                                root = api.getTransResult(query, "auto", desLanguage);
                                                //解析json中的内容
                                                in =root.getJSONArray("trans_result");
                                                // As in the text_result_1 flow, only element 0 is
                                                // shown. An empty array throws JSONException, which
                                                // ends in the failure message.
                                                JSONObject result = in.getJSONObject(0);
                                                str = (result.getString("dst"));
                                                Log.i("query===", str + "==");
                                                //创建新的消息
                                                Message message = new Message();
                                                //将消息输出
                                                message.obj = str;
                                                message.what = 10;
                                                //将消息传递给Handler
                                                handler.sendMessage(message);

                                                System.out.println(api.getTransResult(query, "auto", desLanguage));
                                        } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                        } catch (JSONException e) {
                                                e.printStackTrace();
                                                // Posts a null-obj message 10, which makes the
                                                // handler show the failure toast and re-enable the
                                                // button.
                                                handler.sendEmptyMessage(10);
                                        }
                                }

                        });
                        //开始线程
                        tran.start();

                }
        }
        /**
         * Items come from the languagelist string array. Each item's text must match a case label
         * in matchlanguage exactly, or its selection changes nothing.
         */
        private void initspiner() {
               // simple_list_item_1 is used for the closed spinner row. No drop-down layout is set
               // on the adapter.
               spinnerAdapter = ArrayAdapter.createFromResource(getContext(),R.array.languagelist, android.R.layout.simple_list_item_1);

                // 应用到Spinner
                spinner.setAdapter(spinnerAdapter);
        }

        /**
         * The spinner receives the anonymous listener from onCreateView, so selections do not
         * reach this empty method.
         */
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
        //设置翻译语种
        private void matchlanguage(){
                //匹配数组中的字段
                switch (languageName){
                        // 中文 sets zh but does not click, so choosing it only changes the target
                        // for the next translation. A name with no matching case leaves
                        // desLanguage as it was.
                        case "中文":
                                desLanguage = "zh";
                                break;
                        // Every case from here on also clicks text_result_1. For example, choosing
                        // 英语 sets en, then runs the translate checks and starts a request if the
                        // device is online and the input is not empty.
                        case "粤语":
                                desLanguage = "yue";
                                text_result_1.performClick();
                                break;
                        case "文言文":
                                desLanguage = "wyw";
                                text_result_1.performClick();
                                break;
                        case "英语":
                                desLanguage = "en";
                                text_result_1.performClick();
                                break;
                        case "日语":
                                desLanguage = "jp";
                                text_result_1.performClick();
                                break;
                        case "俄语":
                                desLanguage = "ru";
                                text_result_1.performClick();
                                break;
                        case "繁体中文":
                                desLanguage = "cht";
                                text_result_1.performClick();
                                break;
                        case "韩语":
                                desLanguage = "kor";
                                text_result_1.performClick();
                                break;
                        case "法语":
                                desLanguage = "fra";
                                text_result_1.performClick();
                                break;
                        case "西班牙语":
                                desLanguage = "spa";
                                text_result_1.performClick();
                                break;
                        case "泰语":
                                desLanguage = "th";
                                text_result_1.performClick();
                                break;
                        case "意大利语":
                                desLanguage = "it";
                                text_result_1.performClick();
                                break;
                        case "德语":
                                desLanguage = "de";
                                text_result_1.performClick();
                                break;
                        case "阿拉伯语":
                                desLanguage = "ara";
                                text_result_1.performClick();
                                break;
                        case "爱沙尼亚语":
                                desLanguage = "est";
                                text_result_1.performClick();
                                break;
                        case "保加利亚语":
                                desLanguage = "bul";
                                text_result_1.performClick();
                                break;
                        case "丹麦语":
                                desLanguage = "dan";
                                text_result_1.performClick();
                                break;
                        case "希腊语":
                                desLanguage = "el";
                                text_result_1.performClick();
                                break;
                        case "芬兰语":
                                desLanguage = "fin";
                                text_result_1.performClick();
                                break;
                        case "捷克语":
                                desLanguage = "cs";
                                text_result_1.performClick();
                                break;
                        case "罗马尼亚语":
                                desLanguage = "rom";
                                text_result_1.performClick();
                                break;
                        case "斯洛文尼亚语":
                                desLanguage = "slo";
                                text_result_1.performClick();
                                break;
                        case "瑞典语":
                                desLanguage = "swe";
                                text_result_1.performClick();
                                break;
                        case "越南语":
                                desLanguage = "vie";
                                text_result_1.performClick();
                                break;
                        case "匈牙利语":
                                desLanguage = "hu";
                                text_result_1.performClick();
                                break;
                        case "荷兰语":
                                desLanguage = "nl";
                                text_result_1.performClick();
                                break;
                        case "葡萄牙语":
                                desLanguage = "pt";
                                text_result_1.performClick();
                                break;
                        case "波兰语":
                                desLanguage = "pl";
                                text_result_1.performClick();
                                break;
                }


        }


        /**
         * Created anew by every autoLoadAd call, with this fragment as its listener.
         */
        private RewardVideoAD rewardVideoAD; // 激励视频广告
        /**
         * Reset to false in autoLoadAd and set true only in onADLoad. showad checks it before
         * showing.
         */
        private boolean adLoaded; // 广告是否加载完成，广告是否加载完成的标志
        /**
         * Set by onVideoCached and reset with each new load.
         */
        private boolean videoCached; // 视频是否缓存完成，视频是否缓存完成的标志
        /**
         * Copied from the checkbox in onCreateView and passed to the ad constructor.
         */
        private boolean volumeOn; // 激励视频广告是否有声，激励视频广告是否有声的标志，用户可根据自己场景设置
        private static final String TAG = "TaskActivity";
        /**
         * Builds a fresh ad object and resets both flags before calling loadAD, so only callbacks
         * from this load can set them again.
         */
        private void autoLoadAd(){
                rewardVideoAD = new RewardVideoAD(getContext(), getRewardPosId(),
                        this, volumeOn);
                adLoaded = false;
                videoCached = false; // 重置videoCached标志
                // Loading runs asynchronously. The outcome arrives through onADLoad or onError on
                // this listener.
                rewardVideoAD.loadAD();
        }
        /**
         * The placement ID for the reward ad is a fixed string.
         */
        private String getRewardPosId() {
                return "YOUR_REWARD_VIDEO_POS_ID";
        }
        //广告show条件控制
        private void showad(){
                // Shows the ad only if it has loaded, exists, has not been shown yet and is still
                // valid, so a second call after showing does nothing.
                if (adLoaded){
                        if (rewardVideoAD != null && !rewardVideoAD.hasShown() && rewardVideoAD.isValid()) {
                                // 此处展示激励视频广告
                                rewardVideoAD .showAD(getActivity());
                        }
                }
        }
        @Override
        public void onADLoad() {
                // The ad is shown as soon as it loads, without waiting for onVideoCached.
                adLoaded = true;
                showad();
        }
        @Override
        public void onVideoCached() {
                // Only recorded and logged. showad does not check it.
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
                // Granting the reward only writes a log entry. The map argument is not read.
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
                // On error adLoaded stays false, so any later showad call does nothing until a new
                // load succeeds.
                String error = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg());
        }
}
