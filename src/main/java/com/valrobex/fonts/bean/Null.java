package com.valrobex.fonts.bean;

/**
 * 无数据返回
 */
public class Null extends BaseBean<Object> {
}
