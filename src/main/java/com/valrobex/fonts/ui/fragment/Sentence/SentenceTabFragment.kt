/*
 * Shows the groups of one sentence category in two lists: a left list of group titles and a
 * content grid holding a group's sentences behind a title row. getLeftDatas posts the category id,
 * stores every returned group in mTitleList and copies the selected group into mContentList, the
 * flat list that both the content adapter and the span lookup read. Each change to either list is
 * followed by notifyDataSetChanged; the adapters are never rebuilt. leftAdapter.position marks the
 * group last shown and is shared by the first load, left-item clicks and load-more. For ID_PATTERN
 * the left list stays hidden and the first group gets no title row.
 */
package com.valrobex.fonts.ui.fragment.Sentence

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valrobex.fonts.R
import com.valrobex.fonts.base.BaseApplication
import com.valrobex.fonts.base.BaseFragment
import com.valrobex.fonts.bean.SentenceBean
import com.valrobex.fonts.bean.SentenceIdBean
import com.valrobex.fonts.db.PreferencesUtils
import com.valrobex.fonts.network.RetrofitManager
import com.valrobex.fonts.network.SubscriberOnNextListener
import com.valrobex.fonts.network.api.UserApiService
import com.valrobex.fonts.network.subscriber.ProgressSubscriber
import com.valrobex.fonts.network.transformers.HttpResultFunc
import com.valrobex.fonts.network.transformers.TransformUtils
import com.valrobex.fonts.utils.SystemUtil
import com.valrobex.fonts.view.CustomToast

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class SentenceTabFragment : BaseFragment() {

    /**
     * Category descriptor from the arguments. Its id is sent with the request and compared with
     * ID_PATTERN, and its row sets the column count. It is null until initArguments or
     * getLeftDatas fills it.
     */
    private var data: SentenceIdBean.DataBean? = null
    /**
     * Groups returned by the last request, which back the left list and are the source load-more
     * copies from. Only the refresh listener clears it before a reload.
     */
    private val mTitleList: MutableList<SentenceBean.DataBean> = ArrayList()
    /**
     * Flat content rows: a title row (isTitle, with the group's smallTitle as writing) followed by
     * that group's sentences, repeated for each group load-more appends.
     */
    private val mContentList:MutableList<SentenceBean.DataBean.SmkWritingBean> =ArrayList()
    private val leftAdapter :SentenceLeftAdapter by lazy {
        SentenceLeftAdapter(mTitleList)
    }
    /**
     * Built on first access from data's id. If data is still null at that moment, the lazy value
     * stays null and every contentAdapter?. call does nothing.
     */
    private val contentAdapter : SentenceContentAdapter? by lazy {
        data?.let { SentenceContentAdapter(mContentList, it.id) }
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.sentence_tab_left_rv).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(R.id.sentence_tab_refresh)
        // Empties both lists and notifies the adapters so nothing stale is drawn, resets the
        // selection to the first group and refetches. Load-more is re-enabled because a previous
        // load-more may have turned it off.
        smartRefresh.setOnRefreshListener {
            mContentList.clear()
            mTitleList.clear()
            leftAdapter.notifyDataSetChanged()
            contentAdapter?.notifyDataSetChanged()
            leftAdapter.position =0
            getLeftDatas()
            smartRefresh.setEnableLoadMore(true)
        }
        // Loading more appends the next category's sentences
        smartRefresh.setOnLoadMoreListener {
            // Example: with 3 groups and position 0, two load-mores append groups 1 and 2. The
            // third finds position 2 = size-1 and goes to the else branch.
            if (leftAdapter.position<mTitleList.size-1){
                leftAdapter.position +=1
                val dataBean = SentenceBean.DataBean.SmkWritingBean()
                dataBean.isTitle =true
                dataBean.writing = mTitleList[leftAdapter.position].smallTitle
                mContentList.add(dataBean)
                mContentList.addAll(mTitleList[leftAdapter.position].smkWriting)
                leftAdapter.notifyDataSetChanged()
                contentAdapter?.notifyDataSetChanged()
                smartRefresh.finishLoadMore()
            }else{
                // Load-more stays off until the next refresh turns it on again.
                Toast.makeText(activity,"已加载全部数据",Toast.LENGTH_SHORT).show()
                smartRefresh.setEnableLoadMore(false)
                smartRefresh.finishLoadMore()
            }

        }
    }

    override fun loadData() {
        Log.e("SentenceTabFragment", "loadData:  maiId------>" + Gson().toJson(data))
        requireView().findViewById<RecyclerView>(R.id.sentence_tab_left_rv).visibility=
            if (data?.id!=ID_PATTERN)  View.VISIBLE else View.GONE
        // The content layout manager is chosen before fetching. If data is null here it falls back
        // to one column, even though getLeftDatas then defaults the id.
        initContentRv()
        getLeftDatas()
    }
    override fun initRootView(): Int = R.layout.fragment_sentence_tab
    override fun initData() {}
    /**
     * Reads the descriptor stored under "data". With no arguments, data stays null and
     * getLeftDatas falls back to ID_YAN.
     */
    override fun initArguments(arguments: Bundle?) {
        arguments?.let {
            data = it.getSerializable("data") as SentenceIdBean.DataBean
            Log.e("SentenceTabFragment", "initArguments:  maiId------>" + Gson().toJson(data))

        }
    }

    override fun initListener() {}

    /**
     * Loads the categories and shows the sentences of the selected one.
     */
    private fun getLeftDatas() {
        // When offline no request is sent, the lists keep whatever they held and the refresh
        // indicator is finished.
        if (!SystemUtil.isNetworkConnect(context)) {
            requireView().findViewById<SmartRefreshLayout>(R.id.sentence_tab_refresh).finishRefresh()
            return
        }
        // A fragment created without a descriptor loads the ID_YAN category.
        if (data==null){
            data= SentenceIdBean.DataBean()
            data!!.id=ID_YAN
        }
        // Every call asks for page 1 with page size 100; no later page is requested here.
        val map: HashMap<String, Any> = HashMap()
        map["pageNum"] = 1
        map["pageSize"] = 100
        map["id"] = data!!.id
        val jsonObj = JSONObject(map)
        val body: RequestBody =
            jsonObj.toJSONString().toRequestBody("application/json".toMediaTypeOrNull())
        val apiService = RetrofitManager.createService(UserApiService::class.java)
        // Errors pass through HttpResultFunc, then the stream is composed with the default
        // schedulers and bound to the fragment lifecycle. ProgressSubscriber shows the loading
        // text while the request runs.
        apiService.getJUZIData(body)
            .onErrorResumeNext(HttpResultFunc<SentenceBean>())
            .compose(TransformUtils.defaultSchedulers())
            .compose(bindToLifecycle())
            .subscribe(ProgressSubscriber(object : SubscriberOnNextListener<SentenceBean> {
                override fun onNext(sentenceBean: SentenceBean) {
                    // A category with no groups skips this, and setContentAdapter below shows the
                    // empty view.
                    if (BaseApplication.getInstance()
                            .interfaceState(activity, sentenceBean.status, sentenceBean.msg)
                        && sentenceBean.data.isNotEmpty()
                    ) {
                        mTitleList.addAll(sentenceBean.data)
                        // On a refresh mTitleList was empty before addAll, so the indices of
                        // sentenceBean.data and mTitleList agree and position 0 is the first
                        // group.
                        val item = sentenceBean.data[leftAdapter.position]
                        // Pattern tab: content fills the width on a grey background
                        if (data!!.id==ID_PATTERN) {
                            // Pattern content drops its start margin and is not preceded by a
                            // title row.
                            val layoutParams = requireView().findViewById<RecyclerView>(R.id.sentence_tab_content_rv).layoutParams as RelativeLayout.LayoutParams
                            layoutParams.marginStart = 0
                            requireView().findViewById<RecyclerView>(R.id.sentence_tab_content_rv).layoutParams=layoutParams
                            // From API 23 the colour is resolved with the two-argument getColor
                            // (null theme); older versions only have the one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                requireView().findViewById<RecyclerView>(R.id.sentence_tab_content_rv).setBackgroundColor(resources.getColor(
                                    R.color.F5F7FA,null))
                            }else{
                                requireView().findViewById<RecyclerView>(R.id.sentence_tab_content_rv).setBackgroundColor(resources.getColor(
                                    R.color.F5F7FA))
                            }
                        }else{
                            val dataBean = SentenceBean.DataBean.SmkWritingBean()
                            dataBean.isTitle =true
                            dataBean.writing=item.smallTitle
                            mContentList.add(dataBean)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                requireView().findViewById<RecyclerView>(R.id.sentence_tab_content_rv).setBackgroundColor(resources.getColor(
                                    R.color.white,null))
                            }else{
                                requireView().findViewById<RecyclerView>(R.id.sentence_tab_content_rv).setBackgroundColor(resources.getColor(
                                    R.color.white))
                            }
                        }
                        // Both branches end with the group's sentences, so after a refresh
                        // mContentList holds exactly one group.
                        mContentList.addAll(item.smkWriting)
                        setTitleAdapter()
                    }
                    // The refresh indicator is finished on every onNext path, so a failed status
                    // check still ends the refresh.
                    setContentAdapter()
                    requireView().findViewById<SmartRefreshLayout>(R.id.sentence_tab_refresh)
                        .finishRefresh()
                }
                // On error setContentAdapter is not called. After a refresh the lists stay empty
                // without the empty view being shown.
                override fun onError(e: Throwable) {
                    CustomToast.showToast(activity, "获取字体信息失败!请重试")
                    requireView().findViewById<SmartRefreshLayout>(R.id.sentence_tab_refresh)
                        .finishRefresh()
                }
            }, activity, getString(R.string.web_loading), true))
    }


    /**
     * Switches between the content list and the empty text based on mContentList. The adapter and
     * its click listener are attached on the first non-empty call; later calls only notify.
     */
    private fun setContentAdapter() {
        requireView().findViewById<RecyclerView>(R.id.sentence_tab_content_rv).apply {
            if (mContentList.isNotEmpty()){
                visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.sentence_tab_content_empty).visibility=View.GONE
                // The layout animation is set again on each call so the items animate in on the
                // next layout.
                initRvAinm(requireView().findViewById<RecyclerView>(R.id.sentence_tab_content_rv))
                if (requireView().findViewById<RecyclerView>(R.id.sentence_tab_content_rv).adapter==null){
                    requireView().findViewById<RecyclerView>(R.id.sentence_tab_content_rv).adapter=contentAdapter
                    contentAdapter?.listener = object :SentenceContentAdapter.OnContentItemCLickListener{
                        override fun onContentItemClick(smkWritingBean: SentenceBean.DataBean.SmkWritingBean) {
                            // A sentence is copied only for a logged-in member. An empty token
                            // leads to login, and isVip "0" leads to membership, each logging an
                            // event through getBuryingPoint.
                            val u_token = PreferencesUtils.getU_TOKEN()
                            if (u_token.isEmpty()){
                                goLogin()
                                getBuryingPoint("混排","登录")
                                return
                            }
                            // Copying is reserved for members
                            if (PreferencesUtils.getIsVip()=="0"){
                                openVip()
                                getBuryingPoint("混排","开通会员")
                                return
                            }
                            copyTxt(smkWritingBean.writing)
                        }

                    }
                }else{
                    contentAdapter?.notifyDataSetChanged()
                }
            }else{
                visibility = View.GONE
                requireView().findViewById<TextView>(R.id.sentence_tab_content_empty).visibility=View.VISIBLE
            }
        }
    }

    /**
     * Shows the group list unless it is empty or this is the pattern category. As with the content
     * list, the adapter and listener are attached only once.
     */
    private fun setTitleAdapter() {
        requireView().findViewById<RecyclerView>(R.id.sentence_tab_left_rv).apply {
            if (mTitleList.isNotEmpty() && data?.id!=ID_PATTERN){
                visibility = View.VISIBLE
                initRvAinm(requireView().findViewById<RecyclerView>(R.id.sentence_tab_left_rv))
                if (requireView().findViewById<RecyclerView>(R.id.sentence_tab_left_rv).adapter==null){
                    requireView().findViewById<RecyclerView>(R.id.sentence_tab_left_rv).adapter=leftAdapter
                    leftAdapter.listener = object :SentenceLeftAdapter.OnLeftItemClickListener{
                        // Replaces all content with the clicked group's title row and sentences,
                        // dropping groups that load-more appended. Load-more then continues from
                        // the clicked group.
                        override fun onLeftItemCLick(item: SentenceBean.DataBean, position: Int) {
                            leftAdapter.position = position
                            mContentList.clear()
                            val dataBean = SentenceBean.DataBean.SmkWritingBean()
                            dataBean.isTitle =true
                            dataBean.writing=item.smallTitle
                            mContentList.add(dataBean)
                            mContentList.addAll(item.smkWriting)
                            leftAdapter.notifyDataSetChanged()
                            contentAdapter?.notifyDataSetChanged()
                        }

                    }
                }else{
                    leftAdapter.notifyDataSetChanged()
                }
            }else{
                visibility = View.GONE
            }
        }

    }

    /**
     * The column count comes from data.row. The pattern category gets a staggered grid with row
     * spans, a row below 1 gives two columns, and any other row gives row columns.
     */
    private fun initContentRv() {
        // With no row value the one-column layoutManager below is used.
        val gridLayoutManager: RecyclerView.LayoutManager? = data?.row?.let {
            if (data?.id==ID_PATTERN){
                StaggeredGridLayoutManager(it,RecyclerView.VERTICAL)
            }else if (it < 1) {
                GridLayoutManager(activity, 2, RecyclerView.VERTICAL,false)
            } else {
                GridLayoutManager(activity, it, RecyclerView.VERTICAL,false)
            }
        }
        val layoutManager =GridLayoutManager(activity, 1,RecyclerView.VERTICAL,false)
        requireView().findViewById<RecyclerView>(R.id.sentence_tab_content_rv).layoutManager = gridLayoutManager ?: layoutManager
        // Only the GridLayoutManager built from row gets a span lookup; the staggered grid and the
        // one-column fallback do not.
        if (gridLayoutManager is GridLayoutManager){
            // Title items span the whole row
            gridLayoutManager.spanSizeLookup=object :GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    // Example: row 3 gives three columns, with title rows spanning 3 and sentences
                    // 1. Row 0 gives two columns, and title rows span 2, matching the count chosen
                    // above. Positions index mContentList, so it must stay in step with the
                    // adapter's items.
                    return if (mContentList[position].isTitle){
                        if (data?.row!!<1) 2 else data?.row!!
                    }else{
                        1
                    }
                }
            }
        }
    }
    /**
     * Children animate in adapter order, each starting a fifth of the animation's duration after
     * the previous one.
     */
    fun initRvAinm(recyclerView: RecyclerView) {
        val animation = AnimationUtils.loadAnimation(mActivity, R.anim.items_animation)
        val controller = LayoutAnimationController(animation)
        controller.order = LayoutAnimationController.ORDER_NORMAL
        controller.delay = 0.2f
        recyclerView.layoutAnimation = controller
    }
    companion object {
        /**
         * No arguments are set, so an instance created here loads ID_YAN.
         */
        fun newInstance(): SentenceTabFragment {
            return SentenceTabFragment()
        }
        /**
         * Category ids compared against data.id. ID_YAN is the fallback when no descriptor was
         * passed.
         */
        const val ID_YAN=1
        const val ID_SHORT=2
        const val ID_SYMBOL=3
        const val ID_PATTERN=67
    }
}
