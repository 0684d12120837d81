/*
 * Holder for the openid field parsed from a user-info response.
 */
package com.valrobex.fonts.bean;

/**
 * 微信用户信息
 */
public class WeiXinInfo {
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
