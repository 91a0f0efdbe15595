/*
 * Builds OkHttp requests on the shared client from RetrofitUtils and enqueues them with a
 * BaseStringCall, which parses the body with the given ResultParse and reports through
 * RequestCallback. Every entry point first passes the URL through resolveHost, so requests aimed
 * at a fixed host go to the configured host instead. get appends query parameters, and the post
 * variants send a JSON body. Each method returns the enqueued Call so callers can cancel it.
 */
package com.dralario.weilian.net.kqt;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.net.RetrofitUtils;
import com.dralario.weilian.utils.MMKVUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BaseRequest {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private static final String TAG = "接口,BaseRequest：";

    /**
     * 比分网、直播间和聊天室服务器的地址设置（如 http://127.0.0.1:8080）；未设置时用下面写定的地址。
     */
    public static final String KEY_KQT_HOST = "key_kqt_host";

    /**
     * 接口里写定的服务器地址（Api、FootballService、BasketballService 和比赛详情页）
     */
    private static final String[] FIXED_HOSTS = {"http://203.0.113.1:9788", "http://203.0.113.1:9789",
            "http://203.0.113.10:9788", "https://chat-api.example"};

    /**
     * 发往写定地址的请求改发到 KEY_KQT_HOST 设置的地址，路径和参数不变；其它地址原样返回。
     */
    static String resolveHost(String url) {
        // Hosts are tested in array order, and the first prefix match wins; with setting B and url
        // fixed-host + "/list?x=1", the result is B + "/list?x=1". A null url matches nothing and
        // comes back as null.
        for (String host : FIXED_HOSTS) {
            if (url != null && url.startsWith(host)) {
                // Only the matched prefix is replaced. When nothing is stored, the host itself is
                // the default, so the url comes back unchanged.
                return MMKVUtils.getString(KEY_KQT_HOST, host) + url.substring(host.length());
            }
        }
        return url;
    }

    public static <T> Call get(String url, Map<String, Object> params, ResultParse<T> parse, RequestCallback<T> callback) {
        return get(url, params, parse, callback, false);
    }

    public static <T> Call get(String url, Map<String, Object> params, ResultParse<T> parse, RequestCallback<T> callback, boolean token) {
        // The host is rewritten before parameters are appended, so the built query string is kept
        // whole.
        String finalUrl = appendParams(resolveHost(url), params);

        Log.d(TAG, finalUrl);

        Request.Builder requestBuilder = new Request.Builder().url(finalUrl).get();

        if (token) {
            String accessToken = MyApplication.getApplication().getToken();
            // The header is left out, not sent empty, when the app holds no token; the same rule
            // holds in both post methods.
            if (!TextUtils.isEmpty(accessToken)) {
                requestBuilder.addHeader("accessToken", accessToken);
            }
        }
        // enqueue runs the call asynchronously, and its result reaches the caller only through
        // BaseStringCall.
        Call call = RetrofitUtils.getInstance().getOkHttpClient().newCall(requestBuilder.build());
        call.enqueue(new BaseStringCall<T>(parse, callback));
        return call;
    }

    protected static String appendParams(String url, Map<String, Object> params) {
        // Returns url unchanged when url is null or params is null or empty. Each value is
        // stringified with String.valueOf, so a null value becomes "null". Uri.Builder encodes
        // keys and values and appends them after any existing query, in map iteration order; for
        // example, ".../a?x=1" with {y:2} gives ".../a?x=1&y=2".
        if (url != null && params != null && !params.isEmpty()) {
            Uri oldUri = Uri.parse(url);
            Uri.Builder builder = oldUri.buildUpon();
            Set<String> keys = params.keySet();
            Iterator iterator = keys.iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                builder.appendQueryParameter(key, String.valueOf(params.get(key)));
            }
            Uri newUri = builder.build();

            url = newUri.toString();
        }
        return url;
    }

    /**
     * 用于post表单提交数据
     *
     * @param url      接口地址
     * @param map      参数
     * @param callback 回调
     */
    public static <T> Call postForm(String url, Map<String, Object> map, ResultParse<T> parse, RequestCallback<T> callback) {
        return postForm(url, map, parse, callback, false);
    }

    /**
     * 用于post表单提交数据
     *
     * @param url      接口地址
     * @param map      参数
     * @param callback 回调
     */
    public static <T> Call postForm(String url, Map<String, Object> map, ResultParse<T> parse, RequestCallback<T> callback, boolean token) {

        // Despite the form wording, the map is serialized as one JSON object and sent with the
        // JSON media type, not form-encoded.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, new JSONObject(map).toString());

        Request.Builder requestBuilder = new Request.Builder().url(resolveHost(url)).post(requestBody);
        if (token) {
            String accessToken = MyApplication.getApplication().getToken();
            if (!TextUtils.isEmpty(accessToken)) {
                requestBuilder.addHeader("accessToken", accessToken);
            }
        }
        Call call = RetrofitUtils.getInstance().getOkHttpClient().newCall(requestBuilder.build());
        call.enqueue(new BaseStringCall<T>(parse, callback));
        return call;
    }

    public static <T> Call postContent(String url, JSONObject obj, ResultParse<T> parse, RequestCallback<T> callback) {
        return postContent(url, obj, parse, callback, false);
    }

    public static <T> Call postContent(String url, JSONObject obj, ResultParse<T> parse, RequestCallback<T> callback, boolean token) {

        // The object's toString gives the compact JSON text sent as the body.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, obj.toString());

        Request.Builder requestBuilder = new Request.Builder().url(resolveHost(url)).post(requestBody);
        if (token) {
            String accessToken = MyApplication.getApplication().getToken();
            if (!TextUtils.isEmpty(accessToken)) {
                requestBuilder.addHeader("accessToken", accessToken);
            }
        }
        Call call = RetrofitUtils.getInstance().getOkHttpClient().newCall(requestBuilder.build());
        call.enqueue(new BaseStringCall<T>(parse, callback));
        return call;
    }
}
