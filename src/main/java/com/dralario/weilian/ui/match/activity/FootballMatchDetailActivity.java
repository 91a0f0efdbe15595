/*
 * Builds and refreshes the detail screen for one football match. It sets type to 1 before the
 * parent's onCreate and stores the parsed DTMain in initResult. setData fills the header and
 * toolbar from it, and initFragments builds the bottom tab bar and its fragments from the same
 * data. Both finish the activity when dtMain or its data is null. A SocketReceiver registered in
 * initBroadcast calls onReceive, which reloads everything through initData, and deleteBroadcast
 * unregisters it. The tip view is created on demand and is shared by the live fragment's page
 * listener and the bottom tab listener.
 */
package com.dralario.weilian.ui.match.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.constants.CompDetailEnum;
import com.dralario.weilian.ui.match.entity.DTMain;
import com.dralario.weilian.ui.match.fragment.FbDataFragment;
import com.dralario.weilian.ui.match.fragment.FbZhiMainFragment;
import com.dralario.weilian.ui.match.fragment.LineupFragment;
import com.dralario.weilian.ui.match.fragment.LiveMainFragment;
import com.dralario.weilian.ui.match.fragment.ScoreInfoMainFragment;
import com.dralario.weilian.ui.match.utils.FbUtils;
import com.dralario.weilian.ui.match.utils.SocketReceiver;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.widget.BottomBar4;
import com.dralario.weilian.widget.BottomBarTab3;
import com.dralario.weilian.widget.dialog.FootballDescDialog;

/**
 * 比赛详情的内容界面
 */
public class FootballMatchDetailActivity extends MatchDetailActivity<DTMain> implements SocketReceiver.Message {

    /**
     * Null until initBroadcast runs, so deleteBroadcast checks it before unregistering.
     */
    private SocketReceiver broadcastReceiver;//socket接收信息
    /**
     * Created once by showTip and added to the root CoordinatorLayout; while null, the visibility
     * setters do nothing.
     */
    private View tipView;

    @Override
    protected String getRequestUrl() {
        String url = "http://203.0.113.10:9788/live/fb/match/live/navigation";
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that anything the parent reads during its own onCreate
        // already sees the football value 1.
        type = 1;
        super.onCreate(savedInstanceState);
    }

    public DTMain getDTMain() {
        return dtMain;
    }

    /**
     * getMeasuredHeight returns 0 until the app bar has gone through a measure pass, so callers
     * get a real height only after layout.
     */
    public int getHeaderHeight() {
        return appBarLayout.getMeasuredHeight();
    }

    @Override
    protected void initResult(DTMain result) {
        // On a null result the old dtMain stays untouched, the parent's initResult is skipped, and
        // the screen closes after a network error toast.
        if (result == null) {
            ToastUtils.show(R.string.str_net_error_text);
            this.finish();
            return;
        }
        // Stored before the parent's handler runs, so getDTMain, setData and initFragments read
        // this result from then on.
        dtMain = result;
        super.initResult(dtMain);
    }

    @Override
    protected void initBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.receiver.action.SOCKET_MSG");
        broadcastReceiver = new SocketReceiver();
        this.registerReceiver(broadcastReceiver, filter);
        // This activity becomes the receiver's callback, and every socket message it forwards
        // triggers a full reload through onReceive.
        broadcastReceiver.setMessage(this);
    }

    @Override
    protected int setStatusBarColorInt() {
        return 0;
    }

    @Override
    protected boolean darkFont() {
        return false;
    }

    @Override
    protected void setData() {
        // The toast is posted through runOnUiThread so it can be shown from any thread, and finish
        // is called right after it.
        if (dtMain == null || dtMain.getData() == null) {
            runOnUiThread(() -> {
                ToastUtils.showCenter(R.string.toast_server_error);
            });
            this.finish();
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so only the league name is shown
        // then; otherwise the title is league and stage joined by one space, e.g. "League Round
        // 5".
        if (TextUtils.isEmpty(dtMain.getData().getStageName())) {
            tvTitle.setText(dtMain.getData().getLeagueName());
        } else {
            tvTitle.setText(dtMain.getData().getLeagueName() + " " + dtMain.getData().getStageName());
        }
        datetime.setText(dtMain.getData().getMatchTime());
        
        // State 2 and state 4 show a running minute built from openTime divided by 1000, through
        // getFirstHalfTime and getSecondHalfTime respectively; every other state shows the
        // CompDetailEnum label for its code.
        if(dtMain.getData().getState()==2){
            status_toolbar.setMinute(FbUtils.getFirstHalfTime(dtMain.getData().getOpenTime() / 1000));
            tvMatchState.setMinute(FbUtils.getFirstHalfTime(dtMain.getData().getOpenTime() / 1000));
        }else if(dtMain.getData().getState()==4){
            tvMatchState.setMinute(FbUtils.getSecondHalfTime(dtMain.getData().getOpenTime() / 1000));
            status_toolbar.setMinute(FbUtils.getSecondHalfTime(dtMain.getData().getOpenTime() / 1000));

        }else {
            tvMatchState.setText(CompDetailEnum.getValueByKey(dtMain.getData().getState()));
            status_toolbar.setText(CompDetailEnum.getValueByKey(dtMain.getData().getState()));
        }
        
        
        tvHomeName.setText(dtMain.getData().getHomeName());
        tvAwayName.setText(dtMain.getData().getAwayName());
        ImageUtils.loadImage(homeHeaderIcon, dtMain.getData().getHomeLogo(), R.drawable.icon_team_default, R.drawable.icon_team_default);
        ImageUtils.loadImage(homeIcon, dtMain.getData().getHomeLogo(), R.drawable.icon_team_default, R.drawable.icon_team_default);
        ImageUtils.loadImage(awayIcon, dtMain.getData().getAwayLogo(), R.drawable.icon_team_default, R.drawable.icon_team_default);
        ImageUtils.loadImage(awayHeaderIcon, dtMain.getData().getAwayLogo(), R.drawable.icon_team_default, R.drawable.icon_team_default);
        // For a match that has not started, status_toolbar is overwritten with "VS", even though
        // the state branch above already set it. tvHalf uses INVISIBLE rather than GONE, so it
        // keeps its layout space. Otherwise, home 2, away 1 and half-time 1-0 give "2-1" and
        // "(1-0)".
        if (FbUtils.isAllNoStart(dtMain.getData().getState())) {
            tvScore.setText("VS");
            status_toolbar.setText("VS");
            score_home_toolbar.setText("");
            score_away_toolbar.setText("");

            tvHalf.setVisibility(View.INVISIBLE);
        } else {
            tvHalf.setVisibility(View.VISIBLE);
            score_home_toolbar.setText(""+dtMain.getData().getHomeScore());
            score_away_toolbar.setText(""+dtMain.getData().getAwayScore());

            tvScore.setText(dtMain.getData().getHomeScore() + "-" + dtMain.getData().getAwayScore());
            tvHalf.setText("(" + dtMain.getData().getHomeHalfScore() + "-" + dtMain.getData().getAwayHalfScore() + ")");
        }
        // Only a flag equal to 1 counts. With hasAmn 1 and hasTv 0, the anim button and llBtn
        // show, while the video button and the divider are hidden; the divider needs both flags.
        btnAnim.setVisibility(dtMain.getData().getHasAmn() == 1 ? View.VISIBLE : View.GONE);
        btnVideo.setVisibility(dtMain.getData().getHasTv() == 1 ? View.VISIBLE : View.GONE);
        cutLine.setVisibility(dtMain.getData().getHasAmn() == 1 && dtMain.getData().getHasTv() == 1 ? View.VISIBLE : View.GONE);
        llBtn.setVisibility((dtMain.getData().getHasAmn() == 1 || dtMain.getData().getHasTv() == 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initFragments() {
        // Same guard as setData, because the tab list below reads several flags from the data.
        if (dtMain == null || dtMain.getData() == null) {
            runOnUiThread(() -> {
                ToastUtils.showCenter(R.string.toast_server_error);
            });
            this.finish();
            return;
        }
        LiveMainFragment liveMainFragment = LiveMainFragment.getInstance(dtMain, compId);
        // Inner page 1 of the live fragment shows the tip; any other page hides it, if it exists.
        liveMainFragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    showTip();
                } else if (tipView != null) {
                    tipView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mFragments.add(liveMainFragment);
        mTitles2.add("战况");

        // Info and lineup tabs are added only when their flag is 1, while live, data and index are
        // always added. That gives 3 to 5 tabs, and mFragments and mTitles2 stay aligned index by
        // index.
        if (dtMain.getData().getHasInfo() == 1) {
            mFragments.add(ScoreInfoMainFragment.getInstance(dtMain, compId));
            mTitles2.add("情报");
        }

        if (dtMain.getData().getHasLineup() == 1) {
            mFragments.add(LineupFragment.getInstance(compId));
            mTitles2.add("阵容");
        }
        //添加数据
        mFragments.add(FbDataFragment.getInstance(dtMain, compId));
        mTitles2.add("数据");


        FbZhiMainFragment fbZhiMainFragment = FbZhiMainFragment.getInstance(compId);
        mFragments.add(fbZhiMainFragment);
        mTitles2.add("指数");

        // One bottom tab per title, in the same order as mFragments, so a tab index is also a
        // fragment index.
        for (int i = 0; i < mTitles2.size(); i++) {
            BottomBarTab3 tab = new BottomBarTab3(this, 0, 0
                    , mTitles2.get(i), 0, R.color.colorPrimary, true);
            mBottomBar.addItem(tab);

        }
        mBottomBar.setOnTabSelectedListener(new BottomBar4.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index, int prePosition) {
                showHideFragment(mFragments.get(index), mFragments.get(prePosition));
                // The tip returns only when switching back to the live tab while its inner pager
                // still sits on page 1; every other tab hides it.
                if (mFragments.get(index) instanceof LiveMainFragment) {
                    if (liveMainFragment.getCurSelection() == 1) {
                        setDescTipVisibility(View.VISIBLE);
                    } else {
                        setDescTipVisibility(View.GONE);
                    }
                } else {
                    setDescTipVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }
        });
        // Only fragment 0 is added here; every other fragment is added on its first selection by
        // showHideFragment.
        loadFragment();
    }

    private void showHideFragment(Fragment showFragment, Fragment hideFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous fragment is hidden, not removed, so its state survives. Then the new one is
        // added on first show, or shown if already added, all in one commit.
        if (null != hideFragment && hideFragment.isAdded()) {
            transaction.hide(hideFragment);
        }
        if (!showFragment.isAdded()) {
            transaction.add(R.id.fl_tab_container, showFragment).commit();
        } else {
            transaction.show(showFragment).commit();
        }
    }

    /**
     * 必须调用该方法否则什么都展示不出来
     */
    private void loadFragment() {
        // Fragment 0 is the live fragment. It is added without hiding anything, and it is found
        // already added when showHideFragment later switches back to it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_tab_container, mFragments.get(0)).commit();
    }

    private void setDescTipVisibility(int visibility) {
        if (tipView != null) {
            tipView.setVisibility(visibility);
        }
    }

    private void showTip() {
        if (tipView == null) {
            // Inflated only on the first call and anchored bottom-end with a 10dp bottom margin.
            // bringChildToFront keeps it above the other children of the root.
            tipView = LayoutInflater.from(this).inflate(R.layout.popup_window_lineup, null, false);
            CoordinatorLayout root = findViewById(R.id.root_layout_match_detail);
            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            layoutParams.setMargins(0, 0, 0, ResourceUtils.dp2px(10));
            root.addView(tipView, layoutParams);
            root.bringChildToFront(tipView);
        }
        tipView.setVisibility(View.VISIBLE);
        // The click listener is set again on every call, replacing the earlier one, and each click
        // opens a new dialog.
        tipView.setOnClickListener(view -> {
            showIconList(view);
        });
    }

    private void showIconList(View view) {
        FootballDescDialog footballDescDialog = new FootballDescDialog(false, this, () -> {

        });
        // The dialog is placed at the bottom of the window, offset 71dp upward from the edge.
        footballDescDialog.showAtLocation(view, Gravity.BOTTOM, 0, ResourceUtils.dp2px(71));
    }

    @Override
    protected String getAnimUrl() {
        // Needs dtMain and its data to be set by initResult first.
        return dtMain.getData().getAnimationUrl();
    }

    @Override
    protected void deleteBroadcast() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onReceive(String result) {
        // The message text is ignored; any socket message re-requests the whole match detail.
        initData();
    }

    /**
     * Left empty, so the share action does nothing on this screen.
     */
    @Override
    protected void startActivityShareVideo() {
    }
}
