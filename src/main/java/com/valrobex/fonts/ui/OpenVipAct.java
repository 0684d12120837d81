/*
 * The screen's state lives in two fields: plans, filled by getVipData when the server answers, and
 * selected, changed by taps on the two cards. payVip reads both, so paying before the plans arrive
 * only shows a toast. Both requests run off the main thread and report back on it through the
 * shared scheduler transform. Saved login data is only read here, never written.
 */
package com.valrobex.fonts.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.valrobex.fonts.R;
import com.valrobex.fonts.base.BaseActivity;
import com.valrobex.fonts.base.BaseApplication;
import com.valrobex.fonts.bean.AlipayBean;
import com.valrobex.fonts.bean.VipDataBean;
import com.valrobex.fonts.data.AppManager;
import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.network.RetrofitManager;
import com.valrobex.fonts.network.SubscriberOnNextListener;
import com.valrobex.fonts.network.api.UserApiService;
import com.valrobex.fonts.network.subscriber.ProgressSubscriber;
import com.valrobex.fonts.network.transformers.HttpResultFunc;
import com.valrobex.fonts.network.transformers.TransformUtils;
import com.valrobex.fonts.pay.AlipayUtils;
import com.valrobex.fonts.utils.SystemUtil;
import com.valrobex.fonts.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 开通VIP: shows the user's VIP state and the two plans (lifetime first, then quarter), lets the
 * user pick one and pays it with Alipay; the result opens VipSuccessFailureAct.
 */
public class OpenVipAct extends BaseActivity {
    @BindView(R.id.tv_act_title)
    TextView tv_act_title;
    @BindView(R.id.vip_phone_tv)
    TextView vip_phone_tv;
    @BindView(R.id.welcome_tv)
    TextView welcome_tv;
    @BindView(R.id.vip_logo_tv)
    ImageView vip_logo_tv;
    @BindView(R.id.vip_open_status_tv)
    TextView vip_open_status_tv;
    @BindView(R.id.life_text)
    TextView life_text;
    @BindView(R.id.line)
    TextView life_line;
    @BindView(R.id.life_money_month)
    TextView lifeMonth;
    @BindView(R.id.life_money_before)
    TextView lifeBefore;
    @BindView(R.id.life_money_after)
    TextView lifeAfter;
    @BindView(R.id.vip_life_layout)
    RelativeLayout vipLife;
    @BindView(R.id.quarter_text)
    TextView quarter_text;
    @BindView(R.id.line_quarter)
    TextView quarter_line;
    @BindView(R.id.quarter_money_month)
    TextView quarterMonth;
    @BindView(R.id.quarter_money_before)
    TextView quarterBefore;
    @BindView(R.id.quarter_money_after)
    TextView quarterAfter;
    @BindView(R.id.vip_quarter_layout)
    RelativeLayout vipQuarter;
    @BindView(R.id.iv_backBtn)
    ImageView iv_backBtn;
    @BindView(R.id.open_vip_pay)
    LinearLayout open_vip_pay;
    @BindView(R.id.vip_status_layout)
    LinearLayout vip_status_layout;

    /**
     * Plans in server order: index 0 lifetime, index 1 quarter.
     */
    private final List<VipDataBean.DataBean> plans = new ArrayList<>();
    /**
     * Index into plans of the selected plan; the lifetime plan is selected at first.
     */
    private int selected = 0;

    @Override
    protected int initRootView() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void initTitle() {
        tv_act_title.setText(R.string.open_vip);
    }

    @Override
    protected void initViews() {
        // Shows the saved phone, which is empty when none was saved.
        vip_phone_tv.setText(PreferencesUtils.getU_Phone());
        welcome_tv.setText(R.string.vip_welcome);
        // The VIP flag is kept as a string; only "1" counts as opened, and the default "0" for a
        // missing value shows not opened.
        vip_open_status_tv.setText("1".equals(PreferencesUtils.getIsVip()) ? R.string.vip_opened : R.string.vip_not_opened);
        // Marks the lifetime card selected before any plan has loaded, so selected is 0 while
        // plans is still empty.
        selectPlan(0);
    }

    @Override
    protected void initData() {
        getVipData();
    }

    @Override
    protected void initListener() {
    }

    /**
     * There is no bounds check: index 1 is accepted even when only one plan loaded, and payVip
     * catches that case. Setting both cards keeps exactly one selected for 0 or 1.
     */
    private void selectPlan(int index) {
        selected = index;
        vipLife.setSelected(index == 0);
        vipQuarter.setSelected(index == 1);
    }

    /**
     * Fills one plan card: name, price a month, original price struck through, and price.
     */
    private void showPlan(VipDataBean.DataBean plan, TextView name, TextView month, TextView before, TextView after) {
        name.setText(plan.getName());
        // Prices are joined as text, e.g. a month price of 12.5 shows as ¥12.5/月.
        month.setText("¥" + plan.getMonthPrice() + "/月");
        before.setText("¥" + plan.getOriginalPrice());
        // The OR adds strike-through while keeping the view's other paint flags; repeating it on a
        // reload changes nothing.
        before.setPaintFlags(before.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        after.setText("¥" + plan.getPrice());
    }

    /**
     * Loads the plans with an empty JSON body, "{}".
     */
    private void getVipData() {
        // Offline, no request is made and no toast is shown; the cards keep their layout text and
        // payVip later reports the missing plans.
        if (SystemUtil.isNetworkConnect(this)) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            JSONObject obj = new JSONObject(paramsMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toJSONString());
            // onNext and onError below run on the main thread because of the scheduler transform,
            // so they may touch views directly.
            RetrofitManager.createService(UserApiService.class)
                    .getVipData(body)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<VipDataBean>() {
                        @Override
                        public void onNext(VipDataBean vipDataBean) {
                            // The response is looked at only when interfaceState returns true;
                            // otherwise this callback does nothing.
                            if (BaseApplication.getInstance().interfaceState(OpenVipAct.this, vipDataBean.getStatus(), vipDataBean.getMsg())) {
                                if (vipDataBean.getStatus() == 200 && vipDataBean.getData() != null) {
                                    // Clearing first makes a reload replace the list, so index 0
                                    // stays the lifetime plan and index 1 the quarter plan.
                                    plans.clear();
                                    plans.addAll(vipDataBean.getData());
                                    // Each card is filled only if its plan exists: with one plan
                                    // only the lifetime card changes, and a later tap on the
                                    // quarter card sets selected to 1, which payVip rejects
                                    // because 1 >= size 1.
                                    if (plans.size() > 0) {
                                        showPlan(plans.get(0), life_text, lifeMonth, lifeBefore, lifeAfter);
                                    }
                                    if (plans.size() > 1) {
                                        showPlan(plans.get(1), quarter_text, quarterMonth, quarterBefore, quarterAfter);
                                    }
                                } else {
                                    // A status other than 200, or 200 with no data, shows the
                                    // server's message instead.
                                    CustomToast.INSTANCE.showToast(OpenVipAct.this, vipDataBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            CustomToast.INSTANCE.showToast(OpenVipAct.this, "获取会员价格失败!请重试");
                        }
                    }, this, getString(R.string.web_loading), true));
        }
    }

    /**
     * Orders the selected plan ({"id": plan id}) and hands the returned order string to Alipay.
     */
    private void payVip() {
        // Example: with plans empty and selected 0, 0 >= 0 holds and the toast shows without any
        // request.
        if (selected >= plans.size()) {
            // The plans have not arrived (yet): nothing to pay for.
            CustomToast.INSTANCE.showToast(this, "获取会员价格失败!请重试");
            return;
        }
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, Object> params = new HashMap<>();
            // The id is read when the button is pressed, so the card selected at that moment is
            // the one ordered.
            params.put("id", plans.get(selected).getId());
            JSONObject obj = new JSONObject(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toJSONString());
            RetrofitManager.createService(UserApiService.class)
                    .postAlipayData(body)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<AlipayBean>() {
                        @Override
                        public void onNext(AlipayBean alipayBean) {
                            if (BaseApplication.getInstance().interfaceState(OpenVipAct.this, alipayBean.getStatus(), alipayBean.getMsg())) {
                                if (alipayBean.getStatus() == 200) {
                                    // Status 200 starts payment at once with the returned data;
                                    // any other status shows the server's message.
                                    alipay(alipayBean.getData());
                                } else {
                                    CustomToast.INSTANCE.showToast(OpenVipAct.this, alipayBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            CustomToast.INSTANCE.showToast(OpenVipAct.this, "下单失败!请重试");
                        }
                    }, this, getString(R.string.web_loading), true));
        } else {
            // Unlike getVipData, paying offline tells the user why nothing happens.
            CustomToast.INSTANCE.showToast(this, getString(R.string.login_no_net_work));
        }
    }

    /**
     * 9000 is a paid order; anything else opens the failure page. The VIP flag itself is refreshed
     * from the server by MainActivity.
     */
    private void alipay(String orderString) {
        // The flag handed to the result listener picks the page: 9000 gives type success, any
        // other value gives failure.
        AlipayUtils alipayUtils = new AlipayUtils(this, orderString);
        alipayUtils.setAlipayResult(flag -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", flag == 9000 ? "success" : "failure");
            // The outcome reaches VipSuccessFailureAct only as the string extra "type".
            AppManager.getInstance().jumpActivity(OpenVipAct.this, VipSuccessFailureAct.class, bundle);
        });
    }

    /**
     * ButterKnife routes taps on these four views here; an id not listed falls through the switch
     * untouched.
     */
    @OnClick({R.id.iv_backBtn, R.id.vip_life_layout, R.id.vip_quarter_layout, R.id.open_vip_pay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backBtn:
                finish();
                break;
            // Tapping a card only changes the selection; payment starts only from the pay button.
            case R.id.vip_life_layout:
                selectPlan(0);
                break;
            case R.id.vip_quarter_layout:
                selectPlan(1);
                break;
            case R.id.open_vip_pay:
                payVip();
                break;
        }
    }
}
