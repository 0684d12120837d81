/*
 * Carries one of ExceptionEngine's codes beside a message to show and the original throwable as
 * its cause.
 */
package com.valrobex.fonts.network.exception;

/**
 * 统一的请求异常：错误码和提示
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
