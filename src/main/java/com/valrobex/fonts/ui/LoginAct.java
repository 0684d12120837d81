/*
 * Login screen offering two routes to the same backend login. On the phone route, the user
 * requests an SMS code, the verification value returned by getCode is kept in code_text, and
 * loginServer posts the phone, the typed code and that value. On the WeChat route, goWx sends an
 * OAuth request and the code returns as an EventBus WeiXin event; getAccessToken,
 * getWeiXinUserInfo and SendWxCode then run in turn. A status 200 on either route clears and
 * rewrites stored preferences, opens MainActivity and finishes this activity. EventBus
 * registration in initViews is paired with unregistration in onDestroy.
 */
package com.valrobex.fonts.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ansen.http.net.HTTPCaller;
import com.ansen.http.net.RequestDataCallback;
import com.valrobex.fonts.R;
import com.valrobex.fonts.base.BaseActivity;
import com.valrobex.fonts.base.BaseApplication;
import com.valrobex.fonts.bean.CodeBean;
import com.valrobex.fonts.bean.LoginBean;
import com.valrobex.fonts.bean.WeiXin;
import com.valrobex.fonts.bean.WeiXinInfo;
import com.valrobex.fonts.bean.WeiXinToken;
import com.valrobex.fonts.data.AppManager;
import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.network.RetrofitManager;
import com.valrobex.fonts.network.SubscriberOnNextListener;
import com.valrobex.fonts.network.api.UserApiService;
import com.valrobex.fonts.network.subscriber.ProgressSubscriber;
import com.valrobex.fonts.network.transformers.HttpResultFunc;
import com.valrobex.fonts.network.transformers.TransformUtils;
import com.valrobex.fonts.utils.AccountValidatorUtil;
import com.valrobex.fonts.utils.CountDownTimerUtils;
import com.valrobex.fonts.utils.StringUtils;
import com.valrobex.fonts.utils.SystemUtil;
import com.valrobex.fonts.view.CustomToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginAct extends BaseActivity {

    @BindView(R.id.iv_backBtn)
    ImageView iv_backBtn;

    @BindView(R.id.iv_clearBtn)
    ImageView iv_clearBtn;

    @BindView(R.id.login_light_in_tv)
    TextView login_light_in_tv;

    @BindView(R.id.login_in_tv)
    TextView login_in_tv;

    @BindView(R.id.login_wx_text)
    TextView login_wx_text;

    @BindView(R.id.phone_edit)
    EditText loginPhone;

    @BindView(R.id.edit_code_text)
    EditText loginPassword;

    @BindView(R.id.get_code_text)
    TextView get_code_text;

    @BindView(R.id.code_text)
    TextView code_text;

    @BindView(R.id.v_borderOne)
    View v_borderOne;

    @BindView(R.id.v_borderTwo)
    View v_borderTwo;
    private String TAG="SMK";
    /**
     * Created and registered in initViews; goWx sends through it, so WeChat login works only after
     * initViews has run.
     */
    private IWXAPI wxAPI;

    @Override
    protected int initRootView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initViews() {
        // Registration lets onEventMainThread receive the WeiXin event carrying the OAuth code;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The same app id string appears here, in registerApp and in the access-token URL, so all
        // three must stay in step.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxAPI.registerApp("YOUR_WX_APP_ID");

        // Prefills the phone saved after the last successful phone login, and shows the clear
        // button only when there is text to clear.
        if (!StringUtils.isEmpty(PreferencesUtils.getU_Phone())){
            iv_clearBtn.setVisibility(View.VISIBLE);
            loginPhone.setText(PreferencesUtils.getU_Phone());
        }else{
            iv_clearBtn.setVisibility(View.GONE);
        }

        // The watcher is added after the prefill above, so setText there does not trigger it; the
        // explicit visibility calls cover the initial text and textWatch covers later edits.
        loginPhone.addTextChangedListener(textWatch);
        // v_borderOne is recoloured as the phone field gains or loses focus; the code field below
        // does the same with v_borderTwo.
        loginPhone.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                //输入框获取焦点时的操作
                v_borderOne.setBackgroundColor(Color.parseColor("#666666"));
            } else {
                //输入框失去焦点时的操作
                v_borderOne.setBackgroundColor(Color.parseColor("#E9E9E9"));
            }
        });

        loginPassword.addTextChangedListener(passtextWatch);
        loginPassword.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                //输入框获取焦点时的操作
                v_borderTwo.setBackgroundColor(Color.parseColor("#666666"));
            } else {
                //输入框失去焦点时的操作
                v_borderTwo.setBackgroundColor(Color.parseColor("#E9E9E9"));
            }
        });

    }

    /**
     * Shows iv_clearBtn only while the phone field holds at least one character; tapping
     * iv_clearBtn sets empty text, which triggers this watcher and hides the button again.
     */
    private TextWatcher textWatch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (loginPhone.getEditableText().length()>=1){
                iv_clearBtn.setVisibility(View.VISIBLE);
            }else{
                iv_clearBtn.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Swaps the two login buttons. login_in_tv, the one in the click list, is visible only while
     * the code field is non-empty; otherwise login_light_in_tv, which is not in the click list, is
     * shown.
     */
    private TextWatcher passtextWatch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (loginPassword.getEditableText().length()>=1){
                login_light_in_tv.setVisibility(View.GONE);
                login_in_tv.setVisibility(View.VISIBLE);
            }else{
                login_light_in_tv.setVisibility(View.VISIBLE);
                login_in_tv.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Butter Knife routes the five listed views here; each request branch validates input first,
     * so invalid input only produces a toast.
     */
    @Override
    @OnClick({R.id.iv_backBtn, R.id.iv_clearBtn, R.id.login_in_tv, R.id.login_wx_text, R.id.get_code_text})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_backBtn:
                finish();
                break;
            case R.id.iv_clearBtn:
                loginPhone.setText("");
                break;
            case R.id.get_code_text:
                    // Both the empty check and the format check use the trimmed phone, the same
                    // value passed to getCode.
                    if (StringUtils.isEmpty(loginPhone.getText().toString().trim())){
                        CustomToast.INSTANCE.showToast(this,getString(R.string.edit_phone));
                        return;
                    }
                    if (!(AccountValidatorUtil.isMobile(loginPhone.getText().toString().trim()))){
                        CustomToast.INSTANCE.showToast(this,getString(R.string.edit_phone_error));
                        return;
                    }
                    // The countdown on get_code_text starts before the request is sent, whatever
                    // the request's outcome.
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(this,getString(R.string.edit_send), get_code_text, 60000, 1000,0);
                    mCountDownTimerUtils.start();
                    getCode(loginPhone.getText().toString().trim());

                break;
            case R.id.login_in_tv:
                // Checks run in the order empty phone, empty code, phone format; the first failure
                // shows its toast and stops.
                if (StringUtils.isEmpty(loginPhone.getText().toString())){
                    CustomToast.INSTANCE.showToast(this,getString(R.string.edit_phone));
                    return;
                }
                if (StringUtils.isEmpty(loginPassword.getText().toString())){
                    CustomToast.INSTANCE.showToast(this,getString(R.string.edit_password));
                    return;
                }
                if (!(AccountValidatorUtil.isMobile(loginPhone.getText().toString()))){
                    CustomToast.INSTANCE.showToast(this,getString(R.string.edit_phone_error));
                    return;
                }
                // Only the phone is trimmed; the code text is sent exactly as typed.
                loginServer(loginPhone.getText().toString().trim(),loginPassword.getText().toString());
                break;
            case R.id.login_wx_text:
                goWx();
                break;
        }
    }

    /**
     * Without a network this method does nothing and shows no message, unlike SendWxCode and
     * loginServer.
     */
    public void getCode(String phone) {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("bAccount", phone);

            // Builds the JSON body {"bAccount": phone} and sends it as a UTF-8 JSON request body.
            JSONObject jasonObject = new JSONObject(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jasonObject.toJSONString());

            // onErrorResumeNext comes before the scheduler and lifecycle transforms, so any
            // request error is converted by ExceptionEngine before it reaches
            // ProgressSubscriber.onError and the listener.
            RetrofitManager.createService(UserApiService.class)
                    .getCode(body)
                    .onErrorResumeNext(new HttpResultFunc<CodeBean>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(this.<CodeBean>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<CodeBean>(new SubscriberOnNextListener<CodeBean>() {
                        @Override
                        public void onNext(CodeBean codeBean) {
                            // interfaceState from BaseApplication gates the response; the status
                            // is examined only when it returns true.
                            if (BaseApplication.getInstance().interfaceState(LoginAct.this,codeBean.getStatus(),codeBean.getMsg())) {
                                if (codeBean.getStatus() == 200) {
                                    CustomToast.INSTANCE.showToast(LoginAct.this,"验证码发送成功");
                                    // The returned verification value is shown in code_text, and
                                    // loginServer later reads it back as the verification
                                    // parameter, so the login request carries whatever getCode
                                    // last returned.
                                    code_text.setText(codeBean.getData().getVerification());
                                } else {
                                    CustomToast.INSTANCE.showToast(LoginAct.this,codeBean.getMsg().toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every failure, including errors converted by ExceptionEngine, shows
                            // the same send-code-failed toast.
                            CustomToast.INSTANCE.showToast(LoginAct.this,R.string.send_code_error);
                        }
                    }, this, getString(R.string.login_no_net_work), false));
        }
    }

    private void goWx() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is the current time in milliseconds; it goes out with the request but is not
        // compared when the WeiXin event arrives.
        req.state = String.valueOf(System.currentTimeMillis());
        wxAPI.sendReq(req);
    }

    /**
     * With no threadMode given, EventBus calls this on the posting thread; only type 1 events lead
     * to a token exchange, and other types are only logged.
     */
    @Subscribe
    public void onEventMainThread(WeiXin account) {
        Log.i("WxLogin", "收到eventbus请求 type:" + account.getType());
        if (account.getType() == 1) {
            getAccessToken(account.getCode());
        }
    }

    public void getAccessToken(String code) {
        // Exchanges the OAuth code for an access token and openid directly with the WeChat API,
        // with the app credentials in the query string.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        HTTPCaller.getInstance().get(WeiXinToken.class, url, null, new RequestDataCallback<WeiXinToken>() {
            @Override
            public void dataCallback(WeiXinToken object) {
                // errcode 0 counts as success; a null response shows the generic login error,
                // otherwise WeChat's errmsg is shown.
                if (null != object && object.getErrcode() == 0) {
                    getWeiXinUserInfo(object);
                } else {
                    CustomToast.INSTANCE.showToast(LoginAct.this, object != null ? object.getErrmsg() : getString(R.string.login_error));
                }
            }

        });
    }

    public void getWeiXinUserInfo(WeiXinToken token) {
        // Fetches the user profile using the token's access_token and openid.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token.getAccess_token() + "&openid=" + token.getOpenid();
        HTTPCaller.getInstance().get(WeiXinInfo.class, url, null, new RequestDataCallback<WeiXinInfo>() {
            @Override
            public void dataCallback(WeiXinInfo object) {
                if (null == object) {
                    CustomToast.INSTANCE.showToast(LoginAct.this, getString(R.string.login_error));
                    return;
                }
                // Only the profile's openid is used; it is posted to the backend under the key
                // code, so SendWxCode's parameter holds an openid, not an OAuth code.
                SendWxCode(object.getOpenid());

            }

        });
    }

    /**
     * Posts {"code": openid}; on status 200 it replaces stored preferences with the returned
     * LoginBean, opens MainActivity and finishes this screen, and unlike loginServer it saves no
     * phone.
     */
    private void SendWxCode(String code) {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("code", code);
            JSONObject jasonObject = new JSONObject(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jasonObject.toJSONString());
            RetrofitManager.createService(UserApiService.class)
                    .postWxCodeData(body)
                    .onErrorResumeNext(new HttpResultFunc<LoginBean>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(this.<LoginBean>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<LoginBean>(new SubscriberOnNextListener<LoginBean>() {
                        @Override
                        public void onNext(LoginBean bean) {
                            if (BaseApplication.getInstance().interfaceState(LoginAct.this,bean.getStatus(),bean.getMsg())){
                                if (bean.getStatus() == 200) {
                                    // clear runs before saveInfo, so values from an earlier
                                    // session are dropped before the new bean is stored.
                                    PreferencesUtils.clear(LoginAct.this);
                                    PreferencesUtils.saveInfo(LoginAct.this,bean);
                                    AppManager.getInstance().jumpActivity(LoginAct.this, MainActivity.class, null);
                                    AppManager.getInstance().finishActivity(LoginAct.class);
                                } else {
                                    CustomToast.INSTANCE.showToast(LoginAct.this, bean.getMsg());
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            CustomToast.INSTANCE.showToast(LoginAct.this, getString(R.string.login_error));
                        }
                    }, this, getString(R.string.web_loading_singin), true));
        } else {
            // When offline, only a toast is shown and no request is made.
            CustomToast.INSTANCE.showToast(this, getString(R.string.login_no_net_work));
        }
    }

    /**
     * Posts bAccount, the typed code and the verification text from code_text; on status 200 it
     * also saves the phone, which initViews uses to prefill the field next time.
     */
    private void loginServer(String phone,String code) {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("bAccount", phone);
            params.put("code", code);
            // Holds the value set by getCode's success branch, or the field's earlier text if no
            // code request has succeeded.
            String is_verification=code_text.getText().toString().trim();
            params.put("verification", is_verification);
            JSONObject jasonObject = new JSONObject(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jasonObject.toJSONString());

            RetrofitManager.createService(UserApiService.class)
                    .postLogin(body)
                    .onErrorResumeNext(new HttpResultFunc<LoginBean>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(this.<LoginBean>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<LoginBean>(new SubscriberOnNextListener<LoginBean>() {
                        @Override
                        public void onNext(LoginBean bean) {
                            if (BaseApplication.getInstance().interfaceState(LoginAct.this,bean.getStatus(),bean.getMsg())){
                                if (bean.getStatus() == 200) {
                                    PreferencesUtils.clear(LoginAct.this);
                                    PreferencesUtils.saveInfo(LoginAct.this,bean);
                                    // phone is the trimmed value passed in from onClick, so the
                                    // saved number has no surrounding spaces.
                                    PreferencesUtils.savePhone(LoginAct.this,phone);
                                    AppManager.getInstance().jumpActivity(LoginAct.this, MainActivity.class, null);
                                    AppManager.getInstance().finishActivity(LoginAct.class);
                                } else {
                                    CustomToast.INSTANCE.showToast(LoginAct.this, bean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            CustomToast.INSTANCE.showToast(LoginAct.this, getString(R.string.login_error));
                        }
                    }, this, getString(R.string.web_loading_singin), true));
        } else {
            CustomToast.INSTANCE.showToast(this, getString(R.string.login_no_net_work));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews; without it the bus keeps delivering WeiXin events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
