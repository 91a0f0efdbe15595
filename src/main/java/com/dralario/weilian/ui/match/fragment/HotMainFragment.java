/*
 * Builds a tabbed page of hot match lists whose tabs come from a server request. onLazyLoad shows
 * a loading state and requests the hot list. A non-empty reply goes to showTabs, which fills mTabs
 * and mFragments with a leading "all" tab and then calls the base initViews. initViews reads them
 * back through setTabs and setFragments and styles the navigator with createIndicator and
 * createTitleView. Any failed, null or empty reply shows an error whose retry reruns onLazyLoad,
 * and every callback returns early once the view is destroyed.
 */
package com.dralario.weilian.ui.match.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseTabsFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.entity.HotTitleRes;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.DiffSizeTextPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class HotMainFragment extends BaseTabsFragment {
    @Override
    protected String[] setTabs() {
        // mTabs is assigned in showTabs just before initViews runs, so it is not set until the
        // request succeeds.
        return this.mTabs;
    }

    @Override
    protected List<Fragment> setFragments() {
        return this.mFragments;
    }

    @Override
    protected IPagerIndicator createIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // In exact mode the line keeps a fixed 28dp width whatever the title width is.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 6));
        indicator.setLineWidth(UIUtil.dip2px(context, 28));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(getResources().getColor(R.color.colorPrimary));
        // The radius is far larger than the 6dp line height, which gives the line fully rounded
        // ends.
        indicator.setRoundRadius(UIUtil.dip2px(context, 100));
        indicator.setYOffset(-UIUtil.dip2px(context, 3));
        return indicator;
    }

    @Override
    protected IPagerTitleView createTitleView(Context context, int position) {
        DiffSizeTextPagerTitleView titleView = new DiffSizeTextPagerTitleView(context);
        titleView.setText(mTabs[position]);
        titleView.setNormalColor(getResources().getColor(R.color.colorPrimaryTextGray));
        titleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
        titleView.setNormalFace(Typeface.DEFAULT);
        titleView.setSelectedFace(Typeface.DEFAULT_BOLD);
        // Normal and selected sizes are equal, so only colour and boldness mark the selected tab.
        titleView.setNormalSize(13);
        titleView.setSelectedSize(13);
        titleView.setPadding(ResourceUtils.dp2px(23), 0, ResourceUtils.dp2px(23), 0);
        // A tap moves the pager and calls onTabSelect directly, which is empty here.
        titleView.setOnClickListener(v -> {
            mViewPager.setCurrentItem(position);
            onTabSelect(position);
        });
        return titleView;
    }

    @Override
    protected void onTabSelect(int position) {
    }

    @Override
    protected void onLazyLoad() {
        mStateLayout.showLoading();
        Api.requestHotList(new RequestCallback<HotTitleRes>() {
            @Override
            public void onSucceed(HotTitleRes response) {
                // The reply can arrive after the view is gone, and returning early keeps the
                // callback from touching released views.
                if (isViewDestroyed) return;
                if (response != null && response.getData() != null) {
                    // A non-null but empty list is handled the same as a missing one and shows the
                    // retryable error.
                    if (!Utils.isEmpty(response.getData())) {
                        showTabs(response.getData());
                    } else {
                        // The retry reruns the whole load, including the loading state.
                        mStateLayout.showError(v -> onLazyLoad());
                    }
                } else {
                    mStateLayout.showError(v -> onLazyLoad());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isViewDestroyed) return;
                mStateLayout.showError(v -> onLazyLoad());
            }

            @Override
            public void onError() {
                if (isViewDestroyed) return;
                mStateLayout.showError(v -> onLazyLoad());
            }
        });
    }

    private void showTabs(List<HotTitleRes.DataBean> data) {
        // The list and the array are rebuilt on each success, so a later load replaces the tabs
        // instead of appending to them.
        mFragments = new ArrayList<>();
        // There is one slot more than the data for the leading "all" tab; with 3 entries there are
        // 4 tabs, and entry i lands at tab i+1.
        mTabs = new String[data.size() + 1];
        mTabs[0] = ResourceUtils.getString(R.string.all);
        // The "all" tab uses the basketball list with the flag true and no data entry.
        mFragments.add(HotChildBasketBallFragment.getInstance(true, null));
        for (int i = 0; i < data.size(); i++) {
            mTabs[i + 1] = data.get(i).getName();
            // sportId 1 picks the football list; any other id gets the basketball list with the
            // flag false.
            if (data.get(i).getSportId() == 1) {
                mFragments.add(HotChildFootballFragment.getInstance(data.get(i)));
            } else {
                mFragments.add(HotChildBasketBallFragment.getInstance(false, data.get(i)));
            }
        }
        // initViews builds the pager from the new tabs and fragments before the content replaces
        // the loading state.
        initViews();
        mStateLayout.showContent();
    }

    @Override
    protected boolean setAdjustMode() {
        return false;
    }

    @Override
    protected void onSecondResume() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_football_main_tabs;
    }
}
