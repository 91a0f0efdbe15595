package com.dralario.weilian.ui.mine.model;

/**
 * The local safe-lock password of a user (row of SAFE_PASSWORD keyed by the user id): password
 * is the stored (digested) lock code, securityTime the lock delay in minutes, updateTime when it
 * was last set (ms).
 */
public class SafePassword {
    private Long id;
    private String password;
    private int securityTime;
    private long updateTime;

    public SafePassword() {
    }

    /**
     * Argument order follows the SAFE_PASSWORD columns, as SafePasswordDao reads them.
     */
    public SafePassword(Long id, String password, int securityTime, long updateTime) {
        this.id = id;
        this.password = password;
        this.securityTime = securityTime;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSecurityTime() {
        return securityTime;
    }

    public void setSecurityTime(int securityTime) {
        this.securityTime = securityTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
