/*
 * Builds one Retrofit instance for the API services, rebuilding it only when the target URL
 * changes, and gives it an OkHttp client with 15 second timeouts that stamps the saved token on
 * each request. Callers reach it through createService from any thread; getRetrofit is
 * synchronized because retrofit and retrofitUrl are shared state.
 */
package com.valrobex.fonts.network;

import com.valrobex.fonts.R;
import com.valrobex.fonts.base.BaseApplication;
import com.valrobex.fonts.db.PreferencesUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 管理：每个请求带上保存的token
 */
public class RetrofitManager {
    /**
     * 服务器地址，为空时取 R.string.base_url
     */
    public static String baseUrl;

    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

    private static synchronized Retrofit getRetrofit() {
        String url = baseUrl != null ? baseUrl : BaseApplication.getInstance().getString(R.string.base_url);
        // A new baseUrl takes effect on the next createService call; services created earlier keep
        // the old instance. Retrofit requires the URL to end with a slash.
        if (retrofit == null || !url.equals(retrofitUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", PreferencesUtils.getU_TOKEN())
                            .build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }
}
