package com.ansen.http.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the ansen HTTP helper library, which is not available here: a real GET with OkHttp,
 * the body parsed with Gson, the result (or null on any failure) handed back on the main thread.
 * The system property httpcaller.rewrite, "<URL prefix> <replacement>", points requests whose URL
 * starts with that prefix elsewhere (e.g. WeChat's API host at the server stand-in); unset, URLs go
 * out unchanged.
 */
public final class HTTPCaller {

    private static final HTTPCaller INSTANCE = new HTTPCaller();

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HTTPCaller() {
    }

    public static HTTPCaller getInstance() {
        return INSTANCE;
    }

    /** GET url (headers may be null) and deliver the body parsed into clazz, or null on failure. */
    public <T> void get(final Class<T> clazz, String url, Map<String, String> headers,
                        final RequestDataCallback<T> callback) {
        String rewrite = System.getProperty("httpcaller.rewrite", "").trim();
        int space = rewrite.indexOf(' ');
        if (space > 0 && url != null && url.startsWith(rewrite.substring(0, space))) {
            url = rewrite.substring(space).trim() + url.substring(space);
        }
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    builder.addHeader(e.getKey(), e.getValue());
                }
            }
        } catch (IllegalArgumentException e) {
            deliver(callback, null);
            return;
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        result = gson.fromJson(body.string(), clazz);
                    }
                } catch (Exception e) {
                    result = null;
                }
                deliver(callback, result);
            }
        });
    }

    private <T> void deliver(final RequestDataCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.dataCallback(result);
            }
        });
    }
}
