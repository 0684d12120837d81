/*
 * Starts an Alipay payment on a background thread as soon as it is constructed. The SDK's result
 * map is then handed back through a Handler and reported to an AlipayResult callback as 9000, 8000
 * or 0. Because the constructor already launches the payment, the callback must be set with
 * setAlipayResult before the result message is handled.
 */
package com.valrobex.fonts.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayUtils {

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built without a Looper argument, this Handler binds to the thread that constructs
     * AlipayUtils, so handleMessage and the callback run on that thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    // TextUtils.equals also accepts a null resultStatus, which falls through to
                    // reporting 0.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        onAlipayResult.onAlipay(9000);
                    } else  if (TextUtils.equals(resultStatus, "8000")) {
                        //支付正在处理
                        onAlipayResult.onAlipay(8000);
                    } else{
                        //其他情况
                        onAlipayResult.onAlipay(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setAlipayResult(AlipayResult onAlipayResult){
        this.onAlipayResult=onAlipayResult;
    }


    private Activity activity;
    private AlipayResult onAlipayResult;
    public AlipayUtils(Activity activity,String orderInfo){
        this.activity = activity;
        payV2(orderInfo);
    }

    public void payV2(final String orderInfo) {
        Log.e("TAG","orderInfo==="+orderInfo);

        // PayTask.payV2 blocks until the payment flow returns, so it runs off the calling thread
        // and the result map is posted back as an SDK_PAY_FLAG message.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 在新线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    public interface AlipayResult {

        public void onAlipay(int flag);

    }
}
