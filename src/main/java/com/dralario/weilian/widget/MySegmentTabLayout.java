/*
 * Adds an array overload of setIndicatorColor that applies only the array's last color. A null or
 * empty array leaves the color unchanged; {a, b, c} sets c.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SegmentTabLayout;

/**
 * 分段选项卡，指示器取渐变色。SegmentTabLayout 只画单色指示器，这里用渐变的末尾色。
 */
public class MySegmentTabLayout extends SegmentTabLayout {

    public MySegmentTabLayout(Context context) {
        super(context);
    }

    public MySegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorColor(int[] colors) {
        if (colors != null && colors.length > 0) {
            setIndicatorColor(colors[colors.length - 1]);
        }
    }
}
