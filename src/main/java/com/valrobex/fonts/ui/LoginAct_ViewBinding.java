/*
 * Binds LoginAct's views by id from a root view: eleven fields are set on the activity, and five
 * of them (login, get-code, clear, the login_wx_text view and back) also get debounced click
 * listeners that all call the activity's single onClick. Those five views are kept in fields of
 * their own, so unbind can null every target field and still detach their listeners. unbind is
 * valid exactly once per constructed binding.
 */
package com.valrobex.fonts.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrobex.fonts.R;

public class LoginAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to detect a second call and clears it
   * before anything else.
   */
  private LoginAct target;

  /**
   * The clickable views are held here as well as in the target's fields, because unbind nulls the
   * target's copies before it removes the listeners.
   */
  private View loginInTvView;

  private View getCodeTextView;

  private View ivClearBtnView;

  private View loginWxTextView;

  private View ivBackBtnView;

  public LoginAct_ViewBinding(LoginAct target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginAct_ViewBinding(final LoginAct target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type, so the layout must contain every id here; note that loginPassword is read from
    // edit_code_text.
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'loginPhone'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.edit_code_text, "field 'loginPassword'", EditText.class);
    target.v_borderOne = Utils.findRequiredView(source, R.id.v_borderOne, "field 'v_borderOne'");
    target.v_borderTwo = Utils.findRequiredView(source, R.id.v_borderTwo, "field 'v_borderTwo'");
    view = Utils.findRequiredView(source, R.id.login_in_tv, "field 'login_in_tv' and method 'onClick'");
    target.login_in_tv = Utils.castView(view, R.id.login_in_tv, "field 'login_in_tv'", TextView.class);
    loginInTvView = view;
    // Clicks are debounced and then forwarded with the clicked view, so the activity's one onClick
    // tells the five buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code_text, "field 'get_code_text' and method 'onClick'");
    target.get_code_text = Utils.castView(view, R.id.get_code_text, "field 'get_code_text'", TextView.class);
    getCodeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.login_light_in_tv = Utils.findRequiredViewAsType(source, R.id.login_light_in_tv, "field 'login_light_in_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clearBtn, "field 'iv_clearBtn' and method 'onClick'");
    target.iv_clearBtn = Utils.castView(view, R.id.iv_clearBtn, "field 'iv_clearBtn'", ImageView.class);
    ivClearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx_text, "field 'login_wx_text' and method 'onClick'");
    target.login_wx_text = Utils.castView(view, R.id.login_wx_text, "field 'login_wx_text'", TextView.class);
    loginWxTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.code_text = Utils.findRequiredViewAsType(source, R.id.code_text, "field 'code_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_backBtn, "field 'iv_backBtn' and method 'onClick'");
    target.iv_backBtn = Utils.castView(view, R.id.iv_backBtn, "field 'iv_backBtn'", ImageView.class);
    ivBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginAct target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhone = null;
    target.loginPassword = null;
    target.v_borderOne = null;
    target.v_borderTwo = null;
    target.login_in_tv = null;
    target.get_code_text = null;
    target.login_light_in_tv = null;
    target.iv_clearBtn = null;
    target.login_wx_text = null;
    target.code_text = null;
    target.iv_backBtn = null;

    // Detaching the listeners drops the anonymous classes' hold on the target activity; these
    // fields are non-null here because the constructor always sets them.
    loginInTvView.setOnClickListener(null);
    loginInTvView = null;
    getCodeTextView.setOnClickListener(null);
    getCodeTextView = null;
    ivClearBtnView.setOnClickListener(null);
    ivClearBtnView = null;
    loginWxTextView.setOnClickListener(null);
    loginWxTextView = null;
    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
  }
}
