package com.dralario.weilian.ui.chat.model;

/**
 * Where a chat file is stored on this device (row of FILE_PATH): fileId is the FileBean id of the
 * message, md5 the file's digest used to find a local copy again, saveTime when it was recorded
 * (ms).
 */
public class FilePath {
    private Long id;
    private long fileId;
    private String filePath;
    private String md5;
    private long saveTime;

    public FilePath() {
    }

    /**
     * Argument order follows the FILE_PATH columns, as FilePathDao reads them.
     */
    public FilePath(Long id, long fileId, String filePath, String md5, long saveTime) {
        this.id = id;
        this.fileId = fileId;
        this.filePath = filePath;
        this.md5 = md5;
        this.saveTime = saveTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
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

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public String toString() {
        return "FilePath{id=" + id + ", fileId=" + fileId + ", filePath='" + filePath + "', md5='" + md5 + "'}";
    }
}
