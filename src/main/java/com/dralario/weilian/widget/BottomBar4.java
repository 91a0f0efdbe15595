/*
 * Horizontal bar of equal-width tabs in which every tab click goes through setCurrentItem. The bar
 * keeps the selected index, flips the selected state of the old and new tab, and then tells the
 * listener. Tab positions follow the order of addItem calls.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航：横排的 BottomBarTab3，第一项默认选中；点击其它项回调 onTabSelected(新, 旧)，点击当前项回调 onTabReselected。
 */
public class BottomBar4 extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomBarTab3> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mCurrentPosition = 0;

    public BottomBar4(Context context) {
        this(context, null);
    }

    public BottomBar4(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar4 addItem(BottomBarTab3 tab) {
        // The tab's index in mTabs is captured by the click lambda, so the lambda always selects
        // this tab's slot.
        final int position = mTabs.size();
        tab.setOnClickListener(v -> setCurrentItem(position));
        tab.setSelected(position == mCurrentPosition);
        mTabs.add(tab);
        // A width of 0 with weight 1 shares the bar width equally among all tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * position must be a valid index into mTabs, or get throws. Selecting the current tab only
     * reports onTabReselected. Otherwise the listener gets onTabSelected(new, old) and then
     * onTabUnselected(old).
     */
    public void setCurrentItem(int position) {
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int pre = mCurrentPosition;
        mTabs.get(pre).setSelected(false);
        mTabs.get(position).setSelected(true);
        mCurrentPosition = position;
        if (mListener != null) {
            mListener.onTabSelected(position, pre);
            mListener.onTabUnselected(pre);
        }
    }
}
