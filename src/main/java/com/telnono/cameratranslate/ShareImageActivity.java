/*
 * Hides the action bar, clears old temporary share files, decodes share.png from assets into
 * share_img, and wires the back and share buttons. The ComEvent is posted right after
 * shareImageFromAssets returns, on every tap of the share button.
 */
package com.telnono.cameratranslate;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.cameratranslate.util.ComEvent;
import com.telnono.cameratranslate.util.ImageShareHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;

/**
 * The share task: shows the app's share picture and shares it; a share reports the task done
 * (ComEvent id 1) to TaskActivity.
 */
public class ShareImageActivity extends AppCompatActivity {
    private static final String SHARE_IMAGE = "share.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_share_image);
        // Runs on every create, before the picture is loaded.
        ImageShareHelper.cleanOldTempFiles(this);
        // A missing or unreadable asset only prints the stack trace; the image stays empty and
        // sharing is still wired.
        try (InputStream in = getAssets().open(SHARE_IMAGE)) {
            ((ImageView) findViewById(R.id.share_img)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.no_back).setOnClickListener(v -> finish());
        findViewById(R.id.share_send).setOnClickListener(v -> {
            ImageShareHelper.shareImageFromAssets(this, SHARE_IMAGE, "分享到");
            // Posted on the default bus on every tap, so repeated taps post repeated events.
            EventBus.getDefault().post(new ComEvent(1));
        });
    }
}
