/*
 * Video variant of the local image message: same fields and parcel layout, with msgType set to the
 * video constant in both constructors.
 */
package com.dralario.weilian.ui.chat.model;

import com.dralario.weilian.constant.Constants;

public class LocalVideoMessage extends LocalImageMessage {

    public LocalVideoMessage() {
        this.msgType = Constants.MSG_TYPE_VIDEO;
    }

    public LocalVideoMessage(long id, String path) {
        super(id, path);
        this.msgType = Constants.MSG_TYPE_VIDEO;
    }

}
