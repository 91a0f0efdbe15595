/*
 * Contract for previewable media: each item supplies a message id, local path, remote URL and
 * message type, and is Parcelable.
 */
package com.dralario.weilian.ui.chat.model;

import android.os.Parcelable;

import com.dralario.weilian.base.model.BaseBean;

/**
 * 功能描述:媒体预览的基类
 */

public abstract class PreViewMediaMessage extends BaseBean implements Parcelable {
    public abstract long getMessageId();

    public abstract String getPath();

    public abstract String getUrl();

    public abstract int getMsgType();
}
