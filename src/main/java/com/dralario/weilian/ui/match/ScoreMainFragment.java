/*
 * Builds the match tab screen on top of BaseTabsFragment by pairing tab titles from a string array
 * with child pages by index: a hot list and two FootballBasketballMainFragment pages made with 1
 * and 2. onTabSelect keeps the select and settings icons in step with the outer page, and on later
 * pages with the inner tab of that child page. onLazyLoad starts the shared score socket task once
 * and asks for the overlay permission. The two icon clicks open either the settings screen or a
 * filter screen whose argument follows the current page.
 */
package com.dralario.weilian.ui.match;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseTabsFragment;
import com.dralario.weilian.ui.match.activity.FootballSettingsActivity;
import com.dralario.weilian.ui.match.activity.SelectMainActivity;
import com.dralario.weilian.ui.match.socket.OkSocketClientAsyncTask;
import com.dralario.weilian.ui.match.fragment.FootballBasketballMainFragment;
import com.dralario.weilian.ui.match.fragment.HotMainFragment;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.widget.BackgroundTextPagerTitleView;
import com.dralario.weilian.widget.OverlayRationale;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ScoreMainFragment extends BaseTabsFragment {
    @BindView(R.id.selectBtn) ImageView ivSelect;
    @BindView(R.id.settings) ImageView ivSetting;

    /**
     * The array order must match setFragments, since title i labels page i.
     */
    protected String[] setTabs() {
        return ResourceUtils.getStringArray(R.array.tabs_match);
    }

    /**
     * The order here fixes the page indexes used elsewhere: 0 is the hot list, and 1 and 2 are the
     * pages made with 1 and 2. onViewClicked maps index 2 to filter type 2.
     */
    protected List<Fragment> setFragments() {
        List<Fragment> fragments=new ArrayList<>();
        fragments.add(new HotMainFragment());
        fragments.add(FootballBasketballMainFragment.getInstance(1));
        fragments.add(FootballBasketballMainFragment.getInstance(2));
        return fragments;
    }

    @Override protected boolean setAdjustMode() {
        return false;
    }

    @Override protected boolean needStatusBar() {
        return false;
    }

    /**
     * On page 0 only settings shows. On any other page the current page is cast to
     * BaseTabsFragment, so every page after 0 must be one. Its inner tab 1 or 4 hides the select
     * icon; inner tab 2, for example, shows it.
     */
    @Override protected void onTabSelect(int position) {
        if (position == 0){
            ivSelect.setVisibility(View.GONE);
            ivSetting.setVisibility(View.VISIBLE);
        }else {
            BaseTabsFragment fragment = (BaseTabsFragment) mFragments.get(mViewPager.getCurrentItem());
            int currentItem = fragment.getCurrentItem();
            if (currentItem == 1 || currentItem == 4) ivSelect.setVisibility(View.GONE);
            else ivSelect.setVisibility(View.VISIBLE);
            // This unqualified getCurrentItem is this fragment's own, from the base, so settings
            // shows only when it returns 1.
            ivSetting.setVisibility(getCurrentItem() != 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Puts the icons in the page-0 state before any tab event arrives.
     */
    @Override protected void onLazyLoad() {
        ivSelect.setVisibility(View.GONE);
        ivSetting.setVisibility(View.VISIBLE);
        // 比分推送：列表和详情都收 SOCKET_MSG 广播，随比分页启动一次
        if (OkSocketClientAsyncTask.getInstance().getStatus() == AsyncTask.Status.PENDING) {
            OkSocketClientAsyncTask.getInstance().execute();
        }
        //悬浮窗权限的请求
        AndPermission.with(this)
                .overlay()
                .rationale(new OverlayRationale())
                .onGranted(v -> {
                })
                .onDenied(v -> ToastUtils.show(R.string.toast_no_permission_score_tip))
                .start();
    }

    @Override protected void onSecondResume() {
    }

    /**
     * Line height and width are both 0 dp, so the line indicator draws with zero size and the
     * selected title's own background marks the tab instead.
     */
    protected IPagerIndicator createIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 0));//指示器的高度
        linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 0));//指示器的宽度
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        linePagerIndicator.setColors(getResources().getColor(R.color.white));
        linePagerIndicator.setRoundRadius(UIUtil.dip2px(context,1.5)); //设置指示器的圆角
        return linePagerIndicator;
    }

    /**
     * Titles are grey, bold, size 16 when not selected, and white, bold, size 18 with a drawable
     * background when selected.
     */
    protected IPagerTitleView createTitleView(Context context, final int i) {
        BackgroundTextPagerTitleView titleView = new BackgroundTextPagerTitleView(context);
        titleView.setText(mTabs[i]);
        titleView.setNormalColor(Color.parseColor("#555555")); //TabMenu的标题没有选中时字体的颜色
        titleView.setSelectedColor(ResourceUtils.getColorById(R.color.white)); //TabMenu的标题选中时字体的颜色
        titleView.setNormalFace(Typeface.DEFAULT_BOLD);
        titleView.setSelectedFace(Typeface.DEFAULT_BOLD);
        titleView.setNormalSize(16);
        titleView.setSelectedSize(18);
        titleView.setNormalBackground(null);
        titleView.setSelectedBackground(ResourceUtils.getDrawableById(R.drawable.bg_incicator_match_header)); //TabMenu选中时的背景
        // The click both moves the pager and calls onTabSelect directly, so the icons update at
        // once.
        titleView.setOnClickListener(view -> {
            mViewPager.setCurrentItem(i);  //点击的时候设置ViewPager的Item，使选中本身
            onTabSelect(i);
        });
        // The first tab gets no leading margin; each tab gets 5 dp on its trailing side and every
        // tab after the first 5 dp on its leading side, so neighbouring tabs sit 10 dp apart.
        int marginStart = i == 0 ? 0 : ResourceUtils.dp2px(5);
        int marginEnd = ResourceUtils.dp2px(5);
        titleView.setMargins(new int[]{marginStart, 0, marginEnd, 0});
        return titleView;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_tab_score_main;
    }

    @Override protected void initViews() {
        super.initViews();
        // Colour 0 is a fully transparent status bar and -1 (0xFFFFFFFF) an opaque white
        // navigation bar, with dark status bar text.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarColorInt(0)
                .statusBarDarkFont(true)
                .navigationBarColorInt(-1)
                .init();
    }

    /**
     * A public hook that reruns onTabSelect for the current outer page, for example after a child
     * page changes its inner tab.
     */
    public void switchBtnStatus(){
        onTabSelect(mViewPager.getCurrentItem());
    }

    /**
     * Settings opens FootballSettingsActivity. Select opens SelectMainActivity with 2 on page 2
     * and with 1 on any other page.
     */
    @OnClick({R.id.settings, R.id.selectBtn}) public void onViewClicked(View view) {
        if (view.getId() == R.id.settings) {
            startActivity(new Intent(getActivity(), FootballSettingsActivity.class));
        } else if (view.getId() == R.id.selectBtn){
            if (mViewPager.getCurrentItem() == 2)
                SelectMainActivity.enter(getActivity(),2);
            else
                SelectMainActivity.enter(getActivity(),1);
        }
    }
}
