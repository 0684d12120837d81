package com.valrobex.fonts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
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
 * view to the listener. After setLoadState a footer row follows the data.
 */
public class FontAda extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final List<FontBean.DataBean.RecordsBean> list;
    /**
     * 0 until setLoadState is called (no footer); 1 loading, 2 loaded (footer empty), 3 no more.
     */
    private int loadState = 0;
    private OnItemClickListener listener;

    public FontAda(Context context, int width, List<FontBean.DataBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < list.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return list.size() + (loadState == 0 ? 0 : 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new LoadFooterHolder(parent);
        }
        ItemHolder holder = new ItemHolder(LayoutInflater.from(context).inflate(R.layout.font_item_layout, parent, false));
        // The row and the VIP mark both report the tapped view with the row's data position.
        View.OnClickListener click = v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION && position < list.size()) {
                listener.onItemClick(v, position);
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.isVip.setOnClickListener(click);
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION && position < list.size()) {
                listener.onItemLongClick(v, position);
            }
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadFooterHolder) {
            ((LoadFooterHolder) holder).bind(loadState);
            return;
        }
        FontBean.DataBean.RecordsBean bean = list.get(position);
        ItemHolder item = (ItemHolder) holder;
        item.writing.setText(bean.getWriting());
        item.isVip.setVisibility("1".equals(bean.getPay()) ? View.VISIBLE : View.GONE);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView writing;
        final TextView isVip;

        ItemHolder(View view) {
            super(view);
            writing = view.findViewById(R.id.font_item_tv);
            isVip = view.findViewById(R.id.is_vip_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
