/*
 * Builds a row of date tabs, each holding one day's match list, from a single results request.
 * initViews resets mFragments and calls getData, which requests results of the stored type for
 * today and passes the response to init. init turns each key of the response's dates map into a
 * two-line tab label and a child fragment: FBResultFragment when type is -1, FBProcessFragment
 * otherwise. It then calls the base initViews to build the pager from mTabs and mFragments. The
 * host activity's settings view is shown on every resume, and the date popup is dismissed on
 * pause.
 */
package com.dralario.weilian.ui.match.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseTabsFragment;
import com.dralario.weilian.ui.match.entity.ResultsRes;
import com.dralario.weilian.ui.match.utils.FBProcessResultDateDialog;
import com.dralario.weilian.ui.match.utils.FootballService;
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

public class FBProcessResultMainFragment extends BaseTabsFragment {
    private ResultsRes resultsRes;

    /**
     * Chooses the child fragment kind and the default tab: -1 gives result fragments with the last
     * tab selected; any other value gives process fragments.
     */
    private int type;
    private static final String KEY_TYPE = "KEY_TYPE";

    public static FBProcessResultMainFragment getInstance(int type) {
        FBProcessResultMainFragment mainFragment = new FBProcessResultMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null){
            type = getArguments().getInt(KEY_TYPE);
        }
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
    protected int getLayoutId() {
        return R.layout.fragment_fb_result_main;
    }

    @Override
    protected void onSecondResume() {
        // Once tabs exist they are kept and only the content is shown; otherwise the whole request
        // is run again.
        if (mFragments != null && !mFragments.isEmpty()) {
            mStateLayout.showContent();
        } else {
            initViews();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FBProcessResultDateDialog.dismiss();
    }

    @Override
    protected void initViews() {
        // Emptied before the request, so until data arrives onSecondResume sees no tabs and
        // rebuilds.
        mFragments = new ArrayList<>();
        getData();
    }

    @Override
    protected void onLazyLoad() {
    }

    private void getData(){
        FootballService service = new FootballService();
        service.getResults(type, DateUtils.getDate(), response -> {
            resultsRes = response;
            init();
        });
    }

    private void init(){
        // A response that arrives after the view is gone is dropped.
        if (isViewDestroyed || mStateLayout == null) return;
        mFragments = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        // A missing response or missing data shows the empty state and builds no tabs.
        if (resultsRes == null || resultsRes.getData() == null){
            mStateLayout.showEmpty(0, "没有相关比赛哦~");
            return;
        }

        mStateLayout.showContent();
        // A LinkedHashMap keeps insertion order, so tabs follow the order of the dates in the
        // response.
        LinkedHashMap dates = resultsRes.getData().getDates();
        mTabs = new String[dates.size()];
        for (Object key : dates.keySet()) {
            // The key for today gets the text 今天 on its second line; every other key gets the
            // map's value.
            if (DateUtils.getDate().equals(key)){
                // substring(5) drops the first five characters of the key before the line break.
                keys.add(key.toString().substring(5) + "\n今天");
            }else {
                keys.add(key.toString().substring(5) + "\n" + dates.get(key).toString());
            }

            if (type == -1){
                mFragments.add(FBResultFragment.getInstance(key.toString()));
            }else {
                mFragments.add(FBProcessFragment.getInstance(key.toString()));
            }
        }

        mTabs = keys.toArray(new String[0]);
        // setTabs and setFragments return mTabs and mFragments, so both are filled before the base
        // class builds the pager.
        super.initViews();

        if (type == -1){
            setCurrentItem(mTabs.length - 1);
        }
    }

    @Override
    protected String[] setTabs() {
        return mTabs;
    }

    @Override
    protected List<Fragment> setFragments() {
        return mFragments;
    }

    @Override
    protected IPagerIndicator createIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Line height and line width are both zero dp.
        indicator.setLineHeight(UIUtil.dip2px(context, 0));
        indicator.setLineWidth(UIUtil.dip2px(context, 0));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setBackgroundColor(getResources().getColor(R.color.colorPrimaryBg));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1.5f));
        indicator.setYOffset(UIUtil.dip2px(context, 3));

        return indicator;
    }

    @Override
    protected IPagerTitleView createTitleView(Context context, final int index) {
        DiffSizeTextPagerTitleView simplePagerTitleView = new DiffSizeTextPagerTitleView(context);
        simplePagerTitleView.setText(mTabs[index]);
        // 设置标题是否只一行
        simplePagerTitleView.setSingleLine(false);
        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorPrimaryText_2));
        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
        simplePagerTitleView.setNormalFace(Typeface.DEFAULT);
        simplePagerTitleView.setSelectedFace(Typeface.DEFAULT_BOLD);
        // Normal and selected sizes match, so only colour and bold weight mark the selected tab.
        simplePagerTitleView.setNormalSize(11);
        simplePagerTitleView.setSelectedSize(11);
        simplePagerTitleView.setPadding(ResourceUtils.dp2px(22), 0, ResourceUtils.dp2px(22), 0);
        // A tap sets the page directly and then again through onTabSelect.
        simplePagerTitleView.setOnClickListener(view -> {
            mViewPager.setCurrentItem(index);
            onTabSelect(index);
        });
        return simplePagerTitleView;
    }

    @Override
    protected void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        setSettingsBtnVisibility();
    }

    private void setSettingsBtnVisibility() {
        if (getActivity() != null) {
            // Looks up the settings view in the host activity, not in this fragment's layout.
            getActivity().findViewById(R.id.settings).setVisibility(View.VISIBLE);
        }
    }
}
