/*
 * Decodes the photo from the path in the intent on the main thread and shows it. On a new thread
 * it saves a copy to upload.png in the cache and fills a Config: automatic source language, the
 * target from extra "to", that copy, and erase and paste set to 1. PicTranslate then runs
 * synchronously on that thread. Its callbacks arrive there too, so both post through the
 * main-looper Handler before touching views. show() reads the answer: an error_code other than "0"
 * shows error_msg; otherwise it shows the Base64 data.pasteImg and data.sumDst.
 */
package com.telnono.cameratranslate.photoTranlate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.cameratranslate.R;
import com.telnono.cameratranslate.translate.Config;
import com.telnono.cameratranslate.translate.HttpStringCallback;
import com.telnono.cameratranslate.translate.PicTranslate;
import com.telnono.cameratranslate.util.PhotoUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Translates a picked photo (extra "image", a file path) into the language of extra "to": shows
 * the photo, sends a shrunk copy for picture translation and shows the translated picture and
 * text, or the service's error message.
 */
public class PhotoTranslateActivity1 extends AppCompatActivity {
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private ImageView translatedView;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_phototranslate);
        translatedView = findViewById(R.id.tran_imageview1);
        resultText = findViewById(R.id.tv_tranresult);
        findViewById(R.id.no_back).setOnClickListener(v -> finish());

        String image = getIntent().getStringExtra("image");
        String to = getIntent().getStringExtra("to");
        Bitmap photo = BitmapFactory.decodeFile(image);
        // decodeFile gives null for a missing or undecodable file; nothing is then sent.
        if (photo == null) {
            resultText.setText("图片无法打开");
            return;
        }
        ((ImageView) findViewById(R.id.tran_imageview)).setImageBitmap(photo);
        resultText.setText("翻译中...");
        // Same file name every time, so each translation overwrites the previous upload.
        final String uploadPath = new File(getCacheDir(), "upload.png").getPath();
        new Thread(() -> {
            // If this yields null, PicTranslate reports a missing picture through onFailure.
            String upload = PhotoUtil.bitmap2Path(photo, uploadPath);
            Config config = new Config("YOUR_APP_ID", "YOUR_SECRET_KEY");
            config.lang("auto", to);
            config.pic(upload);
            config.erase(1);
            config.paste(1);
            PicTranslate translate = new PicTranslate();
            translate.setConfig(config);
            translate.trans(new HttpStringCallback() {
                @Override
                protected void onSuccess(String response) {
                    // Runs on the worker thread, so only the post reaches the UI.
                    main.post(() -> show(response));
                }

                @Override
                protected void onFailure(Throwable e) {
                    // A null message is appended as the text "null".
                    main.post(() -> resultText.setText("翻译失败：" + e.getMessage()));
                }
            });
        }).start();
    }

    private void show(String response) {
        try {
            JSONObject answer = new JSONObject(response);
            // optString gives "" for a missing key, so an answer without error_code is also
            // treated as an error.
            if (!"0".equals(answer.optString("error_code"))) {
                resultText.setText(answer.optString("error_msg"));
                return;
            }
            JSONObject data = answer.getJSONObject("data");
            // A missing data or pasteImg throws JSONException, which the catch below shows.
            byte[] pasted = Base64.decode(data.getString("pasteImg"), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, which clears the view.
            translatedView.setImageBitmap(BitmapFactory.decodeByteArray(pasted, 0, pasted.length));
            // A missing sumDst shows empty text.
            resultText.setText(data.optString("sumDst"));
        } catch (JSONException e) {
            resultText.setText("翻译失败：" + e.getMessage());
        }
    }
}
