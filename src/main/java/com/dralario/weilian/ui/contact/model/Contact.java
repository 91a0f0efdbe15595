package com.dralario.weilian.ui.contact.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A friend of the logged-in user (JSON of contact/list and friends lists: id, nickName, remark,
 * headImg, isOnline) and a row of CONTACT. userId is the owner account, so each account keeps its
 * own friend rows; (userId, id) is unique and _id is only the local row key. letter is the index
 * letter the list groups by. As a pick-list entry it may also stand for a group or a chat
 * (chatType 0 single / 1 group, chatId the friend or group id).
 */
public class Contact implements Parcelable {
    private Long localId;
    private int userId;
    private int id;
    private String nickName;
    private String remark;
    private String headImg;
    private String letter;
    private int isOnline;
    private int chatType;
    private int chatId;
    private int roleType;

    public Contact() {
    }

    /**
     * Argument order follows the CONTACT columns, as ContactDao reads them.
     */
    public Contact(Long localId, int userId, int id, String nickName, String remark, String headImg, String letter, int isOnline, int chatType, int chatId, int roleType) {
        this.localId = localId;
        this.userId = userId;
        this.id = id;
        this.nickName = nickName;
        this.remark = remark;
        this.headImg = headImg;
        this.letter = letter;
        this.isOnline = isOnline;
        this.chatType = chatType;
        this.chatId = chatId;
        this.roleType = roleType;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    /**
     * List state only, never stored or sent.
     */
    private transient boolean selected;
    private transient boolean last;

    public Contact(int id, String nickName, String headImg) {
        this.id = id;
        this.nickName = nickName;
        this.headImg = headImg;
    }

    public Contact(int id, String nickName, String headImg, int chatType, int chatId) {
        this(id, nickName, headImg);
        this.chatType = chatType;
        this.chatId = chatId;
    }

    /**
     * The remark when the user gave one, otherwise the nickname.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(remark) ? nickName : remark;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * True for the last row of its letter group (the row then draws no divider).
     */
    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    @Override
    public String toString() {
        return "Contact{userId=" + userId + ", id=" + id + ", nickName='" + nickName + "', remark='" + remark
                + "', letter='" + letter + "', isOnline=" + isOnline + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(localId);
        dest.writeInt(userId);
        dest.writeInt(id);
        dest.writeString(nickName);
        dest.writeString(remark);
        dest.writeString(headImg);
        dest.writeString(letter);
        dest.writeInt(isOnline);
        dest.writeInt(chatType);
        dest.writeInt(chatId);
        dest.writeInt(roleType);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    protected Contact(Parcel in) {
        this.localId = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = in.readInt();
        this.id = in.readInt();
        this.nickName = in.readString();
        this.remark = in.readString();
        this.headImg = in.readString();
        this.letter = in.readString();
        this.isOnline = in.readInt();
        this.chatType = in.readInt();
        this.chatId = in.readInt();
        this.roleType = in.readInt();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
