/*
 * Fragment version of the tab base class, with support for rebuilding. Each initViews call sizes
 * an optional status bar spacer, reads tabs and fragments again, and when both are present
 * installs a new pager adapter and navigator. The indicator link and the page listener are
 * attached once per view. pageListenerAdded tracks this and is cleared in onDestroyView, so a
 * recreated view gets them again.
 */
package com.dralario.weilian.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dralario.weilian.R;
import com.gyf.immersionbar.ImmersionBar;
import com.youqiu.statelayout.StateLinearLayout;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 顶部标签(MagicIndicator: magic_indicator) + ViewPager(view_pager) 的Fragment基类
 * initViews() 可以重复调用：数据到达后子类填好 mTabs/mFragments 再调一次即可重建页面；
 * setTabs()/setFragments() 返回null时先不建页面。
 */
public abstract class BaseTabsFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    /**
     * 可选，布局里没有 state_layout 时为null
     */
    @Nullable
    @BindView(R.id.state_layout)
    public StateLinearLayout mStateLayout;

    /**
     * Reassigned from setTabs and setFragments on every initViews call.
     */
    protected String[] mTabs;
    protected List<Fragment> mFragments;

    private boolean pageListenerAdded = false;

    @Override
    protected void initViews() {
        // The spacer is sized before the null check, so it is set even while tab data is not
        // ready.
        initStatusBarView();
        mTabs = setTabs();
        mFragments = setFragments();
        if (mTabs == null || mFragments == null) {
            return;
        }
        // The child fragment manager is used because the pages live inside this fragment. The
        // adapter class is shared with BaseTabActivity.
        mViewPager.setAdapter(new BaseTabActivity.TabPagerAdapter(getChildFragmentManager(), mFragments));
        // Same rule as the activity: the limit is the page count minus one, with a minimum of 1,
        // so all pages stay alive.
        mViewPager.setOffscreenPageLimit(Math.max(1, mFragments.size() - 1));

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(setAdjustMode());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabs == null ? 0 : mTabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return createTitleView(context, index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return createIndicator(context);
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Without this guard each rebuild would attach another page listener, and onTabSelect
        // would fire once for every rebuild.
        if (!pageListenerAdded) {
            ViewPagerHelper.bind(mMagicIndicator, mViewPager);
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    onTabSelect(position);
                }
            });
            pageListenerAdded = true;
        }
    }

    /**
     * 布局里的状态栏占位(status_bar_view)：needStatusBar() 为true时撑开到状态栏高度，否则隐藏
     */
    private void initStatusBarView() {
        // Without a root view or a status_bar_view in the layout, nothing is changed.
        View root = getView();
        View statusBarView = root == null ? null : root.findViewById(R.id.status_bar_view);
        if (statusBarView == null) {
            return;
        }
        if (needStatusBar()) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            // The spacer height is set to the status bar height, so content below it starts under
            // the bar.
            lp.height = ImmersionBar.getStatusBarHeight(this);
            statusBarView.setLayoutParams(lp);
            statusBarView.setVisibility(View.VISIBLE);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes, so the next initViews on a new view links the indicator
        // and listener again.
        pageListenerAdded = false;
        super.onDestroyView();
    }

    public int getCurrentItem() {
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        // Out-of-range positions and an unset adapter are ignored, as in the activity version.
        if (mViewPager != null && mViewPager.getAdapter() != null
                && position >= 0 && position < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * 是否显示状态栏占位（布局里有 status_bar_view 时生效）
     */
    protected boolean needStatusBar() {
        // Default is true, so the spacer is shown when the layout has one.
        return true;
    }

    protected abstract String[] setTabs();

    protected abstract List<Fragment> setFragments();

    protected abstract void onTabSelect(int position);

    protected abstract IPagerIndicator createIndicator(Context context);

    protected abstract IPagerTitleView createTitleView(Context context, int index);

    protected abstract boolean setAdjustMode();
}
