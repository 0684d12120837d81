/*
 * Shows a text-snippet screen with four category tabs: one list of group titles and one list of
 * the texts in the selected group. getIdData fetches the category ids into id_1 to id_4. A tab
 * change copies one of them into id and calls onRefresh, which resets the page counter and calls
 * getContentData. Each content response refills mTitleList and mHomeList, and setTitleAdapter and
 * setHomeAdapter then rebuild the adapters over those lists. Clicking a group title switches the
 * content list to that group's texts; clicking a text asks for login, offers membership or copies
 * the text.
 */
package com.valrobex.fonts.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.valrobex.fonts.R;
import com.valrobex.fonts.adapter.TextHomeAda;
import com.valrobex.fonts.adapter.TextTitleAda;
import com.valrobex.fonts.base.BaseApplication;
import com.valrobex.fonts.base.BaseFragment;
import com.valrobex.fonts.bean.SentenceBean;
import com.valrobex.fonts.bean.SentenceIdBean;
import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.network.RetrofitManager;
import com.valrobex.fonts.network.SubscriberOnNextListener;
import com.valrobex.fonts.network.api.UserApiService;
import com.valrobex.fonts.network.subscriber.ProgressSubscriber;
import com.valrobex.fonts.network.transformers.HttpResultFunc;
import com.valrobex.fonts.network.transformers.TransformUtils;
import com.valrobex.fonts.utils.DensityUtil;
import com.valrobex.fonts.utils.SystemUtil;
import com.valrobex.fonts.view.CustomToast;
import com.valrobex.fonts.view.EndlessRecyclerOnScrollListener;
import com.valrobex.fonts.view.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The fragment is its own listener for title clicks, text clicks, tab changes and pull-to-refresh,
 * so each callback below reads and writes the same fields.
 */
public class SentenceFragment extends BaseFragment implements TextTitleAda.OnItemClickListener, TextHomeAda.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.phrase_title_recycler)
    RecyclerView phrase_title_recycler;  //短语标题栏
    @BindView(R.id.phrase_content_recycler)
    RecyclerView phrase_content_recycler;  //短语主页内容
    @BindView(R.id.group)
    RadioGroup group;  //导航栏
    @BindView(R.id.rb_btn1)
    RadioButton rb_btn1;
    @BindView(R.id.rb_btn2)
    RadioButton rb_btn2;
    @BindView(R.id.rb_btn3)
    RadioButton rb_btn3;
    @BindView(R.id.rb_btn4)
    RadioButton rb_btn4;
    @BindView(R.id.phrase_swipe_layout)
    VerticalSwipeRefreshLayout phrase_swipe_layout;
    @BindView(R.id.phrase_tv_title)
    TextView tv_title;
    private TextTitleAda mTitleAdapter;
    private TextHomeAda mHomeAdapter;
    /**
     * These list objects are handed to the adapters when the adapters are built, and they are
     * later cleared and refilled in place rather than replaced.
     */
    List<SentenceBean.DataBean> mTitleList = new ArrayList<>();  //数据集合
    List<SentenceBean.DataBean.SmkWritingBean> mHomeList = new ArrayList<>();
    /**
     * Number of the last page requested; 0 means none yet, because getPage increments before
     * returning.
     */
    private int page = 0;
    private int total = 0;
    /**
     * id_1 to id_4 stay null until getIdData gets a status 200 answer.
     */
    String id_1;  //句子
    String id_2;
    String id_3;
    String id_4;
    /**
     * Category id for the current tab, sent with every content request and refresh.
     */
    String id;
    @Override
    protected int initRootView() {
        return R.layout.phrase_fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
    }

    @Override
    protected void initView() {

        //加载进度条颜色
        phrase_swipe_layout.setColorSchemeColors(Color.parseColor("#333333"));
    }

    @Override
    public void initData() {
        // Both requests start here without waiting on each other, so the first content load asks
        // for category "1" rather than for id_1.
        id ="1";  //加载第一条数据
        getIdData();
       getContentData(true,id);
        Log.e("TAG", "第一次加载数据"+id);
    }
    private void getIdData(){
        // Offline, this returns without a request and leaves id_1 to id_4 as they were.
        if (!SystemUtil.isNetworkConnect(getContext())) {
            return;
        }
        // The empty map is serialised to an empty JSON object as the request body.
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
                , jsonObject.toJSONString());
        RetrofitManager.createService(UserApiService.class).getIDData(requestBody)
                .onErrorResumeNext(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<SentenceIdBean>() {
                    @Override
                    public void onNext(SentenceIdBean bean) {
                        // The ids are taken only when interfaceState accepts the status and
                        // message and the status is 200.
                        if (BaseApplication.getInstance().interfaceState(getActivity(), bean.getStatus(), bean.getMsg())) {
                            if (bean.getStatus() == 200) {
                                // The first four entries of data are mapped in order to tabs one
                                // to four.
                                id_1 = String.valueOf(bean.getData().get(0).getId());
                                id_2 = String.valueOf(bean.getData().get(1).getId());
                                id_3 = String.valueOf(bean.getData().get(2).getId());
                                id_4 = String.valueOf(bean.getData().get(3).getId());
                                Log.e("ID为",id_1+"#"+id_2+"#"+id_3+"#"+id_4);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        CustomToast.INSTANCE.showToast(getActivity(), "获取字体信息失败!请重试");
                    }
                }, getActivity(), getString(R.string.web_loading), true));
    }

    /**
     * Requests one page of up to 100 entries for a category. With isClear true the lists are
     * replaced instead of appended to. When offline it only stops the refresh indicator and returns
     * before any request.
     */
    private void getContentData(final Boolean isClear, String sentenceId) {
        if (!SystemUtil.isNetworkConnect(getContext())) {
            phrase_swipe_layout.setRefreshing(false);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // A null sentenceId, as when a tab is chosen before getIdData has filled its id, falls
        // back to category "1"; both branches otherwise send the same page and page size.
        if (sentenceId==null){
            // getPage increments first, so right after onRefresh resets page to 0 this sends
            // pageNum 1.
            map.put("pageNum", getPage());
            map.put("pageSize", 100);  //每页显示的条数
            map.put("id","1");
         }else{
            map.put("pageNum", getPage());
            map.put("pageSize", 100);  //每页显示的条数
            map.put("id",sentenceId);
        }

        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
                , jsonObject.toJSONString());
        RetrofitManager.createService(UserApiService.class).getJUZIData(requestBody)
                .onErrorResumeNext(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<SentenceBean>() {
                    @Override
                    public void onNext(SentenceBean bean) {

                        if (BaseApplication.getInstance().interfaceState(getActivity(), bean.getStatus(), bean.getMsg())) {
                            // A clearing load replaces both lists. Otherwise the new data is
                            // appended to what is there.
                            if (isClear) {
                                mHomeList.clear();
                                mTitleList.clear();
                            }
                            // The first group becomes the selected one: its small title heads the
                            // page and its texts fill the content list. A category with no groups
                            // leaves both empty.
                            tv_title.setText(bean.getData().isEmpty() ? "" : bean.getData().get(0).getSmallTitle());
                            mTitleList.addAll(bean.getData());
                            setTitleAdapter();
                            if (!bean.getData().isEmpty()) mHomeList.addAll(bean.getData().get(0).getSmkWriting());
                            setHomeAdapter();
                        }

                        // The refresh indicator is stopped whether or not interfaceState accepted
                        // the response.
                        if (phrase_swipe_layout != null && phrase_swipe_layout.isRefreshing()) {
                            phrase_swipe_layout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        CustomToast.INSTANCE.showToast(getActivity(), "获取字体信息失败!请重试");
                        // The binding's unbind sets phrase_swipe_layout to null, so an error that
                        // arrives after unbinding skips the indicator.
                        if (phrase_swipe_layout != null) {
                            phrase_swipe_layout.setRefreshing(false);
                        }
                    }
                }, getActivity(), getString(R.string.web_loading), true));
    }

    /**
     * Each call with a non-empty list builds a new layout manager and a new adapter over
     * mTitleList, then posts setAdapter to the UI thread; an empty list hides the recycler
     * instead.
     */
    private void setTitleAdapter() {
        if (mTitleList.size() > 0) {
            phrase_title_recycler.setVisibility(View.VISIBLE);
            initAinm(phrase_title_recycler);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            phrase_title_recycler.setLayoutManager(manager);
            mTitleAdapter = new TextTitleAda(getActivity(), DensityUtil.getWindowWidth(getActivity()), mTitleList);
            mTitleAdapter.setOnItemClickListener(this);
            getActivity().runOnUiThread(() -> phrase_title_recycler.setAdapter(mTitleAdapter));
        } else {
            phrase_title_recycler.setVisibility(View.GONE);
            // Only an adapter that an earlier non-empty load created is notified.
            if (mTitleAdapter != null) getActivity().runOnUiThread(() -> mTitleAdapter.notifyDataSetChanged());
        }
    }

    /**
     * Same pattern as setTitleAdapter, but over mHomeList and the content recycler, with this
     * fragment taking the text clicks.
     */
    private void setHomeAdapter() {
        if (mHomeList.size() > 0) {
            phrase_content_recycler.setVisibility(View.VISIBLE);
            initAinm(phrase_content_recycler);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            phrase_content_recycler.setLayoutManager(manager);
            mHomeAdapter = new TextHomeAda(getActivity(), DensityUtil.getWindowWidth(getActivity()), mHomeList);
            mHomeAdapter.setOnItemClickListener(this);
            getActivity().runOnUiThread(() -> phrase_content_recycler.setAdapter(mHomeAdapter));
        } else {
            phrase_content_recycler.setVisibility(View.GONE);
            if (mHomeAdapter != null) getActivity().runOnUiThread(() -> mHomeAdapter.notifyDataSetChanged());
        }
    }

    /**
     * 获取下一页的页码
     */
    protected int getPage() {
        // Pre-increment: with page at 0 this returns 1, and the next call returns 2.
        return ++page;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initListener() {
        // The listener is registered before this check, so a change of selection made here reaches
        // onCheckedChanged and loads the tab.
        group.setOnCheckedChangeListener(this);
        group.check(R.id.rb_btn1);  //默认选中第一项

        phrase_swipe_layout.setOnRefreshListener(this);

        phrase_content_recycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                mHomeAdapter.setLoadState(1);
                if (mHomeList.size() < 0) {
                    //延时后在主线程加载下一页
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(() -> {
                                // false appends the next page, whose number getPage advances, to
                                // the current lists.
                                getContentData(false,id);
                                Log.e("TAG", "recyclerView加载了.."+id);
                                mHomeAdapter.setLoadState(2);
                            });
                        }
                    }, 500);
                } else {
                    mHomeAdapter.setLoadState(3);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
              // The lists are emptied in place, and the adapters showing them are told at once.
              mTitleList.clear();
              mHomeList.clear();
              if (mTitleAdapter != null) mTitleAdapter.notifyDataSetChanged();
              if (mHomeAdapter != null) mHomeAdapter.notifyDataSetChanged();
        // Each case bolds its own button, sets the other three to normal, takes the matching id
        // and reloads from page 1; if that id is still null, getContentData requests category "1".
        switch (checkedId) {
            case R.id.rb_btn1:
                rb_btn1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_btn2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_btn3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_btn4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                id = id_1;
                Log.e("TAG", "id为"+id_1);
                onRefresh();
                getBuryingPoint("短句", "颜文字");
                break;
            case R.id.rb_btn2:
                rb_btn1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_btn2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_btn3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_btn4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                id = id_2;
                Log.e("TAG", "id为"+id_2);
                onRefresh();
                getBuryingPoint("短句", "短语");

                break;
            case R.id.rb_btn3:
                rb_btn1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_btn2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_btn3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_btn4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                id = id_3;
                onRefresh();
                getBuryingPoint("短句", "符号");

                break;
            case R.id.rb_btn4:
                rb_btn1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_btn2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_btn3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_btn4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                id = id_4;
                onRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.phrase_item_layout:  //混排
                // An empty token counts as logged out, and the item's pay flag is not checked in
                // that case.
                if (PreferencesUtils.getU_TOKEN().isEmpty()) {  //未登录
                    goLogin();
                    getBuryingPoint("混排", "登录");
                    return;
                }
                // position indexes mHomeList, the list the content adapter was built over.
                if (mHomeList.get(position).getPay().equals("1")) {  //非会员
                    openVip();
                    getBuryingPoint("混排", "开通会员");
                } else {
                    copyTxt(mHomeList.get(position).getWriting());
                }
                break;
            case R.id.phrase_title_item_layout:  //标题栏
                // Ignores title clicks while no groups are loaded.
                if(mTitleList.isEmpty()){
                    return;
                }

                // The content list is swapped in place for the texts of the tapped group, which
                // position indexes in mTitleList.
                mHomeList.clear();
                mHomeList.addAll(mTitleList.get(position).getSmkWriting());
                setHomeAdapter();
                tv_title.setText(mTitleList.get(position).getSmallTitle());
                mTitleAdapter.notifyDataSetChanged();
                if (mHomeAdapter != null) mHomeAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onRefresh() {
        // The page is reset before the request, so pageNum 1 is sent, and isClear true replaces
        // the lists when the response arrives.
        initializationPage();
        getContentData(true,id);
        Log.e("TAG", "onRefresh新id为"+id);
    }

    public void initializationPage() {
        // Makes the next getPage call return 1.
        page = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads the current tab from page 1, so pages appended
        // before are dropped.
        onRefresh();
    }
}
