/*
 * Displays a vertical list of renderings of one text, generated by MapUtilsIndexSeach from the
 * text passed to setText. Text reaches it either through onResultListener, typed as
 * FontNewFragment.OnSearchResultListener, or through setDefaultText. setText keeps the text and
 * starts the lookup. mFontResultListener receives the outcome, refills the list and stops the
 * refresh indicator. Pulling to refresh reruns the lookup with the kept text.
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
import com.valrobex.fonts.utils.MapUtilsIndexSeach

class FontTabTextFragment : BaseFragment() {
    private val mTextViewList: MutableList<TextViewStyle> = arrayListOf()
    /**
     * Deferred until first access, since activity is null before the fragment attaches.
     */
    private val adapter: TextAdapter by lazy {
        TextAdapter(mTextViewList,activity, R.layout.textstyle_item)
    }

    override fun initListener() {
    }

    override fun initRootView(): Int {
        return R.layout.font_tab_text_layout
    }

    /**
     * Most recent non-empty text, searched again on pull-to-refresh; until a text has arrived it
     * is empty, and a refresh then starts no lookup.
     */
    private var text:String = ""
    override fun initView() {
        // Only pull-down refresh is enabled, because results replace the list instead of extending
        // it.
        requireView().findViewById<SmartRefreshLayout>(R.id.text_refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.text_refresh).setOnRefreshListener {
            setText(text)
        }
        requireView().findViewById<RecyclerView>(R.id.text_rv).layoutManager= LinearLayoutManager(activity,
            RecyclerView.VERTICAL,false)
        requireView().findViewById<RecyclerView>(R.id.text_rv).addItemDecoration(DividerItemDecoration(35))
        requireView().findViewById<RecyclerView>(R.id.text_rv).adapter = adapter
    }

    override fun initArguments(arguments: Bundle?) {
    }


    override fun initData() {
    }

    override fun loadData() {

    }

    /**
     * Outside callback for search text; each result is routed through setText and replaces the
     * list.
     */
    val onResultListener = object : FontNewFragment.OnSearchResultListener{
        override fun oResult(result: String) {
            Log.e("text","oResult: --->"+result)
            setText(result)
        }
    }

    /**
     * Lets the host put an initial text on screen through the same path that search results take.
     */
    fun setDefaultText(text:String){
        setText(text)
    }

    private  val mFontResultListener: MapUtilsIndexSeach.OnFontOnUserInputListener = object :
        MapUtilsIndexSeach.OnFontOnUserInputListener {
        // Drops the old entries, then adds one TextViewStyle for each string in order, so an empty
        // answer shows an empty list. The callback must come while the view exists, because
        // requireView() throws otherwise.
        override fun onSuccess(strings: List<String>) {
            if (mTextViewList.isNotEmpty()) {
                mTextViewList.clear()
            }
            strings.forEach {
                val textViewStyle = TextViewStyle()
                textViewStyle.txt = it
                mTextViewList.add(textViewStyle)
            }
            // A full notify, since the new list's size and items are unrelated to the old list.
            adapter.notifyDataSetChanged()
            requireView().findViewById<SmartRefreshLayout>(R.id.text_refresh).finishRefresh()
        }

        // Reports the failure in a short toast and ends the refresh; the previously shown list is
        // kept.
        override fun onError(msg: String?) {
            Toast.makeText(activity, "文字渲染失败:${msg}", Toast.LENGTH_SHORT).show()
            requireView().findViewById<SmartRefreshLayout>(R.id.text_refresh).finishRefresh()
        }
    }

    /**
     * Empty or null text returns at once, leaving the stored text and the list unchanged.
     */
    private  fun setText(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        this.text = text

        MapUtilsIndexSeach.getFontsBasedOnUserInput(
            text,
            mFontResultListener
        )
    }

}
