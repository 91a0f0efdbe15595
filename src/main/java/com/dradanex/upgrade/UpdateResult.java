/*
 * Serializable holder for a version-check result. It is passed between screens as an intent extra
 * and stored as JSON by VersionHelper. It has only getters, so its fields are filled by
 * reflection-based deserialization such as Gson.
 */
package com.dradanex.upgrade;

import java.io.Serializable;

/**
 * 版本检查结果（apk/update 接口的 data）
 */
public class UpdateResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 最新版本号，如 "2.1.0"
     */
    private String latestVersion;
    /**
     * 1 强制更新，0 可选更新
     */
    private int updateForce;
    /**
     * 安装包下载地址
     */
    private String downloadUrl;

    public UpdateResult() {
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public int getUpdateForce() {
        return updateForce;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
