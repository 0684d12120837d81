/*
 * Shows a vertical list of renderings of one piece of text, which FontChineseSeachUntil produces
 * from whatever text reaches setText. Text arrives through onResultListener, typed as
 * FontNewFragment.OnSearchResultListener, or through setDefaultText. setText remembers the text
 * and starts the lookup. The lookup answers through mFontResultListener, which replaces the list
 * contents and stops the refresh spinner. Pulling to refresh runs the lookup again with the last
 * remembered text.
 */
package com.valrobex.fonts.ui.fragment.fontTab

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valrobex.fonts.R
import com.valrobex.fonts.adapter.TextAdapter
import com.valrobex.fonts.base.BaseFragment
import com.valrobex.fonts.bean.TextViewStyle
import com.valrobex.fonts.ui.fragment.FontNewFragment
import com.valrobex.fonts.utils.DividerItemDecoration
import com.valrobex.fonts.utils.FontChineseSeachUntil

class FontTabChineseFragment : BaseFragment() {
    private val mTextViewList: MutableList<TextViewStyle> = arrayListOf()
    /**
     * Created on first access rather than at construction, because activity is null until the
     * fragment is attached.
     */
    private val adapter: TextAdapter by lazy {
        TextAdapter(mTextViewList,activity,R.layout.textstyle_item)
    }

    override fun initListener() {
    }

    override fun initRootView(): Int {
        return R.layout.font_tab_chinese_layout
    }

    /**
     * Last non-empty text given to setText, which pull-to-refresh searches again; it starts empty,
     * so a refresh before any text arrives starts no lookup.
     */
    private var text:String = ""
    override fun initView() {
        // Only pull-down refresh is used, since each result replaces the whole list and nothing is
        // paged.
        requireView().findViewById<SmartRefreshLayout>(R.id.chinese_refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.chinese_refresh).setOnRefreshListener {
            setText(text)
        }
        requireView().findViewById<RecyclerView>(R.id.chinese_rv).layoutManager= LinearLayoutManager(activity,
            RecyclerView.VERTICAL,false)
        requireView().findViewById<RecyclerView>(R.id.chinese_rv).addItemDecoration(DividerItemDecoration(35))
        requireView().findViewById<RecyclerView>(R.id.chinese_rv).adapter = adapter
    }

    override fun initArguments(arguments: Bundle?) {
    }


    override fun initData() {
    }

    override fun loadData() {
    }

    /**
     * Receives search results from outside; each result replaces the current list by going through
     * setText.
     */
    val onResultListener = object : FontNewFragment.OnSearchResultListener{
        override fun oResult(result: String) {
            Log.e("chinese","oResult: --->"+result)
            setText(result)
        }
    }
    private  val mFontResultListener: FontChineseSeachUntil.OnFontOnUserInputListener = object :
        FontChineseSeachUntil.OnFontOnUserInputListener {
        // Empties mTextViewList and then adds one TextViewStyle per returned string, in order, so
        // an empty result leaves an empty list. The callback must run while the fragment view
        // exists, because requireView() throws otherwise.
        override fun onSuccess(strings: List<String>) {
            if (mTextViewList.isNotEmpty()) {
                mTextViewList.clear()
            }
            strings.forEach {
                val textViewStyle = TextViewStyle()
                textViewStyle.txt = it
                mTextViewList.add(textViewStyle)
            }
            // A whole-list notify is used because the old and new lists can differ in size and
            // content.
            adapter.notifyDataSetChanged()
            requireView().findViewById<SmartRefreshLayout>(R.id.chinese_refresh).finishRefresh()
        }

        // Shows the message in a short toast and stops the spinner; the list from the previous
        // result stays on screen.
        override fun onError(msg: String?) {
            Toast.makeText(activity, "文字渲染失败:${msg}", Toast.LENGTH_SHORT).show()
            requireView().findViewById<SmartRefreshLayout>(R.id.chinese_refresh).finishRefresh()
        }
    }

    /**
     * Returns early on null or empty input, so neither the stored text nor the list changes.
     */
    private  fun setText(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        this.text = text

        FontChineseSeachUntil.getFontsBasedOnUserInput(
            text,
            mFontResultListener
        )
    }
    /**
     * Lets the host seed the list with a starting text; it follows the same path as a search
     * result.
     */
    fun setDefaultText(s:String){
        setText(s)
    }
}
