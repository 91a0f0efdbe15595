/*
 * Hosts three odds pages in a ViewPager under a segment tab bar. initViews builds the pages in
 * order: a FbZhiTab01Fragment with type 2, a FbZhiTab02Fragment, and a FbZhiTab01Fragment with
 * type 3. Each page gets the match id from this fragment's arguments. tl_2 keeps tabs and pages in
 * step both ways: selecting a tab moves the pager, and a page change moves the tab. mTitles and
 * mFragments are read by the same position, so they must stay equal in length and order.
 */
package com.dralario.weilian.ui.match.fragment;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.widget.MySegmentTabLayout;
import com.dralario.weilian.widget.NoAnimationViewPager;

import java.util.ArrayList;

/**
 * 指数页面
 */
public class FbZhiMainFragment extends BaseFragment {
    private static String EXTRA_ID = "EXTRA_ID";
    private String compId;
    @BindView(R.id.vp_ball_type)
    NoAnimationViewPager mViewPager;
    @BindView(R.id.tl_ball_type)
    MySegmentTabLayout mTabLayout_2;
    private ArrayList<Fragment> mFragments;
    /**
     * Indexed by pager position in getPageTitle and used as the tab labels, so its order must
     * match mFragments.
     */
    private String[] mTitles =  {"让球","欧赔","总进球"};

    public static FbZhiMainFragment getInstance(String compId) {
        FbZhiMainFragment fragment = new FbZhiMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, compId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            compId = getArguments().getString(EXTRA_ID);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_number_main;
    }
    @Override
    protected void initViews() {
        mFragments = new ArrayList<>();
        // The int is the odds type each FbZhiTab01Fragment sends with its request, so tabs one and
        // three differ only in that value.
        mFragments.add(FbZhiTab01Fragment.getInstance(2,compId));
        mFragments.add(FbZhiTab02Fragment.getInstance(compId));
        mFragments.add(FbZhiTab01Fragment.getInstance(3,compId));
        // The child fragment manager nests the pages under this fragment, so their lifecycle
        // follows it.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        mTabLayout_2.setIndicatorColor(new int[] {Color.parseColor("#EECF94"), Color.parseColor("#FF3F67")});
        tl_2();
    }

    @Override
    protected void onLazyLoad() {
    }
    @Override
    protected void onSecondResume() {
    }

    private void tl_2() {
        mTabLayout_2.setTabData(mTitles);
        // A tab click moves the pager. The page listener below moves the tab back, so swipes and
        // clicks both keep the two in step.
        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                mTabLayout_2.setCurrentTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //默认打开第一个
        mViewPager.setCurrentItem(0);
    }

    /**
     * Serves the fragments prebuilt in initViews by position, instead of creating new ones in
     * getItem.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called, so the pages are rebuilt.
            return POSITION_NONE;
        }
    }
}
