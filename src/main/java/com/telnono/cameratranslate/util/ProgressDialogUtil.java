/*
 * Wraps one Dialog styled CustomDialog with the progress_dialog layout. Callers set cancelability
 * and show it directly, while dismissal is queued onto the main looper.
 */
package com.telnono.cameratranslate.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telnono.cameratranslate.R;

/**
 * A progress dialog on the progress_dialog layout. dismiss() may be called from any thread.
 */
public class ProgressDialogUtil {
    private final Dialog dialog;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ProgressDialogUtil(Context context) {
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.progress_dialog);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        // Posting to the main-looper Handler lets worker threads close the dialog; the dismissal
        // runs later, not before this method returns.
        main.post(dialog::dismiss);
    }
}
