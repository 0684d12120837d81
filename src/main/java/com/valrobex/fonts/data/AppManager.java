/*
 * Singleton that tracks live activities in registration order; BaseActivity adds itself in
 * onCreate and removes itself in onDestroy, so the last entry is the current page. The finish
 * helpers loop over a copy of the list, so it can change without breaking the loop. safetyExitApp
 * turns a back press into a two-step exit: the first press shows a message, and a second press
 * within the interval finishes every tracked activity.
 */
package com.valrobex.fonts.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.valrobex.fonts.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈管理
 */
public class AppManager {
    /**
     * 两次返回键间隔（毫秒）
     */
    private static final long EXIT_INTERVAL = 2000;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AppManager instance = new AppManager();
    private final List<Activity> activityStack = new ArrayList<>();
    private long lastBackTime;

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Uses equals matching; an activity that is not in the list leaves it unchanged.
        activityStack.remove(activity);
    }

    /**
     * 栈顶页面，没有时为null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public void jumpActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 结束该类的所有页面
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class match, so instances of subclasses of cls are not finished.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用：结束所有页面
     */
    public static void exitApp() {
        for (Activity activity : new ArrayList<>(instance.activityStack)) {
            activity.finish();
        }
    }

    /**
     * 第一次返回提示msg，2秒内再按一次退出
     */
    public void safetyExitApp(Activity activity, String msg) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is not affected by wall-clock changes. Example: a press at 10000 ms
        // stores the time and shows the toast; another at 11500 ms is 1500 ms later, under 2000,
        // so the app exits; one at 12500 ms instead shows the toast again and restarts the wait.
        if (lastBackTime != 0 && now - lastBackTime < EXIT_INTERVAL) {
            // Resetting to 0 means the next press after an exit starts a new wait instead of
            // exiting at once.
            lastBackTime = 0;
            exitApp();
        } else {
            lastBackTime = now;
            CustomToast.INSTANCE.showToast(activity, msg);
        }
    }
}
