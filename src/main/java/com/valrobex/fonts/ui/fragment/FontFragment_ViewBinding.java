/*
 * Fills FontFragment's ten view fields from the given source view and sends clicks on vip_data to
 * the fragment's onClick; unbind clears them again. Unlike the activity bindings there is only the
 * two-argument constructor, so the caller must supply the view to search. Each lookup goes through
 * ButterKnife's Utils, which fails if the id is missing or the view has another type, so the
 * layout must contain all ten ids. unbind works once only: it nulls the target first, throws on a
 * second call, and removes the vip_data listener.
 */
package com.valrobex.fonts.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrobex.fonts.R;
import com.valrobex.fonts.view.FScrollView;
import com.valrobex.fonts.view.VerticalSwipeRefreshLayout;

public class FontFragment_ViewBinding implements Unbinder {
  private FontFragment target;

  private View vipDataView;

  /**
   * The view fields hold views from source until unbind clears them.
   */
  public FontFragment_ViewBinding(final FontFragment target, View source) {
    this.target = target;

    target.font_recyclerView = Utils.findRequiredViewAsType(source, R.id.font_recyclerView, "field 'font_recyclerView'", RecyclerView.class);
    target.search_recyclerview = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'search_recyclerview'", RecyclerView.class);
    target.font_null_view = Utils.findRequiredViewAsType(source, R.id.font_null_view, "field 'font_null_view'", LinearLayout.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.rb_btn1 = Utils.findRequiredViewAsType(source, R.id.rb_btn1, "field 'rb_btn1'", RadioButton.class);
    target.rb_btn2 = Utils.findRequiredViewAsType(source, R.id.rb_btn2, "field 'rb_btn2'", RadioButton.class);
    View view;
    // vip_data is the only view here with a click listener, so it alone is kept for removal in
    // unbind.
    view = Utils.findRequiredView(source, R.id.vip_data, "field 'vip_data' and method 'onClick'");
    target.vip_data = Utils.castView(view, R.id.vip_data, "field 'vip_data'", TextView.class);
    vipDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.font_manager_search = Utils.findRequiredViewAsType(source, R.id.font_manager_search, "field 'font_manager_search'", EditText.class);
    // The id swipe_layout differs from the field name; the description passed to Utils names the
    // field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.font_view = Utils.findRequiredViewAsType(source, R.id.font_view, "field 'font_view'", FScrollView.class);
  }

  @Override
  public void unbind() {
    FontFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.font_recyclerView = null;
    target.search_recyclerview = null;
    target.font_null_view = null;
    target.group = null;
    target.rb_btn1 = null;
    target.rb_btn2 = null;
    target.vip_data = null;
    target.font_manager_search = null;
    target.swipeRefreshLayout = null;
    target.font_view = null;

    // Removing the listener drops the reference the anonymous listener holds to the fragment.
    vipDataView.setOnClickListener(null);
    vipDataView = null;
  }
}
