/*
 * Application object that keeps a static reference to itself and sets the default
 * SmartRefreshLayout header and footer once when the class loads. It also handles response
 * statuses in one place: 401 clears stored preferences, shows the message and opens the login
 * page, and every other status lets the caller use the data.
 */
package com.valrobex.fonts.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.ui.LoginAct;
import com.valrobex.fonts.view.CustomToast;

public class BaseApplication extends Application {
    /**
     * 登录失效：未登录或token已过期
     */
    public static final int STATUS_UNAUTHORIZED = 401;

    /**
     * Null until onCreate runs; getInstance returns whatever is stored.
     */
    private static BaseApplication instance;

    static {
        // 下拉刷新、上拉加载的头部和底部：一个进度圈（没有头部和底部时刷新、加载结束不了）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new ProgressBar(context)));
        // The static block runs when the class is loaded, before any SmartRefreshLayout is built,
        // so every instance gets these creators.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(new ProgressBar(context)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 接口状态统一处理
     *
     * @return true 页面可以使用返回数据；登录失效时清除登录信息并跳转登录页，返回false
     */
    public boolean interfaceState(Context context, int status, String msg) {
        // Only 401 is handled here; for example, 200 and 500 both return true, and 401 returns
        // false after redirecting.
        if (status != STATUS_UNAUTHORIZED) {
            return true;
        }
        // A null context falls back to the application itself.
        Context ctx = context != null ? context : this;
        // Stored login data is cleared before the login page opens, so it starts with nothing
        // stored.
        PreferencesUtils.clear(ctx);
        CustomToast.INSTANCE.showToast(ctx, msg);
        Intent intent = new Intent(ctx, LoginAct.class);
        // The application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; activity contexts start it in their own task.
        if (ctx == this) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        return false;
    }
}
