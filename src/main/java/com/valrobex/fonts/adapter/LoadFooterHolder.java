package com.valrobex.fonts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrobex.fonts.R;

/**
 * Load-more footer row of the adapters that have setLoadState: 1 shows "loading", 3 "no more",
 * any other state hides the text (the row then has no height).
 */
class LoadFooterHolder extends RecyclerView.ViewHolder {
    private final TextView text;

    LoadFooterHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_footer, parent, false));
        text = itemView.findViewById(R.id.load_footer_tv);
    }

    void bind(int loadState) {
        Context context = itemView.getContext();
        if (loadState == 1) {
            text.setText(context.getString(R.string.web_loading));
            text.setVisibility(View.VISIBLE);
        } else if (loadState == 3) {
            text.setText(context.getString(R.string.load_end));
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
        }
    }
}
