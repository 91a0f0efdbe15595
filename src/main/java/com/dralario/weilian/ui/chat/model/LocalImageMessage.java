/*
 * Parcelable model for a locally picked image to be previewed, carrying its id, file path, remote
 * URL, burn-after-reading flag and time, and a state value. Parcel reading and writing use one
 * fixed field order, and msgType is a protected field so the video subclass reuses everything
 * while changing only the type.
 */
package com.dralario.weilian.ui.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dralario.weilian.constant.Constants;

public class LocalImageMessage extends PreViewMediaMessage {
    /**
     * Set by each constructor: the image constant here, replaced by the video constant in
     * LocalVideoMessage.
     */
    protected int msgType;
    private long id;
    private String path;
    private String url;
    private int isBurnMsg;
    private int burnTime;

    /**
     * No constructor sets it, so it starts at 0 until setState is called.
     */
    private int state;

    @Override
    public int getMsgType() {
        return this.msgType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public LocalImageMessage() {
        this.msgType = Constants.MSG_TYPE_IMAGE;
    }

    public LocalImageMessage(long id, String path) {
        this.id = id;
        this.path = path;
        this.msgType = Constants.MSG_TYPE_IMAGE;
    }

    @Override
    public long getMessageId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsBurnMsg() {
        return isBurnMsg;
    }

    public void setIsBurnMsg(int isBurnMsg) {
        this.isBurnMsg = isBurnMsg;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(int burnTime) {
        this.burnTime = burnTime;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one without the other shifts every
     * later field.
     */
    protected LocalImageMessage(Parcel in) {
        msgType = in.readInt();
        id = in.readLong();
        path = in.readString();
        url = in.readString();
        isBurnMsg = in.readInt();
        burnTime = in.readInt();
        state = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgType);
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeInt(isBurnMsg);
        dest.writeInt(burnTime);
        dest.writeInt(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a LocalImageMessage for each parcel; msgType is restored from the parcel, so
     * getMsgType still reports the type that was written.
     */
    public static final Parcelable.Creator<LocalImageMessage> CREATOR = new Parcelable.Creator<LocalImageMessage>() {
        @Override
        public LocalImageMessage createFromParcel(Parcel in) {
            return new LocalImageMessage(in);
        }

        @Override
        public LocalImageMessage[] newArray(int size) {
            return new LocalImageMessage[size];
        }
    };

}
