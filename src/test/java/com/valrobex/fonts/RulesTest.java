/*
 * Robolectric tests of shared rules the screens depend on: handling of an expired login, failure
 * delivery through ProgressSubscriber, mapping of exceptions to error codes, mobile number checks
 * and the countdown text on a button. Each test calls one class directly and checks only its
 * result or visible effect.
 */
package com.valrobex.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.valrobex.fonts.base.BaseApplication;
import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.network.SubscriberOnNextListener;
import com.valrobex.fonts.network.exception.ExceptionEngine;
import com.valrobex.fonts.network.subscriber.ProgressSubscriber;
import com.valrobex.fonts.ui.LoginAct;
import com.valrobex.fonts.utils.AccountValidatorUtil;
import com.valrobex.fonts.utils.CountDownTimerUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;

/**
 * The rules that the screens rest on.
 */
public class RulesTest extends AppTestBase {

    @Test
    public void interfaceStateSendsAnExpiredLoginToTheLoginScreen() throws Exception {
        loginAs("13800138000");
        BaseApplication app = app();
        // A 200 status returns true and starts no activity.
        assertTrue(app.interfaceState(app, 200, "ok"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // A 401 status returns false, empties the stored token, shows the message as a toast and
        // opens the login screen.
        assertFalse(app.interfaceState(app, 401, "登录已失效"));
        assertEquals("", PreferencesUtils.getU_TOKEN());
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void progressSubscriberHandsAnyFailureToItsListener() {
        List<Throwable> failures = new ArrayList<>();
        RuntimeException failure = new IllegalStateException("not from the converter");
        Observable.error(failure).subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable e) {
                failures.add(e);
            }
        }, app(), "", false));
        // The listener receives the very instance that was thrown, as a one-element list, with no
        // wrapping or conversion.
        assertEquals(Collections.singletonList(failure), failures);
    }

    @Test
    public void exceptionEngineGivesEachKindOfFailureItsOwnCode() {
        // HttpException is built from a real 500 error response, as Retrofit would produce it.
        HttpException http = new HttpException(Response.error(500, ResponseBody.create("", MediaType.parse("text/plain"))));
        assertEquals(ExceptionEngine.HTTP_ERROR, ExceptionEngine.handleException(http).getCode());
        // ConnectException and SocketTimeoutException share one code, NETWORK_ERROR.
        assertEquals(ExceptionEngine.NETWORK_ERROR, ExceptionEngine.handleException(new ConnectException()).getCode());
        assertEquals(ExceptionEngine.NETWORK_ERROR, ExceptionEngine.handleException(new SocketTimeoutException()).getCode());
        assertEquals(ExceptionEngine.PARSE_ERROR, ExceptionEngine.handleException(new JsonSyntaxException("x")).getCode());
        // Any exception type not handled otherwise falls through to UNKNOWN.
        assertEquals(ExceptionEngine.UNKNOWN, ExceptionEngine.handleException(new NullPointerException()).getCode());
    }

    @Test
    public void isMobileTakesElevenDigitMainlandNumbers() {
        assertTrue(AccountValidatorUtil.isMobile("13800138000"));
        // A second digit of 2 is rejected; 10 and 12 digits are rejected; null returns false
        // rather than throwing.
        assertFalse(AccountValidatorUtil.isMobile("12800138000"));
        assertFalse(AccountValidatorUtil.isMobile("1380013800"));
        assertFalse(AccountValidatorUtil.isMobile("138001380001"));
        assertFalse(AccountValidatorUtil.isMobile(null));
    }

    @Test
    public void countDownShowsSecondsOnlyBelowItsThresholdThenRestoresTheText() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("返回");
        // The countdown runs 5000 ms in 1000 ms ticks with a threshold of 3. For example, after
        // 3000 ms the remaining 2 s is below 3, so the text reads "2秒后跳转".
        new CountDownTimerUtils(view.getContext(), "秒后跳转", view, 5000, 1000, 3).start();
        idle();
        assertEquals("返回", view.getText().toString());
        // Before the threshold is reached the original text stays, but the view is already not
        // clickable.
        assertFalse(view.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("2秒后跳转", view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // When the countdown finishes, the original text comes back and the view is clickable
        // again.
        assertEquals("返回", view.getText().toString());
        assertTrue(view.isClickable());
    }
}
