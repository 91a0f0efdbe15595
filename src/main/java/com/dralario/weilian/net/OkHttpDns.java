/*
 * Supplies hostname resolution to OkHttp. lookup first asks the HttpDnsService for an IP through
 * its async interface, and turns any IP it gets into addresses. When httpdns is null or returns no
 * IP, it falls back to OkHttp's system resolver. getInstance lazily creates one shared instance.
 */
package com.dralario.weilian.net;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * okhttp 接管 DNS解析结果  防劫持
 */
public class OkHttpDns implements Dns {

    private static final Dns SYSTEM = Dns.SYSTEM;
    private static OkHttpDns instance = null;
    private HttpDnsService httpdns;

    public static OkHttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpDns(context);
        }
        return instance;
    }

    private OkHttpDns(Context context) {
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // 通过异步解析接口获取域名解析结果
        String ip = httpdns != null ? httpdns.getIpByHostAsync(hostname) : null;
        if (ip != null) {
            // getAllByName on an IP literal only parses it, so no second network lookup happens
            // here.
            List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
            Log.e("OkHttpDns","inetAddresses:"+ inetAddresses);
            return inetAddresses;
        }

        // 如果没有通过HTTPDNS获取IP成功，进行走常规解析
        return SYSTEM.lookup(hostname);
    }
}
