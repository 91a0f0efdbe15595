/*
 * Builds the shared pieces of a request for subclasses: a header map that carries the login token
 * only when there is one, fresh empty maps for GET and POST query parameters, a JSON request body,
 * and the channel id. Each getter returns a new map, so a subclass can fill it without affecting
 * other calls. The service field comes from RetrofitUtils' cached instance for the default base
 * address.
 */
package com.dralario.weilian.base.datasource;

import android.text.TextUtils;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.net.ApiService;
import com.dralario.weilian.net.RetrofitUtils;
import com.dralario.weilian.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 数据源基类
 * 负责生成请求头、查询参数和POST请求体，子类只拼业务参数
 */
public class DataSource {
    /**
     * 请求头里携带登录令牌的字段名（和kqt接口的BaseRequest一致）
     */
    protected static final String HEADER_ACCESS_TOKEN = "accessToken";
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 主接口服务，基础地址取自MMKVUtils（key_base_host）
     */
    protected ApiService apiService = RetrofitUtils.getInstance().create(ApiService.class);

    /**
     * 当前登录用户的请求头；未登录时不带令牌
     */
    protected Map<String, Object> getHeaders() {
        // The null check covers calls made before the application object exists; the headers are
        // then sent without a token.
        return getHeaders(MyApplication.getApplication() == null ? null : MyApplication.getApplication().getToken());
    }

    /**
     * 用指定令牌生成请求头（登录过程中还没有保存用户时使用）
     */
    protected Map<String, Object> getHeaders(String token) {
        Map<String, Object> headers = new HashMap<>();
        // A null or empty token leaves the key out, rather than sending an empty value.
        if (!TextUtils.isEmpty(token)) {
            headers.put(HEADER_ACCESS_TOKEN, token);
        }
        return headers;
    }

    /**
     * 渠道号（请求体里的channelId）
     */
    protected String getAppId() {
        return Utils.getChannelId();
    }

    /**
     * GET请求的查询参数，子类往里放业务参数
     */
    protected Map<String, Object> getParams() {
        return new HashMap<>();
    }

    /**
     * POST请求附加在地址上的查询参数，业务参数放在请求体里
     */
    protected Map<String, Object> getPostQuery() {
        return new HashMap<>();
    }

    /**
     * 把JSON对象转成POST的请求体
     */
    protected RequestBody getPostBody(JSONObject jsonObject) {
        // A null object is sent as an empty JSON object, not as an empty body.
        String json = jsonObject == null ? "{}" : jsonObject.toString();
        return RequestBody.create(MEDIA_TYPE_JSON, json);
    }
}
