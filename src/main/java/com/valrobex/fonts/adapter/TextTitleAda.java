/*
 * Shows sentence group titles as list rows, setting each row's root TextView to the group's
 * smallTitle; taps are forwarded with the group's position.
 */
package com.valrobex.fonts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valrobex.fonts.R;
import com.valrobex.fonts.bean.SentenceBean;

import java.util.List;

/**
 * Rows of sentence group titles, each showing its smallTitle.
 */
public class TextTitleAda extends ListAdapter<SentenceBean.DataBean> {

    public TextTitleAda(Context context, int width, List<SentenceBean.DataBean> list) {
        super(context, list, R.layout.phrase_title_item_layout);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }

    /**
     * The title row layout's root must be a TextView for this cast to succeed.
     */
    @Override
    void bind(View row, SentenceBean.DataBean item) {
        ((TextView) row).setText(item.getSmallTitle());
    }

    public interface OnItemClickListener extends ItemClickListener {
    }
}
