package com.telnono.cameratranslate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.translate.TranslateServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;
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

    /** A PNG picture of the text in black on white, as a camera would take it. */
    public static File textPicture(String text) throws IOException {
        BufferedImage image = new BufferedImage(640, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 72));
        g.drawString(text, 40, 130);
        g.dispose();
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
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

    /**
     * Waits until none of the screen's own worker threads runs, such as the translation that its
     * spinner's first pick starts once the screen is laid out, and hands their results on. They
     * share the screen's fields, so a user's request is made only after them.
     */
    public static void waitForWorkers(Class<?> screen) {
        waitUntil("the workers of " + screen.getSimpleName(), () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> Arrays.stream(thread.getStackTrace())
                        .anyMatch(frame -> frame.getClassName().startsWith(screen.getName() + "$"))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, failing after thirty seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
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
