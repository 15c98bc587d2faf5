package com.telnono.cameratranslate.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.telnono.cameratranslate.R;

/**
 * Two-button dialogs on layout_dialog_family. Each button closes the dialog and then calls the
 * listener's positive() or negative().
 */
public class ShowDialog {
    /** Permanent denial: the positive button goes to the settings. */
    public void show2(Context context, String title, String content, OnBottomClickListener listener) {
        create(context, R.layout.layout_dialog_family, title, content, "去设置", "取消", listener);
    }

    /** Second consent prompt: the positive button goes back, the negative one refuses. */
    public void show3(Context context, String title, String content, OnBottomClickListener listener) {
        create(context, R.layout.layout_dialog_family, title, content, "返回", "仍不同意", listener);
    }

    /** Delete confirmation. */
    public void show5(Context context, String title, String content, OnBottomClickListener listener) {
        create(context, R.layout.layout_dialog_family, title, content, "删除", "取消", listener);
    }

    /** Permission explanation: the positive button asks for the permission. */
    public void show6(Context context, String title, String content, OnBottomClickListener listener) {
        create(context, R.layout.layout_dialog_family, title, content, "同意", "拒绝", listener);
    }

    static Dialog create(Context context, int layout, String title, String content, String positive,
                         String negative, final OnBottomClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(layout);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
        TextView yes = dialog.findViewById(R.id.yes);
        TextView no = dialog.findViewById(R.id.no);
        yes.setText(positive);
        no.setText(negative);
        yes.setOnClickListener(v -> {
            dialog.dismiss();
            listener.positive();
        });
        no.setOnClickListener(v -> {
            dialog.dismiss();
            listener.negative();
        });
        dialog.show();
        return dialog;
    }

    public interface OnBottomClickListener {
        void positive();

        void negative();
    }
}
