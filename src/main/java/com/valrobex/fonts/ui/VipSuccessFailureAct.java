/*
 * Shows a VIP result screen chosen by the "type" extra: "success" starts a countdown and closes
 * the screen about four seconds later, while "failure" hides the countdown and relabels the
 * button. Both buttons close the screen, and pending work is cancelled in onDestroy.
 */
package com.valrobex.fonts.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrobex.fonts.R;
import com.valrobex.fonts.base.BaseActivity;
import com.valrobex.fonts.data.AppManager;
import com.valrobex.fonts.utils.CountDownTimerUtils;

// vip结果界面
public class VipSuccessFailureAct extends BaseActivity {
    /**
     * Filled from the intent extras in initTitle; initViews reads it, so it relies on initTitle
     * having run first and on the intent carrying extras.
     */
    Bundle bundle;
    @BindView(R.id.iv_backBtn)
    ImageView iv_backBtn;
    @BindView(R.id.tv_act_title)
    TextView tv_act_title;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_submissionBtn)
    TextView tv_submissionBtn;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_time)
    TextView tv_time;
    private final Handler handler = new Handler();
    private CountDownTimerUtils timer;

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        // The "type" extra must be non-null, since a switch on a null String throws
        // NullPointerException; any other value leaves the layout's default texts.
        String type = bundle.getString("type");
        switch (type){
            case "success":
                tv_type.setText("VIP开通成功");
                tv_submissionBtn.setText("返回首页");
                iv_img.setBackgroundResource(R.mipmap.success_img);
                // 总时长5000毫秒，每1000毫秒倒计时一次，小于3时才显示
                timer = new CountDownTimerUtils(this, "秒后跳转到支付页面", tv_time, 5000L, 1000L, 3);
                timer.start();
                // Fires one second before the five-second countdown ends; returnAct then finishes
                // only if the button still shows the success label.
                handler.postDelayed(() -> returnAct(), 4000);
                break;
            case "failure":
                tv_time.setVisibility(View.GONE);
                tv_type.setText("会员开通失败");
                tv_submissionBtn.setText("重新开通VIP");
                iv_img.setBackgroundResource(R.mipmap.failure_img);
                break;
            default:
                break;
        }
    }

    @Override
    protected int initRootView() {
        return R.layout.activity_vip_success_failure;
    }

    @Override
    protected void initTitle() {
        bundle = this.getIntent().getExtras();
        tv_act_title.setText("VIP充值");
    }

    /**
     * Finishes only when the button shows the success screen's label, the one screen with a
     * countdown. The decision is taken from the displayed text.
     */
    public void returnAct(){
        String reSubmission = tv_submissionBtn.getText().toString();
        if("返回首页".equals(reSubmission)){
            AppManager.getInstance().finishActivity(VipSuccessFailureAct.class);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed returnAct and stops the countdown, so neither touches the views after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.iv_backBtn,R.id.tv_submissionBtn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backBtn:
                AppManager.getInstance().finishActivity(VipSuccessFailureAct.class);
                break;
            case R.id.tv_submissionBtn:
                // finish() closes this instance directly, while the back button goes through
                // AppManager by class.
                this.finish();
                break;
        }
    }
}
