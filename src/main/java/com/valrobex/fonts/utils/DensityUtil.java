/*
 * Reads screen size in pixels from the resources' display metrics and converts pixels to dp.
 */
package com.valrobex.fonts.utils;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidth(context));
    }

    public static float px2dip(Context context, float pxValue) {
        // Divides by density, e.g. 1080 px at density 3.0 gives 360 dp.
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    public static int getWindowWidth(Context context) {
        // Returns the same value as getScreenWidth.
        return getScreenWidth(context);
    }
}
