/*
 * Drives the OCR screen EnglishSearchActivity1, the picture screen EnglishSearchActivity2 and
 * MainActivity's camera tab with Robolectric. A picture reaches a screen either through the camera
 * activity, with ocr.camera.picture naming the file it takes, or through a gallery pick result.
 * Each test then waits for the text, toast or dialog the screen shows. The camera picture and
 * daily-limit properties are cleared after every test so one test's settings cannot leak into the
 * next.
 */
package com.telnono.cameratranslate;

import static com.telnono.cameratranslate.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.telnono.cameratranslate.util.FileUtil;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CameraTranslationTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useTranslateStandIn();
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, and @After runs even when a test fails, so
        // both are removed here.
        System.clearProperty("ocr.camera.picture");
        System.clearProperty("ocr.daily.limit");
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Opens the camera screen, lets the camera stand-in take the picture and hands its answer back. */
    private static EnglishSearchActivity1 photograph(File picture) {
        // The property must be set before the activity is built, because the screen starts the
        // camera request during setup.
        System.setProperty("ocr.camera.picture", picture.getPath());
        EnglishSearchActivity1 screen = Robolectric.buildActivity(EnglishSearchActivity1.class).setup().get();
        // Lets the screen's worker tasks finish before its started activities are read.
        TestSupport.waitForWorkers(EnglishSearchActivity1.class);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera must write to the single save file that FileUtil names, pic.jpg in the files
        // directory, which is where recognition reads it back.
        assertEquals(FileUtil.getSaveFile(screen).getPath(), camera.intent.getStringExtra("outputFilePath"));
        // The camera activity is built from the very intent the screen sent, and its result code
        // and intent are fed back as the screen's activity result, completing the round trip.
        CameraActivity device = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        shadowOf(screen).receiveResult(camera.intent, shadowOf(device).getResultCode(), shadowOf(device).getResultIntent());
        return screen;
    }

    @Test
    public void aPhotographedWordIsReadTranslatedAndCounted() throws Exception {
        EnglishSearchActivity1 screen = photograph(TestSupport.textPicture("apple"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_general).getVisibility());
        waitUntil("the translation", () -> "苹果".equals(text(screen, R.id.tran_show).getText().toString()));
        assertEquals("apple", text(screen, R.id.tran_input).getText().toString().trim());
        // The success counter in MySuccessed2 starts at 0 and must read 1 after one recognised
        // picture.
        assertEquals(1, screen.getSharedPreferences("MySuccessed2", Context.MODE_PRIVATE).getInt("successed_text2", 0));

        // The save button starts an activity carrying item 20 and the translated text as content.
        screen.findViewById(R.id.re_photo_tran).performClick();
        Intent save = shadowOf(screen).getNextStartedActivity();
        assertEquals(20, save.getIntExtra("item", 0));
        assertEquals("苹果", save.getStringExtra("content"));
    }

    @Test
    public void theGalleryAsksForStorageThenReadsThePickedPicture() throws Exception {
        // The camera request started during setup is only drained below and never answered; this
        // test feeds its picture through the gallery.
        System.setProperty("ocr.camera.picture", "/nonexistent.png");
        EnglishSearchActivity1 screen = Robolectric.buildActivity(EnglishSearchActivity1.class).setup().get();
        TestSupport.waitForWorkers(EnglishSearchActivity1.class);
        shadowOf(screen).getNextStartedActivityForResult();
        // Without the storage permission the first tap only requests READ_EXTERNAL_STORAGE. After
        // the permission is granted, the second tap opens an ACTION_PICK chooser.
        screen.findViewById(R.id.gallery_button).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.gallery_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = TestSupport.textPicture("water");
        // The picked picture is delivered as a file uri in the result's data.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil("the translation", () -> "水".equals(text(screen, R.id.tran_show).getText().toString()));
    }

    /** Picks the photo on a camera screen's gallery button, past the camera it opened at its start. */
    private static void pickFromTheGallery(Activity screen, Uri photo) {
        // Drains the camera request the screen started when it was created, so the next read
        // returns the gallery pick.
        shadowOf(screen).getNextStartedActivityForResult();
        screen.findViewById(R.id.gallery_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void aGalleryPickWithoutAFileIsReportedOnBothScreens() {
        // Registers the in-memory media store under the media authority so that MediaStore uris
        // resolve to its table.
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Requests image row 1. With no rows the query is empty; after the insert, row 1 holds
        // only DATE_ADDED, so its file path is null.
        Uri photo = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        // First no row at all, then a row without a file path.
        for (int rows = 0; rows < 2; rows++) {
            // The first insert receives _id 1 from the integer primary key, which matches the
            // requested uri.
            if (rows == 1) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATE_ADDED, 1000);
                RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            EnglishSearchActivity1 ocr = Robolectric.buildActivity(EnglishSearchActivity1.class).setup().get();
            TestSupport.waitForWorkers(EnglishSearchActivity1.class);
            pickFromTheGallery(ocr, photo);
            // Both empty cases must end the same way: the OCR screen writes image is empty into
            // the input view.
            waitUntil("the OCR error", () -> "image is empty".equals(text(ocr, R.id.tran_input).getText().toString()));

            EnglishSearchActivity2 pictures = Robolectric.buildActivity(EnglishSearchActivity2.class).setup().get();
            pickFromTheGallery(pictures, photo);
            // On the picture screen the same pick must end in a toast reporting no picture.
            waitUntil("the failure", () -> "图片翻译失败：no picture".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast record makes the next iteration wait for a fresh toast instead of
            // matching this one.
            ShadowToast.reset();
        }
    }

    @Test
    public void anUnreadablePictureShowsTheOcrErrorInTheInput() throws Exception {
        File notAPicture = File.createTempFile("broken", ".png");
        // A .png file that holds plain text cannot be decoded as an image.
        Files.writeString(notAPicture.toPath(), "not a picture");
        EnglishSearchActivity1 screen = photograph(notAPicture);
        // The OCR error replaces the input text, activity_no becomes visible, and the success
        // counter stays at 0.
        waitUntil("the error", () -> text(screen, R.id.tran_input).getText().toString().startsWith("image format error"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_no).getVisibility());
        assertEquals(0, screen.getSharedPreferences("MySuccessed2", Context.MODE_PRIVATE).getInt("successed_text2", 0));
    }

    @Test
    public void theDailyLimitShowsItsNoticeWhichClosesTheScreen() throws Exception {
        // With the daily limit at 0, the first photographed word brings up the 温馨提示： notice, and
        // its yes button finishes the screen.
        System.setProperty("ocr.daily.limit", "0");
        EnglishSearchActivity1 screen = photograph(TestSupport.textPicture("apple"));
        waitUntil("the notice", () -> ShadowDialog.getLatestDialog() != null
                && TestSupport.showsText(ShadowDialog.getLatestDialog(), "温馨提示："));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cameraButtonsAskForThePermissionAndSendAPermanentDenialToTheSettings() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Accepts the consent dialog first, so the dialogs checked later are the ones the camera
        // buttons open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ((LinearLayout) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        // The third tab's fragment is in place only after the main looper runs its pending work.
        ShadowLooper.idleMainLooper();

        // Both camera buttons behave alike: each first shows the 权限说明 explanation, and its yes
        // button requests the camera permission with request code 1.
        for (int button : new int[]{R.id.camera_tran, R.id.re_cramer}) {
            main.findViewById(button).performClick();
            Dialog explain = ShadowDialog.getLatestDialog();
            assertEquals("权限说明", ((TextView) explain.findViewById(R.id.tv_title)).getText().toString());
            explain.findViewById(R.id.yes).performClick();
            assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        }

        // The system's permission dialog pauses the screen; its answer arrives before the resume.
        controller.pause();
        // The denial is delivered straight to the callback between pause and resume. Afterwards
        // MyResult1 must hold 30 under rusult_text1.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        controller.resume();
        assertEquals(30, main.getSharedPreferences("MyResult1", Context.MODE_PRIVATE).getInt("rusult_text1", 0));

        // With activity checking on, a started intent must resolve to an activity, so a resolve
        // info is registered for this package's app-details settings intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", main.getPackageName(), null));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "AppDetails";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(details, settings);
        // After the recorded denial the button shows 获取相机权限失败 instead of asking again, and its yes
        // button opens the details settings with this package's uri.
        main.findViewById(R.id.re_cramer).performClick();
        Dialog denied = ShadowDialog.getLatestDialog();
        assertEquals("获取相机权限失败", ((TextView) denied.findViewById(R.id.tv_title)).getText().toString());
        denied.findViewById(R.id.yes).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals(details.getData(), opened.getData());
    }

    @Test
    public void withThePermissionTheFirstUseOpensTheCameraScreen() {
        // With the camera permission already granted, neither button shows the explanation; each
        // one starts EnglishSearchActivity1 directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        for (int button : new int[]{R.id.camera_tran, R.id.re_cramer}) {
            main.findViewById(button).performClick();
            assertEquals(EnglishSearchActivity1.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
