/*
 * Carries one user's profile in three ways. Field by field, it goes through the no-argument
 * constructor and the setters. All at once, it goes through the 21-argument constructor that
 * UserInfoDao calls when it reads a row. Between Android components, it goes as a Parcel through
 * writeToParcel, the protected Parcel constructor and CREATOR. The helpers getDisplayName,
 * isFriend, isVip and isEmpty only read fields and change nothing. writeToParcel and the Parcel
 * constructor must handle the 21 fields in the same order, because a Parcel stores values by
 * position, not by name.
 */
package com.dralario.weilian.ui.mine.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A user's profile. It is the JSON of center/info, center/infoByNum and the user look-ups (Gson
 * field names), and the greenDAO row of USER_INFO keyed by the user id: the logged-in account is
 * the row whose loginStatus is 1 and carries the token. For another user, remark, isOnline,
 * onlineTime (ms of the last login), msgState (1 = no disturbing), hasTop (1 = chat pinned) and
 * isFriend (1 = friend) describe the relation to the current user. securityTime is in minutes.
 */
public class UserInfo implements Parcelable {
    /**
     * id and sex are Integer rather than int so they can be null. UserInfoDao leaves a null id
     * unbound, which lets SQLite assign the row id, and isEmpty treats a null id as an unfilled
     * profile.
     */
    private Integer id;
    private String token;
    private int loginStatus;
    private String nickName;
    private String portrait;
    private String number;
    private String mobile;
    private String welcome;
    private Integer sex;
    private String birthday;
    private int hasSecurity;
    private int securityTime;
    private int hasDestroy;
    private int hasPush;
    private int isVip;
    private String remark;
    private int isOnline;
    /**
     * onlineTime is the only long field; the DAO and the Parcel code both read and write it as a
     * long rather than an int.
     */
    private long onlineTime;
    private int msgState;
    private int hasTop;
    private int isFriend;

    public UserInfo() {
    }

    /**
     * Argument order follows the USER_INFO columns, as UserInfoDao reads them.
     */
    public UserInfo(Integer id, String token, int loginStatus, String nickName, String portrait, String number, String mobile, String welcome, Integer sex, String birthday, int hasSecurity, int securityTime, int hasDestroy, int hasPush, int isVip, String remark, int isOnline, long onlineTime, int msgState, int hasTop, int isFriend) {
        // Assigns the arguments in the same order as the USER_INFO columns. Swapping two int
        // parameters here would still compile but would silently store values in the wrong fields.
        this.id = id;
        this.token = token;
        this.loginStatus = loginStatus;
        this.nickName = nickName;
        this.portrait = portrait;
        this.number = number;
        this.mobile = mobile;
        this.welcome = welcome;
        this.sex = sex;
        this.birthday = birthday;
        this.hasSecurity = hasSecurity;
        this.securityTime = securityTime;
        this.hasDestroy = hasDestroy;
        this.hasPush = hasPush;
        this.isVip = isVip;
        this.remark = remark;
        this.isOnline = isOnline;
        this.onlineTime = onlineTime;
        this.msgState = msgState;
        this.hasTop = hasTop;
        this.isFriend = isFriend;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHasSecurity() {
        return hasSecurity;
    }

    public void setHasSecurity(int hasSecurity) {
        this.hasSecurity = hasSecurity;
    }

    public int getSecurityTime() {
        return securityTime;
    }

    public void setSecurityTime(int securityTime) {
        this.securityTime = securityTime;
    }

    public int getHasDestroy() {
        return hasDestroy;
    }

    public void setHasDestroy(int hasDestroy) {
        this.hasDestroy = hasDestroy;
    }

    public int getHasPush() {
        return hasPush;
    }

    public void setHasPush(int hasPush) {
        this.hasPush = hasPush;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public int getHasTop() {
        return hasTop;
    }

    public void setHasTop(int hasTop) {
        this.hasTop = hasTop;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * The remark the current user gave, or the nickname when there is none.
     */
    public String getDisplayName() {
        // TextUtils.isEmpty is true for both null and "", so a blank remark also falls back. For
        // example, remark "" with nickName "abc" gives "abc", and remark "x" gives "x" whatever
        // the nickName is.
        return TextUtils.isEmpty(remark) ? nickName : remark;
    }

    public boolean isFriend() {
        // Only the exact value 1 counts as a friend; 0, 2 or any other number returns false.
        return isFriend == 1;
    }

    public boolean isVip() {
        // As with isFriend, only the value 1 returns true.
        return isVip == 1;
    }

    /**
     * True while only the id and token are known (right after login), before center/info filled
     * in the profile.
     */
    public boolean isEmpty() {
        // Also true when id is set but nickName is null or "". For example, id 5 with nickName ""
        // still counts as empty.
        return id == null || TextUtils.isEmpty(nickName);
    }

    @Override
    public String toString() {
        // Includes only id, nickName, number and loginStatus; the other seventeen fields do not
        // appear in the text.
        return "UserInfo{id=" + id + ", nickName='" + nickName + "', number='" + number + "', loginStatus=" + loginStatus + "}";
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used because id is an Integer that may be null; writeInt cannot represent
        // null. writeValue stores a type tag, so a null id reads back as null.
        dest.writeValue(id);
        dest.writeString(token);
        dest.writeInt(loginStatus);
        dest.writeString(nickName);
        dest.writeString(portrait);
        dest.writeString(number);
        dest.writeString(mobile);
        dest.writeString(welcome);
        // sex is also a nullable Integer, so it is written with writeValue for the same reason as
        // id.
        dest.writeValue(sex);
        dest.writeString(birthday);
        dest.writeInt(hasSecurity);
        dest.writeInt(securityTime);
        dest.writeInt(hasDestroy);
        dest.writeInt(hasPush);
        dest.writeInt(isVip);
        dest.writeString(remark);
        dest.writeInt(isOnline);
        // The only writeLong in the sequence; the Parcel constructor must call readLong at exactly
        // this position.
        dest.writeLong(onlineTime);
        dest.writeInt(msgState);
        dest.writeInt(hasTop);
        dest.writeInt(isFriend);
    }

    protected UserInfo(Parcel in) {
        // Reads the fields in exactly the order writeToParcel wrote them. readValue returns an
        // Object, which is cast back to Integer; a value written as null comes back as null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.token = in.readString();
        this.loginStatus = in.readInt();
        this.nickName = in.readString();
        this.portrait = in.readString();
        this.number = in.readString();
        this.mobile = in.readString();
        this.welcome = in.readString();
        this.sex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.birthday = in.readString();
        this.hasSecurity = in.readInt();
        this.securityTime = in.readInt();
        this.hasDestroy = in.readInt();
        this.hasPush = in.readInt();
        this.isVip = in.readInt();
        this.remark = in.readString();
        this.isOnline = in.readInt();
        this.onlineTime = in.readLong();
        this.msgState = in.readInt();
        this.hasTop = in.readInt();
        this.isFriend = in.readInt();
    }

    /**
     * Android finds this object by reflection under the name CREATOR to rebuild UserInfo from a
     * Parcel. It must stay public, static and final under that exact name.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which Android then fills
            // through createFromParcel.
            return new UserInfo[size];
        }
    };
}
