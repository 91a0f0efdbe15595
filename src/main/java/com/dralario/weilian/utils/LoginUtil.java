/*
 * Compares a server return code with the single code that means the token is invalid; every other
 * code gives false.
 */
package com.dralario.weilian.utils;

/**
 * 登录状态相关
 */
public class LoginUtil {
    /**
     * 令牌失效（过期或在别处登录）
     */
    public static final int CODE_TOKEN_INVALID = 20012;

    /**
     * 返回码是否表示登录已失效，需要重新登录
     */
    public static boolean isLoginInvalid(int code) {
        return code == CODE_TOKEN_INVALID;
    }
}
