/*
 * Covers picture translation with Robolectric: EnglishSearchActivity2's camera and gallery paths,
 * PicTranslate's upload and error codes, and PhotoTranslateActivity1's result and failure text. It
 * also covers MainActivity's photo grid, with its storage permission, free first use and gift
 * dialog, and PhotoUtil's downsampling. The offline cases point baidu.translate.host at port 1 on
 * the loopback address so that requests fail.
 */
package com.telnono.cameratranslate;

import static com.telnono.cameratranslate.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.telnono.cameratranslate.photoTranlate.PhotoTranslateActivity1;
import com.telnono.cameratranslate.translate.Config;
import com.telnono.cameratranslate.translate.HttpStringCallback;
import com.telnono.cameratranslate.translate.PicTranslate;
import com.telnono.cameratranslate.util.PhotoUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PictureTranslationTest {
    private String host;

    @Before
    public void setUp() throws Exception {
        host = TestSupport.useTranslateStandIn();
    }

    @After
    public void tearDown() {
        System.clearProperty("ocr.camera.picture");
    }

    @Test
    public void thePhotographedPictureComesBackTranslatedAndTheGalleryGoesTheSameWay() throws Exception {
        File picture = TestSupport.textPicture("hello");
        System.setProperty("ocr.camera.picture", picture.getPath());
        EnglishSearchActivity2 screen = Robolectric.buildActivity(EnglishSearchActivity2.class).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        CameraActivity device = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        // The camera result arrives with a null intent, so the screen has to find the photo
        // without any result data.
        shadowOf(screen).receiveResult(camera.intent, shadowOf(device).getResultCode(), null);
        ImageView shown = screen.findViewById(R.id.img_view);
        // The first bitmap is the photo itself; the test waits until the view holds a different
        // bitmap, the translated one, which is 640 pixels wide.
        Bitmap photo = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        waitUntil("the translated picture", () -> ((BitmapDrawable) shown.getDrawable()).getBitmap() != photo);
        assertEquals(640, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        screen.findViewById(R.id.gallery_button).performClick();
        // Without the permission, the first gallery tap only requests storage, with request code
        // 1000.
        assertEquals(1000, shadowOf(screen).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.gallery_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File other = TestSupport.textPicture("world");
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        // This bitmap is captured before waiting, so the check passes once the second translation
        // replaces whatever was showing.
        Bitmap second = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        waitUntil("the second picture", () -> ((BitmapDrawable) shown.getDrawable()).getBitmap() != second);

        ((TextView) screen.findViewById(R.id.tran_show)).setText("你好");
        // The translation text was set just before, so the save button has content to pass on; it
        // starts an activity with item 20.
        screen.findViewById(R.id.re_photo_tran).performClick();
        assertEquals(20, shadowOf(screen).getNextStartedActivity().getIntExtra("item", 0));
    }

    @Test
    public void picTranslateSignsTheUploadAndReportsTheServiceErrors() throws Exception {
        File picture = TestSupport.textPicture("book");
        AtomicReference<String> answer = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        HttpStringCallback callback = new HttpStringCallback() {
            @Override
            protected void onSuccess(String response) {
                answer.set(response);
            }

            @Override
            protected void onFailure(Throwable e) {
                failure.set(e);
            }
        };
        // The same callback serves both keys, and answer is read right after trans returns, so
        // trans must deliver its response before returning. The first key must give error_code 0,
        // and the wrong key must give 54001.
        for (String key : new String[]{"YOUR_SECRET_KEY", "wrong"}) {
            Config config = new Config("YOUR_APP_ID", key);
            config.lang("en", "zh");
            config.pic(picture.getPath());
            config.erase(1);
            config.paste(1);
            PicTranslate translate = new PicTranslate();
            translate.setConfig(config);
            translate.trans(callback);
            JSONObject json = new JSONObject(answer.get());
            if (key.equals("wrong")) {
                assertEquals("54001", json.getString("error_code"));
            } else {
                assertEquals("0", json.getString("error_code"));
                // The pasteImg field decodes from Base64 to exactly as many bytes as the uploaded
                // file holds.
                byte[] image = android.util.Base64.decode(json.getJSONObject("data").getString("pasteImg"), 0);
                assertEquals(picture.length(), image.length);
            }
        }

        // Nothing listens on port 1 of the loopback address, so trans reports onFailure instead of
        // a response.
        System.setProperty("baidu.translate.host", "http://127.0.0.1:1");
        Config config = new Config("YOUR_APP_ID", "YOUR_SECRET_KEY");
        config.lang("en", "zh");
        config.pic(picture.getPath());
        PicTranslate translate = new PicTranslate();
        translate.setConfig(config);
        translate.trans(callback);
        assertNotNull(failure.get());
    }

    @Test
    public void photoTranslateShowsTheTranslatedPictureOrTheFailure() throws Exception {
        File picture = TestSupport.textPicture("Apple");
        // The picture path and the target language reach the screen as the image and to extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoTranslateActivity1.class)
                .putExtra("image", picture.getPath()).putExtra("to", "zh");
        PhotoTranslateActivity1 screen = Robolectric.buildActivity(PhotoTranslateActivity1.class, intent).setup().get();
        // The original picture is shown at once; the translated picture and the text 苹果 arrive
        // later.
        assertNotNull(((ImageView) screen.findViewById(R.id.tran_imageview)).getDrawable());
        TextView result = screen.findViewById(R.id.tv_tranresult);
        waitUntil("the translated picture", () -> ((ImageView) screen.findViewById(R.id.tran_imageview1)).getDrawable() != null);
        assertEquals("苹果", result.getText().toString());

        // A picture with empty text must produce NO TEXT RECOGNIZED IN THE IMAGE.
        Intent blank = new Intent(intent).putExtra("image", TestSupport.textPicture("").getPath());
        PhotoTranslateActivity1 unreadable = Robolectric.buildActivity(PhotoTranslateActivity1.class, blank).setup().get();
        waitUntil("the error", () -> ((TextView) unreadable.findViewById(R.id.tv_tranresult)).getText().toString().equals("NO TEXT RECOGNIZED IN THE IMAGE"));

        // With the host on a closed port the result text starts with 翻译失败, and no_back then
        // finishes the screen.
        System.setProperty("baidu.translate.host", "http://127.0.0.1:1");
        PhotoTranslateActivity1 offline = Robolectric.buildActivity(PhotoTranslateActivity1.class, intent).setup().get();
        waitUntil("the failure", () -> ((TextView) offline.findViewById(R.id.tv_tranresult)).getText().toString().startsWith("翻译失败"));
        offline.findViewById(R.id.no_back).performClick();
        assertTrue(offline.isFinishing());
    }

    /**
     * Starts MainActivity, accepts consent and switches to the third tab. It runs the main looper
     * so that tab's fragment is in place.
     */
    private static ActivityController<MainActivity> photoTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ((LinearLayout) controller.get().findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void thePhotoGridAsksForStorageAndSendsAPermanentDenialToTheSettings() {
        ActivityController<MainActivity> controller = photoTab();
        MainActivity main = controller.get();
        // Without the image permission the grid's prompt re_mian_text is shown. Tapping it opens
        // an explanation whose yes button requests the permission with code 102.
        assertEquals(View.VISIBLE, main.findViewById(R.id.re_mian_text).getVisibility());
        main.findViewById(R.id.re_mian_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);

        controller.pause();
        // The denial arrives between pause and resume. Afterwards MyResult12 holds 12, and the
        // next tap shows 获取读写存储权限失败 instead of asking again.
        main.onRequestPermissionsResult(102, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        controller.resume();
        assertEquals(12, main.getSharedPreferences("MyResult12", Context.MODE_PRIVATE).getInt("rusult_text12", 0));
        main.findViewById(R.id.re_mian_text).performClick();
        Dialog denied = ShadowDialog.getLatestDialog();
        assertEquals("获取读写存储权限失败", ((TextView) denied.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void thePhotoGridPicksAPhotoAndALanguageOnceFreeThenBehindTheTasks() throws Exception {
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        File older = TestSupport.textPicture("cat");
        File newer = TestSupport.textPicture("dog");
        long added = 1000;
        // The loop inserts DATE_ADDED 1000 for the older file and 1001 for the newer one. The grid
        // lists newest first, so position 0 must be the newer picture.
        for (File photo : new File[]{older, newer}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, photo.getPath());
            values.put(MediaStore.Images.Media.DATE_ADDED, added++);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = photoTab().get();
        // With READ_MEDIA_IMAGES granted the prompt is gone, and the grid fills later, so the test
        // waits for both rows.
        assertEquals(View.GONE, main.findViewById(R.id.re_mian_text).getVisibility());
        RecyclerView grid = main.findViewById(R.id.get_picture_recyclerview);
        waitUntil("the photos", () -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(0) != null);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.operateList);
        // The language list has 20 entries; tapping index 1 sends to=en together with the tapped
        // photo's path.
        assertEquals(20, languages.getCount());
        languages.performItemClick(null, 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoTranslateActivity1.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getPath(), open.getStringExtra("image"));
        assertEquals("en", open.getStringExtra("to"));
        // The first pick is free and counts one use in MyUse. A second pick shows the 免费好礼： gift
        // dialog, whose yes button opens TaskActivity instead of a translation.
        assertEquals(1, main.getSharedPreferences("MyUse", Context.MODE_PRIVATE).getInt("use_text", 0));

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog gift = ShadowDialog.getLatestDialog();
        assertEquals("免费好礼：", ((TextView) gift.findViewById(R.id.tv_title)).getText().toString());
        gift.findViewById(R.id.yes).performClick();
        assertEquals(TaskActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoUtilSamplesLargePicturesDown() {
        BitmapFactory.Options tall = new BitmapFactory.Options();
        tall.outWidth = 1600;
        tall.outHeight = 3000;
        // A 1600 by 3000 picture checked against a 480 by 800 request gives a sample size of 3. A
        // 300 by 400 picture, already within the request, keeps size 1.
        assertEquals(3, PhotoUtil.calculateInSampleSize(tall, 480, 800));
        BitmapFactory.Options small = new BitmapFactory.Options();
        small.outWidth = 300;
        small.outHeight = 400;
        assertEquals(1, PhotoUtil.calculateInSampleSize(small, 480, 800));

        // comp shrinks a 1920 by 1080 landscape to 480 wide and a 1000 by 2400 portrait to 333
        // wide, the integer result of 1000 / 3. A 900 by 900 square stays 900 wide.
        Bitmap landscape = PhotoUtil.comp(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
        assertEquals(480, landscape.getWidth());
        Bitmap portrait = PhotoUtil.comp(Bitmap.createBitmap(1000, 2400, Bitmap.Config.ARGB_8888));
        assertEquals(1000 / 3, portrait.getWidth());
        Bitmap square = PhotoUtil.comp(Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888));
        assertEquals(900, square.getWidth());
    }
}
