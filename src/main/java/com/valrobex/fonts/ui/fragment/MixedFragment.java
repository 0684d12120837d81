/*
 * Shows a two-column grid of mixed entries loaded from the server, with pull-to-refresh,
 * scroll-triggered loading, and buttons that open MixedEditAtc to add or edit an entry. Every load
 * goes through getContentData, which posts an empty JSON object and, on a 200 status, either
 * replaces or extends mList before setAdapter redraws. initData, onRefresh and onResume replace
 * the list, while the scroll listener appends to it. mList is the one list handed to the adapter,
 * and the click handlers index into it by the position the adapter reports. The bound view fields
 * must be set before any of this runs and become null after unbind, which is why the response
 * callbacks check the swipe layout for null.
 */
package com.valrobex.fonts.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.valrobex.fonts.R;
import com.valrobex.fonts.adapter.MixedAda;
import com.valrobex.fonts.base.BaseApplication;
import com.valrobex.fonts.base.BaseFragment;
import com.valrobex.fonts.bean.MixedListBean;
import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.network.RetrofitManager;
import com.valrobex.fonts.network.SubscriberOnNextListener;
import com.valrobex.fonts.network.api.UserApiService;
import com.valrobex.fonts.network.subscriber.ProgressSubscriber;
import com.valrobex.fonts.network.transformers.HttpResultFunc;
import com.valrobex.fonts.network.transformers.TransformUtils;
import com.valrobex.fonts.ui.mixed.MixedEditAtc;
import com.valrobex.fonts.utils.DensityUtil;
import com.valrobex.fonts.utils.SystemUtil;
import com.valrobex.fonts.view.CustomToast;
import com.valrobex.fonts.view.EndlessRecyclerOnScrollListener;
import com.valrobex.fonts.view.FScrollView;
import com.valrobex.fonts.view.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Registered as the adapter's item-click listener in setAdapter and as the swipe layout's refresh
 * listener in initListener.
 */
public class MixedFragment extends BaseFragment implements MixedAda.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_frag_title)
    TextView tv_frag_title;
    @BindView(R.id.mixed_content_recycler)
    RecyclerView mixed_content_recycler;
    @BindView(R.id.mixed_record_add_tv)
    TextView mixed_record_add_tv;
    @BindView(R.id.mixed_add_view)
    TextView mixed_add_view;
    @BindView(R.id.mixed_swipe_layout)
    VerticalSwipeRefreshLayout mixed_swipe_layout;
    @BindView(R.id.mixed_view)
    FScrollView mixed_view;

    private MixedAda mAdapter;
    private int page = 0;
    /**
     * Limit checked by onLoadMore: another page is requested only while mList holds fewer items
     * than this, otherwise the adapter is set to state 3 at once.
     */
    private int total = 0;
    /**
     * Handed to the adapter once and then changed in place by getContentData, so later updates
     * only need notifyDataSetChanged rather than a new adapter.
     */
    private List<MixedListBean.DataBean> mList = new ArrayList<>();
    String phoneNum;

    @Override
    protected int initRootView() {
        return R.layout.mixed_fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected void initView() {
        tv_frag_title.setText(getString(R.string.mixed_title));
        mixed_swipe_layout.setColorSchemeColors(Color.parseColor("#333333"));
        mixed_swipe_layout.setScrollUpChild(mixed_view);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initData() {
        // The first load replaces the list rather than appending to it.
        getContentData(true);
    }

    /**
     * With isClear true the response replaces the list, otherwise it is appended. Without a
     * network connection it only stops the refresh spinner and returns before any request.
     */
    private void getContentData(boolean isClear) {
        if (!SystemUtil.isNetworkConnect(getActivity())) {
            mixed_swipe_layout.setRefreshing(false);
            return;
        }
        // Nothing is put in the map, so the request body is an empty JSON object.
        HashMap<String, Object> map = new HashMap<>();

        JSONObject object = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toJSONString());
        RetrofitManager.createService(UserApiService.class)
                .postCheckMixedData(body)
                .onErrorResumeNext(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<MixedListBean>() {
                    @Override
                    public void onNext(MixedListBean bean) {
                        // The status is read only when interfaceState returns true; a 200 updates
                        // the list, and any other status shows the server message as a toast.
                        if (BaseApplication.getInstance().interfaceState(getActivity(), bean.getStatus(), bean.getMsg())){
                            if (bean.getStatus() == 200){
                                // Replacing versus appending: with 10 items shown, a refresh that
                                // returns 10 leaves 10, while a load-more that returns 10 leaves
                                // 20.
                                if (isClear){
                                    if (mList.size() > 0) {
                                        mList.clear();
                                    }
                                }
                                mList.addAll(bean.getData());
                                // Reached only after a 200, so an empty result switches the screen
                                // to the placeholder text.
                                setAdapter();
                            }else{
                                CustomToast.INSTANCE.showToast(getActivity(),bean.getMsg());
                            }
                        }
                        // The spinner is stopped whatever the status was; the null check covers a
                        // response that arrives after unbind has cleared the view fields.
                        if (mixed_swipe_layout != null && mixed_swipe_layout.isRefreshing()) {
                            mixed_swipe_layout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.INSTANCE.showToast(getActivity(), e.getMessage());
                        // Same null guard as in onNext, for errors that arrive after unbind.
                        if (mixed_swipe_layout != null) {
                            mixed_swipe_layout.setRefreshing(false);
                        }
                    }
                }, getActivity(), getString(R.string.web_loading), true));
    }

    /**
     * 分页页数
     */
    protected int getPage() {
        page++;
        return page;
    }

    /**
     * item条目
     */
    private void setAdapter() {
        // An empty list shows mixed_record_add_tv in place of the grid.
        if (mList.size() > 0) {
            mixed_record_add_tv.setVisibility(View.GONE);
            mixed_content_recycler.setVisibility(View.VISIBLE);
            initAinm(mixed_content_recycler);
            // The grid manager and adapter are created only on the first non-empty result; later
            // calls reuse them and just signal the change.
            if (mAdapter == null) {
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                manager.setOrientation(OrientationHelper.VERTICAL);
                mixed_content_recycler.setLayoutManager(manager);
                mAdapter = new MixedAda(getActivity(), DensityUtil.getWindowWidth(getActivity()), mList);
                mAdapter.setOnItemClickListener(this);
                getActivity().runOnUiThread(() -> {
                    mixed_content_recycler.setAdapter(mAdapter);
                });
            } else {
                getActivity().runOnUiThread(() -> {
                    mAdapter.notifyDataSetChanged();
                });
            }
        } else {
            mixed_record_add_tv.setVisibility(View.VISIBLE);
            mixed_content_recycler.setVisibility(View.GONE);
        }
    }

    /**
     * 加载更多
     */
    @Override
    protected void initListener() {
        // 刷新控件
        mixed_swipe_layout.setOnRefreshListener(this);
        mixed_content_recycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            public void onLoadMore() {
                // 加载状态：1 加载中，2 加载完成，3 没有更多
                mAdapter.setLoadState(1);
                // State 1 is set before this check, so it is replaced by 2 after the delayed
                // request or by 3 at once when no more items are expected.
                if (mList.size() < total) {
                    // 延迟500毫秒后加载下一页
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(() -> {
                                getContentData(false);
                                // State 2 is set right after getContentData returns, not from its
                                // response callback.
                                mAdapter.setLoadState(2);
                            });
                        }
                    }, 500);
                } else {
                    mAdapter.setLoadState(3);
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        getContentData(true);
    }

    /**
     * item点击事件
     */
    @Override
    public void onItemClick(View view, int i) {
        // Only taps on mixed_item_layout open the editor; other view ids are ignored.
        switch (view.getId()) {
            case R.id.mixed_item_layout:
                Intent intent = new Intent(getActivity(), MixedEditAtc.class);
                // The entry is read from mList at the tapped position; type "1" marks this editing
                // path, while the add button passes "0".
                intent.putExtra("id", String.valueOf(mList.get(i).getIxId()));
                intent.putExtra("contont", mList.get(i).getContont());
                intent.putExtra("type", "1");
                startActivity(intent);
                getBuryingPoint("混排","混排编辑");
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int i) {

    }

    @OnClick({R.id.mixed_add_view})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mixed_add_view:
                // An empty token sends the user to login instead of the editor.
                if (PreferencesUtils.getU_TOKEN().isEmpty()){
                    goLogin();
                    getBuryingPoint("混排", "登录");
                }else{
                    Intent intent = new Intent(getActivity(), MixedEditAtc.class);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                    getBuryingPoint("混排", "混排添加");
                }
                break;
        }
    }

    /**
     * 重新加载混排
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including a return from MixedEditAtc, reloads and replaces the whole list.
        onRefresh();
    }

}
