package com.dralario.weilian.ui.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file sent in chat. Its Gson JSON is the content of a 10035 message: id is the sender's local
 * id of the upload (ms), fileSize in bytes, fileSuffix the lower-case extension, fileUrl where the
 * server keeps it, filePath the sender's local path and md5 the digest that finds a local copy.
 */
public class FileBean implements Parcelable {
    private long id;
    private String fileName;
    private long fileSize;
    private String fileSuffix;
    private String fileUrl;
    private String filePath;
    private String md5;

    public FileBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        return "FileBean{id=" + id + ", fileName='" + fileName + "', fileSize=" + fileSize + ", fileSuffix='" + fileSuffix
                + "', fileUrl='" + fileUrl + "', filePath='" + filePath + "', md5='" + md5 + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.fileName);
        dest.writeLong(this.fileSize);
        dest.writeString(this.fileSuffix);
        dest.writeString(this.fileUrl);
        dest.writeString(this.filePath);
        dest.writeString(this.md5);
    }

    protected FileBean(Parcel in) {
        this.id = in.readLong();
        this.fileName = in.readString();
        this.fileSize = in.readLong();
        this.fileSuffix = in.readString();
        this.fileUrl = in.readString();
        this.filePath = in.readString();
        this.md5 = in.readString();
    }

    public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel source) {
            return new FileBean(source);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };
}
