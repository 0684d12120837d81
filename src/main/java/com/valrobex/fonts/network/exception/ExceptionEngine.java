/*
 * Turns any request failure into an ApiException with one of four codes and a Chinese message
 * ready for the user.
 */
package com.valrobex.fonts.network.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 把请求中的异常转换为 ApiException
 */
public class ExceptionEngine {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    public static ApiException handleException(Throwable e) {
        if (e instanceof HttpException) {
            // Non-2xx responses: the status code goes into the message, e.g. 404 gives 服务器异常(404).
            return new ApiException(e, HTTP_ERROR, "服务器异常(" + ((HttpException) e).code() + ")");
        }
        // MalformedJsonException is an IOException, so this check must stay before the IOException
        // one or bad JSON would be reported as a network error.
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return new ApiException(e, PARSE_ERROR, "数据解析错误");
        }
        // 无网络、连接失败、超时
        if (e instanceof IOException) {
            return new ApiException(e, NETWORK_ERROR, "网络连接失败，请稍后重试");
        }
        return new ApiException(e, UNKNOWN, "未知错误");
    }
}
