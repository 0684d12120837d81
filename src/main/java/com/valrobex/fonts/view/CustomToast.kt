/*
 * Shows short toasts through the application context. A null context or a null or empty message is
 * ignored, and the resource overload resolves its string before taking the text path.
 */
package com.valrobex.fonts.view

import android.content.Context
import android.widget.Toast

/**
 * 统一的短提示
 */
object CustomToast {

    fun showToast(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(context: Context?, resId: Int) {
        context ?: return
        showToast(context, context.getString(resId))
    }
}
