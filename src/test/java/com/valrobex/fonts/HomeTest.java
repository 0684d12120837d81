/*
 * Exercises MainActivity's bottom tabs and its back-key exit, and how resuming that screen sets
 * the stored VIP flag. The tab test clicks the four radio buttons in order. Each time it requires
 * exactly one visible fragment, of the expected class, placed in the home container, with the
 * previous page hidden. The VIP test logs in two users and waits for the flag that is written
 * after MainActivity launches.
 */
package com.valrobex.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.ui.LoginAct;
import com.valrobex.fonts.ui.MainActivity;
import com.valrobex.fonts.ui.fragment.FontNewFragment;
import com.valrobex.fonts.ui.fragment.MinFragment;
import com.valrobex.fonts.ui.fragment.MixedFragment;
import com.valrobex.fonts.ui.fragment.Sentence.SentenceNewFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

    @Test
    public void tabsShowTheirPagesAndBackTwiceExits() {
        MainActivity act = launch(MainActivity.class, new Intent());
        int[] tabs = {R.id.rb0, R.id.rb1, R.id.rb2, R.id.rb3};
        // pages[i] is the fragment class expected after clicking tabs[i].
        Class<?>[] pages = {FontNewFragment.class, SentenceNewFragment.class, MixedFragment.class, MinFragment.class};
        Fragment previous = null;
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) act.findViewById(tabs[i])).performClick();
            idle();
            Fragment shown = null;
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    // Fails if a second visible fragment turns up in the same scan.
                    assertEquals("one page at a time", null, shown);
                    shown = f;
                }
            }
            assertEquals(pages[i], shown.getClass());
            // The page's root view must sit directly in fl_home.
            assertSame(act.findViewById(R.id.fl_home), shown.requireView().getParent());
            // Switching tabs hides the previous page rather than removing it.
            assertTrue(previous == null || previous.isHidden());
            previous = shown;
            if (i == 2) {
                // Logged out, the mixed page's list answers 401: the app opens the login screen.
                waitFor("401 opens login", () -> shadowOf(app()).peekNextStartedActivity() != null);
                // Taking the intent here consumes the login start, so it is not mixed up with
                // later starts.
                assertEquals(LoginAct.class.getName(),
                        shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
            }
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press only warns; the activity keeps running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        // A second press after more than 2 s only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(act.isFinishing());
        // This press comes straight after the previous warning, inside its window, so the activity
        // finishes.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(act.isFinishing());
    }

    @Test
    public void resumeTakesVipFromServerOrFreeSwitch() throws Exception {
        loginAs("13800000001");
        // The first user is VIP on the server, and launching MainActivity fetches and stores that
        // flag.
        server.setVip("13800000001", true);
        launch(MainActivity.class, new Intent());
        waitFor("VIP flag from userInfo", () -> "1".equals(PreferencesUtils.getIsVip()));

        // A user who is not VIP counts as VIP while the server's free switch is on.
        loginAs("13800000002");
        // The second user's saved login leaves the flag at "0", so a later "1" can only come from
        // the free switch.
        assertEquals("0", PreferencesUtils.getIsVip());
        server.setFreeSwitch(true);
        launch(MainActivity.class, new Intent());
        waitFor("VIP flag from paymentSwitch", () -> "1".equals(PreferencesUtils.getIsVip()));
    }
}
