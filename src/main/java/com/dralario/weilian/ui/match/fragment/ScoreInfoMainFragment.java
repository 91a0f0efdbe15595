/*
 * Hosts two ScoreInfoDetailFragment pages for one competition, home at position 0 and away at
 * position 1, in a pager driven by a segmented tab bar titled with the two team names. onCreate
 * reads the competition id and a DTMain from arguments. initViews then builds titles, fragments
 * and the adapter, and wires the tab bar and pager to follow each other.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.ui.match.entity.DTMain;
import com.dralario.weilian.widget.NoAnimationViewPager;

import java.util.ArrayList;

public class ScoreInfoMainFragment extends BaseFragment {

    private        ArrayList<Fragment> mFragments;

    private String[] mTitles;
    private static final String EXTRA_DTMAIN = "EXTRA_DTMain";
    private static final String EXTRA_ID = "EXTRA_ID";
    /**
     * Must be non-null by the time initViews runs, which reads both team names from it;
     * getInstance is how it is supplied.
     */
    private DTMain dtMain;
    private String compId;
    @BindView(R.id.tl_ball_type)
    SegmentTabLayout mTabLayout_2;
    @BindView(R.id.vp_ball_type)
    NoAnimationViewPager mViewPager;

    /**
     * Both values go into arguments, so they come back with the fragment when it is recreated.
     */
    public static ScoreInfoMainFragment getInstance(DTMain dtMain, String compId) {
        ScoreInfoMainFragment mainFragment = new ScoreInfoMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, compId);
        bundle.putParcelable(EXTRA_DTMAIN, dtMain);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            compId = getArguments().getString(EXTRA_ID);
            dtMain = getArguments().getParcelable(EXTRA_DTMAIN);
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onSecondResume() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imdl_index_number_main;
    }

    @Override
    protected void initViews() {

        // Title order must match page order: index 0 is the home name and index 1 the away name.
        mTitles = new String[]{dtMain.getData().getHomeName(), dtMain.getData().getAwayName()};

        mFragments = new ArrayList<>();
        // The int given to each page matches its position: 0 shows home data and 1 shows away
        // data.
        mFragments.add(ScoreInfoDetailFragment.getInstance(compId, 0));
        mFragments.add(ScoreInfoDetailFragment.getInstance(compId, 1));

        // Using the child fragment manager keeps the pages scoped to this fragment rather than the
        // host activity.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));

        tl_2();
    }

    private void tl_2() {
        // Tab taps move the pager and page changes move the tab, so the two stay on the same
        // index.
        mTabLayout_2.setTabData(mTitles);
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
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout_2.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * Count, titles and pages all come from mFragments and mTitles, so those two must keep the
     * same length.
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

        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
         * rebuild it.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
