/*
 * Response envelope whose data stays an untyped Object.
 */
package com.valrobex.fonts.bean;

public class FeedbackBean extends BaseBean<Object> {
}
