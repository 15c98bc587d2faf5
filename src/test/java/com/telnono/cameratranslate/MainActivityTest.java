/*
 * Drives MainActivity with Robolectric to check its three tabs, the fragment held in the
 * container, and the consent dialog with its stored rule preference. Every test starts through
 * start(), which keeps the controller. tearDown then pauses, stops and destroys any activity that
 * a test left alive.
 */
package com.telnono.cameratranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // A test that already destroyed its activity, as the consent test does, is skipped here so
        // that destroy is not called twice.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startsWithThreeTabsAndTheConsentDialog() {
        MainActivity activity = start();
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.tab_layout)).getChildCount());
        assertTrue(shown(activity) instanceof TabOneFragment);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertTrue(consent.findViewById(R.id.tv_ok) != null);
    }

    @Test
    public void tappingATabShowsItsFragment() {
        MainActivity activity = start();
        LinearLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getChildAt(1).performClick();
        // The test waits for the container to hold the new fragment rather than checking at once,
        // since the switch may complete later.
        TestSupport.waitUntil("tab two", () -> shown(activity) instanceof TabTwoFragment);
        tabs.getChildAt(2).performClick();
        TestSupport.waitUntil("tab three", () -> shown(activity) instanceof TabnewThreeFragment);
        assertTrue(tabs.getChildAt(2).isSelected());
    }

    @Test
    public void agreeingStoresConsentSoALaterStartShowsNoDialog() {
        MainActivity activity = start();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_ok).performClick();
        assertFalse(consent.isShowing());
        assertTrue(activity.getSharedPreferences("rule", Context.MODE_PRIVATE).getBoolean("rule", false));
        // Destroying the activity and resetting the dialog record give the second start's check
        // its meaning: null there means that no consent dialog was created.
        controller.pause().stop().destroy();
        ShadowDialog.reset();

        start();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningTwiceClosesTheAppWhileGoingBackShowsTheConsentAgain() {
        MainActivity activity = start();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Declining hides the consent dialog and opens a second dialog in its place.
        consent.findViewById(R.id.tv_cancel).performClick();
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertNotSame(consent, sorry);
        assertFalse(consent.isShowing());

        // The second dialog's yes button brings back the same consent dialog and leaves the
        // activity running.
        sorry.findViewById(R.id.yes).performClick();
        assertTrue(consent.isShowing());
        assertFalse(activity.isFinishing());

        // A second decline followed by no finishes the activity without storing consent.
        consent.findViewById(R.id.tv_cancel).performClick();
        Dialog sorryAgain = ShadowDialog.getLatestDialog();
        sorryAgain.findViewById(R.id.no).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(activity.getSharedPreferences("rule", Context.MODE_PRIVATE).getBoolean("rule", false));
    }
}
