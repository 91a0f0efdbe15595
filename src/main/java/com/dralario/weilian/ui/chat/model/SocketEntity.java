package com.dralario.weilian.ui.chat.model;

/**
 * Where the IM websocket is (POST websocket): url is the ws:// address to connect to.
 */
public class SocketEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
