/*
 * Caches one Retrofit per normalized base address, all built on one lazily created OkHttpClient
 * that logs each call's method, URL, status and duration. Services come from create on a cached
 * instance. Download calls instead get a fresh Retrofit whose client is derived from the shared
 * one and hands each successful body to a listener inside an interceptor. The class-level locks
 * stop concurrent first calls from building a second client or a second instance for the same
 * address.
 */
package com.dralario.weilian.net;

import android.text.TextUtils;
import android.util.Log;

import com.dralario.weilian.constant.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 工具类
 * 所有接口共用一个OkHttpClient（连接池、WebSocket也用它），每个基础地址一个Retrofit实例
 */
public class RetrofitUtils {
    private static final String TAG = "RetrofitUtils";
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 30;
    private static final int WRITE_TIMEOUT = 30;

    private static OkHttpClient okHttpClient;
    /**
     * Keyed by the normalized address, so a base given with or without a trailing slash maps to
     * one instance.
     */
    private static final Map<String, RetrofitUtils> instances = new HashMap<>();

    private final Retrofit retrofit;

    /**
     * 下载监听：在子线程里拿到响应体，自己把数据写到文件
     */
    public interface OnDownloadListener {
        void onDownload(ResponseBody body);
    }

    private RetrofitUtils(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getSharedClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 默认基础地址（MMKV key_base_host）的实例
     */
    public static RetrofitUtils getInstance() {
        return getInstance(Constants.getBaseUrl());
    }

    /**
     * 指定基础地址的实例，地址必须以"/"结尾
     */
    public static synchronized RetrofitUtils getInstance(String baseUrl) {
        // Normalizing before the lookup keeps the cache key and Retrofit's base URL identical; an
        // empty argument falls back to the default base address.
        String url = normalize(baseUrl);
        RetrofitUtils instance = instances.get(url);
        if (instance == null) {
            instance = new RetrofitUtils(url);
            instances.put(url, instance);
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public OkHttpClient getOkHttpClient() {
        return getSharedClient();
    }

    /**
     * 下载用的Retrofit：响应到达后先交给listener（在IO线程）写文件，
     * 之后下游收到的是一个已读完的空响应体
     */
    public static Retrofit getDownloadRetrofit(final OnDownloadListener listener) {
        // newBuilder keeps the shared connection pool and logging interceptor and only raises the
        // read timeout to five minutes for large files. The download interceptor is added after
        // the logging one, so the logged time includes the listener's writing.
        OkHttpClient client = getSharedClient().newBuilder()
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        ResponseBody body = response.body();
                        // Error replies, replies without a body and a missing listener pass
                        // through unchanged, leaving the original body for the caller.
                        if (!response.isSuccessful() || body == null || listener == null) {
                            return response;
                        }
                        try {
                            listener.onDownload(body);
                        } finally {
                            // Closed in finally so the connection is released even when the
                            // listener throws; the exception still propagates.
                            body.close();
                        }
                        // The replacement body keeps the content type but has no bytes, because
                        // the real stream has already been read and closed.
                        return response.newBuilder()
                                .body(ResponseBody.create(body.contentType(), new byte[0]))
                                .build();
                    }
                })
                .build();
        // Not cached: every call builds a new client and Retrofit tied to the given listener.
        return new Retrofit.Builder()
                .baseUrl(normalize(Constants.getBaseUrl()))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static synchronized OkHttpClient getSharedClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            long start = System.currentTimeMillis();
                            Response response = chain.proceed(request);
                            Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                                    + " (" + (System.currentTimeMillis() - start) + "ms)");
                            return response;
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    private static String normalize(String baseUrl) {
        // Retrofit rejects a base URL that does not end in a slash, so one is appended; for
        // example, a base ending in "api" becomes "api/".
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = Constants.getBaseUrl();
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }
}
