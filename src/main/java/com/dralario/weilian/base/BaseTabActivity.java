/*
 * Base class for activities with top tabs. initView asks the subclass for tab labels and page
 * fragments and puts the fragments into the ViewPager through TabPagerAdapter. It builds a
 * CommonNavigator whose title views and indicator come from subclass hooks, links the indicator to
 * the pager, and forwards page selections to onTabSelect. Tab count comes from mTabs and page
 * count from mFragments, so subclasses keep the two the same length.
 */
package com.dralario.weilian.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dralario.weilian.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 顶部标签(MagicIndicator: magic_indicator) + ViewPager(view_pager) 的Activity基类
 * 子类提供标签文字、页面Fragment、指示器和标题View
 */
public abstract class BaseTabActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    protected String[] mTabs;
    protected List<Fragment> mFragments;

    @Override
    protected void initView() {
        mTabs = setTabs();
        mFragments = setFragments();
        // When either is null, neither pager nor indicator is set up, and setCurrentItem does
        // nothing because the pager has no adapter.
        if (mTabs == null || mFragments == null) {
            return;
        }
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), mFragments));
        // The offscreen limit keeps every page alive. Worked example: 4 fragments give a limit of
        // 3, so from any page the other three stay. One or two fragments give 1.
        mViewPager.setOffscreenPageLimit(Math.max(1, mFragments.size() - 1));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(setAdjustMode());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads mTabs each time it is called, so the count follows the current array.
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
        // Binding passes the pager's scroll and selection to the indicator, so it follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelect(position);
            }
        });
    }

    public void setCurrentItem(int position) {
        // Positions outside the adapter range are ignored. Example: with 3 pages, position 3 or -1
        // does nothing.
        if (mViewPager != null && mViewPager.getAdapter() != null
                && position >= 0 && position < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(position);
        }
    }

    public int getCurrentItem() {
        // Returns 0 when the pager is not bound.
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    /**
     * 标签文字，长度就是标签个数
     */
    protected abstract String[] setTabs();

    /**
     * 与标签一一对应的页面
     */
    protected abstract List<Fragment> setFragments();

    /**
     * 标签被选中（滑动或点击）
     */
    protected abstract void onTabSelect(int position);

    protected abstract IPagerIndicator createIndicator(Context context);

    protected abstract IPagerTitleView createTitleView(Context context, int index);

    /**
     * true：标签平分宽度；false：标签可横向滚动
     */
    protected abstract boolean setAdjustMode();

    /**
     * 只让当前页走到onResume，配合BaseFragment的懒加载
     */
    static class TabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The list given by the caller is kept as is, and getItem hands back these same instances.
         */
        private final List<Fragment> fragments;

        TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            // With this behavior only the selected page reaches onResume, so BaseFragment's
            // first-visible dispatch runs when a tab is selected rather than when a page is
            // created offscreen.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
