/*
 * Converts dp to pixels with the display density, rounding positive results; for example, 10dp at
 * density 2.75 is 27.5, plus 0.5, truncated to 28.
 */
package com.branezo.keyborad;

import android.content.Context;

/**
 * 表情库内部用的尺寸换算。
 */
public class Utils {

    /**
     * dp 转 px，四舍五入。
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
