/*
 * Wraps an RxJava request so a progress dialog is shown when the subscription starts and dismissed
 * on completion or error, while results and errors go to a SubscriberOnNextListener. The dialog is
 * driven by messages sent to a ProgressDialogHandler. That handler also holds this subscriber as
 * its cancel listener, so cancelling the dialog unsubscribes from the request. onStart checks
 * connectivity first and ends the subscription without any dialog when offline.
 */
package com.valrobex.fonts.network.subscriber;

import android.content.Context;

import com.valrobex.fonts.R;
import com.valrobex.fonts.network.ProgressCancelListener;
import com.valrobex.fonts.network.ProgressDialogHandler;
import com.valrobex.fonts.network.SubscriberOnNextListener;
import com.valrobex.fonts.network.exception.ApiException;
import com.valrobex.fonts.utils.NetworkUtils;
import com.valrobex.fonts.view.CustomToast;

import rx.Subscriber;

/**
 * http响应处理类
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private SubscriberOnNextListener<T> mListener;
    private ProgressDialogHandler mHandler;


    private Context mContext;
    private String toast;//进度条提示文字
    private boolean isShow;//true可显示进度条页面

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context, String toast, boolean isShow) {
        this.mListener = listener;
        this.mContext = context;
        this.toast = toast;
        this.isShow = isShow;
        // The handler gets this subscriber as its cancel listener, plus the prompt text and the
        // isShow flag.
        this.mHandler = new ProgressDialogHandler(mContext, this, false, toast, isShow);
    }

    /**
     * 显示Dialog
     */
    private void showProgressDialog() {

        if (mHandler != null) {
            mHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    /**
     * 隐藏Dialog
     */
    private void dismissProgressDialog() {

        if (mHandler != null) {
            mHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Setting the handler to null makes dismissal one-shot: a later onCompleted, onError
            // or show request finds null and sends nothing.
            mHandler = null;
        }
    }

    /**
     * 订阅开始时调用
     * 显示dialog
     */
    @Override
    public void onStart() {
        super.onStart();
        // When offline, a toast replaces the dialog, onCompleted clears the handler, and
        // unsubscribe ends the request before any dialog is shown.
        if (!NetworkUtils.isConnected(mContext)) {
            CustomToast.INSTANCE.showToast(mContext, mContext.getString(R.string.no_net_work));
            onCompleted();
            unsubscribe();
            return;
        }
        showProgressDialog();
    }

    /**
     * 完成时调用dismiss dialog
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * 将onError、onNext都做了出来
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        //响应错误
        onCompleted();
        // The dialog is already dismissed by this point; an ApiException also reaches the
        // protected hook, and every error then goes on to the listener.
        if (e instanceof ApiException) {
            onError((ApiException) e);
        }
        if (mListener != null) {
            mListener.onError(e);
        }
    }

    /**
     * 请求失败
     * @param e
     */
    protected void onError(ApiException e) {

    }

    @Override
    public void onNext(T t) {
        // onNext leaves the dialog up; it closes only through onCompleted or onError.
        if (mListener != null) mListener.onNext(t);
    }

    @Override
    public void onCancelProgress() {
        // Runs when the dialog is cancelled; the check avoids unsubscribing twice.
        if (!this.isUnsubscribed()) this.unsubscribe();
    }
}
