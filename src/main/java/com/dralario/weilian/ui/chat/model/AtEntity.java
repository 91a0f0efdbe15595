package com.dralario.weilian.ui.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group member picked for an @ mention; userId -1 stands for @all.
 */
public class AtEntity implements Parcelable {
    private int userId;
    private String userName;

    public AtEntity() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
    }

    protected AtEntity(Parcel in) {
        this.userId = in.readInt();
        this.userName = in.readString();
    }

    public static final Creator<AtEntity> CREATOR = new Creator<AtEntity>() {
        @Override
        public AtEntity createFromParcel(Parcel source) {
            return new AtEntity(source);
        }

        @Override
        public AtEntity[] newArray(int size) {
            return new AtEntity[size];
        }
    };
}
