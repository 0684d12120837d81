/*
 * Robolectric tests of the launch screen's agreement flow. The first launch shows an
 * AgreeMentDialog, and agreeing clears the stored show-agreement flag and moves on to
 * MainActivity. A later launch skips the dialog. Declining finishes StartAppAct and starts
 * nothing. Each test launches through start(), which lets the paused main looper run a second of
 * delayed work before the test looks at the screen.
 */
package com.valrobex.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.valrobex.fonts.db.PreferencesUtils;
import com.valrobex.fonts.ui.MainActivity;
import com.valrobex.fonts.view.AgreeMentDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    private StartAppAct start() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        StartAppAct act = launch(StartAppAct.class, intent);
        // Advancing the main looper clock by a second runs the work the activity posted during
        // startup with delays up to that long, so the dialog can be inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return act;
    }

    @Test
    public void firstLaunchAgreesThenGoesHomeAndLaterLaunchesSkipTheAgreement() {
        StartAppAct act = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreeMentDialog && dialog.isShowing());

        dialog.findViewById(R.id.agreement_agree_tv).performClick();
        // The flag is cleared as soon as the user agrees, before anything else runs.
        assertFalse(PreferencesUtils.getShowAgreeDialog());
        // The ad stand-in has no ad: the splash load fails and the app goes home.
        idle();
        next(MainActivity.class);
        assertTrue(act.isFinishing());

        StartAppAct again = start();
        // The latest dialog is still the one from the first launch, which proves this launch
        // showed no new agreement dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        idle();
        next(MainActivity.class);
        assertTrue(again.isFinishing());
        // ReadTxtTask has loaded the text schemes.
        waitFor("text schemes", () -> !textSchemes("a").isEmpty());
    }

    @Test
    public void declineFinishesEveryActivity() {
        StartAppAct act = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.agreement_decline_tv).performClick();
        assertTrue(act.isFinishing());
        // Declining leaves the flag set, so the next launch asks again.
        assertTrue(PreferencesUtils.getShowAgreeDialog());
        idle();
        // No activity start was queued, so declining never reaches MainActivity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
