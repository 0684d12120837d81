/*
 * Connects SentenceFragment's @BindView fields to views in an inflated layout, and later releases
 * them. The constructor looks up each view by id in source through findRequiredViewAsType, which
 * gets the field name for its error message, and stores the view in the matching field. unbind
 * drops the target and sets those same fields to null, so the fragment's null checks on
 * phrase_swipe_layout cover callbacks that arrive afterwards.
 */
package com.valrobex.fonts.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrobex.fonts.R;
import com.valrobex.fonts.view.VerticalSwipeRefreshLayout;

public class SentenceFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared on the first unbind.
   */
  private SentenceFragment target;

  public SentenceFragment_ViewBinding(SentenceFragment target, View source) {
    this.target = target;

    target.phrase_title_recycler = Utils.findRequiredViewAsType(source, R.id.phrase_title_recycler, "field 'phrase_title_recycler'", RecyclerView.class);
    target.phrase_content_recycler = Utils.findRequiredViewAsType(source, R.id.phrase_content_recycler, "field 'phrase_content_recycler'", RecyclerView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.rb_btn1 = Utils.findRequiredViewAsType(source, R.id.rb_btn1, "field 'rb_btn1'", RadioButton.class);
    target.rb_btn2 = Utils.findRequiredViewAsType(source, R.id.rb_btn2, "field 'rb_btn2'", RadioButton.class);
    target.rb_btn3 = Utils.findRequiredViewAsType(source, R.id.rb_btn3, "field 'rb_btn3'", RadioButton.class);
    target.rb_btn4 = Utils.findRequiredViewAsType(source, R.id.rb_btn4, "field 'rb_btn4'", RadioButton.class);
    target.phrase_swipe_layout = Utils.findRequiredViewAsType(source, R.id.phrase_swipe_layout, "field 'phrase_swipe_layout'", VerticalSwipeRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.phrase_tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    SentenceFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phrase_title_recycler = null;
    target.phrase_content_recycler = null;
    target.group = null;
    target.rb_btn1 = null;
    target.rb_btn2 = null;
    target.rb_btn3 = null;
    target.rb_btn4 = null;
    target.phrase_swipe_layout = null;
    target.tv_title = null;
  }
}
