package com.telnono.cameratranslate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.translate.TranslateServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The translate service's stand-in for the whole test JVM, and waiting for worker threads. */
public final class TestSupport {
    private static TranslateServer server;

    private TestSupport() {
    }

    /** Starts the stand-in once and points the app at it. */
    public static synchronized String useTranslateStandIn() throws IOException {
        if (server == null) {
            server = new TranslateServer();
        }
        System.setProperty("baidu.translate.host", server.url());
        return server.url();
    }

    /** Whether a showing dialog holds a TextView with the text. */
    public static boolean showsText(Dialog dialog, String text) {
        return dialog != null && dialog.isShowing() && holdsText(dialog.getWindow().getDecorView(), text);
    }

    private static boolean holdsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
