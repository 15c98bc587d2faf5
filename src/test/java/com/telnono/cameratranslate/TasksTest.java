/*
 * Robolectric tests of the task and reward screens. They drive MainActivity into TaskActivity,
 * ShareImageActivity and TaskMatterActivity by clicking views, then check the results in the app's
 * SharedPreferences counters, in shown dialogs and toasts, and in the intents that were started.
 * The helpers read and seed those counters by file name, open the camera tab past the consent
 * dialog, and follow a started intent into a real activity. Robolectric gives each test fresh
 * preferences, so every counter starts at zero unless a test seeds it.
 */
package com.telnono.cameratranslate;

import static com.telnono.cameratranslate.TestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.telnono.cameratranslate.note.WordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Most tests only build activities and read preferences, so `app` is the shared handle for both.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * The Robolectric application, set again before each test; `prefs` and the cache-file test use
     * it.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Each test sets the translation host property to the local server's URL before any
        // activity exists. TestSupport creates that server once for the whole JVM.
        TestSupport.useTranslateStandIn();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Opens one of the app's private preference files by name, such as "MyShare". Tests use it to
     * seed counters before a screen reads them and to check what a click wrote.
     */
    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** MainActivity on the camera tab after one recognition was made, consent given. */
    private Activity cameraTabAfterTheTrial() {
        // Seeds the count the Javadoc describes as one recognition, and grants CAMERA so the
        // camera tab needs no permission prompt.
        prefs("MySuccessed2").edit().putInt("successed_text2", 1).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Right after setup, the latest dialog is the consent dialog. It has to be accepted with
        // tv_ok before the tabs can be used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ((LinearLayout) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        // Runs whatever the tab click posted to the main looper, so the camera tab's views exist
        // before the caller clicks them.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Takes the next intent the activity started from Robolectric's queue and checks that it
     * targets `expected`. It then builds the target activity with that same intent, so any extras
     * reach it as they would on a device.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Registers one fake market activity for market URIs of two ids, "android.browser" and the
     * app's own package. Each URI is registered both as an ACTION_VIEW intent and as a data-only
     * intent, so the lookup resolves whichever of the two shapes the app builds.
     */
    private static void installMarket(Activity activity) {
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.example.market";
        market.activityInfo.name = "Market";
        for (String id : new String[]{"android.browser", activity.getPackageName()}) {
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)), market);
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent().setData(Uri.parse("market://details?id=" + id)), market);
        }
    }

    @Test
    public void sharingThenClaimingUnlocksTheCamera() {
        Activity main = cameraTabAfterTheTrial();
        main.findViewById(R.id.camera_tran).performClick();
        // Tapping the camera button opens the gift dialog instead of the camera. Its yes button
        // leads to TaskActivity.
        Dialog gift = ShadowDialog.getLatestDialog();
        assertEquals("免费好礼：", ((TextView) gift.findViewById(R.id.tv_title)).getText().toString());
        gift.findViewById(R.id.yes).performClick();
        TaskActivity tasks = follow(main, TaskActivity.class);
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.task_to_share).getVisibility());

        tasks.findViewById(R.id.task_to_share).performClick();
        ShareImageActivity share = follow(tasks, ShareImageActivity.class);
        share.findViewById(R.id.share_send).performClick();
        // The share button starts a chooser, and the real ACTION_SEND intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image is passed as a FileProvider content URI, so its authority must match
        // the provider the app declares.
        assertEquals("com.telnono.cameratranslate.fileprovider", image.getAuthority());
        // Going back from the share screen counts as one share. TaskActivity then swaps
        // task_to_share for task_to_share1 and stores share_text as 1.
        share.findViewById(R.id.no_back).performClick();
        assertTrue(share.isFinishing());
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.task_to_share1).getVisibility());
        assertEquals(View.GONE, tasks.findViewById(R.id.task_to_share).getVisibility());
        assertEquals(1, prefs("MyShare").getInt("share_text", 0));

        tasks.findViewById(R.id.to_get).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("恭喜完成任务：", ((TextView) reward.findViewById(R.id.tv_title)).getText().toString());
        reward.findViewById(R.id.yes).performClick();
        // Claiming the completed share task writes 100 to successed_text and closes the task
        // screen.
        assertEquals(100, prefs("MySuccessed").getInt("successed_text", 0));
        assertTrue(tasks.isFinishing());
        // The ad dialogs are posted to the main looper after the claim, so it has to run before
        // the shown dialogs are checked.
        ShadowLooper.idleMainLooper();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertTrue(shown.stream().anyMatch(d -> showsText(d, "全屏视频广告")));
        assertTrue(shown.stream().anyMatch(d -> showsText(d, "激励视频广告")));

        // With the reward stored, the same camera button now skips the gift dialog and opens
        // EnglishSearchActivity1 directly.
        main.findViewById(R.id.camera_tran).performClick();
        assertEquals(EnglishSearchActivity1.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A fresh TaskActivity reads the stored counters, and all three task rows show as claimed.
        TaskActivity again = Robolectric.buildActivity(TaskActivity.class).setup().get();
        for (int row : new int[]{R.id.tv_share, R.id.tv_praise, R.id.tv_watch}) {
            assertEquals("已领取", ((TextView) again.findViewById(row)).getText().toString());
        }
        assertEquals(View.VISIBLE, again.findViewById(R.id.to_get1).getVisibility());
    }

    @Test
    public void aClosedTaskScreenNoLongerRefreshesOrTakesEvents() {
        ActivityController<TaskActivity> controller = Robolectric.buildActivity(TaskActivity.class).setup();
        TaskActivity tasks = controller.get();
        // Destroying the activity must unregister it from EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(tasks));
        // Changing the share counter and then advancing the looper three seconds would run any
        // refresh the destroyed screen had posted. task_to_share1 staying GONE shows that no
        // refresh touched its views.
        prefs("MyShare").edit().putInt("share_text", 1).commit();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, tasks.findViewById(R.id.task_to_share1).getVisibility());
    }

    @Test
    public void claimingWithNoTaskDoneIsRefused() {
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // No counter is seeded, so a claim gets only the refusal toast, writes no reward and
        // leaves the screen open.
        tasks.findViewById(R.id.to_get).performClick();
        assertEquals("请先完成任务再来领取吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs("MySuccessed").getInt("successed_text", 0));
        assertFalse(tasks.isFinishing());
    }

    @Test
    public void praiseAndWatchCountAndPraiseOpensTheMarketWhereThereIsOne() {
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // The praise counter goes up even when no market app resolves; the user then sees only the
        // no-market toast.
        tasks.findViewById(R.id.task_to_praise).performClick();
        assertEquals(1, prefs("MyPraise").getInt("praise_text", 0));
        assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());

        // After the market is registered, a second praise makes the count 2 and opens the app's
        // own market page.
        installMarket(tasks);
        tasks.findViewById(R.id.task_to_praise).performClick();
        assertEquals(2, prefs("MyPraise").getInt("praise_text", 0));
        Intent market = shadowOf(tasks).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.telnono.cameratranslate"), market.getData());

        tasks.findViewById(R.id.task_to_watch).performClick();
        assertEquals(1, prefs("MyWatch").getInt("watch_text", 0));
        // Advancing three seconds lets the screen's refresh show the done rows for watch (count 1)
        // and praise (count 2).
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.task_to_watch1).getVisibility());
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.task_to_praise1).getVisibility());

        tasks.findViewById(R.id.text_taskmatter).performClick();
        follow(tasks, TaskMatterActivity.class);
    }

    @Test
    public void taskMatterSwitchStoresItsStateAndTheRewardCode() throws Exception {
        // A file placed in the cache dir shows whether a switch change clears the cache.
        File cached = new File(app.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        TaskMatterActivity matter = Robolectric.buildActivity(TaskMatterActivity.class).setup().get();
        Switch taskSwitch = matter.findViewById(R.id.switch_task);
        // The switch starts checked when no taskopen preference has been stored.
        assertTrue(taskSwitch.isChecked());
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);

        // Off stores taskopen false and leaves successed_text at 100, with the cache file kept.
        taskSwitch.setChecked(false);
        assertFalse(settings.getBoolean("taskopen", true));
        assertEquals(100, prefs("MySuccessed").getInt("successed_text", 0));
        assertTrue(cached.exists());

        // On stores taskopen true, raises successed_text to 150 and deletes the cache file.
        taskSwitch.setChecked(true);
        assertTrue(settings.getBoolean("taskopen", false));
        assertEquals(150, prefs("MySuccessed").getInt("successed_text", 0));
        assertFalse(cached.exists());

        // With share_text seeded to 1, a new screen running the same off/on sequence ends at 100
        // rather than 150. The share count therefore changes what the switch writes.
        prefs("MyShare").edit().putInt("share_text", 1).commit();
        matter = Robolectric.buildActivity(TaskMatterActivity.class).setup().get();
        taskSwitch = matter.findViewById(R.id.switch_task);
        assertTrue(taskSwitch.isChecked());
        taskSwitch.setChecked(false);
        taskSwitch.setChecked(true);
        assertEquals(100, prefs("MySuccessed").getInt("successed_text", 0));
        matter.findViewById(R.id.img_back).performClick();
        assertTrue(matter.isFinishing());
    }

    @Test
    public void everyScreenShowsItsAdsAndRecomentCloses() {
        // Each of the six screens is checked separately and destroyed before the next one is
        // built.
        for (Class<? extends Activity> screen : List.of(RecomentActivity.class, TaskActivity.class,
                TaskMatterActivity.class, WordActivity.class, EnglishSearchActivity1.class, EnglishSearchActivity2.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // Runs the looper so the ad views have been added before their containers are
            // inspected.
            ShadowLooper.idleMainLooper();
            ViewGroup container = controller.get().findViewById(R.id.container);
            assertTrue(screen + " native ad", container.getChildAt(0) instanceof NativeExpressADView);
            ViewGroup banner = controller.get().findViewById(R.id.express_container);
            assertTrue(screen + " banner", banner.getChildAt(0) instanceof UnifiedBannerView);
            // Only a banner with its own child views counts as shown; an empty UnifiedBannerView
            // fails.
            assertTrue(screen + " banner shows", ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
            if (screen == RecomentActivity.class) {
                controller.get().findViewById(R.id.no_back).performClick();
                assertTrue(controller.get().isFinishing());
            }
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void ratingPromptOpensTheMarketOrSaysThereIsNone() {
        // The rating prompt comes from main_coment on the camera tab, and its yes button tries to
        // open the market.
        Activity main = cameraTabAfterTheTrial();
        main.findViewById(R.id.main_coment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());

        // Once the market resolves, the same steps open the app's market page instead of the
        // toast.
        installMarket(main);
        main.findViewById(R.id.main_coment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(Uri.parse("market://details?id=com.telnono.cameratranslate"),
                shadowOf(main).getNextStartedActivity().getData());
    }
}
