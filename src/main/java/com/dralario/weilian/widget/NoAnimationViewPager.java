/*
 * Routes the one-argument setCurrentItem to the two-argument form with smooth scrolling off, so
 * programmatic page changes jump at once. Calls that pass their own smooth-scroll flag are
 * unchanged.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 切换页面时不做滑动动画的 ViewPager（点击标签直接跳到目标页）。手指滑动翻页不受影响。
 */
public class NoAnimationViewPager extends ViewPager {

    public NoAnimationViewPager(Context context) {
        super(context);
    }

    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
