/*
 * Returns true only for finite whole numbers: infinities are excluded outright and NaN fails the
 * comparison.
 */
package com.dralario.weilian.ui.match.utils;

public class RegexUtils {

    /**
     * 小数部分为 0 的数，如 2.0
     */
    public static boolean isIntegerForDouble(double count) {
        return !Double.isInfinite(count) && count == Math.floor(count);
    }
}
