/*
 * Shows a web page in a WebView under a title bar, loading the address passed in the launching
 * intent's "url" extra, and closes the screen when the back icon is tapped. BaseActivity hooks
 * supply the layout, the title and the page load.
 */
package com.valrobex.fonts.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrobex.fonts.R;
import com.valrobex.fonts.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.tv_act_title)
    TextView tv_act_title;
    @BindView(R.id.iv_backBtn)
    ImageView iv_backBtn;
    @BindView(R.id.web_view_html)
    WebView webview;
    @BindView(R.id.web_view_container)
    ViewGroup mParent;
    /**
     * Nothing in this class assigns title, so initTitle writes an empty string into the title
     * view.
     */
    String title="";
    @Override
    protected int initRootView() {
        return R.layout.activity_webview_layout;
    }
    @Override
    protected void initTitle() {
        tv_act_title.setText(title);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListener() {

    }
    @Override
    @OnClick({R.id.iv_backBtn})
    public void onClick(View view) {
        // Only the back icon is wired to this handler, so any other id matches no case and nothing
        // happens.
        switch (view.getId()) {
            case R.id.iv_backBtn:
                finish();
                break;


        }
    }
}
