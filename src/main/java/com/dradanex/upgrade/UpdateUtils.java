/*
 * Decides whether a server version string is newer than the installed versionName by comparing
 * dot-separated numeric segments. compareWithLocalVersion reads the local name from PackageManager
 * and delegates to compareVersionName, which calls number for each segment index up to the length
 * of the longer version.
 */
package com.dradanex.upgrade;

import android.content.Context;
import android.text.TextUtils;

/**
 * 版本号比较
 */
public class UpdateUtils {

    /**
     * @return true: version 比本机安装的版本新
     */
    public static boolean compareWithLocalVersion(Context context, String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String local;
        try {
            local = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // If the package info cannot be read, the local version counts as empty, so any
            // version with a nonzero segment, such as 1.0, is treated as newer, while 0.0 is not.
            local = null;
        }
        return compareVersionName(version, local) > 0;
    }

    public static boolean compareWithLocalVersion(Context context, UpdateResult updateResult) {
        return updateResult != null && compareWithLocalVersion(context, updateResult.getLatestVersion());
    }

    /**
     * 按 “.” 分段逐段比较数字（缺少的段或空版本按 0 算，段内只看开头的数字），如 1.10.0 &gt; 1.9.3
     *
     * @return 正数：v1 较新，0：相同，负数：v2 较新
     */
    public static int compareVersionName(String v1, String v2) {
        String[] a = TextUtils.isEmpty(v1) ? new String[0] : v1.trim().split("\\.");
        String[] b = TextUtils.isEmpty(v2) ? new String[0] : v2.trim().split("\\.");
        // Missing trailing segments count as 0, so 1.2 equals 1.2.0 while 1.2.1 beats 1.2.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = Long.compare(number(a, i), number(b, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long number(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        // The regex keeps only the leading digits: "3-beta" becomes 3, and "rc1" becomes empty,
        // which counts as 0.
        String digits = parts[i].replaceFirst("^(\\d*).*$", "$1");
        // Digits are cut to 18 so the value always fits in a long; a longer segment is compared by
        // its first 18 digits.
        return digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
    }
}
