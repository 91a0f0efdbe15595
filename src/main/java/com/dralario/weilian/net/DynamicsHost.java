/*
 * Response model carrying an API domain and a server domain as strings; it exposes only getters,
 * and toString prints both values for logging.
 */
package com.dralario.weilian.net;

import com.dralario.weilian.base.model.BaseBean;

public class DynamicsHost extends BaseBean {

    private String apiDomain;
    private String serverDomain;


    public String getApiDomain() {
        return apiDomain;
    }

    public String getServerDomain() {
        return serverDomain;
    }

    @Override
    public String toString() {
        return "DynamicsHost{" +
                "apiDomain='" + apiDomain + '\'' +
                ", serverDomain='" + serverDomain + '\'' +
                '}';
    }
}
