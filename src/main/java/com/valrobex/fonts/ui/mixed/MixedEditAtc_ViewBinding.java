/*
 * Connects MixedEditAtc to its layout: views are looked up by id, stored in the activity's fields,
 * and five of them get click listeners that call target.onClick. The clicked views are also kept
 * in this object so unbind can take their listeners off. unbind then nulls every field it set, and
 * it can run only once.
 */
package com.valrobex.fonts.ui.mixed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrobex.fonts.R;
import com.valrobex.fonts.view.FScrollView;
import com.valrobex.fonts.view.VerticalSwipeRefreshLayout;

public class MixedEditAtc_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are gone.
     */
    private MixedEditAtc target;

    /**
     * This field and the four after it hold the views that got click listeners, so unbind can
     * detach them.
     */
    private View view7f0900c8;

    private View view7f0900ce;

    private View view7f0900ca;

    private View view7f090119;

    private View view7f0901a9;

    public MixedEditAtc_ViewBinding(MixedEditAtc atc) {
        // Uses the activity's decor view as the root that all ids are searched under.
        this(atc, atc.getWindow().getDecorView());
    }

    public MixedEditAtc_ViewBinding(final MixedEditAtc target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredView throws when the id is missing, and the quoted text names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_backBtn, "field 'iv_backBtn' and method 'onClick'");
        target.iv_backBtn = Utils.castView(view, R.id.iv_backBtn, "field 'iv_backBtn'", ImageView.class);
        view7f0900c8 = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that come too close together; the
        // ones it passes all go to the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
        target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
        view7f0900ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_copy, "field 'iv_copy' and method 'onClick'");
        target.iv_copy = Utils.castView(view, R.id.iv_copy, "field 'iv_copy'", ImageView.class);
        view7f0900ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are looked up and cast in one step, and no reference to
        // them is kept here.
        target.mixed_edit_msg_text = Utils.findRequiredViewAsType(source, R.id.mixed_edit_msg_text, "field 'mixed_edit_msg_text'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sentence_text_tv, "field 'sentence_text_tv' and method 'onClick'");
        target.sentence_text_tv = Utils.castView(view, R.id.sentence_text_tv, "field 'sentence_text_tv'", TextView.class);
        view7f0901a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mixted_hint_keyboard, "field 'mixted_hint_keyboard' and method 'onClick'");
        target.mixted_hint_keyboard = Utils.castView(view, R.id.mixted_hint_keyboard, "field 'mixted_hint_keyboard'", TextView.class);
        view7f090119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mixte_recyclerView = Utils.findRequiredViewAsType(source, R.id.mixte_recyclerView, "field 'mixte_recyclerView'", RecyclerView.class);
        target.mixte_null_view = Utils.findRequiredViewAsType(source, R.id.mixte_null_view, "field 'mixte_null_view'", LinearLayout.class);
        target.mixte_swipe_layout = Utils.findRequiredViewAsType(source, R.id.mixte_swipe_layout, "field 'mixte_swipe_layout'", VerticalSwipeRefreshLayout.class);
        target.mixte_view = Utils.findRequiredViewAsType(source, R.id.mixte_view, "field 'mixte_view'", FScrollView.class);
        target.layout_show = Utils.findRequiredViewAsType(source, R.id.layout_show, "field 'layout_show'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MixedEditAtc target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_backBtn = null;
        target.iv_more = null;
        target.iv_copy = null;
        target.mixed_edit_msg_text = null;
        target.sentence_text_tv = null;
        target.mixted_hint_keyboard = null;
        target.mixte_recyclerView = null;
        target.mixte_null_view = null;
        target.mixte_swipe_layout = null;
        target.mixte_view = null;
        target.layout_show = null;

        // Detaching listeners ensures the views no longer call back into the released activity.
        view7f0900c8.setOnClickListener(null);
        view7f0900c8 = null;
        view7f0900ce.setOnClickListener(null);
        view7f0900ce = null;
        view7f0900ca.setOnClickListener(null);
        view7f0900ca = null;
        view7f0901a9.setOnClickListener(null);
        view7f0901a9 = null;
        view7f090119.setOnClickListener(null);
        view7f090119 = null;
    }
}
