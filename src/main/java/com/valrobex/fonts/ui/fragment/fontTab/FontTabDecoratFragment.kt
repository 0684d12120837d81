/*
 * Lists renderings of a piece of text that FontDecoratSeachUntil builds from the text last handed
 * to setText. Input comes from onResultListener, typed as FontNewFragment.OnSearchResultListener,
 * or from setDefaultText. setText stores the text and requests the renderings. mFontResultListener
 * takes the answer, rebuilds the list and ends the refresh. A pull-to-refresh repeats the request
 * with the stored text.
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
import com.valrobex.fonts.utils.FontDecoratSeachUntil

class FontTabDecoratFragment : BaseFragment() {
    private val mTextViewList: MutableList<TextViewStyle> = arrayListOf()
    /**
     * Built on first use instead of at construction, because activity is null before the fragment
     * is attached.
     */
    private val adapter: TextAdapter by lazy {
        TextAdapter(mTextViewList,activity, R.layout.textstyle_item)
    }

    override fun initListener() {
    }

    override fun initRootView(): Int {
        return R.layout.font_tab_decorat_layout
    }

    /**
     * Holds the most recent non-empty text so the refresh listener can request it again; while it
     * is still empty, a refresh starts no request.
     */
    private var text:String = ""
    override fun initView() {
        // Load-more is off because every answer replaces the list outright.
        requireView().findViewById<SmartRefreshLayout>(R.id.decorat_refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.decorat_refresh).setOnRefreshListener {
            setText(text)
        }
        requireView().findViewById<RecyclerView>(R.id.decorat_rv).layoutManager= LinearLayoutManager(activity,
            RecyclerView.VERTICAL,false)
        requireView().findViewById<RecyclerView>(R.id.decorat_rv).addItemDecoration(DividerItemDecoration(35))
        requireView().findViewById<RecyclerView>(R.id.decorat_rv).adapter = adapter
    }

    override fun initArguments(arguments: Bundle?) {
    }


    override fun initData() {
    }

    override fun loadData() {

    }

    /**
     * Outside entry point for search text; every result goes through setText and replaces the
     * shown list.
     */
    val onResultListener = object : FontNewFragment.OnSearchResultListener{
        override fun oResult(result: String) {
            Log.e("decorat","oResult: --->"+result)
            setText(result)
        }
    }

    private  val mFontResultListener: FontDecoratSeachUntil.OnFontOnUserInputListener = object :
        FontDecoratSeachUntil.OnFontOnUserInputListener {
        // Rebuilds mTextViewList from scratch with one TextViewStyle per string, in the order
        // given; an empty list of strings clears the display. requireView() throws if this runs
        // after the fragment view is gone.
        override fun onSuccess(strings: List<String>) {
            if (mTextViewList.isNotEmpty()) {
                mTextViewList.clear()
            }
            strings.forEach {
                val textViewStyle = TextViewStyle()
                textViewStyle.txt = it
                mTextViewList.add(textViewStyle)
            }
            // Notifies for the whole data set because the new list has no item-by-item link to the
            // old one.
            adapter.notifyDataSetChanged()
            requireView().findViewById<SmartRefreshLayout>(R.id.decorat_refresh).finishRefresh()
        }

        // On failure, a short toast carries the message and the refresh ends, leaving the earlier
        // list in place.
        override fun onError(msg: String?) {
            Toast.makeText(activity, "文字渲染失败:${msg}", Toast.LENGTH_SHORT).show()
            requireView().findViewById<SmartRefreshLayout>(R.id.decorat_refresh).finishRefresh()
        }
    }

    /**
     * Null or empty input is dropped before anything is stored or requested, so the last query and
     * its list stay.
     */
    private  fun setText(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        this.text = text

        FontDecoratSeachUntil.getFontsBasedOnUserInput(
            text,
            mFontResultListener
        )
    }
    /**
     * Host-facing way to show a first text; it is handled exactly like an incoming search result.
     */
    fun setDefaultText(s:String){
        setText(s)
    }


}
