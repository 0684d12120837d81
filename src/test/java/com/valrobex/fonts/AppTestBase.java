package com.valrobex.fonts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrobex.fonts.base.BaseApplication;
import com.valrobex.fonts.bean.LoginBean;
import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.network.RetrofitManager;
import com.valrobex.fonts.server.StubServer;
import com.valrobex.fonts.utils.MapUtilsIndexSeach;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Runs the app under Robolectric against the backend stand-in started in-process on a free port.
 * Activities that the app starts are created the way the system would, through {@link #next()}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Held while an activity is launched: requests wait, as a device shows a screen in one step. */
    private static final ReentrantReadWriteLock LAUNCHING = new ReentrantReadWriteLock();
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    protected StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        deviceTiming();
        server = new StubServer(0);
        server.start();
        RetrofitManager.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("httpcaller.rewrite", "https://api.weixin.qq.com/ " + RetrofitManager.baseUrl);
    }

    /**
     * As on a device, a new screen is laid out (its pages created) before a reply can arrive; and,
     * as with animations off, an animation ends at its first frame (the looper's clock only moves in
     * idleFor, so a running one would keep idle() busy for ever).
     */
    static void deviceTiming() {
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        ValueAnimator.setDurationScale(0f);
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(task -> IO.execute(() -> {
            LAUNCHING.readLock().lock();
            LAUNCHING.readLock().unlock();
            task.run();
        })));
    }

    static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        LAUNCHING.writeLock().lock();
        try {
            return Robolectric.buildActivity(cls, intent).setup();
        } finally {
            LAUNCHING.writeLock().unlock();
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
        server.stop();
    }

    protected BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = start(cls, intent);
        controllers.add(controller);
        return controller.get();
    }

    /** Creates the activity that the app asked to start last, and checks its class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), intent);
        while (!intent.getComponent().getClassName().equals(expected.getName())) {
            intent = shadowOf(app()).getNextStartedActivity();
            assertNotNull("no activity started, expected " + expected.getSimpleName(), intent);
        }
        return launch(expected, intent);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets replies of the server arrive and the main looper run, until the condition holds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The text of every row of the list, as its adapter shows it. */
    protected static List<String> rows(RecyclerView rv) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(firstText(holder.itemView));
        }
        return texts;
    }

    private static String firstText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = firstText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The input rendered in every text scheme; empty while the schemes are not loaded. */
    protected static List<String> textSchemes(String input) {
        List<String> rendered = new ArrayList<>();
        MapUtilsIndexSeach.getFontsBasedOnUserInput(input, new MapUtilsIndexSeach.OnFontOnUserInputListener() {
            @Override
            public void onSuccess(List<String> strings) {
                rendered.addAll(strings);
            }

            @Override
            public void onError(String msg) {
            }
        });
        return rendered;
    }

    /**
     * Leaves the spinner turning, as a user's pull does, without starting its endless animation.
     * Frames then come 16 ms apart, so the spinner's closing animation ends as the clock moves on.
     */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Field refreshing = SwipeRefreshLayout.class.getDeclaredField("mRefreshing");
        refreshing.setAccessible(true);
        refreshing.setBoolean(layout, true);
    }

    /** Logs a phone in on the server as LoginAct does, and saves the login. */
    protected void loginAs(String phone) throws Exception {
        JsonObject code = post("getCode", "{\"bAccount\":\"" + phone + "\"}");
        String verification = code.getAsJsonObject("data").get("verification").getAsString();
        JsonObject login = post("verificationCodeLogin", "{\"bAccount\":\"" + phone + "\",\"code\":\""
                + server.lastSmsCode(phone) + "\",\"verification\":\"" + verification + "\"}");
        PreferencesUtils.saveInfo(app(), new Gson().fromJson(login, LoginBean.class));
        PreferencesUtils.savePhone(app(), phone);
    }

    protected JsonObject post(String call, String json) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
        Request request = new Request.Builder()
                .url(RetrofitManager.baseUrl + "api/" + call)
                .header("token", PreferencesUtils.getU_TOKEN())
                .post(RequestBody.create(json, MediaType.parse("application/json")))
                .build();
        try (Response response = client.newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }
}
