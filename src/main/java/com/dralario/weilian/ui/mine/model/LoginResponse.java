package com.dralario.weilian.ui.mine.model;

import java.io.Serializable;

/**
 * Answer of login and register: the new user's id and session token. Serializable, since it
 * travels to MainActivity as the extra_is_add_account extra when an account is added.
 */
public class LoginResponse implements Serializable {
    private Integer userId;
    private String token;

    private static final long serialVersionUID = 1L;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
