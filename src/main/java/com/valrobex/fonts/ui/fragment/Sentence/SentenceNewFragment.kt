/*
 * Loads the list of sentence categories from the server and builds one tab and one
 * SentenceTabFragment page per category. Control runs from initData to getMainTitleData, then the
 * response callback calls initTab, which calls initViewPager, which uses updateTabview to style
 * tabs. The fragments list is the shared state: initTab fills it and initViewPager hands it to the
 * pager adapter. The response arrives after the view exists, since every step calls requireView().
 */
package com.valrobex.fonts.ui.fragment.Sentence

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSONObject
import com.google.android.material.tabs.TabLayout
import com.valrobex.fonts.R
import com.valrobex.fonts.base.BaseApplication
import com.valrobex.fonts.base.BaseFragment
import com.valrobex.fonts.bean.SentenceIdBean
import com.valrobex.fonts.network.RetrofitManager
import com.valrobex.fonts.network.SubscriberOnNextListener
import com.valrobex.fonts.network.api.UserApiService
import com.valrobex.fonts.network.subscriber.ProgressSubscriber
import com.valrobex.fonts.network.transformers.HttpResultFunc
import com.valrobex.fonts.network.transformers.TransformUtils
import com.valrobex.fonts.ui.fragment.fontTab.ViewPagerFragmentAdapter
import com.valrobex.fonts.utils.SystemUtil
import com.valrobex.fonts.view.CustomToast

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class SentenceNewFragment  :BaseFragment(){

    /**
     * Never cleared here. Each initTab call appends one page per category, and the whole list goes
     * to the adapter.
     */
    private val fragments : MutableList<BaseFragment> = ArrayList()
    override fun initArguments(arguments: Bundle?) {

    }

    override fun initView() {

    }

    /**
     * Tab i and page i line up because both are added in the same loop pass, in the order of
     * datas. With an empty list there are no tabs or pages, and getTabAt(0) returns null, which
     * updateTabview ignores.
     */
    private fun initTab(datas : List<SentenceIdBean.DataBean>){
        requireView().findViewById<TabLayout>(R.id.sentence_tab).setSelectedTabIndicatorHeight(0)    //这个可以设置不出行横线
        //禁止获取焦点
        requireView().findViewById<TabLayout>(R.id.sentence_tab).isFocusableInTouchMode= false

        for ( item in datas) {
            val tab = requireView().findViewById<TabLayout>(R.id.sentence_tab).newTab() //新建一个tab
            val tabView = LayoutInflater.from(activity).inflate(R.layout.sentence_tab_item, null)
            tab.customView = tabView
            val tv_tab = tabView.findViewById<TextView>(R.id.sentence_tab_tv)
            tv_tab.text = item.ename
            tv_tab.textSize = 17f
            requireView().findViewById<TabLayout>(R.id.sentence_tab).addTab(tab)

            val mBundle = Bundle()
            // Each page gets its own category bean under the key "data", so DataBean must be
            // Serializable.
            mBundle.putSerializable("data",item)
            val fragment = SentenceTabFragment.newInstance()
            fragment.arguments=mBundle
            fragments.add(fragment)
        }
        initViewPager(fragments)

    }


    private fun initViewPager(tabFragments: MutableList<BaseFragment>) {

        //绑定适配器
        requireView().findViewById<ViewPager>(R.id.sentence_viewpager).adapter = ViewPagerFragmentAdapter(childFragmentManager, tabFragments.toList())

        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        requireView().findViewById<ViewPager>(R.id.sentence_viewpager).offscreenPageLimit = 3
        // A swipe in the pager selects the matching tab. The listener below makes the opposite
        // direction work, so the two stay in step.
        requireView().findViewById<ViewPager>(R.id.sentence_viewpager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById<TabLayout>(R.id.sentence_tab))) //让tab联动ViewPager


        //切换时自定义字体大小及粗细
        requireView().findViewById<TabLayout>(R.id.sentence_tab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {

                updateTabview(tab, true)
                // Throws if the callback ever gets a null tab, because of the !!.
                requireView().findViewById<ViewPager>(R.id.sentence_viewpager).setCurrentItem(tab?.position!!) //切換viewpager
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabview(tab, false)

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        // addTab already selected the first tab before this listener existed, so its selected
        // style is applied by hand.
        updateTabview(requireView().findViewById<TabLayout>(R.id.sentence_tab).getTabAt(0), true) //默认选择tab的变化

    }
    /**
     * A selected tab gets 20sp bold text and an unselected one 17sp normal text. 17sp matches the
     * size set when the tab is created.
     */
    private fun updateTabview(tab: TabLayout.Tab?, isSelect: Boolean) {
        val tabView = tab?.customView
        val tv = tabView?.findViewById<TextView>(R.id.sentence_tab_tv)
        tv?.let {
            it.typeface = Typeface.defaultFromStyle(if (isSelect) Typeface.BOLD else Typeface.NORMAL)
            it.isSelected = isSelect
            it.textSize = if (isSelect) 20f else 17f
        }
    }

    override fun initRootView(): Int {
        return R.layout.fragment_sentence_new
    }

    override  fun initListener() {

    }


    override fun initData() {
        getMainTitleData() //先获取title
    }

    /**
     * 获取标题数据
     */
    private fun getMainTitleData() {
        // When offline, no request is made and no message is shown.
        if (SystemUtil.isNetworkConnect(context)) {
            val map: MutableMap<String, Any> = HashMap()
            val param = JSONObject(map)
            // The map is empty, so the body sent is "{}".
            val body = RequestBody.create("application/json".toMediaTypeOrNull(), param.toJSONString())
            // HttpResultFunc turns errors into the stream's error path, then the schedulers are
            // applied and the subscription is tied to the fragment lifecycle. ProgressSubscriber
            // shows the web_loading text while the request runs.
            RetrofitManager.createService(UserApiService::class.java).getIDData(body).onErrorResumeNext(HttpResultFunc<SentenceIdBean>()).compose(TransformUtils.defaultSchedulers<SentenceIdBean>()).compose(bindToLifecycle()).subscribe(
                ProgressSubscriber(object: SubscriberOnNextListener<SentenceIdBean> {
                    override fun onNext(bean: SentenceIdBean) {
                        // Only responses that interfaceState accepts go on. Of those, only status
                        // 200 builds tabs, and any other status shows the server's msg.
                        if (BaseApplication.getInstance().interfaceState(activity, bean.status,bean.msg)) { //解析成功
                            if (bean.status == 200) {
                                initTab(bean.data)

                            } else {
                                Toast.makeText(activity,bean.msg,Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    // Any network or parsing failure shows one fixed failure message, and no tabs
                    // are built.
                    override fun onError(e: Throwable) {
                        CustomToast.showToast(activity, "获取标题失败!请退出后重试")
                    }}
                 ,activity, getString(R.string.web_loading),true)
            )
        }
    }

    override fun loadData() {

    }

}
