/*
 * Binds twenty of OpenVipAct's views by id: title and status texts, the life and quarter texts,
 * the two plan layouts, the back button and the open_vip_pay layout. Four of them (both plan
 * layouts, back and open_vip_pay) get debounced click listeners that all forward to the activity's
 * one onClick, which tells them apart by view id. The same four views are also kept in fields
 * here, so unbind can detach their listeners after nulling every target field. Binding happens
 * once in the constructor, and unbind may run once.
 */
package com.valrobex.fonts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrobex.fonts.R;

public class OpenVipAct_ViewBinding implements Unbinder {
  /**
   * Set until unbind; its null value marks the binding as already cleared.
   */
  private OpenVipAct target;

  /**
   * The four clickable views are held here because unbind nulls the target's copies before it
   * removes the listeners.
   */
  private View vipLifeLayoutView;

  private View vipQuarterLayoutView;

  private View ivBackBtnView;

  private View openVipPayView;

  public OpenVipAct_ViewBinding(OpenVipAct target) {
    // Searches the window's decor view, so every id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public OpenVipAct_ViewBinding(final OpenVipAct target, View source) {
    this.target = target;

    View view;
    // Lookups run in order and the first missing id or wrong type throws, leaving later fields
    // unset; vip_logo_tv is bound as an ImageView.
    target.tv_act_title = Utils.findRequiredViewAsType(source, R.id.tv_act_title, "field 'tv_act_title'", TextView.class);
    target.vip_phone_tv = Utils.findRequiredViewAsType(source, R.id.vip_phone_tv, "field 'vip_phone_tv'", TextView.class);
    target.welcome_tv = Utils.findRequiredViewAsType(source, R.id.welcome_tv, "field 'welcome_tv'", TextView.class);
    target.vip_logo_tv = Utils.findRequiredViewAsType(source, R.id.vip_logo_tv, "field 'vip_logo_tv'", ImageView.class);
    target.vip_open_status_tv = Utils.findRequiredViewAsType(source, R.id.vip_open_status_tv, "field 'vip_open_status_tv'", TextView.class);
    target.life_text = Utils.findRequiredViewAsType(source, R.id.life_text, "field 'life_text'", TextView.class);
    // Field names and ids differ here: life_line comes from R.id.line, and quarter_line below
    // comes from R.id.line_quarter.
    target.life_line = Utils.findRequiredViewAsType(source, R.id.line, "field 'life_line'", TextView.class);
    target.lifeMonth = Utils.findRequiredViewAsType(source, R.id.life_money_month, "field 'lifeMonth'", TextView.class);
    target.lifeBefore = Utils.findRequiredViewAsType(source, R.id.life_money_before, "field 'lifeBefore'", TextView.class);
    target.lifeAfter = Utils.findRequiredViewAsType(source, R.id.life_money_after, "field 'lifeAfter'", TextView.class);
    // The description names both the field and onClick, so an error message shows that the view is
    // needed for both.
    view = Utils.findRequiredView(source, R.id.vip_life_layout, "field 'vipLife' and method 'onClick'");
    target.vipLife = Utils.castView(view, R.id.vip_life_layout, "field 'vipLife'", RelativeLayout.class);
    vipLifeLayoutView = view;
    // Debounced, then forwarded with the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.quarter_text = Utils.findRequiredViewAsType(source, R.id.quarter_text, "field 'quarter_text'", TextView.class);
    target.quarter_line = Utils.findRequiredViewAsType(source, R.id.line_quarter, "field 'quarter_line'", TextView.class);
    target.quarterMonth = Utils.findRequiredViewAsType(source, R.id.quarter_money_month, "field 'quarterMonth'", TextView.class);
    target.quarterBefore = Utils.findRequiredViewAsType(source, R.id.quarter_money_before, "field 'quarterBefore'", TextView.class);
    target.quarterAfter = Utils.findRequiredViewAsType(source, R.id.quarter_money_after, "field 'quarterAfter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_quarter_layout, "field 'vipQuarter' and method 'onClick'");
    target.vipQuarter = Utils.castView(view, R.id.vip_quarter_layout, "field 'vipQuarter'", RelativeLayout.class);
    vipQuarterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_backBtn, "field 'iv_backBtn' and method 'onClick'");
    target.iv_backBtn = Utils.castView(view, R.id.iv_backBtn, "field 'iv_backBtn'", ImageView.class);
    ivBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_vip_pay, "field 'open_vip_pay' and method 'onClick'");
    target.open_vip_pay = Utils.castView(view, R.id.open_vip_pay, "field 'open_vip_pay'", LinearLayout.class);
    openVipPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vip_status_layout = Utils.findRequiredViewAsType(source, R.id.vip_status_layout, "field 'vip_status_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OpenVipAct target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_act_title = null;
    target.vip_phone_tv = null;
    target.welcome_tv = null;
    target.vip_logo_tv = null;
    target.vip_open_status_tv = null;
    target.life_text = null;
    target.life_line = null;
    target.lifeMonth = null;
    target.lifeBefore = null;
    target.lifeAfter = null;
    target.vipLife = null;
    target.quarter_text = null;
    target.quarter_line = null;
    target.quarterMonth = null;
    target.quarterBefore = null;
    target.quarterAfter = null;
    target.vipQuarter = null;
    target.iv_backBtn = null;
    target.open_vip_pay = null;
    target.vip_status_layout = null;

    // Removing the listeners ends the anonymous listeners' hold on the activity; these fields are
    // non-null here because the constructor always sets them.
    vipLifeLayoutView.setOnClickListener(null);
    vipLifeLayoutView = null;
    vipQuarterLayoutView.setOnClickListener(null);
    vipQuarterLayoutView = null;
    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
    openVipPayView.setOnClickListener(null);
    openVipPayView = null;
  }
}
