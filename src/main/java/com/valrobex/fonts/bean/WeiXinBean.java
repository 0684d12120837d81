/*
 * Response envelope whose data stays an untyped Object.
 */
package com.valrobex.fonts.bean;

public class WeiXinBean extends BaseBean<Object> {
}
