/*
 * Passes the check straight to NetworkUtils, so both give the same answer.
 */
package com.valrobex.fonts.utils;

import android.content.Context;

public class SystemUtil {

    public static boolean isNetworkConnect(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
