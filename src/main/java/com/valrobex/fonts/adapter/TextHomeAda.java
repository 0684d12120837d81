/*
 * Shows the writings of one sentence group as list rows, each row's root TextView set to the
 * item's writing; taps go through the base adapter's listener with the data position.
 */
package com.valrobex.fonts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valrobex.fonts.R;
import com.valrobex.fonts.bean.SentenceBean;

import java.util.List;

/**
 * Rows of the selected sentence group, each showing its writing.
 */
public class TextHomeAda extends ListAdapter<SentenceBean.DataBean.SmkWritingBean> {

    public TextHomeAda(Context context, int width, List<SentenceBean.DataBean.SmkWritingBean> list) {
        super(context, list, R.layout.phrase_item_layout);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }

    /**
     * The phrase row layout's root must be a TextView, or this cast fails on every bind.
     */
    @Override
    void bind(View row, SentenceBean.DataBean.SmkWritingBean item) {
        ((TextView) row).setText(item.getWriting());
    }

    public interface OnItemClickListener extends ItemClickListener {
    }
}
