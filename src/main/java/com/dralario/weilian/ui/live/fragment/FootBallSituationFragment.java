/*
 * Shows live football match statistics and hosts a child tab area that switches between an index
 * view and an event view. onLazyLoad shows the loading state, fetches match data for matchId and
 * starts a timer that fetches again every minute; onPause stops the timer and onSecondResume
 * starts it again. createStatistics turns each response into a MatchStatisticBean and setMatchInfo
 * draws it. The environment data and the chosen companyId are cached in fields and passed to the
 * ImmediatelyIndexFragment child, both when new values arrive and when the index tab is recreated.
 */
package com.dralario.weilian.ui.live.fragment;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.live.LiveRoomActivity;
import com.dralario.weilian.ui.live.entity.MatchStatisticBean;
import com.dralario.weilian.ui.match.entity.RadioDatailRes;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.CircleProgressBar;
import com.dralario.weilian.widget.bottompopumenu.BottomListPopupWindow;
import com.dralario.weilian.widget.bottompopumenu.StringViewBinder;
import com.youqiu.statelayout.StateLinearLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FootBallSituationFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the match id and onCreate reads it back.
     */
    private static final String EXTRA_ID = "EXTRA_ID";
    @BindView(R.id.state_layout)
    StateLinearLayout mStateLayout;
    @BindView(R.id.circle_progress_dangerous_attack)
    CircleProgressBar circleProgressDangerousAttack;
    @BindView(R.id.dangerous_attack_num_away)
    TextView dangerousAttackNumAway;
    @BindView(R.id.dangerous_attack_num_home)
    TextView dangerousAttackNumHome;
    @BindView(R.id.circle_progress_attack)
    CircleProgressBar circleProgressAttack;
    @BindView(R.id.attack_num_away)
    TextView attackNumAway;
    @BindView(R.id.attack_num_home)
    TextView attackNumHome;
    @BindView(R.id.circle_progress_ball_control)
    CircleProgressBar circleProgressBallControl;
    @BindView(R.id.ball_control_num_away)
    TextView ballControlNumAway;
    @BindView(R.id.ball_control_num_home)
    TextView ballControlNumHome;
    @BindView(R.id.tv_shot_home_team)
    TextView tvShotHomeTeam;
    @BindView(R.id.tv_shot_away_team)
    TextView tvShotAwayTeam;
    @BindView(R.id.shot_progress)
    ProgressBar shotProgress;
    @BindView(R.id.tv_corner_num_home)
    TextView tvCornerNumHome;
    @BindView(R.id.tv_red_card_num_home)
    TextView tvRedCardNumHome;
    @BindView(R.id.tv_yellow_card_num_home)
    TextView tvYellowCardNumHome;
    @BindView(R.id.tv_miss_shot_num_home)
    TextView tvMissShotNumHome;
    @BindView(R.id.tv_corner_num_away)
    TextView tvCornerNumAway;
    @BindView(R.id.tv_red_card_num_away)
    TextView tvRedCardNumAway;
    @BindView(R.id.tv_yellow_card_num_away)
    TextView tvYellowCardNumAway;
    @BindView(R.id.tv_miss_shot_num_away)
    TextView tvMissShotNumAway;
    @BindView(R.id.miss_shot_progress)
    ProgressBar missShotProgress;


    @BindView(R.id.radio_group_filter)
    RadioGroup radioGroup;

    @BindView(R.id.radio_index)
    RadioButton rbIndex;
    @BindView(R.id.radio_event)
    RadioButton rbEvent;

    @BindView(R.id.tv_company)
    TextView company;

    /**
     * Read from the arguments in onCreate and stays 0 without them; every request and every child
     * fragment created here receives this value.
     */
    private long matchId;

    /**
     * Non-null only while polling. startTimer checks it to avoid a second timer, and stopTimer
     * clears it so a later start can build a new one, because a cancelled Timer cannot be
     * scheduled again.
     */
    private Timer timer;

    /**
     * Starts at 3, the id the company picker gives to any position but 0. This matches the initial
     * label set in initViews, while position 0 maps to 2.
     */
    private int companyId = 3;
    public static FootBallSituationFragment newInstance(long id) {
        FootBallSituationFragment fragment = new FootBallSituationFragment();
        Bundle bundle = new  Bundle();
        bundle.putLong(EXTRA_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            matchId = getArguments().getLong(EXTRA_ID);
        }
    }

    @Override
    protected void onLazyLoad() {
        // The loading state stays until one of the request callbacks switches to content or empty.
        mStateLayout.showLoading();
        requestFootballEventLive(matchId);
        // startTimer schedules with zero delay, so it also fetches at once and then once a minute.
        startTimer();
    }


    /**
     * Last environment data received, kept so that a newly created index tab can be given it in
     * the radio listener.
     */
    private RadioDatailRes.DataBean.EnvironmentBean weatherData;
    /**
     * Each callback checks isViewDestroyed first because a response can arrive after the view is
     * destroyed, and then nothing is drawn.
     */
    private void requestFootballEventLive(long id){
        Api.requestFootballEventLive(id, new RequestCallback<RadioDatailRes.DataBean>() {
            @Override
            public void onSucceed(RadioDatailRes.DataBean data) {
                if(isViewDestroyed){
                    return;
                }
                if (data != null) {
                    weatherData = data.getEnvironment();
                    setWeather(weatherData);
                    // A null statistic list leaves the previously drawn numbers as they were, yet
                    // the content state is still shown.
                    if (data.getStatistic() != null) {
                        setMatchInfo(createStatistics(data.getStatistic()));
                    }
                    mStateLayout.showContent();
                } else {
                    // A null payload, a failure and an error all end in the empty state.
                    mStateLayout.showEmpty();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if(isViewDestroyed){
                    return;
                }
                mStateLayout.showEmpty();
            }

            @Override
            public void onError() {
                if(isViewDestroyed){
                    return;
                }
                mStateLayout.showEmpty();
            }
        });
    }

    private void setWeather(RadioDatailRes.DataBean.EnvironmentBean environment){
       // Passes the environment to the first ImmediatelyIndexFragment among the children. While
       // the event tab is showing there is none, so the value only stays cached in weatherData.
       FragmentManager manager=getChildFragmentManager();
        // With no children yet there is nothing to update.
        if (Utils.isEmpty(manager.getFragments())){
            return;
        }

        for (Fragment fragment:manager.getFragments()) {
            if (fragment instanceof ImmediatelyIndexFragment){
                ((ImmediatelyIndexFragment)fragment).setWeatherData(environment);
                break;
            }
        }
    }

    private void setCompanyId(int companyId){
        // Same lookup as setWeather. The id is also kept in the companyId field, so the index tab
        // receives it again when it is recreated.
        FragmentManager manager=getChildFragmentManager();
        if (Utils.isEmpty(manager.getFragments())){
            return;
        }

        for (Fragment fragment:manager.getFragments()) {
            if (fragment instanceof ImmediatelyIndexFragment){
                ((ImmediatelyIndexFragment)fragment).setCompanyId(companyId);
                break;
            }
        }
    }

  /**
   * Circle rings get the away share (away, home + away) and the straight bars get the home share.
   * For example, attacks home 6 and away 4 pass getPercentage(4, 10) to the ring, and shots home 6
   * and away 4 pass getPercentage(6, 10) to shotProgress.
   */
  private void setMatchInfo(MatchStatisticBean statisticBean){
      dangerousAttackNumHome.setText(String.valueOf(statisticBean.getHomeDangerousAttack()));
      dangerousAttackNumAway.setText(String.valueOf(statisticBean.getAwayDangerousAttack()));

      setProgressBarBgByData(circleProgressDangerousAttack,statisticBean.getHomeDangerousAttack(),statisticBean.getAwayDangerousAttack());

      circleProgressDangerousAttack.setPercentage(Utils.getPercentage(statisticBean.getAwayDangerousAttack(),statisticBean.getHomeDangerousAttack()+statisticBean.getAwayDangerousAttack()));
      attackNumHome.setText(String.valueOf(statisticBean.getHomeAttack()));
      attackNumAway.setText(String.valueOf(statisticBean.getAwayAttack()));
      circleProgressAttack.setPercentage(Utils.getPercentage(statisticBean.getAwayAttack(),statisticBean.getHomeAttack()+statisticBean.getAwayAttack()));

      setProgressBarBgByData(circleProgressAttack,statisticBean.getHomeAttack(),statisticBean.getAwayAttack());

      ballControlNumHome.setText(String.valueOf(statisticBean.getHomeControl()));
      ballControlNumAway.setText(String.valueOf(statisticBean.getAwayControl()));
      circleProgressBallControl.setPercentage(Utils.getPercentage(statisticBean.getAwayControl(),statisticBean.getHomeControl()+statisticBean.getAwayControl()));

      setProgressBarBgByData(circleProgressBallControl,statisticBean.getHomeControl(),statisticBean.getAwayControl());

      tvCornerNumHome.setText(String.valueOf(statisticBean.getHomeCorner()));
      tvCornerNumAway.setText(String.valueOf(statisticBean.getAwayCorner()));
      tvRedCardNumHome.setText(String.valueOf(statisticBean.getHomeRed()));
      tvRedCardNumAway.setText(String.valueOf(statisticBean.getAwayRed()));
      tvYellowCardNumHome.setText(String.valueOf(statisticBean.getHomeYellow()));
      tvYellowCardNumAway.setText(String.valueOf(statisticBean.getAwayYellow()));
      tvShotHomeTeam.setText(String.valueOf(statisticBean.getHomeShot()));
      tvShotAwayTeam.setText(String.valueOf(statisticBean.getAwayShot()));
      shotProgress.setProgress(Utils.getPercentage(statisticBean.getHomeShot(),statisticBean.getHomeShot()+statisticBean.getAwayShot()));
      tvMissShotNumHome.setText(String.valueOf(statisticBean.getHomeMissShot()));
      tvMissShotNumAway.setText(String.valueOf(statisticBean.getAwayMissShot()));
      missShotProgress.setProgress(Utils.getPercentage(statisticBean.getHomeMissShot(),statisticBean.getHomeMissShot()+statisticBean.getAwayMissShot()));
    }

    /**
     * Sets the ring's start angle and colour from which side leads. A tie or an away lead uses 90
     * degrees and colorPrimary, and a home lead uses -90 degrees and red_mile3; for example, home
     * 3 and away 3 take the first branch.
     */
    private void setProgressBarBgByData(CircleProgressBar progressBar,int home,int away){
        if(away>=home){
            progressBar.setStartAngle(90f);
            progressBar.setProgressColor(ResourceUtils.getColorById(R.color.colorPrimary));
        }else{
            progressBar.setStartAngle(-90f);
            progressBar.setProgressColor(ResourceUtils.getColorById(R.color.red_mile3));
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_situation_football;
    }

    @Override
    protected void initViews() {
        // The listener must be set before the check call below, because that call is what loads
        // the first tab.
        radioGroup.setOnCheckedChangeListener((RadioGroup group,int checkId)->{
            switch (checkId){
                case R.id.radio_index:
                    rbIndex.setBackgroundResource(R.drawable.shape_bg_rb_filter_recommend_detail_left);
                    rbEvent.setBackground(null);
                    // The values are handed straight to the new instance because commit runs the
                    // replace later, so the lookup in setWeather through the child manager would
                    // not find it yet.
                    ImmediatelyIndexFragment indexFragment=ImmediatelyIndexFragment.newInstance(matchId);
                    addFragment(indexFragment);
                    indexFragment.setWeatherData(weatherData);
                    indexFragment.setCompanyId(companyId);
                    ((LiveRoomActivity)getActivity()).changeTipView(0);
                    break;
                case R.id.radio_event:
                    rbEvent.setBackgroundResource(R.drawable.shape_bg_rb_filter_recommend_detail_right);
                    rbIndex.setBackground(null);
                    addFragment(EventLiveFragment.newInstance(matchId));
                    ((LiveRoomActivity)getActivity()).changeTipView(1);
                    break;
            }
        });
        // Checking the index tab here fires the listener above, so the index fragment is the first
        // child shown.
        radioGroup.check(R.id.radio_index);
        // This initial label matches the companyId default of 3, and selectedCompanyIndex maps it
        // to index 1.
        company.setText("默认数据");
    }



    /**
     * replace swaps out whatever child fl_content holds. Once the transaction has run, only one
     * tab fragment exists, so setWeather and setCompanyId find at most one
     * ImmediatelyIndexFragment.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, fragment);
        transaction.commit();
    }

    @Override
    protected void onSecondResume() {
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    /**
     * Copies the home and away values of each recognised type code into one bean. Unrecognised
     * codes are skipped, and a repeated code overwrites the earlier pair, so the last entry wins.
     * When Utils.isEmpty reports the list empty, the bean is returned without any setter called.
     */
    private MatchStatisticBean createStatistics(List<RadioDatailRes.DataBean.StatisticBean> statistics){
        MatchStatisticBean match = new MatchStatisticBean();
        if(!Utils.isEmpty(statistics)){
            for (RadioDatailRes.DataBean.StatisticBean data: statistics) {
                switch (data.getType()){
                    case 24:
                        match.setHomeDangerousAttack(data.getHome());
                        match.setAwayDangerousAttack(data.getAway());
                        break;
                    case 23:
                        match.setHomeAttack(data.getHome());
                        match.setAwayAttack(data.getAway());
                        break;
                    case 25:
                        match.setHomeControl(data.getHome());
                        match.setAwayControl(data.getAway());
                        break;
                    case 2:
                        match.setHomeCorner(data.getHome());
                        match.setAwayCorner(data.getAway());
                        break;
                    case 4:
                        match.setHomeRed(data.getHome());
                        match.setAwayRed(data.getAway());
                        break;
                    case 3:
                        match.setHomeYellow(data.getHome());
                        match.setAwayYellow(data.getAway());
                        break;

                    case 21:
                        match.setHomeShot(data.getHome());
                        match.setAwayShot(data.getAway());
                        break;
                    case 22:
                        match.setHomeMissShot(data.getHome());
                        match.setAwayMissShot(data.getAway());
                        break;
                }
            }
        }
        return match;
    }


    private void startTimer() {
        if (timer != null) {
            return;
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                requestFootballEventLive(matchId);
            }
        };
        // Zero delay, then a period of 1 * 60 * 1000 = 60,000 ms. The task runs on the Timer's own
        // thread, not the main thread.
        timer.schedule(task, 0, 1 * 60 * 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @OnClick(R.id.tv_company)
    void onCompanyClicked() {
        // The popup is built from a context, which getContext does not supply while the fragment
        // is detached.
        if (getContext() == null) {
            return;
        }
        BottomListPopupWindow pop = new BottomListPopupWindow(getContext());
        pop.show();
        // The click listener maps position 0 to companyId 2 and any other position to 3, and
        // writes a label that is the start of the chosen entry.
        String[] companys = new String[]{ "2号数据(Bet365)","默认数据(Crown)",};
        StringViewBinder binder = new StringViewBinder();
        // Highlights the entry whose text begins with the current label, or passes -1 when none
        // does.
        binder.setSelectedItem(selectedCompanyIndex(companys, company.getText().toString()));

        binder.setOnItemClickListener((int position)->{
            company.setText(position==0?"2号数据":"默认数据");
            companyId=position==0?2:3;
            pop.dismiss();
            // Updates an index tab that is already showing; the companyId field assigned above
            // covers a tab created later.
            setCompanyId(companyId);
        });
        pop.getAdapter().register(String.class, binder);
        pop.getItems().addAll(Arrays.asList(companys));
        pop.getAdapter().notifyDataSetChanged();
    }

    /**
     * Linear prefix match: the label written for the second choice starts entry 1, so it returns
     * 1, and a label matching no entry returns -1.
     */
    private int selectedCompanyIndex(String[] companys, String companyText) {
        for (int i = 0; i < companys.length; i++) {
            if (companys[i].startsWith(companyText)) {
                return i;
            }
        }
        return -1;
    }

    public int getCurSelection() {
        // Returns 0 when the index tab is checked and 1 otherwise, including when no button is
        // checked and the id is -1.
        return  radioGroup.getCheckedRadioButtonId() == R.id.radio_index ? 0 : 1;
    }

}
