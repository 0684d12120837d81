package com.valrobex.fonts.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrobex.fonts.R;
import com.valrobex.fonts.bean.TextViewStyle;

import java.util.List;

/**
 * One row per TextViewStyle: its txt, in its textType when one is set. The list is the caller's
 * own; after changing it the caller calls notifyDataSetChanged.
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {

    private final List<TextViewStyle> list;
    private final Context context;
    private final int layoutRes;

    /**
     * @param layoutRes the row layout; it must contain a TextView with id textstyle_tv
     */
    public TextAdapter(List<TextViewStyle> list, Context context, int layoutRes) {
        this.list = list;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextViewStyle item = list.get(position);
        holder.textView.setText(item.getTxt());
        // A recycled row may still carry another row's typeface.
        Typeface typeface = item.getTextType();
        holder.textView.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textstyle_tv);
        }
    }
}
