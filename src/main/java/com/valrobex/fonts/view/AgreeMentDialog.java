/*
 * Shows a consent dialog that cannot be cancelled. Its message holds two tappable titles, and each
 * title opens a bundled HTML page in WebViewActivity. onCreate builds the message and turns each
 * title into a ClickableSpan through link. It then wires the agree and decline buttons to the two
 * listeners that the host stores through the setters. The button handlers call the stored
 * listeners without a null check, so both setters need to run before the user can tap.
 */
package com.valrobex.fonts.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrobex.fonts.R;
import com.valrobex.fonts.ui.WebViewActivity;

/**
 * 首次启动的用户协议与隐私政策弹窗
 */
public class AgreeMentDialog extends Dialog {
    /**
     * Each title is placed verbatim in the message and found again with indexOf in link. So a
     * title keeps its link only while the message is built from this constant.
     */
    private static final String USER_AGREEMENT = "《用户协议》";
    private static final String PRIVACY_POLICY = "《隐私政策》";

    private OnDeleteOnclickListener deleteOnclickListener;
    private OnCancelOnclickListener cancelOnclickListener;

    public AgreeMentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        // With setCancelable(false), the back key and outside taps no longer close the dialog, so
        // only the two buttons lead on.
        setCancelable(false);
        String text = "欢迎使用花样字体！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读"
                + USER_AGREEMENT + "和" + PRIVACY_POLICY + "，同意后开始使用我们的服务。";
        SpannableString content = new SpannableString(text);
        link(content, text, USER_AGREEMENT, "file:///android_asset/user_agreement.html");
        link(content, text, PRIVACY_POLICY, "file:///android_asset/privacy_policy.html");
        TextView contentTv = findViewById(R.id.agreement_content_tv);
        contentTv.setText(content);
        // Without LinkMovementMethod the spans are drawn but ignore taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Agree calls onDeleteClick and decline calls onCancelClick. Neither handler dismisses the
        // dialog, so closing it is left to the listener.
        findViewById(R.id.agreement_agree_tv).setOnClickListener(v -> deleteOnclickListener.onDeleteClick());
        findViewById(R.id.agreement_decline_tv).setOnClickListener(v -> cancelOnclickListener.onCancelClick());
    }

    private void link(SpannableString content, String text, String name, String url) {
        // indexOf takes the first occurrence, and each title appears once in the message. For
        // example, the six-character user-agreement title gets a span from start to start + 6.
        int start = text.indexOf(name);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The asset URL goes to WebViewActivity under the "url" extra key.
                intent.putExtra("url", url);
                getContext().startActivity(intent);
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 同意
     */
    public void setDeleteOnclickListener(OnDeleteOnclickListener listener) {
        deleteOnclickListener = listener;
    }

    /**
     * 不同意
     */
    public void setCancelOnclickListener(OnCancelOnclickListener listener) {
        cancelOnclickListener = listener;
    }

    public interface OnDeleteOnclickListener {
        void onDeleteClick();
    }

    public interface OnCancelOnclickListener {
        void onCancelClick();
    }
}
