package com.telnono.cameratranslate.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.cameratranslate.EnglishSearchActivity1;
import com.telnono.cameratranslate.MainActivity;
import com.telnono.cameratranslate.R;
import com.telnono.cameratranslate.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    private static void store(String title, String content) {
        CHAOZHUO db = new CHAOZHUO(RuntimeEnvironment.getApplication());
        db.open();
        db.addNote(new Note(content, "2026-12-16 10:00:00", title, 1));
        db.close();
    }

    private static WordActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordActivity.class).putExtra("item", 10);
        return Robolectric.buildActivity(WordActivity.class, intent).setup().get();
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    private static Note shownNote(Activity activity, int position) {
        return (Note) list(activity).getItemAtPosition(position);
    }

    @Test
    public void startSaveOpensTheRecordListWithItsEmptyTip() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ((LinearLayout) main.get().findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        main.get().findViewById(R.id.start_save).performClick();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WordActivity.class.getName(), started.getComponent().getClassName());

        WordActivity words = Robolectric.buildActivity(WordActivity.class, started).setup().get();
        assertEquals("文档记录", ((TextView) words.findViewById(R.id.common_tv_title)).getText().toString());
        assertEquals(0, list(words).getCount());
        assertEquals(View.VISIBLE, words.findViewById(R.id.re_text).getVisibility());
        main.pause().stop().destroy();
    }

    @Test
    public void aSaveFromTheCameraScreenIsStoredAndShownInTheRecords() throws Exception {
        TestSupport.useTranslateStandIn();
        EnglishSearchActivity1 camera = Robolectric.buildActivity(EnglishSearchActivity1.class).setup().get();
        camera.findViewById(R.id.re_photo_tran).performClick();
        assertEquals("没有可以保存的内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((TextView) camera.findViewById(R.id.tran_input)).setText("apple");
        ((TextView) camera.findViewById(R.id.tran_show)).setText("苹果");
        shadowOf(camera).clearNextStartedActivities();
        camera.findViewById(R.id.re_photo_tran).performClick();
        Intent save = shadowOf(camera).getNextStartedActivity();
        assertEquals(20, save.getIntExtra("item", 0));

        ActivityController<WordActivity> saving = Robolectric.buildActivity(WordActivity.class, save).setup();
        assertTrue(saving.get().isFinishing());
        // Every resume rereads the launching intent; the note is stored once all the same.
        saving.pause().resume();
        Intent records = shadowOf(saving.get()).getNextStartedActivity();
        WordActivity1 shown = Robolectric.buildActivity(WordActivity1.class, records).setup().get();
        assertEquals(1, list(shown).getCount());
        assertEquals("apple", shownNote(shown, 0).getTitle());
        assertEquals("苹果", shownNote(shown, 0).getContent());
        assertEquals(View.GONE, shown.findViewById(R.id.re_text).getVisibility());
    }

    @Test
    public void searchShowsOnlyMatchingNotesUntilClosed() {
        store("apple", "苹果");
        store("dog", "狗");
        WordActivity words = openList();
        words.findViewById(R.id.serach_note).performClick();
        assertEquals(View.VISIBLE, words.findViewById(R.id.re_search).getVisibility());

        ((EditText) words.findViewById(R.id.et_serachinput)).setText("狗");
        words.findViewById(R.id.serach_down).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list(words).getCount());
        assertEquals("dog", shownNote(words, 0).getTitle());

        words.findViewById(R.id.img_colsesearch).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, list(words).getCount());
        assertEquals(View.GONE, words.findViewById(R.id.re_search).getVisibility());
    }

    /** Taps the note at the position and answers WordActivity with what EditActivity returns after the click. */
    private static void edit(WordActivity words, int position, int button, String newContent) {
        list(words).performItemClick(null, position, 0);
        Intent open = shadowOf(words).getNextStartedActivityForResult().intent;
        assertEquals(3, open.getIntExtra("mode", 0));
        ActivityController<EditActivity> edit = Robolectric.buildActivity(EditActivity.class, open).setup();
        if (newContent != null) {
            ((EditText) edit.get().findViewById(R.id.contentEdiText)).setText(newContent);
        }
        edit.get().findViewById(button).performClick();
        assertTrue(edit.get().isFinishing());
        shadowOf(words).receiveResult(open, shadowOf(edit.get()).getResultCode(), shadowOf(edit.get()).getResultIntent());
    }

    @Test
    public void editingANoteSavesOrDeletesIt() {
        store("apple", "苹果");
        store("dog", "狗");
        WordActivity words = openList();

        edit(words, 0, R.id.save_text, "红苹果");
        assertEquals(2, list(words).getCount());
        assertEquals("红苹果", shownNote(words, 0).getContent());
        assertEquals("apple", shownNote(words, 0).getTitle());

        edit(words, 1, R.id.no_back, null);
        assertEquals(2, list(words).getCount());

        edit(words, 1, R.id.et_delete, null);
        assertEquals(1, list(words).getCount());
        assertEquals("apple", shownNote(words, 0).getTitle());
    }

    @Test
    public void longPressDeletesAfterConfirmationAndShowsTheTipWhenEmpty() {
        store("apple", "苹果");
        WordActivity words = openList();
        ListView listView = list(words);
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertEquals(1, listView.getCount());

        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(0, listView.getCount());
        assertEquals(View.VISIBLE, words.findViewById(R.id.re_text).getVisibility());
    }
}
