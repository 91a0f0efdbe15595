/*
 * Retrofit endpoint that GETs api/config/domain/list with caller-supplied headers and query
 * parameters, emitting a DynamicsHost wrapped in BaseResponseBean as a Flowable.
 */
package com.dralario.weilian.net;

import com.dralario.weilian.base.model.BaseResponseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface DynamicsHostService {
    @GET("api/config/domain/list")
    Flowable<BaseResponseBean<DynamicsHost>> requestDynamicsHost(@HeaderMap Map<String, Object> headerParams, @QueryMap Map<String, Object> queryMap);
}
