package com.dralario.weilian.ui.chat.model;

/**
 * Same fields and parceling as LocalImageMessage; only the msgType code differs.
 */
public class LocalVideoMessage extends LocalImageMessage {

    public LocalVideoMessage() {
        this.msgType = 10036;
    }

    public LocalVideoMessage(long id, String path) {
        super(id, path);
        this.msgType = 10036;
    }

}
