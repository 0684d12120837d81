/*
 * Shows a list of writing rows in a RecyclerView, picking each row's layout from one adapter-wide
 * type value and the row's title flag. getItemViewType picks a view-type constant,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it by
 * checking the holder's class. datas and type are plain mutable fields, so changing them does not
 * notify the RecyclerView. Clicks on non-title rows go to the listener with the row's bean.
 */
package com.valrobex.fonts.ui.fragment.Sentence

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valrobex.fonts.R
import com.valrobex.fonts.bean.SentenceBean

/**
 * The no-arg primary constructor leaves datas null and type 0, so nothing shows until datas is
 * assigned.
 */
class SentenceContentAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ITEM_TITLE = 1 //标题
        const val ITEM_PATTERN = 2 //象形
        const val ITEM_SHORT = 3 //行书
        const val ITEM_SYMBOL = 4 //玺文
        const val ITEM_YAN = 5 //燕体
    }

    /**
     * Rows in display order; null or empty makes getItemCount return 0, and onBindViewHolder then
     * does nothing.
     */
    var datas: List<SentenceBean.DataBean.SmkWritingBean>? = null
    /**
     * Matched against SentenceTabFragment ids and shared by every row, so one adapter shows a
     * single layout family plus titles.
     */
    var type: Int = 0
    /**
     * Read when a row is clicked, not when it is bound, so it may be assigned after binding.
     */
    var listener: OnContentItemCLickListener? = null

    constructor(datas: List<SentenceBean.DataBean.SmkWritingBean>?, type: Int) : this() {
        this.datas = datas
        this.type = type
    }

    interface OnContentItemCLickListener {
        fun onContentItemClick(bean: SentenceBean.DataBean.SmkWritingBean)
    }


    /**
     * viewType comes from getItemViewType; ITEM_SHORT and any unknown value both reach the else
     * branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            ITEM_TITLE -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.sentence_content_title, parent, false)
                return ContentTitleViewHold(itemView)
            }

            ITEM_PATTERN -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.sentence_content_pattern, parent, false)
                return ContentPatternViewHold(itemView)
            }

            ITEM_SYMBOL -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.sentence_content_symol, parent, false)
                return ContentSymbolViewHold(itemView)
            }

            ITEM_YAN -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.sentence_content_yan, parent, false)
                return ContentYanViewHold(itemView)
            }

            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.sentence_content_short, parent, false)
                return ContentShortViewHold(itemView)
            }
        }

    }

    /**
     * The branch is chosen by the holder's class, not by viewType, so the holder made in
     * onCreateViewHolder decides which view gets filled.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (datas != null) {
            val bean = datas!![position]
            if (bean != null) {
                when (holder) {
                    is ContentTitleViewHold -> {
                        holder.title.text = bean.writing
                    }
                    is ContentPatternViewHold -> {
                        // Each branch resets what the other one sets because holders are recycled:
                        // a head row sets an image and empty text, a plain row sets text and
                        // removes the background, so no stale image or text carries over.
                        if (bean.isHead) {
                            //是为首个little pattern
                            holder.top.setBackgroundResource(bean.imgRes)
                            holder.top.text = ""
                        } else {
                            holder.top.text = bean.writing
                            holder.top.background = null
                        }
                    }
                    is ContentSymbolViewHold -> {
                        holder.tv.text = bean.writing
                    }
                    is ContentYanViewHold -> {
                        holder.tv.text = bean.writing
                    }
                    is ContentShortViewHold -> {
                        holder.short.text = bean.writing
                    }
                    else -> {

                    }
                }

                // A new listener replaces the holder's previous one on every bind and captures
                // this bean, so a click reports the row bound last.
                holder.itemView.setOnClickListener {
                    // Title rows still get a listener but it returns at once, so titles never
                    // reach the listener.
                    if (holder is ContentTitleViewHold) return@setOnClickListener
                    listener?.onContentItemClick(bean)
                }
            }
        }

    }

    override fun getItemCount(): Int {

        return if (datas?.isNotEmpty() == true) datas!!.size else 0
    }

    /**
     * Example: a row with isTitle true gives ITEM_TITLE (1) when type is ID_YAN, but ITEM_PATTERN
     * (2) when type is ID_PATTERN; a non-title row with type ID_SYMBOL gives ITEM_SYMBOL (4).
     */
    override fun getItemViewType(position: Int): Int {
        if (datas != null && datas!!.isNotEmpty()) {
            val bean = datas!![position]
            // Title rows are ignored for ID_PATTERN, so the pattern style shows every row, titles
            // included, in pattern layout.
            if (bean.isTitle && this.type != SentenceTabFragment.ID_PATTERN)
                return ITEM_TITLE
        }

        // Type maps to layout: ID_PATTERN is pattern, ID_YAN is Yan, ID_SYMBOL is symbol, and any
        // other value falls back to the short layout.
        return when (this.type) {
            SentenceTabFragment.ID_PATTERN -> ITEM_PATTERN
            SentenceTabFragment.ID_YAN -> ITEM_YAN
            SentenceTabFragment.ID_SYMBOL -> ITEM_SYMBOL
            else -> ITEM_SHORT
        }
    }

    class ContentTitleViewHold(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Lazy lookup runs findViewById once per holder, on first access, and then reuses the
         * result on later binds.
         */
        val title by lazy { view.findViewById<TextView>(R.id.sentence_content_title_tv) }
    }

    class ContentPatternViewHold(view: View) : RecyclerView.ViewHolder(view) {
        val top by lazy { view.findViewById<TextView>(R.id.sentence_content_pattern_top) }
        val bottom by lazy { view.findViewById<TextView>(R.id.sentence_content_pattern_bottom) }
    }


    class ContentShortViewHold(view: View) : RecyclerView.ViewHolder(view) {
        val short by lazy { view.findViewById<TextView>(R.id.sentence_content_short_tv) }
    }

    class ContentSymbolViewHold(view: View) : RecyclerView.ViewHolder(view) {
        val tv by lazy { view.findViewById<TextView>(R.id.sentence_content_symbol_tv) }
    }


    class ContentYanViewHold(view: View) : RecyclerView.ViewHolder(view) {
        val tv by lazy { view.findViewById<TextView>(R.id.sentence_content_yan_tv) }
    }
}
