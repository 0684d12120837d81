/*
 * Generic RecyclerView adapter behind the simple list screens: a subclass supplies one row layout
 * and a bind step, and the base handles view types, holder creation, tap forwarding and an
 * optional trailing footer. The data list is held by reference, so callers change it and then
 * notify. The item count is the list size plus one footer once setLoadState has set a non-zero
 * state. Subclasses store the listener through setListener and may call reportClicks on more views
 * inside a row.
 */
package com.valrobex.fonts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of one layout over a list. A tap reports the tapped view and its data position; after
 * setLoadState a load-more footer follows the data (1 loading, 2 loaded, 3 nothing more).
 */
public abstract class ListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    static final int TYPE_FOOTER = 1;

    private final Context context;
    private final List<T> list;
    private final int layout;
    /**
     * 0 until setLoadState is called (no footer).
     */
    private int loadState = 0;
    private ItemClickListener listener;

    ListAdapter(Context context, List<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // The full refresh is needed because a state change can add or remove the footer and so
        // change the item count.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the data size is the footer; for example, 10 items with state 1
        // give a count of 11, and position 10 is the footer.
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
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough for rows
        // that keep no view references.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
        reportClicks(holder, holder.itemView);
        return holder;
    }

    /**
     * Taps on view report view and the holder's data position.
     */
    void reportClicks(RecyclerView.ViewHolder holder, View view) {
        view.setOnClickListener(v -> {
            // The position is read at tap time, not when the holder is created, because the holder
            // is reused for other positions. NO_POSITION covers taps during a pending layout
            // change, and the size check keeps footer taps and stale positions from reaching the
            // listener.
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION && position < list.size()) {
                listener.onItemClick(v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION && position < list.size()) {
                listener.onItemLongClick(v, position);
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadFooterHolder) {
            ((LoadFooterHolder) holder).bind(loadState);
        } else {
            // list.get is reached only for item holders; footer positions are caught by the
            // instanceof check above.
            bind(holder.itemView, list.get(position));
        }
    }

    /**
     * Runs on every bind, including recycled rows, so it must set every view state it changes.
     */
    abstract void bind(View row, T item);

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
