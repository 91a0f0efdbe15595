package com.dralario.weilian.ui.mine.model;

/**
 * A slider captcha (verification/sliding-verification): chet identifies the challenge, coox/cooy
 * the position; the same three go back to verification/sliding-check with the user's answer.
 */
public class SlidingVer {
    private String chet;
    private String coox;
    private String cooy;

    public String getChet() {
        return chet;
    }

    public void setChet(String chet) {
        this.chet = chet;
    }

    public String getCoox() {
        return coox;
    }

    public void setCoox(String coox) {
        this.coox = coox;
    }

    public String getCooy() {
        return cooy;
    }

    public void setCooy(String cooy) {
        this.cooy = cooy;
    }

}
