package com.valrobex.fonts.bean;

/**
 * data 为支付宝SDK使用的订单信息
 */
public class AlipayBean extends BaseBean<String> {
}
