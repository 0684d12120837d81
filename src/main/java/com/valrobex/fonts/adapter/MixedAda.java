/*
 * Shows the user's mixed-layout entries as grid cells, each a TextView filled from the entry's
 * contont. When attached to a RecyclerView whose layout manager is a GridLayoutManager, it
 * installs a span lookup so the load footer takes a full row and data cells take one column. Other
 * layout managers are left unchanged.
 */
package com.valrobex.fonts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrobex.fonts.R;
import com.valrobex.fonts.bean.MixedListBean;

import java.util.List;

/**
 * Grid cells of the user's mixed layouts, each showing its contont; the footer spans a whole row.
 */
public class MixedAda extends ListAdapter<MixedListBean.DataBean> {

    public MixedAda(Context context, int width, List<MixedListBean.DataBean> list) {
        super(context, list, R.layout.mixed_item_layout);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example with span count 3 and 6 entries plus a footer: positions 0 to 5 take
                    // one span each and fill two rows, and position 6 takes all 3 spans, so it
                    // sits alone on the last row.
                    return getItemViewType(position) == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * The row layout's root view must be a TextView; any other root fails this cast.
     */
    @Override
    void bind(View row, MixedListBean.DataBean item) {
        ((TextView) row).setText(item.getContont());
    }

    public interface OnItemClickListener extends ItemClickListener {
    }
}
