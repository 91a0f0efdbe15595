/*
 * Deletes every row of the safe-password table in the app database, which removes the stored lock
 * password.
 */
package com.dralario.weilian.utils;

import com.dralario.weilian.MyApplication;

/**
 * 本地保存的安全锁密码
 */
public class SafePasswordUtil {

    /**
     * 删除本地保存的安全锁密码（忘记安全密码、关闭安全锁时）
     */
    public static void deleteLockPassword() {
        DbController.getInstance(MyApplication.getApplication()).getSafePasswordDao().deleteAll();
    }
}
