package com.valrobex.fonts.bean;

/**
 * 接口统一返回格式 {"status": int, "msg": string, "data": T}
 */
public class BaseBean<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
