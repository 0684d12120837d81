/*
 * Holder whose field names match the response keys, such as access_token. An absent errcode parses
 * as 0.
 */
package com.valrobex.fonts.bean;

/**
 * 微信 access_token 接口返回
 */
public class WeiXinToken {
    private int errcode;
    private String errmsg;
    private String access_token;
    private String openid;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
