/*
 * Builds a pager of date tabs holding basketball match lists: type 1 fills it with
 * BBProcessFragment pages and other types with BBResultFragment pages. initViews requests results
 * for today's date. The callback stores the response and, on the UI thread, turns the response's
 * ordered date map into tab labels and one child page per date, then calls the base initViews to
 * build the pager. Coming back to the fragment rewrites BBSelectConst.CURRENT_COMP_BB and
 * refetches only if no response is stored. Pausing dismisses the date popup.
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
import com.dralario.weilian.ui.match.constants.BBSelectConst;
import com.dralario.weilian.ui.match.entity.BBResultRes;
import com.dralario.weilian.ui.match.utils.BasketballService;
import com.dralario.weilian.ui.match.utils.FBProcessResultDateDialog;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.widget.DiffSizeTextPagerTitleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class BBProcessResultMainFragment extends BaseTabsFragment {
    private static final String KEY_TYPE = "KEY_TYPE";

    /**
     * 1 selects BBProcessFragment pages; -1 also selects the last tab after building.
     */
    private int type;

    public BBProcessResultMainFragment() {

    }

    /**
     * Last response from the service; null means none has arrived yet or the service returned
     * null.
     */
    private BBResultRes resultsRes;

    public static BBProcessResultMainFragment getInstance(int type) {
        BBProcessResultMainFragment frg = new BBProcessResultMainFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        frg.setArguments(args);
        return frg;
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
        // Data is already requested in initViews, so the first lazy load only sets the shared
        // value.
        initSetting();
    }

    @Override
    protected void onSecondResume() {
        initSetting();
        // A stored response is reused instead of being requested again.
        if (resultsRes == null) {
            getData();
        } else {
            mStateLayout.showContent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the popup that child pages open in their initSetting.
        FBProcessResultDateDialog.dismiss();
    }

    @Override
    protected void initViews() {
        // super.initViews is not called here; it runs in init once the tabs and pages are known.
        mFragments = new ArrayList<>();
        getData();
    }

    private void initSetting() {
        if (type == 1) {
            // Type 1 writes -1 and every other type writes 1 into the shared static.
            BBSelectConst.CURRENT_COMP_BB = -1;
        } else {
            BBSelectConst.CURRENT_COMP_BB = 1;
        }
    }

    private void getData() {
        BasketballService service = new BasketballService();
        // The response is stored before the destroyed-view check, so it is kept even when the tabs
        // are not built.
        service.getResults(type, DateUtils.getDate(), resultsRes -> {
            this.resultsRes = resultsRes;
            if (isViewDestroyed) {
                return;
            }
            init();
        });
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Checked again because the view may be destroyed between posting and running this
            // block.
            if (isViewDestroyed || mStateLayout == null) {
                return;
            }
            mFragments = new ArrayList<>();
            List<String> mTabList = new ArrayList<>();
            // With no response, the empty state is shown and no tabs or pages are built.
            if (resultsRes == null) {
                mStateLayout.showEmpty(0, "没有相关比赛哦~");
                return;
            } else {
                mStateLayout.showContent();
            }

            // LinkedHashMap keeps the response's key order, so tabs follow that order.
            LinkedHashMap<String, String> datas = resultsRes.getData().getDates();
            mTabs = new String[datas.size()];
            for (Object strKey : datas.keySet()) {
                // 如果是今天的日期
                if (DateUtils.getDate().equals(strKey)) {
                    // substring(5) drops the first five characters of the key; a newline puts a
                    // fixed label under it for today's key, or the map's value for any other key.
                    mTabList.add(strKey.toString().substring(5) + "\n今天");
                } else {
                    mTabList.add(strKey.toString().substring(5) + "\n" + datas.get(strKey).toString());
                }
                // One page is made per key in the same loop as its label, so tab i always matches
                // page i.
                if (type == 1) {
                    mFragments.add(BBProcessFragment.getInstance(strKey.toString()));
                } else {
                    mFragments.add(BBResultFragment.getInstance(strKey.toString()));
                }
            }
            // Replaces the array sized above with the built labels; setTabs and createTitleView
            // read it.
            mTabs = mTabList.toArray(new String[0]);
            // The base pager setup runs only now, after mTabs and mFragments are filled, which
            // setTabs and setFragments return.
            super.initViews();
            if (type == -1) {
                // Type -1 opens on the last tab: with 7 dates it selects index 6.
                setCurrentItem(mTabs.length - 1);
            }

        });

    }

    @Override
    protected String[] setTabs() {
        return mTabs;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fb_result_main;
    }

    @Override
    protected List<Fragment> setFragments() {
        return mFragments;
    }

    @Override
    protected boolean setAdjustMode() {
        return false;
    }

    @Override
    protected boolean needStatusBar() {
        return false;
    }


    @Override
    protected IPagerIndicator createIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 0));
        indicator.setLineWidth(UIUtil.dip2px(context, 0));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2f));
        indicator.setBackgroundColor(getResources().getColor(R.color.colorPrimaryBg));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1.5f));
        indicator.setYOffset(UIUtil.dip2px(context, 3));
        return indicator;
    }

    @Override
    protected IPagerTitleView createTitleView(Context context, final int index) {
        DiffSizeTextPagerTitleView simplePagerTitleView = new DiffSizeTextPagerTitleView(context);
        simplePagerTitleView.setText(mTabs[index]);
        // Labels contain a newline, so the title must not be forced onto one line.
        simplePagerTitleView.setSingleLine(false);
        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorPrimaryText_2));
        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
        simplePagerTitleView.setNormalFace(Typeface.DEFAULT);
        simplePagerTitleView.setSelectedFace(Typeface.DEFAULT_BOLD);
        simplePagerTitleView.setNormalSize(11);
        simplePagerTitleView.setSelectedSize(11);
        simplePagerTitleView.setPadding(ResourceUtils.dp2px(22), 0, ResourceUtils.dp2px(22), 0);
        // Clicking sets the page and then calls onTabSelect, which sets the same page again.
        simplePagerTitleView.setOnClickListener(v -> {
            mViewPager.setCurrentItem(index);
            onTabSelect(index);
        });
        return simplePagerTitleView;
    }

    @Override
    protected void onTabSelect(int index) {
        mViewPager.setCurrentItem(index);
    }
}
