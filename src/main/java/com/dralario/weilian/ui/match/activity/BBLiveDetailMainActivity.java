/*
 * Shows three in-play odds pages for one match in a pager linked to a segment tab bar. Each page
 * is a BBLiveDetailFragment for the same match id and company, with a different type code.
 * initData reads the match id, team names, starting page and company from the intent, builds the
 * pages, and then wires the tab bar and pager to follow each other. The title picks one of two
 * labels: one for company id 2, the other for any other value.
 */
package com.dralario.weilian.ui.match.activity;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.match.fragment.BBLiveDetailFragment;
import com.dralario.weilian.widget.MySegmentTabLayout;
import com.dralario.weilian.widget.NoAnimationViewPager;

import java.util.ArrayList;

public class BBLiveDetailMainActivity extends BaseActivity {
    @BindView(R.id.title_left) TextView tvAwayName;
    @BindView(R.id.title_right) TextView tvHomeName;
    @BindView(R.id.vp_ball_type) NoAnimationViewPager mViewPager;
    @BindView(R.id.tl_ball_type) MySegmentTabLayout mTabLayout_2;

    private String compId;
    /**
     * The starting page index comes from the intent extra "position", default 0, and is applied
     * after the listeners are set.
     */
    int cur_position;
    private int companyId;
    /**
     * Tab labels in page order. The pages were made with type codes 1, 3 and 2, so the second
     * label goes with code 3.
     */
    private String[] mTitles = {"让分", "总分", "胜负"};
    private String[] titleArray = {"Bet365滚球数据", "Crown滚球数据"};//2-bet365 其他-crown

    private ArrayList<Fragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail_main;
    }

    /**
     * Picks titleArray[0] when companyId is 2 and titleArray[1] otherwise; for example, 0 gives
     * the second label.
     */
    @Override protected void initView() {
        if(companyId ==2){
            tvTitle.setText(titleArray[0]);
        }else{
            tvTitle.setText(titleArray[1]);
        }
    }

    @Override protected void initData() {
        compId = getIntent().getStringExtra("compId");
        String homeName = getIntent().getStringExtra("homeName");
        String awayName = getIntent().getStringExtra("awayName");
        cur_position = getIntent().getIntExtra("position",0);
        companyId = getIntent().getIntExtra("companyId",0);

        mFragments = new ArrayList<>();
        mFragments.add(BBLiveDetailFragment.getInstance(compId,companyId,1));
        mFragments.add(BBLiveDetailFragment.getInstance(compId,companyId,3));
        mFragments.add(BBLiveDetailFragment.getInstance(compId,companyId,2));

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps both neighbours of the middle page alive, so all three pages stay
        // created.
        mViewPager.setOffscreenPageLimit(2);

        mTabLayout_2.setIndicatorColor(new int[] {Color.parseColor("#EECF94"),Color.parseColor("#FF3F67")});
        tl_2();
        tvAwayName.setText(awayName);
        tvHomeName.setText(homeName);
    }


    @Override protected boolean darkFont() {
        return true;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    /**
     * Tab taps move the pager and page swipes move the tab, so both stay on the same index.
     * Setting cur_position last lets onPageSelected mark the matching tab whenever that position
     * differs from the current page.
     */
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
        mViewPager.setCurrentItem(cur_position);
    }

    /**
     * Pages come from the prebuilt list. Returning POSITION_NONE from getItemPosition makes any
     * notifyDataSetChanged rebuild every page instead of reusing them.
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
            return PagerAdapter.POSITION_NONE;
        }
    }
}
