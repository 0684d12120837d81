/*
 * Binds the views of a VipSuccessFailureAct screen to the activity's fields and sends clicks on
 * the back icon and the submission button to the activity's onClick, then undoes all of it in
 * unbind. The constructor looks up each view by id under the source view through ButterKnife's
 * Utils, which fails when an id is missing or the view has another type. It keeps the two
 * clickable views in fields so their listeners can be removed later. unbind works only once,
 * because it clears the target first.
 */
package com.valrobex.fonts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrobex.fonts.R;

public class VipSuccessFailureAct_ViewBinding implements Unbinder {
  private VipSuccessFailureAct target;

  private View ivBackBtnView;

  private View tvSubmissionBtnView;

  public VipSuccessFailureAct_ViewBinding(VipSuccessFailureAct target) {
    // The one-argument form uses the activity window's decor view as the root, so the ids are
    // searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public VipSuccessFailureAct_ViewBinding(final VipSuccessFailureAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_backBtn, "field 'iv_backBtn' and method 'onClick'");
    target.iv_backBtn = Utils.castView(view, R.id.iv_backBtn, "field 'iv_backBtn'", ImageView.class);
    ivBackBtnView = view;
    // Both clickable views call the same onClick on the activity, which must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_act_title = Utils.findRequiredViewAsType(source, R.id.tv_act_title, "field 'tv_act_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submissionBtn, "field 'tv_submissionBtn' and method 'onClick'");
    target.tv_submissionBtn = Utils.castView(view, R.id.tv_submissionBtn, "field 'tv_submissionBtn'", TextView.class);
    tvSubmissionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    VipSuccessFailureAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind call fail at the null check
    // above.
    this.target = null;

    target.iv_backBtn = null;
    target.tv_act_title = null;
    target.tv_time = null;
    target.tv_submissionBtn = null;
    target.tv_type = null;
    target.iv_img = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity captured as
    // target.
    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
    tvSubmissionBtnView.setOnClickListener(null);
    tvSubmissionBtnView = null;
  }
}
