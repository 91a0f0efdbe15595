/*
 * Fills the basketball match detail screen from a BBDTMain response, as a MatchDetailActivity with
 * type 2. initResult stores the parsed response before passing it on, setData fills the header,
 * and initFragments builds the bottom tabs. A receiver for the basketball socket broadcast calls
 * the inherited initData on each message. Bottom tabs switch pages by hiding the previous fragment
 * and showing, or adding, the chosen one in a single transaction.
 */
package com.dralario.weilian.ui.match.activity;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.BBDTMain;
import com.dralario.weilian.ui.match.fragment.BBDataFragment;
import com.dralario.weilian.ui.match.fragment.BBScoreInfoMainFragment;
import com.dralario.weilian.ui.match.fragment.BBSituationFragment;
import com.dralario.weilian.ui.match.fragment.BBStatisticsFragment;
import com.dralario.weilian.ui.match.fragment.BBZhiMainFragment;
import com.dralario.weilian.ui.match.utils.BBCompEnum;
import com.dralario.weilian.ui.match.utils.BBSocketReceiver;
import com.dralario.weilian.ui.match.utils.BBUtils;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.widget.BottomBar4;
import com.dralario.weilian.widget.BottomBarTab3;

public class BasketballMatchDetailActivity extends MatchDetailActivity<BBDTMain> implements BBSocketReceiver.Message {
    private BBSocketReceiver broadcastReceiver;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // type is set before super.onCreate, so it already holds 2 while the base runs its own
        // setup.
        type = 2;
        super.onCreate(savedInstanceState);
    }

    /**
     * Listens only for the basketball socket action; setMessage routes the receiver's callback to
     * onReceive here.
     */
    @Override protected void initBroadcast() {
        IntentFilter intent_filter = new IntentFilter();
        intent_filter.addAction("android.receiver.action.SOCKET_MSG_BB");
        broadcastReceiver = new BBSocketReceiver();
        registerReceiver(broadcastReceiver, intent_filter);
        broadcastReceiver.setMessage(this);
    }

    @Override
    protected void deleteBroadcast() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override protected boolean darkFont() {
        return false;
    }

    @Override protected int setStatusBarColorInt() {
        return Color.TRANSPARENT;
    }

    @Override protected String getRequestUrl() {
        return "http://203.0.113.10:9788/live/basket/match/detail";
    }

    /**
     * A null response or null data shows a server error toast and closes the screen. Past this
     * check, the nested team and event objects are used without further checks.
     */
    @Override protected void setData() {
        if (dtMain == null || dtMain.getData() == null){
            ToastUtils.showCenter(R.string.toast_server_error);
            finish();
            return;
        }

        //没有简称时使用全称
        if (TextUtils.isEmpty(dtMain.getData().getAway().getShortNameZh()))
            dtMain.getData().getAway().setShortNameZh(dtMain.getData().getAway().getNameZh());

        // Each side falls back to its full name when its short name is empty, so the labels built
        // below have a name to show.
        if (TextUtils.isEmpty(dtMain.getData().getHome().getShortNameZh()))
            dtMain.getData().getHome().setShortNameZh(dtMain.getData().getHome().getNameZh());

        //联赛名
        String shortNameZh = dtMain.getData().getEvent().getShortNameZh();
        tvTitle.setText(shortNameZh);

        //日期
        datetime.setText(dtMain.getData().getEvent().getMatchTime());

        //设置比赛状态
        if (dtMain.getData().getEvent().getTimeLeft() != 0){
            //有倒计时
            String value = BBCompEnum.getValueByKey(dtMain.getData().getEvent().getStatus()) + " " + DateUtils.long2Time(dtMain.getData().getEvent().getTimeLeft());
            // A nonzero timeLeft appends a countdown, formatted by DateUtils.long2Time, after the
            // status label; zero shows the label alone.
            setMatchState(value);
        }else {
            String value = BBCompEnum.getValueByKey(dtMain.getData().getEvent().getStatus());
            setMatchState(value);
        }

        SpannableStringBuilder ssb;
        SpannableStringBuilder ssbHome;

        //客队名称
        ssb = new SpannableStringBuilder(dtMain.getData().getAway().getShortNameZh() + "(客)");//(客)
        // "(客)" is three characters, so the range from length - 3 to length covers only the
        // suffix, drawn at 86% size in the primary background colour. The "(主)" label below uses
        // the same range.
        ssb.setSpan(new RelativeSizeSpan(0.86f), ssb.length() - 3, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimaryBg)), ssb.length() - 3, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssbHome = new SpannableStringBuilder(dtMain.getData().getHome().getShortNameZh() + "(主)");
        ssbHome.setSpan(new RelativeSizeSpan(0.86f), ssbHome.length() - 3, ssbHome.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbHome.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimaryBg)), ssbHome.length() - 3, ssbHome.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHomeName.setText(ssb);
        tvAwayName.setText(ssbHome);

        //图像显示
        ImageUtils.loadImage(homeHeaderIcon, dtMain.getData().getAway().getLogo(), R.drawable.picture_icon_placeholder, R.drawable.picture_icon_placeholder);
        ImageUtils.loadImage(homeIcon, dtMain.getData().getAway().getLogo(), R.drawable.picture_icon_placeholder, R.drawable.picture_icon_placeholder);
        ImageUtils.loadImage(awayIcon, dtMain.getData().getHome().getLogo(), R.drawable.picture_icon_placeholder, R.drawable.picture_icon_placeholder);
        ImageUtils.loadImage(awayHeaderIcon, dtMain.getData().getHome().getLogo(), R.drawable.picture_icon_placeholder, R.drawable.picture_icon_placeholder);

        //PS: 比分和上半场比分逻辑
        //判断没开赛
        if (BBUtils.isAllNoStart(dtMain.getData().getEvent().getStatus())) {
            // Before tip-off the score box shows the vs string and hides the half score, keeping
            // its space (INVISIBLE, not GONE).
            tvScore.setText(R.string.vs);
            tvHalf.setVisibility(View.INVISIBLE);
        }else {
            setTeamScore();//比分
            // The half score is written away first, e.g. away 48 and home 52 give "(48-52)".
            tvHalf.setText("(" + dtMain.getData().getAway().getHalf() +"-"+  dtMain.getData().getHome().getHalf() + ")");//上半场
            tvHalf.setVisibility(View.VISIBLE);
        }

        //是否有动画
        btnAnim.setVisibility(dtMain.getData().getEvent().getHasAmn() == 1 ? View.VISIBLE : View.GONE);

        //是否有视频
        btnVideo.setVisibility(dtMain.getData().getEvent().getHasTv() == 1 ? View.VISIBLE : View.GONE);

        // The divider shows only when both the animation and video buttons show; the button row
        // shows when either one does.
        cutLine.setVisibility(dtMain.getData().getEvent().getHasAmn() == 1 && dtMain.getData().getEvent().getHasTv() == 1 ? View.VISIBLE : View.GONE);

        llBtn.setVisibility(dtMain.getData().getEvent().getHasAmn() == 1 || dtMain.getData().getEvent().getHasTv() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the previous fragment if it is added, then shows the chosen one, or adds it to the
     * container on first use, so fragments keep their state across tab switches.
     */
    private void showHideFragment(Fragment showFragment, Fragment hideFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (hideFragment != null && hideFragment.isAdded())  transaction.hide(hideFragment);

        if (!showFragment.isAdded()) {
            transaction.add(R.id.fl_tab_container, showFragment).commit();
        } else {
            transaction.show(showFragment).commit();
        }
    }

    /**
     * Same null guard as setData, but the toast is posted with runOnUiThread before finishing.
     */
    @Override protected void initFragments() {
        if (dtMain == null || dtMain.getData() == null){
            runOnUiThread(() -> ToastUtils.showCenter(R.string.toast_server_error));
            finish();
            return;
        }

        mFragments.add(BBSituationFragment.getInstance(dtMain, compId));
        mTitles2.add("战况");
        mFragments.add(BBDataFragment.getInstance(dtMain, compId));
        mTitles2.add("数据");
        mFragments.add(BBStatisticsFragment.getInstance(dtMain, compId));
        mTitles2.add("统计");
        mFragments.add(BBZhiMainFragment.getInstance(compId));
        mTitles2.add("指数");

        // The fifth tab is added only when hasInfo is 1, so the bar has four or five tabs.
        // mFragments and mTitles2 stay aligned by index.
        if(dtMain.getData().getEvent().getHasInfo()==1) {
            mFragments.add(BBScoreInfoMainFragment.getInstance(dtMain, compId));
            mTitles2.add("情报");
        }

        for (int i = 0; i < mTitles2.size(); i++) {
            mBottomBar.addItem(new BottomBarTab3(this, 0, 0, mTitles2.get(i), R.color.colorPrimaryText_2, R.color.colorPrimary, true));
        }

        // Bottom bar positions index straight into mFragments.
        mBottomBar.setOnTabSelectedListener(new BottomBar4.OnTabSelectedListener() {
            @Override public void onTabSelected(int position, int prePosition) {
                showHideFragment(mFragments.get(position), mFragments.get(prePosition));
            }
            @Override public void onTabUnselected(int position) { }
            @Override public void onTabReselected(int position) { }
        });

        loadFragment();
    }

    //加载第一个Fragment
    private void loadFragment() {
        // Only the first page is added up front; showHideFragment adds each of the others the
        // first time it is selected.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_tab_container, mFragments.get(0)).commit();
    }

    @Override protected String getAnimUrl() {
        return dtMain.getData().getEvent().getAnimationUrl();
    }

    /**
     * A null result shows a network error and closes the screen on the UI thread. Otherwise the
     * result is stored in this.dtMain before the base handles it.
     */
    @Override protected void initResult(BBDTMain dtMain) {
        if (dtMain == null){
            runOnUiThread(() -> {
                ToastUtils.show(R.string.str_net_error_text);
                finish();
            });
        }else {
            this.dtMain = dtMain;
            super.initResult(dtMain);
        }
    }

    @Override protected void startActivityShareVideo() {

    }

    //获取监听的变化
    @Override public void onReceive(String msg) {
        // Every broadcast reruns initData from the base, whatever the message text.
        initData();
    }

    //设置比赛状态
    private void setMatchState(String value){
        // The same text goes to the header status and the toolbar status.
        tvMatchState.setText(value);
        status_toolbar.setText(value);
    }

    //设置比分和标题比分
    private  void setTeamScore(){
        // The main score reads away-home, e.g. away 101 and home 98 give "101-98".
        tvScore.setText(dtMain.getData().getAway().getScore() + "-" + dtMain.getData().getHome().getScore());
        score_home_toolbar.setText(dtMain.getData().getAway().getScore() + "");
        score_away_toolbar.setText(dtMain.getData().getHome().getScore() + "");
    }
}
