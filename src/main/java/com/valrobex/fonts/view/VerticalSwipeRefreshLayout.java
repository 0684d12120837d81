/*
 * Lets a chosen view decide when pull-to-refresh may start. While that view can still scroll up,
 * the gesture scrolls it instead of refreshing.
 */
package com.valrobex.fonts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新：指定的子布局滚动到顶部时才能下拉刷新
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private View scrollUpChild;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollUpChild(View view) {
        scrollUpChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        // Without a chosen view, the default check of SwipeRefreshLayout applies.
        if (scrollUpChild != null) {
            return scrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
