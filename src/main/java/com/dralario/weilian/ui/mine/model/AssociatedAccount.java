package com.dralario.weilian.ui.mine.model;

/**
 * An account signed in on this device besides the current one, kept so the user can switch
 * back without logging in again. One row of ASSOCIATED_ACCOUNT keyed by the user id;
 * loginTime is the last sign-in (ms).
 */
public class AssociatedAccount {
    private Long id;
    private String token;
    private String nickName;
    private String portrait;
    private String number;
    private long loginTime;

    public AssociatedAccount() {
    }

    /**
     * Argument order follows the ASSOCIATED_ACCOUNT columns, as AssociatedAccountDao reads them.
     */
    public AssociatedAccount(Long id, String token, String nickName, String portrait, String number, long loginTime) {
        this.id = id;
        this.token = token;
        this.nickName = nickName;
        this.portrait = portrait;
        this.number = number;
        this.loginTime = loginTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
