/*
 * Drives the app step by step under Robolectric. Each step first builds any activity started in
 * the step before, then advances the main looper by 100 ms of app time. The screen description is
 * printed only when it differs from the last one printed. screen, top and texts only read what is
 * shown: a showing dialog takes priority over activities, and texts walks the view tree collecting
 * non-empty texts.
 */
package com.valrobex.fonts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the host's part of starting the app (README "Run"). Starts the launcher activity against
 * the running backend stand-in, runs the main looper for -Dlauncher.seconds of app time, creates each
 * activity the app starts, and prints every screen it reaches with its visible texts. Excluded from the
 * test run; started with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This must run before any activity starts. It makes IO work wait while a screen launches
        // and makes animations end at once.
        AppTestBase.deviceTiming();
        List<Activity> activities = new ArrayList<>();
        String shown = "";
        // Each step covers 100 ms, so the default 8 seconds gives 80 steps and
        // -Dlauncher.seconds=3 gives 30.
        long steps = Long.getLong("launcher.seconds", 8) * 10;
        for (long step = 0; step < steps; step++) {
            // The first step builds the launcher activity; later steps build whatever the app
            // started in the step before.
            if (intent != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activities.add(AppTestBase.start(cls, intent).get());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real sleep gives the IO threads time to deliver server replies, which the simulated
            // clock of idleFor does not wait for.
            Thread.sleep(30);
            String screen = screen(activities);
            // An unchanged screen is printed once, so the output lists only transitions.
            if (!screen.equals(shown)) {
                System.out.println(screen);
                shown = screen;
            }
            // Only one started activity is taken per step. Several started together are built on
            // successive steps.
            intent = shadowOf((android.app.Application) app).getNextStartedActivity();
        }
    }

    private static String screen(List<Activity> activities) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Once the latest dialog is dismissed, the description falls back to the activities.
        if (dialog != null && dialog.isShowing()) {
            // The name here is the activity built last, even if it has finished.
            return "== dialog on " + top(activities) + texts(dialog.getWindow().getDecorView());
        }
        Activity top = null;
        // The last unfinished activity in build order counts as the visible one.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                top = activity;
            }
        }
        return top == null ? "== no screen: every activity finished"
                : "== " + top.getClass().getSimpleName() + texts(top.getWindow().getDecorView());
    }

    private static String top(List<Activity> activities) {
        return activities.isEmpty() ? "" : activities.get(activities.size() - 1).getClass().getSimpleName();
    }

    private static String texts(View view) {
        // A hidden subtree contributes nothing.
        if (!view.isShown()) {
            return "";
        }
        // Any TextView ends the descent, so EditText and Button texts are collected too.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Each text goes on its own indented line.
            return text.length() == 0 ? "" : "\n   " + text;
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
