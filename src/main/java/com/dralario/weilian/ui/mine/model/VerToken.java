package com.dralario.weilian.ui.mine.model;

/**
 * Token that starts a slider verification (verification/vertoken).
 */
public class VerToken {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
