/*
 * Shows a paged list of font entries fetched from the server. It has two tabs (rb_btn1 sends type
 * "0", rb_btn2 sends type "1"), pull-to-refresh, load-more on scroll, and a search box that swaps
 * the list for fuzzy-matched suggestions. A refresh resets page to 0 and calls getContentData with
 * isClear true, which posts the next page number and replaces mList. Load-more calls it with
 * isClear false so the page is appended. Item taps send users without a token to login, send items
 * whose pay is "1" to the VIP screen, and copy the text of the rest.
 */
package com.valrobex.fonts.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.valrobex.fonts.R;
import com.valrobex.fonts.adapter.FontAda;
import com.valrobex.fonts.adapter.TextAdapter;
import com.valrobex.fonts.base.BaseApplication;
import com.valrobex.fonts.base.BaseFragment;
import com.valrobex.fonts.bean.FontBean;
import com.valrobex.fonts.bean.TextViewStyle;
import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.network.RetrofitManager;
import com.valrobex.fonts.network.SubscriberOnNextListener;
import com.valrobex.fonts.network.api.UserApiService;
import com.valrobex.fonts.network.subscriber.ProgressSubscriber;
import com.valrobex.fonts.network.transformers.HttpResultFunc;
import com.valrobex.fonts.network.transformers.TransformUtils;
import com.valrobex.fonts.utils.DensityUtil;
import com.valrobex.fonts.utils.DividerItemDecoration;
import com.valrobex.fonts.utils.GetfilesFromAssets;
import com.valrobex.fonts.utils.MapUtilsIndexSeach;
import com.valrobex.fonts.utils.SystemUtil;
import com.valrobex.fonts.view.CustomToast;
import com.valrobex.fonts.view.EndlessRecyclerOnScrollListener;
import com.valrobex.fonts.view.FScrollView;
import com.valrobex.fonts.view.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FontFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, FontAda.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.font_recyclerView)
    RecyclerView font_recyclerView;
    @BindView(R.id.search_recyclerview)
    RecyclerView search_recyclerview;
    @BindView(R.id.font_null_view)
    LinearLayout font_null_view;
    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.rb_btn1)
    RadioButton rb_btn1;
    @BindView(R.id.rb_btn2)
    RadioButton rb_btn2;
    @BindView(R.id.vip_data)
    TextView vip_data;
    @BindView(R.id.font_manager_search)
    EditText font_manager_search;
    @BindView(R.id.swipe_layout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.font_view)
    FScrollView font_view;
    String phoneNum;
    /**
     * Last page number requested; getPage raises it before each request, so the first request
     * after a reset asks for page 1.
     */
    private int page = 0;
    /**
     * Page count from the last successful response, used by load-more as the upper bound for page.
     */
    private int total = 0;
    private FontAda mAdapter;
    private TextAdapter adapter;
    /**
     * Passed to FontAda when the adapter is first built and later refilled in place, never
     * reassigned.
     */
    private List<FontBean.DataBean.RecordsBean> mList = new ArrayList<>();
    /**
     * Backs the search suggestions shown through TextAdapter; refilled in place by the search
     * callback.
     */
    private List<TextViewStyle> mTextViewList = new ArrayList<>();
    @Override
    protected int initRootView() {
        return R.layout.font_fragment;
    }

    /**
     * Type code of the current tab sent as "type": "0" for rb_btn1, "1" for rb_btn2.
     */
    String status="";
    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#333333"));
        swipeRefreshLayout.setScrollUpChild(font_view);
        adapter = new TextAdapter(mTextViewList, getActivity(), R.layout.textstyle_item);
        search_recyclerview.addItemDecoration(new DividerItemDecoration(35));
        search_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        search_recyclerview.setAdapter(adapter);
        font_manager_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the edit text's raw length, so any input, even one space, starts a search
                // and hides the font list, while setAdapter and the tab handler test the trimmed
                // text.
                if (font_manager_search.getEditableText().length() >= 1) {
                    getSearchData(s.toString());
                    font_recyclerView.setVisibility(View.GONE);
                    search_recyclerview.setVisibility(View.VISIBLE);
                } else {
                    font_recyclerView.setVisibility(View.VISIBLE);
                    search_recyclerview.setVisibility(View.GONE);
                }
            }
        });
    }
    //根据用户输入得到模糊查询字体
    private MapUtilsIndexSeach.OnFontOnUserInputListener mFontResultListener=new MapUtilsIndexSeach.OnFontOnUserInputListener() {

        // Replaces the suggestions with one TextViewStyle per returned string, with only the text
        // set, then redraws the whole list.
        @Override
        public void onSuccess(List<String> strings) {
            if(mTextViewList==null){
                mTextViewList = new ArrayList<>();
            }
            if(!mTextViewList.isEmpty()){
                mTextViewList.clear();
            }
            for (String info : strings) {
                TextViewStyle e = new TextViewStyle();
                e.setTxt(info);
                mTextViewList.add(e);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(String errMsg) {
            Log.e("getSearchData", "onError:------> "+errMsg);
        }
    };

    //获取搜索框输入的字体
    private void getSearchData(String search_txt) {
        MapUtilsIndexSeach.getFontsBasedOnUserInput(search_txt, mFontResultListener);
    }

    /**
     * Builds one preview entry for each .ttf or .TTF file at the assets root, each showing
     * text_txt in that typeface; other extensions such as .otf are skipped. It fills mTextViewList
     * but does not notify the adapter.
     */
    public void getListDatas(String text_txt) {
        GetfilesFromAssets getfilesFromAssets = new GetfilesFromAssets(getActivity());
        mTextViewList.clear();
        List<String> fontList = getfilesFromAssets.getfileFromAssets("");
        for (String fileName : fontList) {
            if (fileName.endsWith(".ttf") || fileName.endsWith(".TTF")) {
                TextViewStyle text = new TextViewStyle();
                Typeface font = Typeface.createFromAsset(getContext().getAssets(), fileName);
                text.setTxt(text_txt);
                text.setStyle(fileName);
                text.setTextType(font);
                mTextViewList.add(text);
            }
        }
    }

    @Override
    public void initData() {
        // Starts on the first tab's type before the first load.
        status = "0";
        getContentData(true,status);
    }


    private void getContentData(boolean isClear, String state) {
        // Without a connection no request is sent, the list stays as it was and the spinner stops.
        if (SystemUtil.isNetworkConnect(getContext())) {

            // Body keys are pageNum, pageSize and type, e.g. pageNum 1, pageSize 100, type "0"
            // after a reset; getPage advances page as a side effect here, before the response is
            // known.
            Map<String, Object> map = new HashMap<>();
            map.put("pageNum", getPage());
            map.put("pageSize", 100);
            map.put("type", state);
            JSONObject result = new JSONObject(map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), result.toJSONString());
            // Failures pass through HttpResultFunc, the scheduler transformer is applied, and
            // bindToLifecycle ties the subscription to the fragment's lifecycle.
            RetrofitManager.createService(UserApiService.class)
                    .getFontData(requestBody)
                    .onErrorResumeNext(new HttpResultFunc<FontBean>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(this.bindToLifecycle())
                    .subscribe(new ProgressSubscriber<FontBean>(new SubscriberOnNextListener<FontBean>() {
                        @Override
                        public void onNext(FontBean baseResponse) {
                            // When interfaceState returns false neither the list nor a toast is
                            // touched, but the spinner is still stopped below.
                            if (BaseApplication.getInstance().interfaceState(getActivity(),baseResponse.getStatus(),baseResponse.getMsg())){
                                if (baseResponse.getStatus() == 200) {
                                    // isClear true replaces the list (refresh, tab change); false
                                    // appends the next page (load more).
                                    if (isClear) {
                                        if (mList.size() > 0) {
                                            mList.clear();
                                        }
                                    }
                                    // E.g. pages 3 lets load-more go on from page 1 to pages 2 and
                                    // 3.
                                    total = baseResponse.getData().getPages();
                                    mList.addAll(baseResponse.getData().getRecords());
                                    setAdapter();
                                } else {
                                    CustomToast.INSTANCE.showToast(getActivity(), baseResponse.getMsg());

                                }
                            }
                            // swipeRefreshLayout becomes null once the binding is cleared, so a
                            // late response checks it first.
                            if(swipeRefreshLayout!=null){
                                if (swipeRefreshLayout.isRefreshing()) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the list is left as it was; only a message is shown and
                            // the spinner stops.
                            CustomToast.INSTANCE.showToast(getActivity(), "获取字体信息失败!请重试");
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }, getActivity(), getString(R.string.login_no_net_work), false));
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Pre-increments, so each call both advances and returns the page: 0 becomes 1 on the first
     * call after a reset.
     */
    protected int getPage() {
        return ++page;
    }

    /**
     * Shows the empty view when mList has no entries. Otherwise the font list is shown, unless the
     * search box has non-blank text, in which case it stays hidden behind the search results. The
     * layout manager and adapter are created on the first non-empty result; later calls only
     * notify.
     */
    private void setAdapter() {
        if (mList.size() > 0) {
            font_null_view.setVisibility(View.GONE);
            //设置动画
            if (!font_manager_search.getText().toString().trim().isEmpty()) {
                font_recyclerView.setVisibility(View.GONE);
            } else {
                font_recyclerView.setVisibility(View.VISIBLE);
                initAinm(font_recyclerView);
                if (mAdapter == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    font_recyclerView.setLayoutManager(linearLayoutManager);
                    mAdapter = new FontAda(getActivity(), DensityUtil.getWindowWidth(getActivity()), mList);
                    mAdapter.setOnItemClickListener(this);
                    getActivity().runOnUiThread(() -> {
                        font_recyclerView.setAdapter(mAdapter);
                    });
                } else {
                    getActivity().runOnUiThread(() -> {

                        mAdapter.notifyDataSetChanged();
                    });
                }
            }
        } else {
            font_null_view.setVisibility(View.VISIBLE);
            font_recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {
        group.setOnCheckedChangeListener(this);
        // Set after the listener, so if this changes the checked button onCheckedChanged runs and
        // loads the first tab.
        group.check(R.id.rb_btn1);
        swipeRefreshLayout.setOnRefreshListener(this);

        font_recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //设置正在加载
                mAdapter.setLoadState(1);
                // E.g. page 1 of total 3 loads page 2; once page reaches total no request is sent
                // and the adapter gets state 3.
                if (page < total) {
                    // The Timer task runs off the UI thread, so the request and adapter update are
                    // posted back to it; setLoadState(2) runs right after the request is sent, not
                    // when its response arrives.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(() -> {
                                Log.e("TAG", "recyclerView加载了..");
                                getContentData(false,status);
                                //数据加载完毕
                                mAdapter.setLoadState(2);
                            });
                        }
                    }, 10);
                } else {
                    //显示加载到底的提示
                    mAdapter.setLoadState(3);
                }
            }
        });

    }

    @Override
    protected void initArguments(Bundle bundle) {

    }


    /**
     * With non-blank search text a tab change only restyles the buttons; status is kept and
     * nothing reloads.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_btn1:
                rb_btn1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_btn2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (!font_manager_search.getText().toString().trim().isEmpty()) {
                    return;
                } else {
                    status = "0";
                    onRefresh();
                    search_recyclerview.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_btn2:
                rb_btn1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_btn2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (!font_manager_search.getText().toString().trim().isEmpty()) {
                    return;
                } else {
                    status = "1";
                    onRefresh();
                    search_recyclerview.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        initializationPage();
        getContentData(true,status);
    }

    public void initializationPage() {
        page = 0;
    }


    /**
     * For font_item_layout, a missing token leads to login; otherwise pay "1" opens VIP and any
     * other value copies the item's writing. For is_vip_tv it is login without a token, VIP
     * otherwise. Each login or VIP path records an event through getBuryingPoint.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()){
            case R.id.font_item_layout:
                if (PreferencesUtils.getU_TOKEN().isEmpty()){
                    goLogin();
                    getBuryingPoint("装修","登录");
                }else {
                    if (mList.get(position).getPay().equals("1")){
                        openVip();
                        getBuryingPoint("装修","开通会员");
                    }else {
                        copyTxt(mList.get(position).getWriting());
                    }
                }
                break;
            case R.id.is_vip_tv:
                if (PreferencesUtils.getU_TOKEN().isEmpty()){
                    goLogin();
                    getBuryingPoint("字体","登录");
                }else {
                    openVip();
                    getBuryingPoint("字体","开通会员");
                }
                break;
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Reloads the current tab every time the fragment resumes, then clears the search box;
     * clearing fires afterTextChanged, which shows the font list and hides the suggestions.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
        font_manager_search.setText("");
    }

    @Override
    @OnClick({R.id.vip_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vip_data:
                if (PreferencesUtils.getU_TOKEN().isEmpty()) {
                   goLogin();
                } else {
                    openVip();
                }
                break;

        }
    }

}
