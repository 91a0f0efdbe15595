/*
 * Reads display metrics, converts units and looks up resources through the application. Metrics
 * and conversions always use the application's resources. The resource getters go through
 * getResource, which prefers the current activity's resources and falls back to the application's
 * when no activity is current.
 */
package com.dralario.weilian.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.dralario.weilian.MyApplication;

public class ResourceUtils {

    public static int getScreenWidth() {
        return MyApplication.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dpValue) {
        // The result is cast to int, so fractions are dropped. For example, 50 dp at density 2.75
        // is 137.5 and returns 137.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, MyApplication.getApplication().getResources().getDisplayMetrics());
    }

    public static float px2dp(float pxValue) {
        // Divides by the density factor, so 300 px at density 3 is 100 dp.
        return pxValue / MyApplication.getApplication().getResources().getDisplayMetrics().density;
    }

    public static int sp2px(float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, MyApplication.getApplication().getResources().getDisplayMetrics());
    }

    public static Drawable getDrawableById(int i) {
        return getResource().getDrawable(i);
    }

    public static int getColorById(int i) {
        return getResource().getColor(i);
    }

    public static ColorStateList getColorStateListById(int i) {
        return getResource().getColorStateList(i);
    }

    public static Resources getResource() {
        // An activity's resources reflect that activity's configuration, so lookups follow it
        // while one is current.
        Activity aty = MyApplication.getApplication().getCurrentActivity();
        if (aty != null) {
            return aty.getResources();
        }
        return MyApplication.getApplication().getResources();
    }

    public static String getString(int i) {
        return getResource().getString(i);
    }

    public static String getString(int i, Object... args) {
        return getResource().getString(i, args);
    }

    public static String[] getStringArray(int i) {
        return getResource().getStringArray(i);
    }

    public static int getDimen(int i) {
        return getResource().getDimensionPixelSize(i);
    }

    /**
     * 根据屏幕宽度计算展开高度
     */
    public static int getAnimateHeight(Activity context) {
        // The height grows with screen width plus a fixed 50 dp. For width 1080 at density 3: 1080
        // × 0.50666666 = 547.2, plus 150 gives 697.2, which rounds to 697.
        return Math.round((float) MyApplication.getApplication().getResources().getDisplayMetrics().widthPixels * 0.50666666f + dp2px(50));
    }
    public static int getAnimateHeight_bb(Activity context) {
        // Same idea with a 400:780 ratio plus 56 dp. For width 1080 at density 3: 553.85 + 168 =
        // 721.85, which rounds to 722.
        return Math.round((float) MyApplication.getApplication().getResources().getDisplayMetrics().widthPixels * 400f/780f + dp2px(56));
    }
}
