/*
 * Base Activity that runs a fixed start-up order in onCreate: set the layout from initRootView,
 * bind views, register with AppManager, then initTitle, initViews, initData and initListener. Each
 * lifecycle callback pushes its event into a BehaviorSubject, and bindToLifecycle hands that
 * subject to RxLifecycle so composed streams end at the matching closing event. The login and VIP
 * navigation and the list entry animation are static helpers that BaseFragment reuses with its
 * host activity.
 */
package com.valrobex.fonts.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.valrobex.fonts.R;
import com.valrobex.fonts.data.AppManager;
import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.ui.LoginAct;
import com.valrobex.fonts.ui.OpenVipAct;

import rx.subjects.BehaviorSubject;

/**
 * 页面基类：布局、ButterKnife绑定、页面栈管理，请求随页面生命周期结束
 */
public abstract class BaseActivity extends AppCompatActivity implements android.view.View.OnClickListener {

    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a stream bound in the
     * middle of the lifecycle still knows the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        setContentView(initRootView());
        // Binding has to follow setContentView, because the views must already exist; subclasses'
        // init methods can then use the bound fields.
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        initTitle();
        initViews();
        initData();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Closing events are sent before the super call, so bound streams are unsubscribed before
        // the framework tears down that state.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        unbinder.unbind();
        // Removal keeps AppManager from holding, or later finishing, a destroyed activity.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycle ends the stream at the event opposite to the current one: a subscription
        // made after RESUME ends at PAUSE, and one made after CREATE ends at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    protected abstract int initRootView();

    protected abstract void initTitle();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListener();

    public void goLogin() {
        startActivity(new Intent(this, LoginAct.class));
    }

    /**
     * 开通会员，未登录先登录
     */
    public void openVip() {
        openVip(this);
    }

    public void initAinm(RecyclerView recyclerView) {
        animateItems(recyclerView);
    }

    /**
     * Static and taking a Context, so fragments can open the same page with their activity.
     */
    static void openVip(Context context) {
        // An empty stored token sends the user to LoginAct; any other value opens OpenVipAct.
        Class<?> page = PreferencesUtils.getU_TOKEN().isEmpty() ? LoginAct.class : OpenVipAct.class;
        context.startActivity(new Intent(context, page));
    }

    static void animateItems(RecyclerView recyclerView) {
        LayoutAnimationController controller = new LayoutAnimationController(
                AnimationUtils.loadAnimation(recyclerView.getContext(), R.anim.items_animation));
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // The delay is a fraction of the animation's duration, so with a 300 ms animation each row
        // starts 60 ms after the previous one, in list order.
        controller.setDelay(0.2f);
        recyclerView.setLayoutAnimation(controller);
    }
}
