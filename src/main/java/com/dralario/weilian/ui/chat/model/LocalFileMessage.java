package com.dralario.weilian.ui.chat.model;

/**
 * A file the user is sending, shown in the chat while it uploads. id is the local id (ms) that
 * becomes FileBean.id; size in bytes. After the upload url is set and ok is true; on failure
 * message holds the reason shown on the row.
 */
public class LocalFileMessage {
    private long id;
    private String fileName;
    private String path;
    private long size;
    private String md5;
    private String url;
    private boolean ok;
    private String message;

    public LocalFileMessage(long id, String fileName, String path, long size, String md5) {
        this.id = id;
        this.fileName = fileName;
        this.path = path;
        this.size = size;
        this.md5 = md5;
    }

    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LocalFileMessage{id=" + id + ", fileName='" + fileName + "', path='" + path + "', size=" + size
                + ", url='" + url + "', ok=" + ok + ", message='" + message + "'}";
    }
}
