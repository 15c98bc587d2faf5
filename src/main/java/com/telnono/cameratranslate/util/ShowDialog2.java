/*
 * Shows a notice on layout_dialog_family2 through ShowDialog.create, with buttons 知道了 and 取消 that
 * close it before calling the listener.
 */
package com.telnono.cameratranslate.util;

import android.content.Context;

import com.telnono.cameratranslate.R;

/**
 * A notice on layout_dialog_family2.
 */
public class ShowDialog2 {
    public void show(Context context, String title, String content, OnBottomClickListener listener) {
        ShowDialog.create(context, R.layout.layout_dialog_family2, title, content, "知道了", "取消", listener);
    }

    public interface OnBottomClickListener extends ShowDialog.OnBottomClickListener {
    }
}
