/*
 * Keeps at most one untitled spinner dialog, shown over the activity that AppManager reports as
 * current. showLoading closes any earlier dialog before it makes a new one. closeDialog clears
 * both static fields, so the next call starts fresh.
 */
package com.valrobex.fonts.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

import com.valrobex.fonts.data.AppManager;

/**
 * 请求中的加载框，显示在栈顶页面上
 */
public class LoadingDialog {
    private static Dialog dialog;
    private static Activity owner;

    public static void showLoading() {
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        closeDialog();
        owner = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    public static void closeDialog() {
        // A dialog whose owner is destroyed is not dismissed, only forgotten.
        if (dialog != null && dialog.isShowing() && !owner.isDestroyed()) {
            dialog.dismiss();
        }
        dialog = null;
        owner = null;
    }
}
