/*
 * Shows the reward dialog on layout_dialog_family5 through ShowDialog.create; each button
 * dismisses it and then calls positive() or negative().
 */
package com.telnono.cameratranslate.util;

import android.content.Context;

import com.telnono.cameratranslate.R;

/**
 * The reward dialog on layout_dialog_family5.
 */
public class ShowDialog5 {
    public void show(Context context, String title, String content, OnBottomClickListener listener) {
        ShowDialog.create(context, R.layout.layout_dialog_family5, title, content, "领取", "取消", listener);
    }

    public interface OnBottomClickListener extends ShowDialog.OnBottomClickListener {
    }
}
