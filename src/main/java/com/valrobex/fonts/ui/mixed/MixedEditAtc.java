/*
 * Runs the editor screen for a single text entry, plus a paged list of sample texts fetched from
 * the server. The intent's "type" picks the mode: "0" starts a new entry, and any other value
 * loads the passed-in text for editing. On back, non-blank text is sent to the add or update
 * endpoint, and a success reply finishes the activity. The bottom dialog from the more icon can
 * clear the text or delete the entry. The sample list is shared state across several methods:
 * getContentData fills mList, updates page and total and calls setAdapter, and it is reached from
 * swipe refresh, the sentence button and the scroll listener. Tapping a sample copies it, but only
 * when a login token exists and the sample's pay flag is not "1".
 */
package com.valrobex.fonts.ui.mixed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.valrobex.fonts.R;
import com.valrobex.fonts.adapter.FontAda;
import com.valrobex.fonts.base.BaseActivity;
import com.valrobex.fonts.base.BaseApplication;
import com.valrobex.fonts.bean.FontBean;
import com.valrobex.fonts.bean.MixedBean;
import com.valrobex.fonts.data.AppManager;
import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.network.RetrofitManager;
import com.valrobex.fonts.network.SubscriberOnNextListener;
import com.valrobex.fonts.network.api.UserApiService;
import com.valrobex.fonts.network.subscriber.ProgressSubscriber;
import com.valrobex.fonts.network.transformers.HttpResultFunc;
import com.valrobex.fonts.network.transformers.TransformUtils;
import com.valrobex.fonts.utils.AppUtil;
import com.valrobex.fonts.utils.DensityUtil;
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

public class MixedEditAtc extends BaseActivity implements FontAda.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_backBtn)
    ImageView iv_backBtn;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_copy)
    ImageView iv_copy;
    @BindView(R.id.sentence_text_tv)
    TextView sentence_text_tv;
    @BindView(R.id.mixed_edit_msg_text)
    EditText mixed_edit_msg_text;
    @BindView(R.id.mixted_hint_keyboard)
    TextView mixted_hint_keyboard;
    @BindView(R.id.mixte_null_view)
    LinearLayout mixte_null_view;
    @BindView(R.id.mixte_recyclerView)
    RecyclerView mixte_recyclerView;
    @BindView(R.id.mixte_view)
    FScrollView mixte_view;//外层scrooview
    @BindView(R.id.mixte_swipe_layout)
    VerticalSwipeRefreshLayout mixte_swipe_layout;
    @BindView(R.id.layout_show)
    LinearLayout layout_show;
    /**
     * Entry identifier from the "id" intent extra, sent as ixId by both the update and the delete
     * requests.
     */
    String id;
    /**
     * "0" means a new entry and any other value means an existing one. It is read both when the
     * editor is first filled and on back, where it chooses between SaveDates and updateDates.
     */
    String type;
    /**
     * Existing text from the intent, placed in the editor only when type is not "0".
     */
    String contont;
    /**
     * Page counter for the sample list. getPage() moves it forward; a clearing load starts again at
     * page 1.
     */
    private int page = 1;
    /**
     * Set from the server's getPages() on each successful load, then compared against page to
     * decide whether more can be loaded.
     */
    private int total = 0;
    /**
     * Backing list for the sample adapter, which is handed this same instance. Clearing loads
     * empty it first and every successful load appends that page's records, so changes show after
     * setAdapter notifies.
     */
    private List<FontBean.DataBean.RecordsBean> mList = new ArrayList<>();
    /**
     * Created by the first setAdapter call that has at least one item; it is null until then.
     */
    private FontAda mAdapter;
    /**
     * Created with the activity, so its postDelayed callbacks that finish this activity run on the
     * main thread.
     */
    Handler handler = new Handler();

    @Override
    protected int initRootView() {
        return R.layout.activity_mixed_edit;
    }

    @Override
    protected void initTitle() {
        iv_more.setVisibility(View.VISIBLE);
        iv_copy.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        contont = intent.getStringExtra("contont");
        type = intent.getStringExtra("type");
        // A new entry starts with an empty editor, while an edit restores the passed text, so the
        // text watcher hides the sample list right away.
        if (type.equals("0")) {//"0"保存 新增内容
            mixed_edit_msg_text.setText("");
        } else {//修改内容
            mixed_edit_msg_text.setText(contont);
        }
    }

    @Override
    protected void initViews() {
        mixte_swipe_layout.setColorSchemeColors(Color.parseColor("#333333"));
        mixte_swipe_layout.setScrollUpChild(mixte_view);

        mixed_edit_msg_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is not trimmed, so even a single space hides the samples; deleting
                // back to empty shows them again.
                if (mixed_edit_msg_text.getEditableText().length() >= 1) {
                    mixte_recyclerView.setVisibility(View.GONE);
                } else {
                    mixte_recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mixte_swipe_layout.setOnRefreshListener(this);
        mixte_recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // State 1 is set on every call, before the page check.
                mAdapter.setLoadState(1);
                // Further pages are requested only while fewer pages are loaded than total.
                // Otherwise state 3 is set and no request is made.
                if (page < total) {
                    // The delay runs on the Timer's own thread, so the request and the adapter
                    // change are posted back with runOnUiThread. The timer cancels itself inside
                    // its task, so it runs only once.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            runOnUiThread(() -> {
                                getContentData(false);
                                // State 2 is set as soon as the request is issued, not when its
                                // reply arrives.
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
     * Pre-increments, so every call moves to the next page before it is sent.
     */
    protected int getPage() {
        return ++page;
    }

    /**
     * 获取文本
     */
    private void getContentData(boolean isClear) {
        // When offline, only the refresh spinner stops, and page is left as it was.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, Object> params = new HashMap<>();
            // A clearing load resets page to 1 and sends 1. Otherwise getPage advances page before
            // sending: with page at 2, the request asks for 3. The page moves forward when the
            // request is built, before any reply comes back.
            params.put("pageNum", isClear ? (page = 1) : getPage());
            // Each page holds up to 50 records, and the count of pages that comes back sets total.
            params.put("pageSize", 50);
            params.put("type", "1");
            JSONObject jsonObject = new JSONObject(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString());
            RetrofitManager.createService(UserApiService.class).getFontData(body)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<FontBean>() {
                        @Override
                        public void onNext(FontBean fontBean) {
                            // When interfaceState returns false, the list stays unchanged, but the
                            // spinner is still stopped below.
                            if (BaseApplication.getInstance().interfaceState(MixedEditAtc.this, fontBean.getStatus(), fontBean.getMsg())) {
                                if (fontBean.getStatus() == 200) {
                                    // Only a clearing load (refresh or the sentence button) drops
                                    // old rows; paged loads append. For example, after two pages
                                    // of 50, a refresh leaves just the 50 new rows.
                                    if (isClear && mList.size() > 0) {
                                        mList.clear();
                                    }
                                    // Replaced on every successful reply, so onLoadMore always
                                    // compares against the latest page count.
                                    total = fontBean.getData().getPages();
                                    mList.addAll(fontBean.getData().getRecords());
                                    setAdapter();
                                } else {
                                    CustomToast.INSTANCE.showToast(MixedEditAtc.this, fontBean.getMsg());
                                }
                            }
                            // The spinner is stopped after every reply, whatever its status.
                            if (mixte_swipe_layout != null) {
                                if (mixte_swipe_layout.isRefreshing()) {
                                    mixte_swipe_layout.setRefreshing(false);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A failed request shows a toast and stops the spinner, and mList is
                            // left unchanged.
                            CustomToast.INSTANCE.showToast(MixedEditAtc.this, "获取字体信息失败!请重试");
                            if (mixte_swipe_layout != null) {
                                mixte_swipe_layout.setRefreshing(false);
                            }
                        }
                    }, MixedEditAtc.this, getString(R.string.login_no_net_work), false));
        } else {
            mixte_swipe_layout.setRefreshing(false);
        }
    }

    private void setAdapter() {
        // An empty result shows the placeholder view and hides the list instead.
        if (mList.size() > 0) {
            mixte_null_view.setVisibility(View.GONE);
            mixte_recyclerView.setVisibility(View.VISIBLE);
            initAinm(mixte_recyclerView);

            // The layout manager and adapter are set up only once. Later loads only notify the
            // adapter, because it already wraps mList.
            if (null == mAdapter) {
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                mixte_recyclerView.setLayoutManager(manager);
                mAdapter = new FontAda(this, DensityUtil.getWindowWidth(this), mList);
                mAdapter.setOnItemClickListener(this);
                runOnUiThread(() -> {
                    mixte_recyclerView.setAdapter(mAdapter);
                });
            } else {
                runOnUiThread(() -> {
                    mAdapter.notifyDataSetChanged();
                });
            }
        } else {
            mixte_null_view.setVisibility(View.VISIBLE);
            mixte_recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.iv_backBtn, R.id.iv_more, R.id.iv_copy, R.id.mixted_hint_keyboard, R.id.sentence_text_tv})
    public void onClick(View view) {
        String str;
        switch (view.getId()) {
            case R.id.iv_backBtn://返回退出
                // Blank text (after trimming) just closes the screen. Otherwise the screen closes
                // only from a success reply, through AppManager.
                str = mixed_edit_msg_text.getText().toString().trim();
                if (str.isEmpty()) {
                    finish();
                } else {
                    if (type.equals("0")) {//"0"保存
                        SaveDates(str);
                    } else {
                        updateDates(str);
                    }
                }
                break;
            case R.id.iv_more://更多
                moreData();
                break;
            case R.id.iv_copy://复制文本
                // Copies the trimmed text. When nothing is left after trimming, a toast is shown
                // and nothing is copied.
                str = mixed_edit_msg_text.getText().toString().trim();
                if (str.isEmpty()) {
                    CustomToast.INSTANCE.showToast(MixedEditAtc.this, "哎呀，没有编写内容可复制的");
                } else {
                    copyTxt(str);
                }
                break;
            case R.id.mixted_hint_keyboard://键盘隐藏
                // Hides the keyboard, using the editor's window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mixed_edit_msg_text.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.sentence_text_tv://换诗句
                // Reloads from page 1 and forces the list visible, even if the editor holds text.
                // The watcher reacts only to later edits.
                getContentData(true);
                mixte_recyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 修改诗句
     * {"contont":"测试","ixId":"232"}
     */
    private void updateDates(String contont) {
        // Sends the edited text together with this entry's ixId. When offline, nothing is sent and
        // the screen stays open.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, Object> params = new HashMap<>();
            params.put("contont", contont);
            params.put("ixId", id);
            JSONObject jsonObject = new JSONObject(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toJSONString());
            RetrofitManager.createService(UserApiService.class).postUpdateMixedData(body)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<MixedBean>() {
                        @Override
                        public void onNext(MixedBean mixedBean) {
                            if (BaseApplication.getInstance().interfaceState(MixedEditAtc.this, mixedBean.getStatus(), mixedBean.getMsg())) {
                                if (mixedBean.getStatus() == 200) {
                                    CustomToast.INSTANCE.showToast(MixedEditAtc.this, mixedBean.getMsg());
                                    // The finish runs 2000 ms after the success toast; SaveDates
                                    // waits only 10 ms.
                                    handler.postDelayed(() -> {
                                        AppManager.getInstance().finishActivity(MixedEditAtc.class);
                                    }, 2000);
                                } else {
                                    CustomToast.INSTANCE.showToast(MixedEditAtc.this, mixedBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }
                    }, MixedEditAtc.this, getString(R.string.web_loading), true));
        }
    }

    /**
     * 新增诗句
     * {"contont":"测试"}
     */
    private void SaveDates(String contont) {
        // A new entry sends only its text, with no ixId.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, Object> params = new HashMap<>();
            params.put("contont", contont);
            JSONObject jsonObject = new JSONObject(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toJSONString());
            RetrofitManager.createService(UserApiService.class).postAddMixedData(body)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<MixedBean>() {
                        @Override
                        public void onNext(MixedBean mixedBean) {
                            if (BaseApplication.getInstance().interfaceState(MixedEditAtc.this, mixedBean.getStatus(), mixedBean.getMsg())) {
                                if (mixedBean.getStatus() == 200) {
                                    CustomToast.INSTANCE.showToast(MixedEditAtc.this, mixedBean.getMsg());
                                    handler.postDelayed(() -> {
                                        AppManager.getInstance().finishActivity(MixedEditAtc.class);
                                    }, 10);
                                } else {
                                    CustomToast.INSTANCE.showToast(MixedEditAtc.this, mixedBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }
                    }, MixedEditAtc.this, getString(R.string.web_loading), true));
        }
    }

    private void moreData() {
        // The dialog is anchored to the bottom of the window and stretched to full width. Each
        // button dismisses it after doing its action.
        Dialog nextDialog = new Dialog(this, R.style.DialogTheme);
        View nextInflate = View.inflate(this, R.layout.mixed_edit_popup_window, null);
        nextDialog.setContentView(nextInflate);
        Window nextDialogWindow = nextDialog.getWindow();
        nextDialogWindow.setGravity(Gravity.BOTTOM);
        nextDialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        nextDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nextDialog.show();

        //清空数据
        nextDialog.findViewById(R.id.mixed_edit_empty).setOnClickListener(view -> {
            // The editor is cleared only when it holds non-blank text; otherwise a toast says
            // there is nothing to clear.
            if (mixed_edit_msg_text.getText().toString().trim().isEmpty()) {
                CustomToast.INSTANCE.showToast(this, "哎呀，好干净，没有可清除的了");
            } else {
                mixed_edit_msg_text.setText("");
            }
            nextDialog.dismiss();
        });

        //删除
        nextDialog.findViewById(R.id.mixed_edit_deleted).setOnClickListener(view -> {
            // The dialog closes right away; the delete reply arrives later and, on success,
            // finishes the activity.
            mixedEditDeleted();
            nextDialog.dismiss();
        });

        //取消
        nextDialog.findViewById(R.id.mixed_edit_cancel).setOnClickListener(view -> {
            nextDialog.dismiss();
        });
    }


    /**
     * 复制文本
     *
     * @param text 文本
     */
    @SuppressLint("WrongConstant")
    public void copyTxt(String text) {
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the text on the clipboard as plain text under the label "Label", then shows a short
        // success toast.
        cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * item点击
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.font_item_layout:
                // An empty token sends the user to log in before anything is copied.
                if (PreferencesUtils.getU_TOKEN().isEmpty()) {
                    goLogin();
                } else {
                    // Items whose pay flag is "1" open the VIP screen instead of copying their
                    // writing.
                    if (mList.get(position).getPay().equals("1")) {
                        openVip();
                    } else {
                        copyTxt(mList.get(position).getWriting());
                    }
                }
                break;
            // For a logged-in user, the VIP label always opens the VIP screen, whatever the item's
            // pay flag.
            case R.id.is_vip_tv://会员复制
                if (PreferencesUtils.getU_TOKEN().isEmpty()) {
                    goLogin();
                } else {
                    openVip();
                }
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh does the same clearing reload as the sentence button.
        getContentData(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //如果点击过于频繁就取消本次事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN && AppUtil.isFastClick()) {
            // Consuming the down event stops it reaching any view in the window.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void mixedEditDeleted() {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, Object> params = new HashMap<>();
            // The delete request carries only the entry's ixId.
            params.put("ixId", id);
            JSONObject jsonObject = new JSONObject(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toJSONString());
            RetrofitManager.createService(UserApiService.class).postDeleteMixedData(body)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<MixedBean>() {
                        @Override
                        public void onNext(MixedBean mixedBean) {
                            if (BaseApplication.getInstance().interfaceState(MixedEditAtc.this, mixedBean.getStatus(), mixedBean.getMsg())) {
                                if (mixedBean.getStatus() == 200) {
                                    CustomToast.INSTANCE.showToast(MixedEditAtc.this, mixedBean.getMsg());
                                    handler.postDelayed(() -> {
                                        AppManager.getInstance().finishActivity(MixedEditAtc.class);
                                    }, 2000);
                                } else {
                                    CustomToast.INSTANCE.showToast(MixedEditAtc.this, mixedBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }
                    }, MixedEditAtc.this, getString(R.string.web_loading), true));
        }
    }
}
