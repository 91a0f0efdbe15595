// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
// (MagicIndicator library, not served here): a row of titles from a CommonNavigatorAdapter with
// the adapter's indicator drawn behind them. In adjust mode the titles share the width by weight;
// otherwise they keep their own width and the row scrolls horizontally to follow the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mAttached;
    private int mCurrentIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }

        @Override
        public void onInvalidated() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        if (mAttached) {
            init();
        }
    }

    /**
     * Takes effect at the next (re)build, i.e. set it before the navigator goes on a MagicIndicator.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    private void init() {
        removeAllViews();
        mPositionDataList.clear();
        mIndicator = null;
        FrameLayout content = new FrameLayout(getContext());
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mIndicatorContainer = new FrameLayout(getContext());
        content.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.weight = mAdapter.getTitleWeight(getContext(), i);
                } else {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView((View) titleView, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        dispatchSelection(mCurrentIndex);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        // Puts the indicator (and the scroll position) under the current page while the pager rests.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE && !mPositionDataList.isEmpty()) {
            onPageScrolled(mCurrentIndex, 0, 0);
        }
    }

    /**
     * Reads each title's place in the title row; a measurable title also gives its text bounds.
     */
    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.mContentLeft = data.mLeft + m.getContentLeft();
                data.mContentTop = data.mTop + m.getContentTop();
                data.mContentRight = data.mLeft + m.getContentRight();
                data.mContentBottom = data.mTop + m.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    private void dispatchSelection(int index) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == index) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // This stub always passes true as the left-to-right flag to onLeave and onEnter, unlike
        // the library's CommonNavigator, which tracks which way the pages are being dragged and
        // passes that direction.
        int count = mTitleContainer.getChildCount();
        // While the pages move, the page on the left is left and the next one entered.
        if (positionOffset > 0 && position >= 0 && position + 1 < count) {
            ((IPagerTitleView) mTitleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) mTitleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        scrollToFollow(position, positionOffset);
    }

    /**
     * In scroll mode keeps the moving selection centred in the visible row.
     */
    private void scrollToFollow(int position, float positionOffset) {
        if (mScrollView == null || mPositionDataList.isEmpty()) {
            return;
        }
        int current = Math.min(Math.max(position, 0), mPositionDataList.size() - 1);
        int next = Math.min(current + 1, mPositionDataList.size() - 1);
        float center = mPositionDataList.get(current).horizontalCenter()
                + (mPositionDataList.get(next).horizontalCenter() - mPositionDataList.get(current).horizontalCenter()) * positionOffset;
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        dispatchSelection(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
        // When the pager comes to rest the titles show the final selection, whatever the drag did.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            dispatchSelection(mCurrentIndex);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
