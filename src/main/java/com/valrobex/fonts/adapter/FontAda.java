/*
 * Shows decorated-text records as list rows through the shared list adapter base, which supplies
 * view types, the footer and tap forwarding. Each row sets its text from the record's writing and
 * shows or hides a mark from its pay value. Both the whole row and the mark report taps to the
 * same listener with the record's position, so the listener can tell them apart by the view it is
 * given.
 */
package com.valrobex.fonts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrobex.fonts.R;
import com.valrobex.fonts.bean.FontBean;

import java.util.List;

/**
 * Decorated-text rows. A row with pay "1" shows a VIP mark; the row and the mark report their own
 * view to the listener.
 */
public class FontAda extends ListAdapter<FontBean.DataBean.RecordsBean> {

    public FontAda(Context context, int width, List<FontBean.DataBean.RecordsBean> list) {
        super(context, list, R.layout.font_item_layout);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The base creates the holder and wires the whole row first; only item rows then get the
        // mark wired as a second tap source, because footer rows are LoadFooterHolder instances
        // built from their own layout.
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (viewType != TYPE_FOOTER) {
            reportClicks(holder, holder.itemView.findViewById(R.id.is_vip_tv));
        }
        return holder;
    }

    @Override
    void bind(View row, FontBean.DataBean.RecordsBean item) {
        ((TextView) row.findViewById(R.id.font_item_tv)).setText(item.getWriting());
        // Comparing with "1".equals hides the mark when pay is null instead of throwing.
        // Visibility is set on every bind, because a recycled row would otherwise keep the
        // previous record's mark.
        row.findViewById(R.id.is_vip_tv).setVisibility("1".equals(item.getPay()) ? View.VISIBLE : View.GONE);
    }

    public interface OnItemClickListener extends ItemClickListener {
    }
}
