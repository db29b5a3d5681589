/*
 * Builds a system list dialog whose rows are the destructive labels followed by the other labels,
 * plus a negative button. Every click reaches one listener with the row index, and the negative
 * button sends -1. The ActionSheet style only moves the dialog window to the bottom of the screen.
 */
package com.example.weight.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//选项列表对话框：先 destructive 后 others，外加取消按钮
public class AlertView {
    public enum Style {
        ActionSheet
    }

    private final AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener listener) {
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            Collections.addAll(items, destructive);
        }
        if (others != null) {
            Collections.addAll(items, others);
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (d, which) -> listener.onItemClick(this, which))
                .setNegativeButton(cancel, (d, which) -> listener.onItemClick(this, -1))
                .create();
        if (style == Style.ActionSheet) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void show() {
        dialog.show();
    }
}
