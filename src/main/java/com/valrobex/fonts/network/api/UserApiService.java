/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method sends a
 * caller-built RequestBody as the body of a POST and returns an RxJava 1 Observable of the bean
 * type the response is converted into. An implementation must be created through a Retrofit
 * instance that has an RxJava call adapter and a converter able to produce these bean types. The
 * methods share no state.
 */
package com.valrobex.fonts.network.api;

import com.valrobex.fonts.bean.AlipayBean;
import com.valrobex.fonts.bean.CodeBean;
import com.valrobex.fonts.bean.FeedbackBean;
import com.valrobex.fonts.bean.FontBean;
import com.valrobex.fonts.bean.FontDefaultBean;
import com.valrobex.fonts.bean.IsVipFreeBean;
import com.valrobex.fonts.bean.LoginBean;
import com.valrobex.fonts.bean.MixedBean;
import com.valrobex.fonts.bean.MixedListBean;
import com.valrobex.fonts.bean.Null;
import com.valrobex.fonts.bean.SentenceBean;
import com.valrobex.fonts.bean.SentenceIdBean;
import com.valrobex.fonts.bean.UserInfoBean;
import com.valrobex.fonts.bean.VipDataBean;
import com.valrobex.fonts.bean.WeiXinBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL carries. The returned Observables are cold: no request is
 * sent until a subscriber attaches, and each new subscription sends the request again. This
 * interface does not fix the JSON content of each body; that depends entirely on the code that
 * builds the RequestBody.
 */
public interface UserApiService {
    //获取验证码
    @POST("/api/getCode")
    Observable<CodeBean> getCode(@Body RequestBody jsonBody);

    //验证登陆
    @POST("/api/verificationCodeLogin")
    Observable<LoginBean> postLogin(@Body RequestBody jsonBody);

    //验证微信登陆
    @POST("/api/wechatLoginOpenId")
    Observable<LoginBean> postWxCodeData(@Body RequestBody jsonBody);

    //微信支付
    @POST("/api/weixinUnifiedOrderMer")
    Observable<WeiXinBean> postWXayData(@Body RequestBody jsonBody);

    //支付宝支付
    @POST("/api/alipayUnifiedOrder")
    Observable<AlipayBean> postAlipayData(@Body RequestBody jsonBody);

    //用户反馈
    @POST("/api/userFeedback")
    Observable<FeedbackBean> postSubmitData(@Body RequestBody jsonBody);

    //添加混批
    @POST("/api/newLayout")
    Observable<MixedBean> postAddMixedData(@Body RequestBody jsonBody);

    //获取混批
    @POST("/api/myTypographyList")
    Observable<MixedListBean> postCheckMixedData(@Body RequestBody jsonBody);

    //删除混批信息
    @POST("/api/deleteTypography")
    Observable<MixedBean> postDeleteMixedData(@Body RequestBody jsonBody);

    //修改混批信息
    @POST("/api/updateLayout")
    Observable<MixedBean> postUpdateMixedData(@Body RequestBody jsonBody);

    //加载混批数据
    @POST("/api/loadingAllText")
    Observable<MixedListBean> loadingAllTextData(@Body RequestBody jsonBody);

    //获取句子id
    @POST("/api/getClassification")
    Observable<SentenceIdBean> getIDData(@Body RequestBody jsonBody);

    //获取句子
    @POST("/api/getTheListAccordingToTheCategory")
    Observable<SentenceBean> getJUZIData(@Body RequestBody jsonBody);

    //获取字体
    @POST("/api/characterDecorationData")
    Observable<FontBean> getFontData(@Body RequestBody jsonBody);

    //初始化默认样品
    @POST("/api/homepageBasicText")
    Observable<FontDefaultBean> getHomeDefaultText(@Body RequestBody jsonBody);

    //获取用户信息
    @POST("/api/userInfo")
    Observable<UserInfoBean> getUserData(@Body RequestBody jsonBody);

    //获取会员价格列表
    @POST("/api/getMemberPriceList")
    Observable<VipDataBean> getVipData(@Body RequestBody jsonBody);

    //埋点上报
    @POST("/api/buriedPoint")
    Observable<Null> getAppBuryingPoint(@Body RequestBody jsonBody);

    //是否是会员免费
    @POST("/api/paymentSwitch")
    Observable<IsVipFreeBean> isVipFree(@Body RequestBody jsonBody);

}
