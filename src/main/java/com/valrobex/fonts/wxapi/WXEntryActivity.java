/*
 * Receives callbacks from the WeChat SDK. onCreate and onNewIntent both hand the incoming intent
 * to the SDK, which calls back onResp. A successful authorisation response is posted on the
 * default EventBus as a WeiXin event that carries the code. Every response finishes the activity,
 * whether it succeeded or not.
 */
package com.valrobex.fonts.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrobex.fonts.bean.WeiXin;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：授权登录成功后把code发给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        wxAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A denied or cancelled login has a nonzero errCode and posts nothing. An empty code is
        // still posted when errCode is ERR_OK.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WeiXin(1, ((SendAuth.Resp) baseResp).code));
        }
        finish();
    }
}
