/*
 * Translates typed English text into Chinese and shows the result, with a clear button and audio
 * playback of the source text. A tap on the translate icon sends the input to TransApi on a new
 * worker thread. That thread stores the source text, its audio URL and the translation in fields,
 * then posts a message tagged 10 to a Handler that updates the views. A null message object marks
 * a failed translation. A value in the "visite" preferences remembers that a translation once
 * succeeded, and on later views of the tab that value hides the welcome panel.
 */
package com.telnono.cameratranslate;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telnono.cameratranslate.BaiduTranslate.TransApi;
import com.telnono.cameratranslate.result.JsonRootBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabOneFragment extends Fragment {

    public static TabOneFragment newInstance() {
        return new TabOneFragment();
    }

    /**
     * Written by the worker thread and not read anywhere else in this class.
     */
    public JSONObject root;
    public JSONArray in;
    public JsonRootBean strdict;
    private EditText et_inputword;
    private TextView result_word;
    private TextView text_result;
    private ImageView ig_tran;
    private RelativeLayout re_welcome;
    private TextView result_worddict,result_src;
    private ImageView img_playsrc,img_colsesearch;

    /**
     * Set on the UI thread when translate is tapped, then read by the worker thread and again by
     * the handler to decide whether the play icon shows.
     */
    public String query;
    private String str;
    private String word_result_string;
    /**
     * The worker thread writes src and srctts before it posts its message, so the handler and the
     * play button read the values from the latest successful translation.
     */
    private String src,srctts;
    /**
     * Created in onCreateView without an explicit Looper, so it is bound to the main thread and
     * its handleMessage can touch views.
     */
    private Handler handler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tabone, container, false);
        // All views must be looked up before editTextListener and initset run, because both of
        // them read these fields.
        et_inputword = v.findViewById(R.id.et_inputword);
        result_word = v.findViewById(R.id.result_word);
        text_result = v.findViewById(R.id.text_result);
        ig_tran = v.findViewById(R.id.ig_tran);
        re_welcome = v.findViewById(R.id.re_welcome);
        result_worddict = v.findViewById(R.id.result_worddict);
        result_src = v.findViewById(R.id.result_src);
        img_playsrc = v.findViewById(R.id.img_playsrc);
        img_colsesearch = v.findViewById(R.id.img_colsesearch);

        et_inputword.setFocusable(true);
        et_inputword.setFocusableInTouchMode(true);
        et_inputword.requestFocus();
        editTextListener();
        //对软键盘防止遮挡的处理
        initset();
        //收集数据，用户handler刷新UI界面
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
//UI界面的更新等相关操作
                super.handleMessage(msg);
                // A result that arrives after the tab was left has no screen to go to.
                if (getActivity() == null) {
                    return;
                }
                String s = (String) msg.obj;
                // 10 is the tag set by the translation thread below; a null text is a translation
                // that failed. Messages with any other tag are ignored.
                if (msg.what == 10) { // 可以是别的数值，用户校验消息来源
                    if (s != null) {
                        // For example, "hello" shows the play icon, but "hello world" hides it,
                        // because the space fails the letters-only pattern.
                        validateEn(query);
                        result_word.setText("释义："+s);
                        result_src.setText(src);
                        re_welcome.setVisibility(View.GONE);
                        text_result.setText("翻译结果");
                        // A value of 100 is stored under "password" in the "visite" preferences
                        // each time a result is shown, so the welcome panel stays hidden.
                        SharedPreferences sharedPreferences = getActivity()
                                .getSharedPreferences("visite",
                                        Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences
                                .edit();
                        editor.putInt("password", 100);
                        editor.apply();
                    }else {
                        // s is null in this branch, so the meaning line is emptied and the welcome
                        // panel comes back.
                        result_word.setText(s);
                        text_result.setText("翻译");
                        re_welcome.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "当前访问人数较多", Toast.LENGTH_LONG).show();
                    }
                }


            }
        };
        img_playsrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is made on each tap. It is released on each exit path: when there
                // is no audio URL, when setDataSource fails, or when playback completes.
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {

                    // srctts stays null until a translation has succeeded, so a tap before that
                    // does nothing.
                    if (srctts == null){
                        mediaPlayer.release();
                        return;
                    }
                    mediaPlayer.setDataSource(srctts);

                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    return;
                }
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                        // The icon stays disabled while the clip plays and is enabled again in
                        // onCompletion, which blocks overlapping players.
                        img_playsrc.setEnabled(false);
                    }
                });
                mediaPlayer.setScreenOnWhilePlaying(true);

                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        img_playsrc.setEnabled(true);
                        mediaPlayer.release();
                    }
                });
            }
        });
        img_colsesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field also runs afterTextChanged, which hides this icon and resets
                // the label as well.
                et_inputword.setText("");
                img_colsesearch.setVisibility(View.GONE);
                text_result.setText("翻译");
            }
        });
        return v;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initset() {

        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences("visite",
                        Context.MODE_PRIVATE);
        // 0 is the default when nothing was stored yet, so the welcome panel stays visible until
        // the handler has once saved 100.
        int password = sharedPreferences.getInt("password", 0);
        if (password == 100){
            re_welcome.setVisibility(View.GONE);
        }
        et_inputword.setFocusable(true);
        et_inputword.setFocusableInTouchMode(true);
        et_inputword.requestFocus();
        //设置界面只有Actity加载完毕，才显示软键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ig_tran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read on the UI thread into the shared query field before the worker
                // thread starts, because the worker must not read the EditText itself.
                query = et_inputword.getText().toString();
                Log.i("query",query);
                // The network check comes before the empty-input check, so with no connection the
                // user sees the network message even for an empty field.
                if (!isNetworkConnected(getContext())) {
                    Toast.makeText(getContext(), "噢哦，网络没有连接上哦", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only an exact empty string is rejected; input made only of spaces still goes on
                // to the API.
                if (query.equals("")) {
                    Toast.makeText(getContext(), "请输入要翻译的英语单词！", Toast.LENGTH_LONG).show();
                    return;
                }
                text_result.setText("翻译中...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 每个人需要自行申请百度翻译api，并把你的ID和密钥传入
                            TransApi api = new TransApi("YOUR_APP_ID",
                                    "YOUR_SECRET_KEY");

                            Log.i("TAG===",api+"==");
                            // Runs on the worker thread because the call goes to the network. The
                            // languages are fixed as English to Chinese.
                            root = api.getTransResult(query, "en", "zh");
                            in = root.getJSONArray("trans_result");
                            Log.i("TAG==",root.toString());
                            // Only the first entry of trans_result is used. An empty array throws
                            // JSONException, which is caught below and posts a failure.
                            JSONObject object = in.getJSONObject(0);
                            // src is the echoed source text, and src_tts is the URL later given to
                            // MediaPlayer.setDataSource.
                            src = object.getString("src");
                            srctts = object.getString("src_tts");
                            str = object.getString("dst");

                            // The fields above are written before the message is sent, so the
                            // handler sees the values that belong to this result.
                            Message msg = new Message();
                            msg.obj = str;
                            msg.what = 10; //可以是别的数字，用户校验消息来源
                            handler.sendMessage(msg);
                            System.out.println(api.getTransResult(query, "en", "zh"));
                        } catch (UnsupportedEncodingException e) {
                            // This path posts no message, so the label keeps its "翻译中..." text.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A message sent this way has a null obj, which the handler treats as
                            // a failure.
                            handler.sendEmptyMessage(10);
                        }

                    }
                }).start();
            }
        });

    }
    /**
     * 检查当前网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context, for example when the fragment is detached, and also
        // when there is no active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // isAvailable reports whether a connection is possible, not whether the network
                // has internet access.
                return mNetworkInfo.isAvailable();
            }
        }

        return false;
    }
    /**
     * The clear icon tracks the field's contents: the first two callbacks show it, and
     * afterTextChanged hides it again when the trimmed text is empty.
     */
    private void editTextListener(){
        et_inputword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                img_colsesearch.setVisibility(View.VISIBLE);
                //改变前的状态
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //改变
                img_colsesearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //改变后的状态
                img_colsesearch.setVisibility(View.VISIBLE);
                // Trimming means input such as "   " also hides the clear icon and resets the
                // label to "翻译".
                if (et_inputword.getText().toString().trim().isEmpty()){
                    img_colsesearch.setVisibility(View.GONE);
                    text_result.setText("翻译");
                }


            }
        });
    }


    /**
     * matches requires the whole string to be ASCII letters, so digits, punctuation, spaces or an
     * empty string all hide the play icon.
     */
    private void validateEn(String en){

        Pattern p = Pattern.compile("[a-zA-Z]+");
        Matcher m = p.matcher(en);
        if (m.matches()){
            img_playsrc.setVisibility(View.VISIBLE);
        }else {
            img_playsrc.setVisibility(View.GONE);
        }
    }
}
