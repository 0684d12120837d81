/*
 * Drives LoginAct end to end against StubServer, through both the SMS code login and the WeChat
 * route via WXEntryActivity and EventBus. Catcher is registered on the default EventBus to observe
 * WeiXin events directly, which shows that a denied authorisation posts none. A login counts as
 * successful when LoginAct finishes, a token is stored and MainActivity has been started.
 */
package com.valrobex.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valrobex.fonts.bean.WeiXin;
import com.valrobex.fonts.bean.WeiXinToken;
import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.network.RetrofitManager;
import com.valrobex.fonts.ui.LoginAct;
import com.valrobex.fonts.ui.MainActivity;
import com.valrobex.fonts.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    private static final String PHONE = "13912345678";

    @Test
    public void smsCodeLogsIn() {
        LoginAct act = launch(LoginAct.class, new Intent());
        EditText phone = act.findViewById(R.id.phone_edit);
        TextView getCode = act.findViewById(R.id.get_code_text);
        // An empty phone box is rejected locally with a toast before any request is sent.
        getCode.performClick();
        assertEquals(act.getString(R.string.edit_phone), ShadowToast.getTextOfLatestToast());
        idle(); // ButterKnife takes the next click after the looper has run
        // A seven-digit number gives the format error.
        phone.setText("1391234");
        getCode.performClick();
        assertEquals(act.getString(R.string.edit_phone_error), ShadowToast.getTextOfLatestToast());

        idle();
        phone.setText(PHONE);
        getCode.performClick();
        TextView verification = act.findViewById(R.id.code_text);
        // code_text is filled with the verification id that getCode returns, so waiting for it
        // waits for the request to complete.
        waitFor("verification id", () -> verification.getText().length() > 0);
        // After sending, the button shows a countdown made of digits and the sent label, and stops
        // taking clicks.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("\\d+" + act.getString(R.string.edit_send)));
        assertFalse(getCode.isClickable());

        String code = server.lastSmsCode(PHONE);
        EditText codeEdit = act.findViewById(R.id.edit_code_text);
        // Picks a code that is sure to differ from the real one: 111111 when the real one is
        // 000000, otherwise 000000.
        codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        act.findViewById(R.id.login_in_tv).performClick();
        waitFor("wrong code message", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        // No token is stored after the failed attempt.
        assertEquals("", PreferencesUtils.getU_TOKEN());

        codeEdit.setText(code);
        act.findViewById(R.id.login_in_tv).performClick();
        // LoginAct finishing marks success; the token and phone are then checked in preferences.
        waitFor("login", act::isFinishing);
        assertFalse(PreferencesUtils.getU_TOKEN().isEmpty());
        assertEquals(PHONE, PreferencesUtils.getU_Phone());
        // MainActivity is built from the intent LoginAct started, and its fourth tab shows the
        // phone that logged in.
        MainActivity main = next(MainActivity.class);
        main.findViewById(R.id.rb3).performClick();
        idle();
        assertEquals(PHONE, ((TextView) main.findViewById(R.id.min_phone_tv)).getText().toString());
    }

    public static class Catcher {
        public WeiXin got;

        @Subscribe
        public void onWeiXin(WeiXin event) {
            got = event;
        }
    }

    @Test
    public void weChatLoginLogsInOnlyWithAnAuthorisedCode() {
        LoginAct act = launch(LoginAct.class, new Intent());
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = -4; // the user denied
            resp.code = "wx-code-1";
            WXEntryActivity wx = launch(WXEntryActivity.class, new Intent());
            // Called directly, as the SDK would call it after handleIntent.
            wx.onResp(resp);
            assertNull(catcher.got);
            // Even a denied response finishes the callback activity.
            assertTrue(wx.isFinishing());

            resp.errCode = 0;
            resp.code = ""; // WeChat's service refuses a missing code
            launch(WXEntryActivity.class, new Intent()).onResp(resp);
            // The code reaches LoginAct through EventBus, and LoginAct asks the WeChat service for
            // a token. startServer's httpcaller.rewrite property sends that service call to
            // StubServer, whose refusal becomes this toast.
            waitFor("refusal", () -> "缺少授权码".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(act.isFinishing());
            assertEquals("", PreferencesUtils.getU_TOKEN());

            // WeChat's service out of reach while the user is asked for: the login fails with a message.
            System.setProperty("httpcaller.rewrite", "https://api.weixin.qq.com/ http://127.0.0.1:1/");
            // Calls the user-info step directly with a fresh WeiXinToken.
            act.getWeiXinUserInfo(new WeiXinToken());
            waitFor("failure", () -> act.getString(R.string.login_error).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(act.isFinishing());
            // Restores the redirect from startServer so the final login reaches StubServer again.
            System.setProperty("httpcaller.rewrite", "https://api.weixin.qq.com/ " + RetrofitManager.baseUrl);

            // The same resp object, now with errCode 0 and a non-empty code.
            resp.code = "wx-code-1";
            launch(WXEntryActivity.class, new Intent()).onResp(resp);
            waitFor("login", act::isFinishing);
            assertFalse(PreferencesUtils.getU_TOKEN().isEmpty());
            next(MainActivity.class);
        } finally {
            // Unregistering in finally takes the Catcher off the shared default bus even when an
            // assertion fails.
            EventBus.getDefault().unregister(catcher);
        }
    }
}
