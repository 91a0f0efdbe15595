/*
 * Shows live odds for one match on three pages of a ViewPager, kept in step with a segment tab
 * layout. Intent extras drive everything: companyId picks the title, ballType picks the tab
 * labels, compId and companyId go to each child fragment, and position picks the starting page.
 * init must run after these extras are read, since it reads mTitles and compId.
 */
package com.dralario.weilian.ui.match.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.match.fragment.LiveDetailChildFragment;
import com.dralario.weilian.widget.MySegmentTabLayout;
import com.dralario.weilian.widget.NoAnimationViewPager;

import java.util.ArrayList;

public class LiveDetailMainActivity extends BaseActivity {
    /**
     * Starting page taken from the position extra, 0 when absent.
     */
    int cur_position;
    private int companyId;
    private String compId;
    private NoAnimationViewPager mViewPager;
    private MySegmentTabLayout mTabLayout_2;
    /**
     * A companyId of 2 selects entry 0, and any other value, including the default 0, selects
     * entry 1.
     */
    private String[] titleArray = new String[]{"Bet365滚球数据", "Crown滚球数据"};
    private String[] mTitles;
    private ArrayList<Fragment> mFragments;

    @Override
    protected void initView() {
        // BaseActivity runs initView inside super.onCreate, before onCreate below reads the extras
        companyId = getIntent().getIntExtra("companyId", 0);
        if (companyId == 2) {
            tvTitle.setText(titleArray[0]);
        } else {
            tvTitle.setText(titleArray[1]);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when the extra is absent; any value other than 1 picks the second label
        // set.
        int ballType = getIntent().getIntExtra("ballType", 1);//比赛类型：Int(1:足球 2:篮球)
        compId = getIntent().getStringExtra("compId");

        String homeName = getIntent().getStringExtra("homeName");
        String awayName = getIntent().getStringExtra("awayName");
        cur_position = getIntent().getIntExtra("position", 0);
        companyId = getIntent().getIntExtra("companyId", 0);
        if (ballType == 1) {
            mTitles = new String[]{"让球", "总进球", "欧赔"};
        } else {
            mTitles = new String[]{
                    "让分", "总分", "胜负"
            };
        }
        // A missing team name extra gives null, which TextView shows as empty text.
        TextView titleLeft = findViewById(R.id.title_left);
        titleLeft.setText(homeName);
        TextView titleRight = findViewById(R.id.title_right);
        titleRight.setText(awayName);

        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail_main;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    private void init() {
        mFragments = new ArrayList<>();
        // Each page's type code is passed as 2, 3 and 1 in page order, matching mTitles index by
        // index.
        mFragments.add(LiveDetailChildFragment.getInstance(compId, companyId, 2));
        mFragments.add(LiveDetailChildFragment.getInstance(compId, companyId, 3));
        mFragments.add(LiveDetailChildFragment.getInstance(compId, companyId, 1));

        mViewPager = findViewById(R.id.vp_ball_type);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 on either side keeps all three pages alive at once.
        mViewPager.setOffscreenPageLimit(2);

        mTabLayout_2 = findViewById(R.id.tl_ball_type);
        mTabLayout_2.setIndicatorColor(new int[]{Color.parseColor("#EECF94"), Color.parseColor("#FF3F67")});

        tl_2();
    }

    private void tl_2() {
        /** with ViewPager */
        mTabLayout_2.setTabData(mTitles);
        // The tab listener moves the pager and the page listener moves the tab, so the two stay in
        // step whichever the user touches.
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
            public void onPageSelected(int position) {
                mTabLayout_2.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Set after both listeners exist, so a non-zero start page also selects its tab. ViewPager
        // clamps an out-of-range position to the last page.
        mViewPager.setCurrentItem(cur_position);
    }


    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of reusing the
            // existing ones.
            return POSITION_NONE;
        }


        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Safe only while mTitles has as many entries as mFragments, three in both cases here.
            return mTitles[position];
        }
    }
}
