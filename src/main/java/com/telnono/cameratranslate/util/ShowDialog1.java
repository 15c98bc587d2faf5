package com.telnono.cameratranslate.util;

import android.content.Context;

import com.telnono.cameratranslate.R;

/**
 * Offer dialogs on layout_dialog_family1: the free gift that leads to the tasks, and the rating
 * prompt.
 */
public class ShowDialog1 {
    public void show(Context context, String title, String content, OnBottomClickListener listener) {
        ShowDialog.create(context, R.layout.layout_dialog_family1, title, content, "去完成任务", "取消", listener);
    }

    public void show8(Context context, String title, String content, OnBottomClickListener listener) {
        ShowDialog.create(context, R.layout.layout_dialog_family1, title, content, "马上评价", "以后再说", listener);
    }

    public interface OnBottomClickListener extends ShowDialog.OnBottomClickListener {
    }
}
