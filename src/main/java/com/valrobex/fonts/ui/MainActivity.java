/*
 * Hosts the app's four main tabs and, while a user token is stored, refreshes the stored VIP flag
 * on each resume. The radio group's checked id picks an index into a fixed fragment list, and
 * switchFragment hides the previous fragment and adds or shows the next, so every visited tab
 * stays in the fragment manager with its state. On resume, isFree asks the server whether VIP is
 * free for this build's channel and version; only when it is not does getVipData fetch the user's
 * own VIP value. Both paths end in PreferencesUtils.saveIsVip.
 */
package com.valrobex.fonts.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.valrobex.fonts.BuildConfig;
import com.valrobex.fonts.R;
import com.valrobex.fonts.base.BaseActivity;
import com.valrobex.fonts.base.BaseApplication;
import com.valrobex.fonts.bean.IsVipFreeBean;
import com.valrobex.fonts.bean.UserInfoBean;
import com.valrobex.fonts.data.AppManager;
import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.network.RetrofitManager;
import com.valrobex.fonts.network.SubscriberOnNextListener;
import com.valrobex.fonts.network.api.UserApiService;
import com.valrobex.fonts.network.subscriber.ProgressSubscriber;
import com.valrobex.fonts.network.transformers.HttpResultFunc;
import com.valrobex.fonts.network.transformers.TransformUtils;
import com.valrobex.fonts.ui.fragment.FontNewFragment;
import com.valrobex.fonts.ui.fragment.MinFragment;
import com.valrobex.fonts.ui.fragment.MixedFragment;
import com.valrobex.fonts.ui.fragment.Sentence.SentenceNewFragment;
import com.valrobex.fonts.utils.FileUtil;
import com.valrobex.fonts.utils.SystemUtil;
import com.valrobex.fonts.view.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 首页界面
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.fl_home)
    FrameLayout flHome;

    @BindView(R.id.rg_home)
    RadioGroup rgHome;

    /**
     * Index of the selected tab; the default branch of onCheckedChanged leaves the previous value
     * in place.
     */
    private int position = 0;

    /**
     * Fragment currently shown; null until the first tab is selected.
     */
    private Fragment mCurrentFragment;

    /**
     * Order must match the radio ids, rb0 to index 0 through rb3 to index 3, because
     * onCheckedChanged maps ids straight to indices.
     */
    private List<Fragment> mHomeFragments = new ArrayList<>();


    @Override
    protected void initViews() {
        initFragment();
    }

    private void initFragment() {
        mHomeFragments.add(new FontNewFragment());      //字体fragment
        mHomeFragments.add(new SentenceNewFragment());  //语句fragment
        mHomeFragments.add(new MixedFragment());        //混合fragment
        mHomeFragments.add(new MinFragment());          //我的fragment
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The listener is attached before check(R.id.rb0) so that the check can reach
        // onCheckedChanged and show the first tab.
        rgHome.setOnCheckedChangeListener(this);
        rgHome.check(R.id.rb0);
    }

    @Override
    protected int initRootView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void onResume() {
        // After the base resume, a non-empty stored token triggers isFree on every resume; an
        // empty token is treated as logged out and the stored VIP flag is left as it is.
        super.onResume();
        //判断用户是否登陆
        if(!PreferencesUtils.getU_TOKEN().isEmpty()) {
            //获取vip免费
            isFree();
        }
    }

    private void getVipData() {
        // Without a network connection nothing is sent and no toast is shown, so the stored VIP
        // flag keeps its old value.
        if (SystemUtil.isNetworkConnect(this)) {
            // The body is an empty JSON object; this request carries no fields of its own.
            HashMap<String, Object> params = new HashMap<>();
            JSONObject obj = new JSONObject(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toJSONString());
            RetrofitManager.createService(UserApiService.class)
                    .getUserData(body)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<UserInfoBean>() {
                        @Override
                        public void onNext(UserInfoBean userInfoBean) {
                            // Nothing further in this handler runs unless interfaceState returns
                            // true for the status and message.
                            if (BaseApplication.getInstance().interfaceState(MainActivity.this, userInfoBean.getStatus(), userInfoBean.getMsg())) {
                                if(userInfoBean.getStatus() == 200) {
                                    //保存is_vip
                                    String isVip = userInfoBean.getData().getBvip();
                                    // The server's bvip string is stored as it comes, unlike the
                                    // free case in isFree, which writes the literal "1".
                                    PreferencesUtils.saveIsVip(MainActivity.this,isVip);
                                } else {
                                    CustomToast.INSTANCE.showToast(MainActivity.this, userInfoBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any stream error ends in a retry toast and leaves the stored flag
                            // untouched.
                            CustomToast.INSTANCE.showToast(MainActivity.this, "获取Vip信息失败!请重试");
                        }
                    }, this, getString(R.string.web_loading), true));
        }
    }

    private void isFree() {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, Object> params = new HashMap<>();
            // The request carries the build's channel and version code.
            params.put("channel",BuildConfig.UM_CHANNEL);
            params.put("code",BuildConfig.VERSION_CODE);
            JSONObject obj = new JSONObject(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toJSONString());
            RetrofitManager.createService(UserApiService.class)
                    .isVipFree(body)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<IsVipFreeBean>() {
                        @Override
                        public void onNext(IsVipFreeBean isVipFreeBean) {
                            if (BaseApplication.getInstance().interfaceState(MainActivity.this, isVipFreeBean.getStatus(), isVipFreeBean.getMsg())) {
                                if(isVipFreeBean.getStatus() == 200) {
                                    //接口返回免费时视为vip，否则获取用户的真实vip状态
                                    if(isVipFreeBean.getData()) {
                                        // A true data field is stored as VIP "1" without asking
                                        // for the user's own status.
                                        PreferencesUtils.saveIsVip(MainActivity.this,"1");
                                    } else {
                                        // Only the not-free case makes this second request, which
                                        // shows its own loading indicator.
                                        getVipData();
                                    }
                                } else {
                                    CustomToast.INSTANCE.showToast(MainActivity.this,isVipFreeBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            CustomToast.INSTANCE.showToast(MainActivity.this, "获取Vip信息失败!请重试");
                        }
                    }, MainActivity.this, getString(R.string.web_loading), true));
        }
    }



    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb0: //字体Fragment
                position = 0;
                break;
            case R.id.rb1: //语句Fragment
                position = 1;
                break;
            case R.id.rb2: //混合Fragment
                position = 2;
                break;
            case R.id.rb3: //我的Fragment
                position = 3;
                break;
            default:
                break;
        }
        // For example, checking rb2 sets position 2 and shows the MixedFragment; an unknown id
        // reuses the old position, so the same fragment comes back and switchFragment does
        // nothing.
        Fragment fragment = getFragment(position);
        switchFragment(mCurrentFragment, fragment);
    }

    /**
     * Returns null only when the list is empty; position must be 0 to 3, or List.get throws.
     */
    private Fragment getFragment(int position) {
        if (mHomeFragments != null && mHomeFragments.size() > 0) {
            return mHomeFragments.get(position);
        }
        return null;
    }

    /**
     * mCurrentFragment is updated before the transaction is built, and reselecting the current
     * fragment does nothing. Fragments are hidden rather than removed, so each stays added after
     * its first visit and keeps its views.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (mCurrentFragment != to) {
            mCurrentFragment = to;
            if (to != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // 先判断是否被add过
                if (!to.isAdded()) {
                    // 隐藏当前的fragment，add下一个到Activity中
                    if (from != null) {
                        transaction.hide(from);
                    }
                    // First visit adds into fl_home; every later visit to the same fragment takes
                    // the show branch below.
                    transaction.add(R.id.fl_home, to).commit();
                } else {
                    // 隐藏当前的fragment，显示下一个
                    if (from != null) {
                        transaction.hide(from);
                    }
                    transaction.show(to).commit();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to all four fragments, whichever one started the request, so each
        // fragment must filter by requestCode itself; the base activity handling runs afterwards.
        for(int i=0;i<mHomeFragments.size();i++){
            mHomeFragments.get(i).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press, not only the one that exits, deletes the SMK/Cache folder on external
        // storage before safetyExitApp decides whether to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //删除默认保存缓存文件夹的数据
            FileUtil.deleteFile(new File(Environment.getExternalStorageDirectory() + "/SMK/Cache/"));
            //点击第一次弹出提示退出点击第二次实际退出
            AppManager.getInstance().safetyExitApp(MainActivity.this, "再按一次退出程序");
            // Back is handled here without calling the superclass, so the default back handling
            // does not run and safetyExitApp alone decides.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
