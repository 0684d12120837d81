/*
 * Drives a three-tab font screen. A TabLayout whose tabs use custom text views is kept in step
 * with a ViewPager holding three lazily created child fragments, and tabs and pages share the
 * index order of TABS_NAME. Selecting a tab bolds its label, moves the pager, clears the search
 * box and points onResultListener at that child's listener, so text typed in font_manager_search
 * reaches only the visible tab. initData posts one JSON request for default texts and gives each
 * child its own field from the reply. The VIP view calls goLogin when no token is stored and
 * openVip otherwise.
 */
package com.valrobex.fonts.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.alibaba.fastjson.JSONObject
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.valrobex.fonts.R
import com.valrobex.fonts.base.BaseFragment
import com.valrobex.fonts.bean.FontDefaultBean
import com.valrobex.fonts.db.PreferencesUtils
import com.valrobex.fonts.network.RetrofitManager
import com.valrobex.fonts.network.SubscriberOnNextListener
import com.valrobex.fonts.network.api.UserApiService
import com.valrobex.fonts.network.subscriber.ProgressSubscriber
import com.valrobex.fonts.network.transformers.HttpResultFunc
import com.valrobex.fonts.network.transformers.TransformUtils
import com.valrobex.fonts.ui.fragment.fontTab.FontTabChineseFragment
import com.valrobex.fonts.ui.fragment.fontTab.FontTabDecoratFragment
import com.valrobex.fonts.ui.fragment.fontTab.FontTabTextFragment
import com.valrobex.fonts.ui.fragment.fontTab.ViewPagerFragmentAdapter
import com.valrobex.fonts.utils.SystemUtil
import com.valrobex.fonts.view.CustomToast
import kotlinx.android.synthetic.main.font_new_fragment.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class FontNewFragment : BaseFragment() {
    private val TAG = "FontNewFragment"
    /**
     * Lazy single instances, so the pager, updateTabview and getMainTv all work on the same three
     * fragment objects.
     */
    private val textFragment: FontTabTextFragment by lazy { FontTabTextFragment() }
    private val chineseFragment: FontTabChineseFragment by lazy { FontTabChineseFragment() }
    private val decoratFragment: FontTabDecoratFragment by lazy { FontTabDecoratFragment() }

    companion object {
        /**
         * Label index must match the fragment list order in initView and the position cases in
         * updateTabview: 0 is text, 1 is Chinese, 2 is decoration.
         */
        val TABS_NAME = intArrayOf(
            R.string.main_radio_font_lift,
            R.string.main_radio_font_center,
            R.string.main_radio_font_right
        )
    }


    override fun initArguments(arguments: Bundle?) {
    }

    override fun initRootView(): Int = R.layout.font_new_fragment

    override fun initView() {
        vip_data.setOnClickListener {
            val token = PreferencesUtils.getU_TOKEN()
            if (token.isEmpty()) goLogin() else openVip()
        }
        initTab()
        initViewPager(mutableListOf(textFragment, chineseFragment, decoratFragment))
    }

    private fun initViewPager(fragments: List<BaseFragment>) {
        font_viewpager.adapter =
            ViewPagerFragmentAdapter(childFragmentManager, fragments.toList())
        // A limit of 3 covers every other page of the three, so no child is destroyed while
        // switching and each keeps the default text it was given.
        font_viewpager.offscreenPageLimit = 3
        // Swiping the pager selects the matching tab, which fires onTabSelected below; tapping a
        // tab sets currentItem, so the two stay in step both ways.
        val tabLayoutOnPageChangeListener = TabLayout.TabLayoutOnPageChangeListener(font_tab)
        font_viewpager.addOnPageChangeListener(tabLayoutOnPageChangeListener)

        font_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            //选择了tab的逻辑
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabview(tab, true)
                font_viewpager.currentItem = tab?.position!!
                // Runs after updateTabview has switched onResultListener, so any watcher callback
                // from clearing the box goes to the newly shown tab.
                font_manager_search.setText("")
            }

            //未选择tab的逻辑
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabview(tab, false)
            }

            //在选择了已选择的Tab的时候被调用。
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // TabLayout already selected the first tab during addTab, before this listener existed, so
        // its bold style and result listener are applied by hand.
        updateTabview(font_tab.getTabAt(0), true)

    }

    /**
     * Styles the label only when the tab has a custom view containing font_tab_tv, but always
     * re-routes onResultListener by position.
     */
    private fun updateTabview(tab: TabLayout.Tab?, isSelect: Boolean) {
        val customView = tab?.customView
        val tabText = customView?.findViewById<TextView>(R.id.font_tab_tv)
        if (tabText != null) {
            //设置字体加粗
            val typeFace = if (isSelect) Typeface.BOLD else Typeface.NORMAL
            tabText.typeface = Typeface.defaultFromStyle(typeFace)
            tabText.isSelected = isSelect

        }
        // A null tab or a position outside 0..2 leaves no listener, so search text is then
        // dropped.
        onResultListener = tab?.position?.let {
            when (it) {
                0 -> {
                    textFragment.onResultListener
                }
                1 -> {
                    chineseFragment.onResultListener
                }
                2 -> {
                    decoratFragment.onResultListener
                }
                else -> {
                    null
                }
            }
        }
    }

    /**
     * Only one child receives search text at a time; the value is replaced on every selection and
     * unselection.
     */
    private var onResultListener: OnSearchResultListener? = null

    interface OnSearchResultListener {
        fun oResult(result: String)
    }

    private fun initTab() {
        // Zero height hides the indicator, so selection is shown only by the bold, selected label.
        font_tab.setSelectedTabIndicatorHeight(0)
        font_tab.isFocusableInTouchMode = false
        for (value in TABS_NAME) {
            val newTab = font_tab.newTab()
            val rootView = LayoutInflater.from(requireActivity())
                .inflate(R.layout.font_tab_item, null)
            newTab.customView = rootView
            val fontTabTv: TextView = rootView.findViewById(R.id.font_tab_tv)
            fontTabTv.setText(value)
            font_tab.addTab(newTab)
        }
    }

    override fun initData() {
        getMainTv()

    }

    private fun getMainTv() {
        // Without a connection no request is sent and only a toast is shown.
        if (SystemUtil.isNetworkConnect(context)) {
            val jsonObject: JSONObject = JSONObject()
            // Asks for page 1 with up to 100 entries and an empty type, sent as a JSON body.
            jsonObject["pageNum"] = 1
            jsonObject["pageSize"] = 100
            jsonObject["type"] = ""
            val requestBody: RequestBody =
                jsonObject.toJSONString().toRequestBody("application/json".toMediaTypeOrNull())
            // Errors pass through HttpResultFunc, work runs on the default schedulers, and
            // bindToLifecycle ends the subscription with this fragment's lifecycle.
            RetrofitManager.createService(UserApiService::class.java)
                .getHomeDefaultText(requestBody)
                .onErrorResumeNext(HttpResultFunc())
                .compose(TransformUtils.defaultSchedulers())
                .compose(bindToLifecycle())
                .subscribe(
                    ProgressSubscriber(
                        object : SubscriberOnNextListener<FontDefaultBean> {
                            override fun onNext(bean: FontDefaultBean) {
                                Log.e(TAG, "onNext: ${Gson().toJson(bean)}")
                                // Each tab gets its own field from the same reply: baseWriting,
                                // baseChinese and baseDecoration.
                                textFragment.setDefaultText(bean.data.baseWriting)
                                chineseFragment.setDefaultText(bean.data.baseChinese)
                                decoratFragment.setDefaultText(bean.data.baseDecoration)
                            }

                            override fun onError(e: Throwable) {
                                // Failure only shows a toast; the children keep whatever text they
                                // had, and nothing retries.
                                CustomToast.showToast(activity, "获取默认文字失败!请重试")
                            }
                        },
                        activity, getString(R.string.login_no_net_work), false
                    )
                )
        } else
            Toast.makeText(activity, "网络链接中断,请稍后再试", Toast.LENGTH_SHORT).show()
    }

    override fun initListener() {
        font_manager_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Sends the whole current box text after each edit, for example "ab" after typing
                // b following a.
                onResultListener?.oResult(s.toString())
            }
        })
    }


    override fun loadData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the child's listener once the fragment is destroyed.
        this.onResultListener = null
    }
}
