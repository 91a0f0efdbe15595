/*
 * Callback base class with empty method bodies, so a subclass overrides only the socket events it
 * needs.
 */
package com.dralario.weilian.net;

import okhttp3.Response;

import okio.ByteString;

/**
 * WebSocketManager 的回调，按需重写
 */
public abstract class ChatSocketListener {
    /**
     * 连接建立
     */
    public void onConnected() {
    }

    /**
     * 收到文本消息（心跳回复"1"不会回调）
     */
    public void onMessage(String text) {
    }

    /**
     * 收到二进制消息
     */
    public void onMessage(ByteString bytes) {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    /**
     * 连接非主动断开，需要重连
     */
    public void onRetry() {
    }

    /**
     * 连接失败
     */
    public void onFailure(Throwable t, Response response) {
    }
}
