/*
 * Keeps the agreement flag, login token, phone number and VIP flag in one private
 * SharedPreferences file. Writers take a Context and readers use the application instance, so both
 * reach the same file by name. The token read here is what RetrofitManager puts on every request.
 * An empty token is how MinFragment decides that no one is logged in.
 */
package com.valrobex.fonts.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrobex.fonts.base.BaseApplication;
import com.valrobex.fonts.bean.LoginBean;

/**
 * 本地保存：用户协议、登录信息、会员状态
 */
public class PreferencesUtils {
    private static final String FILE_NAME = "fonts_data";
    private static final String KEY_SHOW_AGREE_DIALOG = "show_agree_dialog";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_IS_VIP = "is_vip";

    /**
     * MODE_PRIVATE keeps the file to this app; every accessor opens it by FILE_NAME, so renaming
     * the constant leaves earlier saved values unreachable.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(BaseApplication.getInstance());
    }

    /**
     * 按值的类型保存
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Booleans stay booleans so getShowAgreeDialog can read them with getBoolean; anything
        // else, null included, is stored as its String.valueOf text, e.g. 5 as "5" and null as
        // "null".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        editor.apply();
    }

    /**
     * 是否显示用户协议，同意后为false
     */
    public static boolean getShowAgreeDialog() {
        // Defaults to true, so the dialog shows on first launch until a Boolean false is stored
        // under this key.
        return sp().getBoolean(KEY_SHOW_AGREE_DIALOG, true);
    }

    public static void saveInfo(Context context, LoginBean bean) {
        sp(context).edit()
                .putString(KEY_TOKEN, bean.getData().getToken())
                .putString(KEY_IS_VIP, bean.getData().getBvip())
                .apply();
    }

    public static void savePhone(Context context, String phone) {
        put(context, KEY_PHONE, phone);
    }

    public static void saveIsVip(Context context, String isVip) {
        put(context, KEY_IS_VIP, isVip);
    }

    public static String getU_Phone() {
        return sp().getString(KEY_PHONE, "");
    }

    /**
     * 未登录时为""
     */
    public static String getU_TOKEN() {
        return sp().getString(KEY_TOKEN, "");
    }

    public static String getIsVip() {
        return sp().getString(KEY_IS_VIP, "0");
    }

    /**
     * 清除登录信息
     */
    public static void clear(Context context) {
        // The agreement flag is left in place, so logging out does not bring the agreement dialog
        // back.
        sp(context).edit().remove(KEY_TOKEN).remove(KEY_PHONE).remove(KEY_IS_VIP).apply();
    }
}
