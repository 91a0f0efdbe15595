/*
 * Shows three pages for one compId in a view pager with a segment tab bar on top. Pages 0 and 2
 * are BBZhiTab01Fragment with types 1 and 3, and page 1 is BBZhiTab02Fragment. getInstance puts
 * the id into the arguments and onCreate reads it back. Two listeners keep the tab bar and the
 * pager on the same index: tapping a tab moves the pager, and swiping the pager moves the tab.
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

public class BBZhiMainFragment extends BaseFragment {

    /**
     * Bundle key under which getInstance stores the id and onCreate reads it back.
     */
    private static String EXTRA_ID = "EXTRA_ID";

    private ArrayList<Fragment> mFragments;

    /**
     * Tab labels in the same order as mFragments. getPageTitle indexes this array directly, so it
     * needs at least as many entries as there are pages.
     */
    private String[] mTitles = {"让分", "欧赔", "总分"};

    @BindView(R.id.vp_ball_type)
    NoAnimationViewPager mViewPager;
    @BindView(R.id.tl_ball_type)
    MySegmentTabLayout mTabLayout_2;

    private String compId;

    public static BBZhiMainFragment getInstance(String id) {
        BBZhiMainFragment fragment = new BBZhiMainFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments compId stays null and is passed on to every page as null.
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

        // The pages are built here, after onCreate has read compId, so each page receives the id
        // in its own arguments.
        mFragments.add(BBZhiTab01Fragment.getInstance(1, compId));
        mFragments.add(BBZhiTab02Fragment.getInstance(compId));
        mFragments.add(BBZhiTab01Fragment.getInstance(3, compId));

        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));


        int[] colors = {Color.parseColor("#EECF94"), Color.parseColor("#FF3F67")};

        mTabLayout_2.setIndicatorColor(colors);

        mTabLayout_2.setTabData(mTitles);
        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager to the tapped tab. onPageSelected below moves the tab to the
                // pager's index, so taps and swipes stay in step.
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
        mViewPager.setCurrentItem(0);

    }

    @Override
    protected void onSecondResume() {

    }

    @Override
    protected void onLazyLoad() {

    }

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
            // Returns the instance built in initViews instead of creating a new one, so each page
            // keeps the type and id set in its arguments.
            return mFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
            // so all pages are recreated.
            return POSITION_NONE;
        }
    }

}
