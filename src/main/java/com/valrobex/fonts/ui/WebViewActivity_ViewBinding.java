/*
 * Connects WebViewActivity's four view fields to the views with matching ids and sends back-icon
 * clicks to the activity's onClick, and unbind reverses this. Lookups go through ButterKnife's
 * Utils, which fails if a required id is absent or the view has another type, so the layout must
 * hold all four. Only the back icon gets a listener, so only that view is kept in a field for
 * later removal.
 */
package com.valrobex.fonts.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrobex.fonts.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View ivBackBtnView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window's decor view as the search root for all four ids.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view_html, "field 'webview'", WebView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.web_view_container, "field 'mParent'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_backBtn, "field 'iv_backBtn' and method 'onClick'");
    target.iv_backBtn = Utils.castView(view, R.id.iv_backBtn, "field 'iv_backBtn'", ImageView.class);
    ivBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_act_title = Utils.findRequiredViewAsType(source, R.id.tv_act_title, "field 'tv_act_title'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.mParent = null;
    target.iv_backBtn = null;
    target.tv_act_title = null;

    // Clearing the listener drops the reference the anonymous listener holds to the activity.
    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
  }
}
