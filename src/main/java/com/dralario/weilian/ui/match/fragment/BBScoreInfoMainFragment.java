/*
 * Hosts two score-info detail pages in a ViewPager with a segmented tab bar. The arguments carry
 * compId and a Parcelable BBDTMain. initViews titles the tabs with the away and home short names
 * and creates pages in the same order: away (type 1) at index 0 and home (type 0) at index 1.
 * Titles and pages must stay aligned by index. A tab tap moves the pager, and a page change moves
 * the selected tab, keeping the two in step.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.ui.match.entity.BBDTMain;
import com.dralario.weilian.widget.NoAnimationViewPager;

import java.util.ArrayList;

public class BBScoreInfoMainFragment extends BaseFragment {
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_DTMAIN = "EXTRA_DTMain";
    @BindView(R.id.vp_ball_type)
    NoAnimationViewPager mViewPager;
    @BindView(R.id.tl_ball_type)
    SegmentTabLayout mTabLayout_2;
    private String[] mTitles;
    private ArrayList<Fragment> mFragments;
    private String compId;
    private BBDTMain dtMain;

    /**
     * Both values go into the arguments so that onCreate can restore them when the system
     * recreates the fragment.
     */
    public static BBScoreInfoMainFragment getInstance(BBDTMain dtMain, String compId) {
        BBScoreInfoMainFragment scoreFragment = new BBScoreInfoMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, compId);
        bundle.putParcelable(EXTRA_DTMAIN, dtMain);
        scoreFragment.setArguments(bundle);
        return scoreFragment;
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
        // dtMain must have been supplied with its data, home and away filled in, or this lookup
        // fails while the views are being set up.
        mTitles = new String[]{
                dtMain.getData().getAway().getShortNameZh(),
                dtMain.getData().getHome().getShortNameZh()
        };
        mFragments = new ArrayList<>();
        mFragments.add(BBScoreInfoDetailFragment.getInstance(compId, 1));
        mFragments.add(BBScoreInfoDetailFragment.getInstance(compId, 0));
        // The child fragment manager is used so the detail pages are nested inside this fragment's
        // lifecycle.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        tl_2();
    }

    private void tl_2() {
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
        // Opens on index 0, which is the away team's page.
        mViewPager.setCurrentItem(0);
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from mFragments, so mTitles must hold at least as many entries
            // for getPageTitle.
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
            // Returning POSITION_NONE makes the pager treat every page as changed when the adapter
            // is notified, so it rebuilds the pages.
            return POSITION_NONE;
        }
    }

}
