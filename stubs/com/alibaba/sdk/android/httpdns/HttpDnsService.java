// Plain stand-in for com.alibaba.sdk.android.httpdns.HttpDnsService (Alibaba HTTP DNS, a vendor
// service): resolves a host name to an IP address; null means "not known yet, use the system DNS".
package com.alibaba.sdk.android.httpdns;

public interface HttpDnsService {

    String getIpByHostAsync(String host);
}
