/*
 * Shows a tabbed screen for picking match filter conditions, for football when the type is 1 and
 * for basketball otherwise, on top of BaseTabActivity. enter() passes the type in the intent, and
 * initView reads it before super.initView runs. setTabs, setFragments and initData all branch on
 * that same value. Tab titles and fragments are built in matching order: 5 each for football, 3
 * each for basketball. setFragments also raises the sport's static TO_SELECT flag. initData may
 * then move the pager to a tab chosen by the sport's select service.
 */
package com.dralario.weilian.ui.match.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseTabActivity;
import com.dralario.weilian.ui.match.constants.BBSelectConst;
import com.dralario.weilian.ui.match.fragment.BBSelectAllFragment;
import com.dralario.weilian.ui.match.fragment.BBSelectOtherFragment;
import com.dralario.weilian.ui.match.fragment.SelectAllFragment;
import com.dralario.weilian.ui.match.fragment.SelectOtherFragment;
import com.dralario.weilian.ui.match.utils.BBSelectService;
import com.dralario.weilian.ui.match.utils.SelectConst;
import com.dralario.weilian.ui.match.utils.SelectService;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.widget.DiffSizeTextPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * desc : 选择条件 主界面
 */
public class SelectMainActivity extends BaseTabActivity {
    /**
     * Intent extra key that carries the sport type from enter() to initView.
     */
    private static final String KEY_TYPE = "KEY_TYPE";

    /**
     * 1、足球
     * 2、篮球
     */
    private int type ;

    /**
     * Starts this screen from the given activity with the sport type stored under KEY_TYPE.
     */
    public static void enter(Activity activity,int type) {
        Intent intent = new Intent(activity, SelectMainActivity.class);
        intent.putExtra(KEY_TYPE,type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tabs_select_main;
    }

    @Override
    protected int setStatusBarColorInt() {
        return 0;
    }

    @Override
    protected void initView() {
        // Defaults to 1 (football) when the extra is absent. It must be set before super.initView
        // so that anything the base class builds from setTabs or setFragments sees the chosen
        // sport.
        type = getIntent().getIntExtra(KEY_TYPE,1);
        super.initView();
    }

    @Override
    protected boolean setAdjustMode() {
        return true;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected String[] setTabs() {
        // Title order must match the fragment order in setFragments, since a tab index selects
        // both. For example, index 0 "全部" pairs with the all-options fragment.
        if (type == 1){
            return new String[]{
                    "全部",
                    "一级",
                    "竞足",
                    "单场",
                    "足彩"
            };
        }else{
            return new String[]{
                    "全部",
                    "NBA",
                    "竞彩篮球"
            };
        }

    }

    @Override
    protected List<Fragment> setFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        if (type == 1){
            // Sets the shared static flag on the football constants before the football fragments
            // are created and returned.
            SelectConst.TO_SELECT = true;
            fragmentList.add(new SelectAllFragment());
            // Tab index i (1 to 4) maps to getInstance(i), so the number passed equals the
            // fragment's tab position.
            fragmentList.add(SelectOtherFragment.getInstance(1));
            fragmentList.add(SelectOtherFragment.getInstance(2));
            fragmentList.add(SelectOtherFragment.getInstance(3));
            fragmentList.add(SelectOtherFragment.getInstance(4));
        }else{
            // Same pattern for basketball: the flag is raised on the basketball constants and tab
            // indexes 1 and 2 map to getInstance(1) and getInstance(2).
            BBSelectConst.TO_SELECT = true;
            fragmentList.add(new BBSelectAllFragment());
            fragmentList.add(BBSelectOtherFragment.getInstance(1));
            fragmentList.add(BBSelectOtherFragment.getInstance(2));
        }

        return fragmentList;
    }

    @Override
    protected IPagerIndicator createIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // In MODE_EXACTLY the line keeps the fixed 28dp width instead of following the title
        // width. The 100dp radius is far above half the 6dp height, so both ends are fully
        // rounded.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 6));
        indicator.setLineWidth(UIUtil.dip2px(context, 28));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2f));
        // A single color is passed, so every tab's indicator uses colorPrimary.
        indicator.setColors(getResources().getColor(R.color.colorPrimary));
        indicator.setRoundRadius(UIUtil.dip2px(context, 100));
        indicator.setYOffset(-UIUtil.dip2px(context, 3));
        return  indicator;
    }

    @Override
    protected IPagerTitleView createTitleView(Context context, int index) {
        DiffSizeTextPagerTitleView simplePagerTitleView = new DiffSizeTextPagerTitleView(context);
        simplePagerTitleView.setText(mTabs[index]);
        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorPrimaryText_2));
        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
        simplePagerTitleView.setNormalFace(Typeface.DEFAULT);
        simplePagerTitleView.setSelectedFace(Typeface.DEFAULT_BOLD);
        // Normal and selected sizes are both 13, so selection changes only the color and the bold
        // typeface.
        simplePagerTitleView.setNormalSize(13);
        simplePagerTitleView.setSelectedSize(13);
        simplePagerTitleView.setPadding(ResourceUtils.dp2px(23),0,ResourceUtils.dp2px(23),0);
        // A title click moves the pager to its index and then calls onTabSelect, which does
        // nothing in this class.
        simplePagerTitleView.setOnClickListener(v -> {
            mViewPager.setCurrentItem(index);
            onTabSelect(index);
        });

        return simplePagerTitleView;
    }

    @Override
    protected void onTabSelect(int position) {

    }

    @Override
    protected void initData() {
        // When the sport's REQ_DATE is still null, the pager jumps to the tab index returned by
        // getCurrentOptions_immediately. Otherwise it keeps its current position.
        if (type == 1){
            if (SelectConst.REQ_DATE == null){
                setCurrentItem(SelectService.getCurrentOptions_immediately());
            }
        }else{
            if (BBSelectConst.REQ_DATE == null){
                setCurrentItem(BBSelectService.getCurrentOptions_immediately());
            }
        }

    }

    /**
     * Tapping the back image closes the screen; the binding class below forwards the click.
     */
    @OnClick({R.id.img_back})
    public void onViewClicked() {
        finish();
    }
}
