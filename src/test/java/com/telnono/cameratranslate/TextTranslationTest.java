/*
 * Robolectric tests of text translation. They cover MainActivity's first two tabs and the two
 * EnglishSearch screens, with every request sent to the local server whose URL TestSupport puts in
 * the host property. Translations finish on worker threads, so tests click and then poll with
 * waitUntil, which keeps running the main looper until a view or toast shows the result. Checks
 * cover result text, button state, toasts, clipboard, share intents, media playback and the error
 * codes TransApi returns. The activity under test lives in `controller`, which tearDown destroys
 * after each test.
 */
package com.telnono.cameratranslate;

import static com.telnono.cameratranslate.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.cameratranslate.BaiduTranslate.TransApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Some tests point the host at an unreachable address, so each test resets it first.
 */
@RunWith(RobolectricTestRunner.class)
public class TextTranslationTest {
    /**
     * Kept so tearDown can destroy the activity even when an assertion fails. It is set to null
     * after a test destroys its own screens, which avoids destroying them a second time.
     */
    private ActivityController<? extends AppCompatActivity> controller;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // Restores the host property to the local server, undoing any unreachable address a
        // previous test set.
        TestSupport.useTranslateStandIn();
    }

    @After
    public void tearDown() {
        // The TransApi test never builds an activity, so there is nothing to destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** MainActivity on the given tab, consent already given. */
    private void openTab(int tab) {
        // Builds MainActivity and accepts the consent dialog, which must happen before the tab row
        // responds. It then waits until the chosen tab's input field is in the view tree:
        // et_inputword for tab 0, tran_input for the others.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ((LinearLayout) activity.findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
        waitUntil("tab " + tab, () -> activity.findViewById(tab == 0 ? R.id.et_inputword : R.id.tran_input) != null);
    }

    /**
     * Both EditText and the result views are TextViews, so a single lookup serves input and
     * output.
     */
    private TextView text(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void tabOneTranslatesAWordAndRemembersThatAResultWasShown() {
        openTab(0);
        text(R.id.et_inputword).setText("apple");
        activity.findViewById(R.id.ig_tran).performClick();
        // The button label changes to its in-progress text as soon as the click happens, before
        // any reply arrives.
        assertEquals("翻译中...", text(R.id.text_result).getText().toString());
        waitUntil("the result", () -> text(R.id.result_word).getText().length() > 0);

        assertEquals("释义：苹果", text(R.id.result_word).getText().toString());
        assertEquals("apple", text(R.id.result_src).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_playsrc).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.re_welcome).getVisibility());
        // After a shown result, the "visite" file's "password" value becomes 100. The MainActivity
        // built next reads it and keeps the welcome view hidden.
        assertEquals(100, activity.getSharedPreferences("visite", Context.MODE_PRIVATE).getInt("password", 0));

        controller.pause().stop().destroy();
        openTab(0);
        assertEquals(View.GONE, activity.findViewById(R.id.re_welcome).getVisibility());
    }

    @Test
    public void tabOneHidesPlayForMoreThanLettersAndPlaysTheSpokenSource() throws Exception {
        openTab(0);
        text(R.id.et_inputword).setText("ice cream");
        activity.findViewById(R.id.ig_tran).performClick();
        waitUntil("the result", () -> text(R.id.result_word).getText().length() > 0);
        assertEquals("释义：冰淇淋", text(R.id.result_word).getText().toString());
        // "ice cream" contains a space, not just letters, so the play button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.img_playsrc).getVisibility());

        List<MediaPlayer> players = new ArrayList<>();
        // Every media source reports a 500 ms duration so the shadow player can prepare, and each
        // created player is collected. The hidden button still responds to performClick.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity.findViewById(R.id.img_playsrc).performClick();
        waitUntil("playback", () -> !players.isEmpty()
                && shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);
        // The expected audio URL comes from calling TransApi for the same query and reading
        // src_tts.
        String srcTts = new TransApi("YOUR_APP_ID", "YOUR_SECRET_KEY").getTransResult("ice cream", "en", "zh")
                .getJSONArray("trans_result").getJSONObject(0).getString("src_tts");
        assertEquals(DataSource.toDataSource(srcTts), shadowOf(players.get(0)).getDataSource());
        // The play button stays disabled while playback is running.
        assertTrue(!activity.findViewById(R.id.img_playsrc).isEnabled());
    }

    @Test
    public void aFailedTranslationIsReportedAndTheButtonsComeBack() {
        openTab(0);
        // From here on, requests fail. Tab one and tab two report the failure with different
        // toasts, and both restore their button text.
        System.setProperty("baidu.translate.host", "http://127.0.0.1:1");
        text(R.id.et_inputword).setText("apple");
        activity.findViewById(R.id.ig_tran).performClick();
        waitUntil("tab one's failure", () -> "当前访问人数较多".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("翻译", text(R.id.text_result).getText().toString());

        ((LinearLayout) activity.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        waitUntil("tab two", () -> activity.findViewById(R.id.tran_input) != null);
        text(R.id.tran_input).setText("apple");
        activity.findViewById(R.id.re_tran).performClick();
        waitUntil("tab two's failure", () -> "翻译失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("翻译", text(R.id.traning).getText().toString());
        assertTrue(text(R.id.traning).isEnabled());
    }

    @Test
    public void tabOneDropsAResultThatArrivesAfterItWasLeft() {
        openTab(0);
        text(R.id.et_inputword).setText("apple");
        // Leaves tab one while its request is still running.
        activity.findViewById(R.id.ig_tran).performClick();
        ((LinearLayout) activity.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until no thread is running TabOneFragment's inner classes, then runs the looper.
        // The late result is delivered after the tab was left, and tab two must still be showing.
        TestSupport.waitForWorkers(TabOneFragment.class);
        assertTrue(activity.findViewById(R.id.tran_input) != null);
    }

    @Test
    public void tabOneRejectsEmptyInputAndOfflineAndClears() {
        openTab(0);
        // An empty input is refused with a toast before any request is made.
        activity.findViewById(R.id.ig_tran).performClick();
        assertEquals("请输入要翻译的英语单词！", ShadowToast.getTextOfLatestToast());

        text(R.id.et_inputword).setText("dog");
        // The clear button empties the input, restores the button label and hides itself.
        activity.findViewById(R.id.img_colsesearch).performClick();
        assertEquals("", text(R.id.et_inputword).getText().toString());
        assertEquals("翻译", text(R.id.text_result).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.img_colsesearch).getVisibility());

        // With no active network, the click only shows the offline toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        text(R.id.et_inputword).setText("dog");
        activity.findViewById(R.id.ig_tran).performClick();
        assertEquals("噢哦，网络没有连接上哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabTwoTranslatesIntoThePickedLanguageAndCopiesAndShares() {
        openTab(1);
        text(R.id.tran_input).setText("苹果");
        Spinner spinner = activity.findViewById(R.id.spinner);
        // The two-argument form reports the pick once, after layout, as a tap does; Robolectric's
        // one-argument form also reports it at once, which starts a second translation.
        spinner.setSelection(1, false);
        // Picking index 1 translates into the picked language, and "苹果" comes back as "apple".
        waitUntil("the result", () -> text(R.id.tran_show).getText().length() > 0);
        assertEquals("apple", text(R.id.tran_show).getText().toString());
        assertEquals("翻译", text(R.id.traning).getText().toString());
        // The copy and share icons appear only after a result is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_copytext).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_sharetext).getVisibility());

        activity.findViewById(R.id.iv_copytext).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("apple", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_sharetext).performClick();
        // Sharing sends the shown result as a plain-text ACTION_SEND intent.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("apple", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tabTwoPastesClearsAndRejectsEmptyInput() {
        openTab(1);
        // Pasting with an empty clipboard shows a toast and leaves the input unchanged.
        activity.findViewById(R.id.iv_pastetext).performClick();
        assertEquals("没有可粘贴的内容", ShadowToast.getTextOfLatestToast());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "hello world"));
        activity.findViewById(R.id.iv_pastetext).performClick();
        assertEquals("hello world", text(R.id.tran_input).getText().toString());

        activity.findViewById(R.id.re_tran).performClick();
        waitUntil("the result", () -> text(R.id.tran_show).getText().length() > 0);
        assertEquals("你好世界", text(R.id.tran_show).getText().toString());

        activity.findViewById(R.id.iv_cleantext).performClick();
        assertEquals("", text(R.id.tran_input).getText().toString());
        // Once the input has been cleaned, translating is refused again.
        activity.findViewById(R.id.re_tran).performClick();
        assertEquals("请输入要翻译的内容！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabTwoShowsAFullScreenVideoAfterALongTranslation() {
        openTab(1);
        // Appends "book " (5 chars) until the text reaches 300 characters, which takes 60 repeats.
        // Translating text that long shows the full-screen video dialog.
        StringBuilder longText = new StringBuilder();
        while (longText.length() < 300) {
            longText.append("book ");
        }
        text(R.id.tran_input).setText(longText);
        activity.findViewById(R.id.re_tran).performClick();
        waitUntil("the full-screen video", () -> TestSupport.showsText(ShadowDialog.getLatestDialog(), "全屏视频广告"));
    }

    @Test
    public void cameraScreensTranslateTypedText() {
        for (Class<? extends AppCompatActivity> screen
                : List.<Class<? extends AppCompatActivity>>of(EnglishSearchActivity1.class, EnglishSearchActivity2.class)) {
            controller = Robolectric.buildActivity(screen).setup();
            activity = controller.get();
            // Lets the translation started by the spinner's first pick finish first. It shares the
            // screen's fields, so it could otherwise overwrite the typed request's result.
            TestSupport.waitForWorkers(screen);
            text(R.id.tran_input).setText("thank you");
            activity.findViewById(R.id.re_tran).performClick();
            waitUntil("re_tran's result", () -> "谢谢".equals(text(R.id.tran_show).getText().toString()));
            text(R.id.tran_input).setText("cat");
            // img_tran translates the typed text just as re_tran does.
            activity.findViewById(R.id.img_tran).performClick();
            waitUntil("img_tran's result", () -> "猫".equals(text(R.id.tran_show).getText().toString()));
            controller.pause().stop().destroy();
        }
        // Both screens are already destroyed, so tearDown has nothing left to do.
        controller = null;
    }

    @Test
    public void transApiAnswersTheServiceErrors() throws Exception {
        // A wrong key, an unknown app id and an unreachable host each come back as JSON carrying
        // an error_code, not as an exception.
        JSONObject wrongKey = new TransApi("YOUR_APP_ID", "not-the-key").getTransResult("apple", "en", "zh");
        assertEquals("54001", wrongKey.getString("error_code"));
        JSONObject unknownApp = new TransApi("SOMEONE_ELSE", "YOUR_SECRET_KEY").getTransResult("apple", "en", "zh");
        assertEquals("52003", unknownApp.getString("error_code"));

        // The next test's setUp resets this property.
        System.setProperty("baidu.translate.host", "http://127.0.0.1:1");
        JSONObject unreachable = new TransApi("YOUR_APP_ID", "YOUR_SECRET_KEY").getTransResult("apple", "en", "zh");
        assertEquals("52001", unreachable.getString("error_code"));
    }
}
