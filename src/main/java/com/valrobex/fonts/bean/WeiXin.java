/*
 * Immutable event value: the constructor fixes type and code, and only getters follow.
 */
package com.valrobex.fonts.bean;

/**
 * 微信回调事件 type 1:登录授权
 */
public class WeiXin {
    private int type;
    private String code;

    public WeiXin(int type, String code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}
