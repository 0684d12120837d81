/*
 * Debounces taps with one last-click time shared by every caller in the process.
 */
package com.valrobex.fonts.utils;

import android.os.SystemClock;

public class AppUtil {
    /**
     * 两次点击最小间隔（毫秒）
     */
    private static final long MIN_CLICK_DELAY = 500;
    private static long lastClickTime;

    /**
     * 距上次点击不足500毫秒时为true
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY;
        // Updated even for a fast click, so taps every 400 ms keep returning true until a 500 ms
        // gap.
        lastClickTime = now;
        return fast;
    }
}
