/*
 * Shows the groups of a sentence data set as a column of small titles and marks one of them as
 * selected. onBindViewHolder compares each row with the position field to set isSelected, and a
 * tap reports the group and its index to the listener. The adapter never changes position itself,
 * so the highlight moves only when the caller updates it and rebinds the rows.
 */
package com.valrobex.fonts.ui.fragment.Sentence

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valrobex.fonts.R
import com.valrobex.fonts.bean.SentenceBean

class SentenceLeftAdapter : RecyclerView.Adapter<SentenceLeftAdapter.LeftViewHold> {

    var datas: List<SentenceBean.DataBean>? = null
    var listener: OnLeftItemClickListener? = null
    /**
     * Index of the selected row; the default 0 selects the first row.
     */
    var position: Int = 0

    constructor()

    constructor(datas: List<SentenceBean.DataBean>?) : this() {
        this.datas = datas
    }

    interface OnLeftItemClickListener {
        fun onLeftItemCLick(bean: SentenceBean.DataBean, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeftViewHold {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.sentence_tab_left_item, parent, false)
        return LeftViewHold(itemView)
    }

    override fun onBindViewHolder(holder: LeftViewHold, position: Int) {
        val datas = this.datas
        if (datas != null) {
            val textView = holder.textView
            // If the layout lacks the id, the row gets no text and no click listener.
            if (textView != null) {
                val bean = datas[position]
                textView.text = bean.smallTitle
                textView.isSelected = position == this.position

                textView.setOnClickListener {
                    // Reads the bean again from the captured list, using the position this row was
                    // bound at.
                    listener?.onLeftItemCLick(datas[position], position)
                }
            }

        }
    }

    class LeftViewHold(view: View) : RecyclerView.ViewHolder(view) {

        var textView: TextView? = null

        init {
            textView = view.findViewById(R.id.sentence_tab_left_tv)
        }
    }

    override fun getItemCount(): Int {
        return if (datas?.isNotEmpty() == true) datas!!.size else 0
    }
}
