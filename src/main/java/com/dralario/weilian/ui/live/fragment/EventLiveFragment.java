/*
 * Shows a football match's text commentary as a vertical list. The match id comes from the
 * fragment arguments, or from a parcelable match info when one is supplied. On the first lazy load
 * the fragment fetches the match details if they are missing. It then loads the commentary once
 * when the state is 0 or 8 and above, and otherwise starts a Timer that reloads it every minute.
 * The timer stops in onPause and restarts in onSecondResume. Each load replaces mItems with
 * filtered, reversed entries, or with one notice row while state is 1 and there is no commentary
 * yet.
 */
package com.dralario.weilian.ui.live.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.FastJsonResultParse;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.live.entity.MatchStatisticBean;
import com.dralario.weilian.ui.live.viewbinder.FBTextLiveItemViewBinder;
import com.dralario.weilian.ui.match.entity.DTMain;
import com.dralario.weilian.ui.match.entity.RadioDatailRes;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//足球赛事Fragment
public class EventLiveFragment extends BaseRecyclerViewFragment {

    /**
     * newInstance writes only EXTRA_MATCH_ID; onCreate also reads EXTRA_MATCH_INFO and prefers the
     * id inside it when that parcelable is present.
     */
    private static final String EXTRA_MATCH_ID = "extra_match_id";
    private static final String EXTRA_MATCH_INFO = "extra_match_info";

    /**
     * Non-null exactly while polling is active: startTimer treats it as the running flag and
     * stopTimer resets it to null.
     */
    private Timer timer;
    private long matchId;

    /**
     * Stays null until it comes from the arguments or from requestMatchInfo; its state decides
     * between a one-shot load and polling, and supplies the match time for the notice row.
     */
    private DTMain matchInfo;

    public static Fragment newInstance(long matchId) {
        EventLiveFragment fragment = new EventLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_MATCH_ID, matchId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, matchId stays 0 and matchInfo stays null, so onLazyLoad requests
        // details for id 0.
        if (getArguments() != null) {
            DTMain dtMain = getArguments().getParcelable(EXTRA_MATCH_INFO);
            matchInfo = dtMain;
            if (matchInfo != null) {
                matchId = matchInfo.getData().getId();
            } else {
                matchId = getArguments().getLong(EXTRA_MATCH_ID);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_live;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected void onLazyLoad() {
        // The loading view stays up until one of the request callbacks swaps it for content or
        // empty.
        mStateLayout.showLoading();
        if (matchInfo == null) {
            requestMatchInfo();
        } else {
            //未开始或已结束时只请求一次，进行中则定时刷新
            if (matchInfo.getData().getState() == 0 || matchInfo.getData().getState() >= 8) {
                requestFootballEventLive(matchId);
            } else {
                startTimer();
            }
        }
    }

    private void requestMatchInfo() {
        Api.requestMatchDetail(1, matchId,
                new FastJsonResultParse(DTMain.class), new RequestCallback<DTMain>() {
                    @Override
                    public void onSucceed(DTMain result) {
                        // The result is stored before the lifecycle checks, so later commentary
                        // loads can use its state and time even when the rest of this callback is
                        // skipped.
                        matchInfo = result;
                        // A page paused meanwhile starts polling on its next resume instead.
                        if (isViewDestroyed || !isResumed()) return;
                        if (matchInfo.getData().getState() == 0 || matchInfo.getData().getState() >= 8) {
                            requestFootballEventLive(matchId);
                        } else {
                            startTimer();
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String message) {
                        // Polling starts even without match info, so commentary still refreshes
                        // each minute; the state-1 notice cannot appear because matchInfo stays
                        // null.
                        if (isViewDestroyed || !isResumed()) return;
                        startTimer();
                    }

                    @Override
                    public void onError() {
                        if (isViewDestroyed) return;
                        // No commentary request follows an error; the loading view is simply
                        // replaced with whatever mItems already holds.
                        mStateLayout.showContent();
                    }
                });
    }

    //获取所有文字直播
    private void requestFootballEventLive(long matchId) {
        Api.requestFootballEventLive(matchId, new RequestCallback<RadioDatailRes.DataBean>() {
            @Override
            public void onSucceed(RadioDatailRes.DataBean result) {
                // This check comes first because a timer run or an in-flight request can return
                // after the view has been torn down.
                if (isViewDestroyed) return;
                if (result != null) {
                    // Every result replaces the whole list, so repeated polls never pile up
                    // duplicate rows.
                    mItems.clear();

                    // The notice replaces the list only for state 1 with no commentary; state 1
                    // with entries falls through to the normal filtering.
                    if (matchInfo != null && matchInfo.getData().getState() == 1 && Utils.isEmpty(result.getTextLive())) {
                        RadioDatailRes.DataBean.TextLiveBean noticeLiveBean = new RadioDatailRes.DataBean.TextLiveBean();
                        noticeLiveBean.setType(101);
                        noticeLiveBean.setData("客官请坐，比赛马上开始。开始时间：" + matchInfo.getData().getMatchTime());
                        mItems.add(noticeLiveBean);
                    } else {
                        // When the commentary is empty and the state is not 1, mItems stays empty
                        // but the content view is still shown instead of the empty view.
                        if (!Utils.isEmpty(result.getTextLive())) {
                            //过滤掉type为0的条目
                            List<RadioDatailRes.DataBean.TextLiveBean> list = new ArrayList<>();

                            // For example, entry types [1, 0, 5] become [1, 5] after filtering and
                            // [5, 1] after reversing, so the last entry received is displayed
                            // first.
                            for (RadioDatailRes.DataBean.TextLiveBean textLiveBean : result.getTextLive()) {
                                if (textLiveBean.getType() != 0) {
                                    list.add(textLiveBean);
                                }
                            }
                            //将list数据反转
                            Collections.reverse(list);

                            mItems.addAll(list);
                        }
                    }

                    mAdapter.notifyDataSetChanged();

                    mStateLayout.showContent();
                } else {
                    // A null result shows the empty view without clearing mItems, so rows from an
                    // earlier poll remain in the adapter.
                    mStateLayout.showEmpty();
                }

            }

            @Override
            public void onFailed(int statusCode, String message) {
                if (isViewDestroyed) return;
                mStateLayout.showEmpty();
            }

            @Override
            public void onError() {
                if (isViewDestroyed) return;
                mStateLayout.showEmpty();
            }
        });
    }

    /**
     * Copies the home and away values of each statistic into the MatchStatisticBean pair for its
     * type. Types not listed are skipped, and a repeated type overwrites the earlier value. A null
     * or empty list returns a bean with nothing set.
     */
    private MatchStatisticBean createStatistics(List<RadioDatailRes.DataBean.StatisticBean> statisticBeans) {

        MatchStatisticBean matchStatisticBean = new MatchStatisticBean();

        if (!Utils.isEmpty(statisticBeans)) {
            for (RadioDatailRes.DataBean.StatisticBean statisticBean : statisticBeans) {
                switch (statisticBean.getType()) {
                    case 2:
                        //角球
                        matchStatisticBean.setHomeCorner(statisticBean.getHome());
                        matchStatisticBean.setAwayCorner(statisticBean.getAway());
                        break;
                    case 3:
                        //黄牌
                        matchStatisticBean.setHomeYellow(statisticBean.getHome());
                        matchStatisticBean.setAwayYellow(statisticBean.getAway());
                        break;
                    case 4:
                        //红牌
                        matchStatisticBean.setHomeRed(statisticBean.getHome());
                        matchStatisticBean.setAwayRed(statisticBean.getAway());
                        break;
                    case 21:
                        //射正
                        matchStatisticBean.setHomeShot(statisticBean.getHome());
                        matchStatisticBean.setAwayShot(statisticBean.getAway());
                        break;
                    case 22:
                        //射偏
                        matchStatisticBean.setHomeMissShot(statisticBean.getHome());
                        matchStatisticBean.setAwayMissShot(statisticBean.getAway());
                        break;
                    case 23:
                        //进攻
                        matchStatisticBean.setHomeAttack(statisticBean.getHome());
                        matchStatisticBean.setAwayAttack(statisticBean.getAway());
                        break;
                    case 24:
                        //危险进攻
                        matchStatisticBean.setHomeDangerousAttack(statisticBean.getHome());
                        matchStatisticBean.setAwayDangerousAttack(statisticBean.getAway());
                        break;
                    case 25:
                        //控球率
                        matchStatisticBean.setHomeControl(statisticBean.getHome());
                        matchStatisticBean.setAwayControl(statisticBean.getAway());
                        break;
                }
            }
        }

        return matchStatisticBean;
    }

    @Override
    protected void onSecondResume() {
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here pairs with onSecondResume and with the isResumed checks above, so no timer
        // runs while the page is paused.
        stopTimer();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Color 0 is fully transparent. Pull refresh and load-more are turned off because updates
        // come only from the timer, and refresh and loadMore are empty.
        mRecyclerView.setBackgroundColor(0);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        // The notice row is also a TextLiveBean, so this one binder renders both commentary
        // entries and the notice.
        mAdapter.register(RadioDatailRes.DataBean.TextLiveBean.class, new FBTextLiveItemViewBinder());
    }

    private void startTimer() {
        // This guard keeps a second Timer from starting when both requestMatchInfo's callback and
        // onSecondResume call this method.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                requestFootballEventLive(matchId);

            }
        };
        // A delay of 0 runs the first load at once, then every 60,000 ms; the task runs on the
        // Timer's own background thread, not the main thread.
        timer.schedule(timerTask, 0, 1000 * 60);
    }

    private void stopTimer() {
        if (timer != null) {
            // cancel drops the scheduled runs but lets a run already in progress finish; clearing
            // the field lets startTimer create a fresh Timer later.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void loadMore() {

    }
}
