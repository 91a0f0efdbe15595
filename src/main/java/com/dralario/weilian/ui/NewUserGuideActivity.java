/*
 * Hosts the new-user guide as a tabbed pager of size GuideFragment pages, with a rounded line
 * indicator and placeholder title views. Pages before the last share one listener that moves the
 * pager forward by one. The last page's listener records that the guide has been seen, opens the
 * login screen and closes this activity, so the splash sends later launches straight to login.
 */
package com.dralario.weilian.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseTabActivity;
import com.dralario.weilian.ui.mine.activity.LoginFragmentActivity;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.widget.GuidePageLinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

/**
 * 新用户介绍界面
 */
public class NewUserGuideActivity extends BaseTabActivity {

    /**
     * Page count used for both the tab array and the fragment list; GuideFragment's initViews has
     * distinct content only for indexes 0 to 2.
     */
    int size = 3;

    @Override
    protected String[] setTabs() {
        // One null entry per page.
        return new String[size];
    }

    @Override
    protected void onTabSelect(int position) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected List<Fragment> setFragments() {
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            GuideFragment guideFragment = GuideFragment.newInstance(i, size);
            list.add(guideFragment);
            // With size 3, indexes 0 and 1 get the next-page listener and index 2 gets the
            // finishing listener.
            if (i == size - 1) {
                guideFragment.setLastListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the key the splash reads to skip the guide on later launches.
                        MMKVUtils.putBoolean("key_shown_guide_page", true);
                        Intent intent = new Intent(NewUserGuideActivity.this, LoginFragmentActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                guideFragment.setNextClickListener(nextClickListener);
            }
        }
        return list;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.TRANSPARENT;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected boolean setAdjustMode() {
        return true;
    }

    @Override
    protected IPagerIndicator createIndicator(Context context) {
        GuidePageLinePagerIndicator linePagerIndicator = new GuidePageLinePagerIndicator(context);
        linePagerIndicator.setMode(2);
        linePagerIndicator.setLineHeight(ResourceUtils.dp2px(10f));
        // A 30 by 10 dp line with a 5 dp radius, which is half its height, so the ends are fully
        // rounded.
        linePagerIndicator.setLineWidth(ResourceUtils.dp2px(30f));
        linePagerIndicator.setRoundRadius(ResourceUtils.dp2px(5f));
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        linePagerIndicator.setColors(Color.parseColor("#FF3F67"));
        return linePagerIndicator;
    }

    @Override
    protected IPagerTitleView createTitleView(Context context, int index) {
        // A placeholder title view with no text of its own.
        DummyPagerTitleView commonPagerTitleView = new DummyPagerTitleView(context);
        return commonPagerTitleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_guide;
    }

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores clicks that arrive before the pager or its adapter exists.
            if (mViewPager == null) {
                return;
            }
            if (mViewPager.getAdapter() == null) {
                return;
            }
            int adapterCount = mViewPager.getAdapter().getCount();
            // Stops at the last page: with 3 pages, a click on page 1 moves to page 2, and a click
            // on page 2 does nothing.
            if (mViewPager.getCurrentItem() >= (adapterCount - 1)) {
                return;
            }
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    };
}
