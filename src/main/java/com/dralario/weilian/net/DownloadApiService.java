package com.dralario.weilian.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载接口，地址是完整的文件地址
 */
public interface DownloadApiService {
    /**
     * @param range 断点续传的范围，如 "bytes=0-"
     * @param url   文件的完整地址
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Header("range") String range, @Url String url);
}
