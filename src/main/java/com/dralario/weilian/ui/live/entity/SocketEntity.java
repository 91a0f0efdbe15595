/*
 * Carries a socket url and its token as two Strings with plain getters and setters; neither value
 * is checked when set.
 */
package com.dralario.weilian.ui.live.entity;

/**
 * 直播间聊天 socket 的地址和 token
 */
public class SocketEntity {
    private String url;
    private String token;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
