/*
 * Shows or hides the shared loading dialog in response to messages posted to this handler, on the
 * thread whose looper it is bound to. A SHOW_PROGRESS_DIALOG message calls
 * LoadingDialog.showLoading and a DISMISS_PROGRESS_DIALOG message calls LoadingDialog.closeDialog.
 * Both are skipped when isShow was false at construction.
 */
package com.valrobex.fonts.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valrobex.fonts.view.LoadingDialog;

/**
 * 自定义的dialog的handle，用于在主线程中显示dialog
 */

public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private Context context;
    private ProgressCancelListener mProgressCancelListener;
    private boolean cancelable;
    private boolean isShow;
    private String title;

    public ProgressDialogHandler(Context context, ProgressCancelListener progressCancelListener, boolean cancelable, String title, boolean isShow) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // the dialog calls run on that thread.
        super();
        this.context = context;
        this.mProgressCancelListener = progressCancelListener;
        this.cancelable = cancelable;
        this.title = title;
        this.isShow = isShow;
    }

    private void initProgressDialog() {
        if (isShow){
            // Any exception thrown while showing is ignored, so a failed show does not escape
            // handleMessage.
            try {
                LoadingDialog.showLoading();
            }catch (Exception e){

            }
        }
    }

    /**
     * 隐藏
     */
    private void dismissProgressDialog() {
        if (isShow){
            LoadingDialog.closeDialog();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than 1 and 2 fall through and do nothing.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }

}
