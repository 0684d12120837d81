/*
 * Base Fragment with a fixed set-up order: onAttach keeps the host activity, onCreate passes the
 * arguments to initArguments, onCreateView inflates initRootView, and onViewCreated binds views
 * and then calls initView, initData and initListener. The first onResume of each instance calls
 * loadData once. Every lifecycle callback feeds a BehaviorSubject that bindToLifecycle uses, so
 * requests end with the fragment. Navigation, clipboard copy and the event report are helpers
 * shared by the subclasses.
 */
package com.valrobex.fonts.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.valrobex.fonts.bean.Null;
import com.valrobex.fonts.network.RetrofitManager;
import com.valrobex.fonts.network.SubscriberOnNextListener;
import com.valrobex.fonts.network.api.UserApiService;
import com.valrobex.fonts.network.subscriber.ProgressSubscriber;
import com.valrobex.fonts.network.transformers.HttpResultFunc;
import com.valrobex.fonts.network.transformers.TransformUtils;
import com.valrobex.fonts.ui.LoginAct;
import com.valrobex.fonts.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.subjects.BehaviorSubject;

/**
 * Fragment基类：布局、ButterKnife绑定，请求随生命周期结束；loadData在页面第一次显示时调用一次
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Set from the attach context; a host that is not an Activity fails this cast.
     */
    protected Activity mActivity;
    private Unbinder unbinder;
    /**
     * Never reset, including in onDestroyView, so a view rebuilt after a back-stack return does
     * not call loadData again for the same instance.
     */
    private boolean isLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // getArguments returns null when no arguments were set, and initArguments receives that
        // null unchanged.
        initArguments(getArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(initRootView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Bound against the inflated view rather than an activity; the binding is released in
        // onDestroyView because the fragment can outlive its view.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // ViewPager的页面只有显示时才resume
        if (!isLoaded) {
            // The flag is set before loadData runs, so only the first resume loads; for example,
            // swiping away from a page and back resumes it again without another load.
            isLoaded = true;
            loadData();
        }
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * Subscriptions made after RESUME end at PAUSE, and those made after CREATE_VIEW end at
     * DESTROY_VIEW.
     */
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    protected abstract int initRootView();

    protected abstract void initArguments(Bundle bundle);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 页面第一次显示时加载
     */
    protected abstract void loadData();

    /**
     * Empty default, so subclasses that register this fragment as a click listener override it
     * only when needed.
     */
    @Override
    public void onClick(View v) {
    }

    public void goLogin() {
        startActivity(new Intent(mActivity, LoginAct.class));
    }

    public void openVip() {
        BaseActivity.openVip(mActivity);
    }

    public void initAinm(RecyclerView recyclerView) {
        BaseActivity.animateItems(recyclerView);
    }

    /**
     * Replaces the clipboard's primary clip with plain text, then confirms with a toast.
     */
    public void copyTxt(String text) {
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
        CustomToast.INSTANCE.showToast(mActivity, "复制成功");
    }

    /**
     * 埋点上报
     */
    public void getBuryingPoint(String module, String event) {
        Map<String, Object> params = new HashMap<>();
        params.put("module", module);
        params.put("event", event);
        // The body is a JSON object with the keys module and event, for example module "home" and
        // event "share" give those two string fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new JSONObject(params).toJSONString());
        // The request is bound to the fragment's lifecycle, so it is dropped when the fragment
        // ends; errors are routed through HttpResultFunc before the schedulers are applied.
        RetrofitManager.createService(UserApiService.class)
                .getAppBuryingPoint(body)
                .onErrorResumeNext(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<Null>() {
                    // The response is ignored, because the report needs nothing back.
                    @Override
                    public void onNext(Null bean) {
                    }

                    // Failures are swallowed, so a failed report does not affect the page.
                    @Override
                    public void onError(Throwable e) {
                    }
                }, mActivity, null, false));
    }
}
