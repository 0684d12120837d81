/*
 * Data holder for an IsVipFreeBean reply: a boolean result, message, status, flag and time.
 */
package com.valrobex.fonts.bean

data class IsVipFreeBean(
    val `data`: Boolean = false,
    val msg: String,
    val status: Int,
    val success: Boolean,
    val time: String
)
