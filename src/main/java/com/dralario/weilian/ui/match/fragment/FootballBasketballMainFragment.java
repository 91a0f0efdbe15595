/*
 * Hosts four tab pages for either football or basketball, chosen by the type argument. Type 1
 * builds two FBImdlFragment pages (false, true) and two FBProcessResultMainFragment pages (1, -1);
 * any other value builds the same pattern from the BB classes. Titles come from one string array
 * for both sports. Each tab selection reported to onTabSelect, including every title tap, asks the
 * parent ScoreMainFragment to update its buttons.
 */
package com.dralario.weilian.ui.match.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseTabsFragment;
import com.dralario.weilian.ui.match.ScoreMainFragment;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.widget.DiffSizeTextPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FootballBasketballMainFragment extends BaseTabsFragment {

    private static final String KEY_TYPE = "KEY_TYPE";

    // 1 selects the football pages, anything else the basketball pages
    private int type;

    public boolean isFootballAll = true;
    public boolean isBasketballAll = true;

    /**
     * Type goes into the arguments so it survives recreation. getInt returns 0 when the key is
     * absent, and type also stays 0 without arguments; either way the basketball pages are built.
     */
    public static FootballBasketballMainFragment getInstance(int type) {
        FootballBasketballMainFragment fragment = new FootballBasketballMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_TYPE);
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onSecondResume() {

    }

    @Override
    protected boolean setAdjustMode() {
        return true;
    }

    @Override
    protected IPagerIndicator createIndicator(Context context) {
        // Line under the selected title, as wide as the title text, 6dp high with a corner radius
        // far above that height, and drawn 3dp higher through the negative Y offset.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setLineHeight(UIUtil.dip2px(context, 6));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(getResources().getColor(R.color.colorPrimary));
        indicator.setRoundRadius(UIUtil.dip2px(context, 100));
        indicator.setYOffset(-UIUtil.dip2px(context, 3));
        return indicator;
    }

    @Override
    protected IPagerTitleView createTitleView(Context context, final int index) {
        DiffSizeTextPagerTitleView simplePagerTitleView = new DiffSizeTextPagerTitleView(context);
        simplePagerTitleView.setText(mTabs[index]);
        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorPrimaryTextGray));
        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
        simplePagerTitleView.setNormalFace(Typeface.DEFAULT);
        simplePagerTitleView.setSelectedFace(Typeface.DEFAULT_BOLD);
        // The same size in both states, so only colour and weight mark the selected tab.
        simplePagerTitleView.setNormalSize(13);
        simplePagerTitleView.setSelectedSize(13);
        // The tap sets the page and also calls onTabSelect directly, so the parent's buttons
        // update at once.
        simplePagerTitleView.setOnClickListener(v -> {
            mViewPager.setCurrentItem(index);
            onTabSelect(index);
        });

        return simplePagerTitleView;
    }

    @Override
    protected String[] setTabs() {
        // One array serves both sports, and its order must match the page order in setFragments.
        return ResourceUtils.getStringArray(R.array.tabs_match_ball);
    }

    @Override
    protected List<Fragment> setFragments() {
        List<Fragment> fragments = new ArrayList<>();
        if (type == 1) {
            fragments.add(FBImdlFragment.getInstance(false));
            fragments.add(FBImdlFragment.getInstance(true));
            fragments.add(FBProcessResultMainFragment.getInstance(1));
            fragments.add(FBProcessResultMainFragment.getInstance(-1));
        } else {
            fragments.add(BBImdlFragment.getInstance(false));
            fragments.add(BBImdlFragment.getInstance(true));
            fragments.add(BBProcessResultMainFragment.getInstance(1));
            fragments.add(BBProcessResultMainFragment.getInstance(-1));
        }
        return fragments;
    }

    @Override
    protected void onTabSelect(int position) {
        setBtnStatus();
    }

    private void setBtnStatus() {
        // Skips the call once the view is gone. The cast requires this fragment to be nested in
        // ScoreMainFragment, and any other parent throws ClassCastException.
        if (isViewDestroyed) {
            return;
        }

        ((ScoreMainFragment) getParentFragment()).switchBtnStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_football_main_tabs;
    }
}
