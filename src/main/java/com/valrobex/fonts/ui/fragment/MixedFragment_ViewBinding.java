/*
 * Fills MixedFragment's annotated view fields with views found by id in the inflated layout, and
 * routes clicks on the add button to the fragment's onClick. The constructor must run after the
 * view exists. unbind nulls every field and detaches the listener, and a second call throws.
 */
package com.valrobex.fonts.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrobex.fonts.R;
import com.valrobex.fonts.view.FScrollView;
import com.valrobex.fonts.view.VerticalSwipeRefreshLayout;

public class MixedFragment_ViewBinding implements Unbinder {
    private MixedFragment target;
    /**
     * Kept separately so unbind can still detach the click listener after the fragment's field has
     * been nulled.
     */
    private android.view.View mixedAddView;

    public MixedFragment_ViewBinding(MixedFragment mixedFragment, android.view.View view) {
        target = mixedFragment;
        mixedFragment.tv_frag_title = Utils.findRequiredViewAsType(view, R.id.tv_frag_title, "field 'tv_frag_title'", TextView.class);
        mixedFragment.mixed_content_recycler = Utils.findRequiredViewAsType(view, R.id.mixed_content_recycler, "field 'mixed_content_recycler'", RecyclerView.class);
        mixedFragment.mixed_record_add_tv = Utils.findRequiredViewAsType(view, R.id.mixed_record_add_tv, "field 'mixed_record_add_tv'", TextView.class);
        // Looked up untyped because the same view receives both the field and the click listener;
        // the cast follows, and the description text names both in any missing-view error.
        View view2 = Utils.findRequiredView(view, R.id.mixed_add_view, "field 'mixed_add_view' and method 'onClick'");
        mixedFragment.mixed_add_view = Utils.castView(view2, R.id.mixed_add_view, "field 'mixed_add_view'", TextView.class);
        mixedAddView = view2;
        // Clicks are forwarded to MixedFragment.onClick, which is how its @OnClick annotation
        // takes effect.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mixedFragment.onClick(view);
            }
        });
        mixedFragment.mixed_swipe_layout = Utils.findRequiredViewAsType(view, R.id.mixed_swipe_layout, "field 'mixed_swipe_layout'", VerticalSwipeRefreshLayout.class);
        mixedFragment.mixed_view = Utils.findRequiredViewAsType(view, R.id.mixed_view, "field 'mixed_view'", FScrollView.class);
    }

    @Override
    public void unbind() {
        MixedFragment mixedFragment = target;
        if (mixedFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a second unbind hits the guard above and throws.
        target = null;
        mixedFragment.tv_frag_title = null;
        mixedFragment.mixed_content_recycler = null;
        mixedFragment.mixed_record_add_tv = null;
        mixedFragment.mixed_add_view = null;
        mixedFragment.mixed_swipe_layout = null;
        mixedFragment.mixed_view = null;
        // Removing the listener drops the anonymous class's reference to the fragment.
        mixedAddView.setOnClickListener(null);
        mixedAddView = null;
    }
}
