package com.dralario.weilian.ui.mine.model;

/**
 * A one-time AES key and iv (key/getDynamicKey) that passwords are encrypted with before sending.
 */
public class DynamicKey {
    private String key;
    private String iv;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

}
