/*
 * Builds a CustomDialog over sw_list_dialog whose ListView shows each string in the tv_text view
 * of an sw_list_row. A tap looks its text up by position in the same list and reports both to the
 * item listener.
 */
package com.telnono.cameratranslate.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telnono.cameratranslate.R;

import java.util.List;

/**
 * A dialog listing the given names; a tap reports the index and text to the item listener.
 */
public class SwListDialog {
    private final Dialog dialog;
    private ItemListener itemListener;

    public SwListDialog(Context context, final List<String> items) {
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.sw_list_dialog);
        ListView list = dialog.findViewById(R.id.operateList);
        list.setAdapter(new ArrayAdapter<>(context, R.layout.sw_list_row, R.id.tv_text, items));
        // The listener is read at tap time, so setItemListener may come after construction; taps
        // made before any listener is set do nothing.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (itemListener != null) {
                itemListener.click(position, items.get(position));
            }
        });
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * A tap does not close the dialog, so the item listener or the caller has to call this.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public interface ItemListener {
        void click(int index, String text);
    }
}
