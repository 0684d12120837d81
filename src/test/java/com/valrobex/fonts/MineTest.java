/*
 * Robolectric tests of the account tab, the web page screen and the layout tab's add button while
 * logged out. Each test builds an activity through the AppTestBase helpers, taps views and checks
 * which screen the app asked to open next by reading the application's shadow. Every read through
 * started() removes that start from the queue, so the assertions must come in the same order as
 * the taps.
 */
package com.valrobex.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrobex.fonts.ui.LoginAct;
import com.valrobex.fonts.ui.MainActivity;
import com.valrobex.fonts.ui.OpenVipAct;
import com.valrobex.fonts.ui.WebViewActivity;

import org.junit.Test;

public class MineTest extends AppTestBase {

    /**
     * Removes and returns the class name of the oldest queued activity start; if nothing was
     * started, getNextStartedActivity returns null and this throws a NullPointerException.
     */
    private String started() {
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineTabOpensLoginOrVip() throws Exception {
        MainActivity act = launch(MainActivity.class, new Intent());
        // rb3 is the account tab; idle() lets its fragment finish binding before the phone label
        // is read.
        act.findViewById(R.id.rb3).performClick();
        idle();
        assertEquals(act.getString(R.string.min_not_login), ((TextView) act.findViewById(R.id.min_phone_tv)).getText().toString());
        View login = act.findViewById(R.id.min_login_tv);
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        assertEquals(LoginAct.class.getName(), started());
        // Still logged out, so the VIP entry also leads to login rather than to the VIP screen.
        act.findViewById(R.id.min_open_vip_tv).performClick();
        assertEquals(LoginAct.class.getName(), started());
        // After loginAs, the same tap opens OpenVipAct, which shows that the choice depends on the
        // stored login.
        loginAs("13600000001");
        act.findViewById(R.id.min_open_vip_tv).performClick();
        assertEquals(OpenVipAct.class.getName(), started());
    }

    @Test
    public void webPageLoadsItsUrlAndBackCloses() {
        String url = "file:///android_asset/user_agreement.html";
        WebViewActivity act = launch(WebViewActivity.class, new Intent().putExtra("url", url));
        // The url extra is what the WebView loads, read back from the shadow's record of the last
        // loaded url.
        assertEquals(url, shadowOf((WebView) act.findViewById(R.id.web_view_html)).getLastLoadedUrl());
        act.findViewById(R.id.iv_backBtn).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void mixedAddLoggedOutGoesToLoginAndReportsTheEvent() {
        MainActivity act = launch(MainActivity.class, new Intent());
        // rb2 is the layout tab, whose list request is refused with 401 when no one is logged in.
        act.findViewById(R.id.rb2).performClick();
        // The list request answers 401 logged out, which opens the login screen first.
        waitFor("401 opens login", () -> shadowOf(app()).peekNextStartedActivity() != null);
        // (it asks twice, on creation and on resume: drain every start so far)
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }

        act.findViewById(R.id.mixed_add_view).performClick();
        assertEquals(LoginAct.class.getName(), started());
        // The tap also sends an event to the test server, and it arrives asynchronously, so it is
        // polled rather than asserted at once.
        waitFor("event recorded", () -> server.events().contains("混排 登录"));
    }
}
