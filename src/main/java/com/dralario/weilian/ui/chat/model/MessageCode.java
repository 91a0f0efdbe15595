package com.dralario.weilian.ui.chat.model;

/**
 * Only the code of a websocket frame, read before the data is parsed.
 */
public class MessageCode {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
