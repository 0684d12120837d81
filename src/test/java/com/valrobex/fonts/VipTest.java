/*
 * Robolectric test of the VIP purchase screen. A logged-in user opens OpenVipAct and waits for the
 * plans to load, and the test checks the shown prices. It then selects the quarter plan and pays
 * twice through PayTask's test hook. The first payment uses the default status and opens the
 * failure result, and the second uses status 9000 and opens the success result. pay() clicks the
 * pay button and waits until an activity start is queued.
 */
package com.valrobex.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.valrobex.fonts.ui.OpenVipAct;
import com.valrobex.fonts.ui.VipSuccessFailureAct;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class VipTest extends AppTestBase {

    @After
    public void resetAlipay() {
        // The test status in PayTask is static, so it is reset after every test to stop a set
        // status from leaking into later tests.
        PayTask.setTestResultStatus(null);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private VipSuccessFailureAct pay(OpenVipAct act) {
        act.findViewById(R.id.open_vip_pay).performClick();
        // peek leaves the queued start in place, so next() can still take it and check its class.
        waitFor("result screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(VipSuccessFailureAct.class);
    }

    @Test
    public void plansShowAndPayingTheChosenPlanOpensTheResult() throws Exception {
        loginAs("13700000001");
        OpenVipAct act = launch(OpenVipAct.class, new Intent());
        // A filled quarter discounted price is taken as the sign that the plan list has arrived.
        waitFor("plans", () -> text(act, R.id.quarter_money_after).length() > 0);
        assertEquals("永久会员", text(act, R.id.life_text));
        assertEquals("¥5.67/月", text(act, R.id.life_money_month));
        assertEquals("¥198.00", text(act, R.id.life_money_before));
        assertEquals("¥68.00", text(act, R.id.life_money_after));
        assertEquals("季度会员", text(act, R.id.quarter_text));
        assertEquals("¥9.33/月", text(act, R.id.quarter_money_month));
        assertEquals("¥58.00", text(act, R.id.quarter_money_before));
        assertEquals("¥28.00", text(act, R.id.quarter_money_after));
        TextView before = act.findViewById(R.id.quarter_money_before);
        // The original price is drawn struck through.
        assertTrue((before.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        act.findViewById(R.id.vip_quarter_layout).performClick();
        idle(); // ButterKnife takes the next click after the looper has run
        assertTrue(act.findViewById(R.id.vip_quarter_layout).isSelected());
        assertFalse(act.findViewById(R.id.vip_life_layout).isSelected());
        // No status has been set yet, so PayTask answers its default unpaid status and the result
        // screen reports failure.
        assertEquals("会员开通失败", text(pay(act), R.id.tv_type));
        // The order handed to Alipay is the quarter plan's.
        String order = ShadowLog.getLogsForTag("TAG").get(0).msg;
        assertTrue(order, order.contains("total_amount=28.00"));

        // Alipay's resultStatus 9000 means the payment succeeded.
        PayTask.setTestResultStatus("9000");
        VipSuccessFailureAct success = pay(act);
        assertEquals("VIP开通成功", text(success, R.id.tv_type));
        // The success screen closes by itself as its countdown runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(success.isFinishing());
    }
}
