/*
 * A ScrollView that adds no behaviour and has only the constructor used when inflating from layout
 * XML.
 */
package com.valrobex.fonts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 页面外层滚动布局
 */
public class FScrollView extends ScrollView {

    public FScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
