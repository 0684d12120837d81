/*
 * Runs the startup screen: one second after the views are set, it either shows an agreement dialog
 * (while a stored preference asks for it) or starts the ad SDK directly. Meanwhile a background
 * task loads three asset text files into static search helpers. After the SDK init callback,
 * whether it succeeded or failed, a splash ad is requested. Each outcome the ad callbacks handle
 * (load failure, render failure, null ad, no view or container, ad closed) ends in goHomePage,
 * which opens MainActivity and finishes this screen. gg_ll is the container the ad is shown in.
 */
package com.valrobex.fonts;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.valrobex.fonts.base.BaseActivity;
import com.valrobex.fonts.data.AppManager;
import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.ui.MainActivity;
import com.valrobex.fonts.utils.DensityUtil;
import com.valrobex.fonts.utils.FontChineseSeachUntil;
import com.valrobex.fonts.utils.FontDecoratSeachUntil;
import com.valrobex.fonts.utils.MapUtilsIndexSeach;
import com.valrobex.fonts.view.AgreeMentDialog;

/**
 * 启动页 功能：显示广告 数据加载
 *
 */
public class StartAppAct extends BaseActivity {

    /**
     * Container for the splash ad view; it is made visible only once a rendered ad view is ready
     * to be shown in it.
     */
    private RelativeLayout gg_ll;

    @Override
    protected int initRootView() {
        return R.layout.start_layout;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        // postDelayed returns at once, so gg_ll is assigned below before this callback runs and
        // can use it.
        new Handler().postDelayed(() -> {
            if (PreferencesUtils.getShowAgreeDialog()) {
                showUserAgreeMent();
            } else {
                initSdk();
            }
        }, 1000);
        gg_ll = findViewById(R.id.gg_ll);
        // Asset loading runs alongside the ad flow; nothing here waits for it to finish before
        // moving to the home page.
        new ReadTxtTask().execute();
    }

    private void showUserAgreeMent() {
        AgreeMentDialog dialog = new AgreeMentDialog(this, R.style.MyDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Accepting starts the SDK and stores the flag as false, so later launches skip the dialog
        // and go straight to initSdk.
        dialog.setDeleteOnclickListener(() -> {
            initSdk();
            PreferencesUtils.put(StartAppAct.this, "show_agree_dialog", false);
            dialog.dismiss();
        });
        // Declining exits the app without starting the ad SDK.
        dialog.setCancelOnclickListener(() -> {
            AppManager.exitApp();
            dialog.dismiss();
        });
        dialog.show();
    }

    private void initSdk() {
        //穿山甲 广告初始化
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId("YOUR_AD_APP_ID")
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(getString(R.string.app_name))
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(BuildConfig.DEBUG) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .supportMultiProcess(false)   //是否支持多进程
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .build();

        // Both success and fail call requestAds, so startup continues even when init fails; the ad
        // callbacks then decide whether to show an ad or go home.
        TTAdSdk.init(StartAppAct.this, ttAdConfig, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.d("startApp", "success:广告sdk 初始化成功 ");
                requestAds();
            }

            @Override
            public void fail(int i, String s) {
                Log.e("startApp", "fail: 广告sdk 初始化失败--->" + i + "--->" + s);
                requestAds();
            }
        });
    }

    private void requestAds() {
        final TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

        // The express view size is given in dp and the image size in pixels; the dp height comes
        // from converting the pixel height, while the width uses the helper's own dp value.
        int widthPixels = DensityUtil.getScreenWidth(StartAppAct.this);
        int heightPixels = DensityUtil.getScreenHeight(StartAppAct.this);
        Float widthDp = DensityUtil.getScreenWidthDp(StartAppAct.this);
        Float heightDp = DensityUtil.px2dip(StartAppAct.this, heightPixels);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                //关键参数，期望view的宽高,单位是dp
                .setExpressViewAcceptedSize(widthDp,heightDp)
                .setImageAcceptedSize(widthPixels, heightPixels)
                .setAdLoadType(TTAdLoadType.LOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关逻辑
                .setSupportDeepLink(true)
                .build();

        //请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Load success only logs; the ad is shown later, in the render callback.
            @Override
            public void onSplashLoadSuccess() {
                Log.d("TAG", "onSplashLoadSuccess: 广告加载成功----》");
            }

                @Override
                public void onSplashLoadFail(CSJAdError csjAdError) {
                    Log.e("TAG", "onSplashLoadFail: 请求广告加载失败---》" + new Gson().toJson(csjAdError));
                    goHomePage();
                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd ad) {
                    Log.e("TAG", "onSplashRenderSuccess: 请求广告成功----》" + new Gson().toJson(ad));
                    // A null ad cannot be shown, so startup moves on to the home page.
                    if (ad == null) {
                        goHomePage();
                        return;
                    }
                    //获取SplashView
                    View view = ad.getSplashView();

                    // The ad is shown only if there is a view and a container and the activity is
                    // not finishing; otherwise the else branch goes home so the user is not left
                    // on this screen.
                    if (view != null && gg_ll != null && !isFinishing()) {
                        Log.e("TAG", "onSplashAdLoad: 加载广告---->");
                        gg_ll.setVisibility(View.VISIBLE);
                        ad.showSplashView(gg_ll);
                        // The listener is set after the view is shown; on this path, closing the
                        // ad is the only callback that leaves the screen.
                        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                            @Override
                            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                                Log.d("TAG", "onSplashAdShow:广告展示成功---> ");
                            }

                            @Override
                            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                                Log.d("TAG", "onSplashAdClick: 广告展示");
                            }

                            @Override
                            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                                Log.d("TAG", "onSplashAdClose: 广告 关闭--->$" + i);
                                goHomePage();
                            }
                        });
                    } else {
                        goHomePage();
                    }
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                    // Logs the error's message and code, then continues to the home page, just as
                    // a load failure does.
                    Log.e("TAG", "onSplashRenderFail: 请求广告渲染失败----》" + csjAdError.getMsg() + "--->" + csjAdError.getCode() + "----->");
                    goHomePage();
                }
            }, 60000);
    }

    //跳转下一页
    private void goHomePage() {
        //下一页
        AppManager.getInstance().jumpActivity(StartAppAct.this,MainActivity.class,null);
        // Runs after the jump to MainActivity and stores login_guide as false; the finish call
        // then closes this screen through AppManager.
        PreferencesUtils.put(StartAppAct.this, "login_guide",false);
        AppManager.getInstance().finishActivity(StartAppAct.class);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("StaticFieldLeak")
    private class ReadTxtTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            //读取全部方案待拼音本地txt
            try {
                // The three files are opened and parsed in order under one try, so an exception in
                // one skips the ones after it.
                MapUtilsIndexSeach.localTxtData(getResources().getAssets().open("textAll.txt"));
                FontChineseSeachUntil.localTxtData(getResources().getAssets().open("fontChineseAll.txt"));
                FontDecoratSeachUntil.localTxtData(getResources().getAssets().open("fontDecoratALl.txt"));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("INFO", "initData 加载本地数据出错");
                Log.e("INFO", e.getMessage());
            }
            // The result is always an empty string; onPostExecute only logs it.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("INFO", result);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
