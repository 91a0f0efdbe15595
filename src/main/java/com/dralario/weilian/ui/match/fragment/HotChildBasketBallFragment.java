/*
 * Shows a grouped list of hot matches for one title entry, loads it through
 * Api.requestHotChildList and keeps it current from socket broadcasts and a repeating timer.
 * getData refills the shared matchs list, rebuilds roundList from the league data and calls
 * initData, which redraws, scrolls and restarts the timer. While the fragment is resumed,
 * initSetting registers a SocketReceiver whose onReceive parses each message so socketRefresh can
 * patch the matching schedule entry; onPause unregisters it and cancels the timer. The socket and
 * timer updates to matchs are posted to the main looper. Picking a round in the popup sets mRound
 * and reloads.
 */
package com.dralario.weilian.ui.match.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.activity.MatchDetailActivity;
import com.dralario.weilian.ui.match.adapter.NoFooterAdapter;
import com.dralario.weilian.ui.match.entity.HotCompRes;
import com.dralario.weilian.ui.match.entity.HotRound;
import com.dralario.weilian.ui.match.entity.HotService;
import com.dralario.weilian.ui.match.entity.HotTitleRes;
import com.dralario.weilian.ui.match.entity.Imdl;
import com.dralario.weilian.ui.match.entity.MsgBean;
import com.dralario.weilian.ui.match.entity.SocketMsg;
import com.dralario.weilian.ui.match.utils.FormatUtils;
import com.dralario.weilian.ui.match.utils.SelectConst;
import com.dralario.weilian.ui.match.utils.SocketReceiver;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.GroupedListAdapter;
import com.dralario.weilian.widget.dialog.HopSelectPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HotChildBasketBallFragment extends BaseRecyclerViewFragment implements SocketReceiver.Message {
    /**
     * Argument key for the title bean, stored as a JSON string by getInstance and parsed back in
     * onCreate.
     */
    public static final String EXTRA_BEAN = "EXTRA_BEAN";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    private NoFooterAdapter adapter;
    /**
     * Sent with every request and, when true, makes initData scroll to the selected group instead
     * of the top.
     */
    private boolean isTotal;
    private HotTitleRes.DataBean dataBean;

    @BindView(R.id.curRound)
    TextView curRound;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.layout_round)
    LinearLayout layout_round;
    @BindView(R.id.bg_dialog)
    View bg_dialog;
    /**
     * Round sent to the server; 0 makes initRoundList take the league's current round.
     */
    private int mRound;
    HopSelectPopup popup;

    private Animation operatingAnim;

    /**
     * Groups shown by the adapter; the same list object is handed to NoFooterAdapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    List<HotCompRes.DataBean.ScheduleBeanX> matchs = new ArrayList<>();
    /**
     * Reused buffer for the anchor's screen position; only the y value reaches the popup.
     */
    int[] location = new int[2];
    private SocketReceiver broadcastReceiver;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Rounds offered in the popup; every entry carries the same curRound value, so element 0
     * stands for all.
     */
    private List<HotRound> roundList = new ArrayList<>();

    /**
     * Serializes the bean with Gson because a Bundle cannot hold it directly; onCreate reverses
     * this.
     */
    public static Fragment getInstance(boolean isTotal, HotTitleRes.DataBean hotTitleBean) {
        Fragment fragment = new HotChildBasketBallFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BEAN, new Gson().toJson(hotTitleBean));
        bundle.putBoolean(EXTRA_TYPE, isTotal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_hot_child;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both fields stay at their defaults (null bean, false) when the fragment was created
            // without arguments.
            dataBean = new Gson().fromJson(getArguments().getString(EXTRA_BEAN), HotTitleRes.DataBean.class);
            isTotal = getArguments().getBoolean(EXTRA_TYPE);
        }
    }

    @Override
    protected void loadMore() {
        // Load more is disabled in initViews, so this only ends the indicator.
        mRefreshLayout.finishLoadMore(true);
    }

    @Override
    protected void refresh() {
        getData();
        // Ends the pull indicator as soon as the request starts; initData ends it again after a
        // successful load.
        mRefreshLayout.finishRefresh(true);
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected void onLazyLoad() {
        // Shows loading first, then starts socket and timer updates, then requests the list.
        mStateLayout.showLoading();
        initSetting();
        getData();
    }

    @Override
    protected void onSecondResume() {
        // Re-registers the receiver and timer that onPause removed, and reuses the cached list
        // when it still has entries instead of asking the server again.
        initSetting();
        if (Utils.isEmpty(matchs)) {
            getData();
        } else {
            setListviewVisibility();
            mAdapter.notifyDataSetChanged();
            mStateLayout.showContent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        deleteBroadcast();
        cancelTimer();
    }

    private void initSetting() {
        // Resets the shared static request date before updates restart.
        SelectConst.REQ_DATE = null;
        initBroadcast(this);
        startTimer();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(initLayoutManager());
        adapter = new NoFooterAdapter(getActivity(), matchs, 2, isTotal);
        // A header click opens the group's first schedule entry, so it expects every group to have
        // at least one.
        adapter.setOnHeaderClickListener((adapter1, holder, groupPosition) -> toDetail(matchs.get(groupPosition).getSchedule().get(0).getId(), matchs.get(groupPosition).getSchedule().get(0).getSportId()));
        adapter.setOnChildClickListener((adapter1, holder, groupPosition, childPosition) -> toDetail(matchs.get(groupPosition).getSchedule().get(childPosition).getId(), matchs.get(groupPosition).getSchedule().get(childPosition).getSportId()));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Does nothing yet, because roundList is only filled after the first response.
        setCurRound();
        initListener();
        initGifRefresh();

        setListviewVisibility();
    }

    private void toDetail(int id, int sportId) {
        if (getActivity() != null)
            MatchDetailActivity.enterMatchDetailActivity(getActivity(), id, sportId, null);
    }


    private void initGifRefresh() {
        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_refresh);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    @OnClick(R.id.img_refresh)
    public void onViewClicked() {
        // Starts the spin; each getData callback stops it through startRefresh(false).
        startRefresh(true);
        getData();
    }

    private void startRefresh(boolean b) {
        // Request callbacks can arrive after the view is gone, so the bound views must not be
        // touched then.
        if (isViewDestroyed) {
            return;
        }
        // True starts the animation only if it was loaded; false clears it.
        if (operatingAnim != null && b) {
            imgRefresh.startAnimation(operatingAnim);
        } else if (!b) {
            imgRefresh.clearAnimation();
        }
    }

    @OnClick(R.id.curRound)
    public void onViewClicked(View view) {

        if (view.getId() == R.id.curRound) {
            showItemMenu(view);
        }
    }

    private void showItemMenu(View anchor) {
        if (getActivity() == null) {
            return;
        }
        // The anchor's screen y lets the popup place itself relative to the round label.
        anchor.getLocationOnScreen(location);
        popup = new HopSelectPopup(getActivity(), roundList, location[1], new HopSelectPopup.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                backgroundAlpha(false);
                popup.dismiss();
                // Stores the list index as the requested round; index 0 makes initRoundList fall
                // back to the league's current round.
                mRound = position;
                // Every entry gets the same value so setCurRound, which reads element 0, shows the
                // chosen round.
                for (int i = 0; i < roundList.size(); i++) {
                    roundList.get(i).setCurRound(position);
                }
                getData();
            }

            @Override
            public void onShowSuccess() {
                backgroundAlpha(true);
            }

            @Override
            public void onCancel() {
                backgroundAlpha(false);
            }
        });
        popup.showAsDropDown(anchor, 0, ResourceUtils.dp2px(13));
    }

    public void backgroundAlpha(boolean isShow) {
        if (isShow) {
            // The dimming view appears 80 ms after the popup reports it is shown; hiding happens
            // at once.
            new Handler().postDelayed(() -> {
                bg_dialog.setVisibility(View.VISIBLE);
            }, 80);
        } else {
            bg_dialog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceive(String message) {
        try {
            // Three fixed literal messages are dropped before any JSON parsing.
            if ("1".equals(message)) {
                return;
            }
            if ("0".equals(message)) {
                return;
            }
            if ("OkHttpClient WebSocket 向后端发送心跳包 0".equals(message)) {
                return;
            }
            // Two-stage parse: the outer SocketMsg holds the event as a JSON string in its data
            // field, parsed again into MsgBean; any parse error is caught and logged.
            SocketMsg socketData = new Gson().fromJson(message, SocketMsg.class);
            MsgBean bean = new Gson().fromJson(socketData.getData(), MsgBean.class);
            if (bean == null) {
                return;
            }
            socketData.setBeanData(bean);
            socketRefresh(bean);
        } catch (Exception e) {
            ViseLog.e(e.getMessage());
        }

    }

    /**
     * Runs on the main looper, so the scan and edits of matchs do not overlap the timer's edits,
     * which are posted there too.
     */
    private void socketRefresh(MsgBean msgBean) {
        // Each message is handled on the UI thread, where the list is also cleared and drawn.
        new Handler(Looper.getMainLooper()).post(() -> {
            int type = msgBean.getType();
            ViseLog.d("推送事件id = " + msgBean.getId());
            // Scans each group's schedule for the pushed id; the break at the end stops the inner
            // scan after the first hit in a group, while later groups are still checked.
            for (int i = 0; i < matchs.size(); i++) {
                for (int j = 0; j < matchs.get(i).getSchedule().size(); j++) {
                    int id = matchs.get(i).getSchedule().get(j).getId();
                    if (msgBean.getId() != id) {
                        continue;
                    }
                    ViseLog.d("根据推送事件id找到相应的主队名称：" + matchs.get(i).getSchedule().get(j).getH());
                    int h = msgBean.getHome();
                    int a = msgBean.getAway();
                    String remark = msgBean.getRemark();
                    if (!TextUtils.isEmpty(remark)) {
                        matchs.get(i).getSchedule().get(j).setR(remark);
                    }
                    // Event 0 marks team 1, any other value marks team 2.
                    if (msgBean.getEvent() == 0) {
                        matchs.get(i).getSchedule().get(j).setEventTeam(1);
                    } else {
                        matchs.get(i).getSchedule().get(j).setEventTeam(2);
                    }

                    matchs.get(i).getSchedule().get(j).setEventType(type);
                    // Codes that share fields: 1 and 50 set Hs/As, 2 and 53 set Hc/Ac, 3 and 51
                    // set Hy/Ay, 4 and 52 set Hr/Ar; codes not listed only get the remark, event
                    // team and type set above.
                    switch (type) {
                        case 54:
                            matchs.get(i).getSchedule().get(j).setOt(msgBean.getOpenTime() + "");
                            // Restarting the timer runs its task at once, so the clock uses the
                            // new open time without a 3-second wait.
                            startTimer();
                            break;
                        case 1:
                            matchs.get(i).getSchedule().get(j).setHs(h);
                            matchs.get(i).getSchedule().get(j).setAs(a);
                            ViseLog.d("switch分发 进球" + matchs.get(i).getSchedule().get(j).getH());
                            break;
                        case 2:
                            matchs.get(i).getSchedule().get(j).setHc(h);
                            matchs.get(i).getSchedule().get(j).setAc(a);
                            ViseLog.d("switch分发 角球" + matchs.get(i).getSchedule().get(j).getH());
                            break;
                        case 3:
                            matchs.get(i).getSchedule().get(j).setHy(h);
                            matchs.get(i).getSchedule().get(j).setAy(a);
                            ViseLog.d("switch分发 黄牌" + matchs.get(i).getSchedule().get(j).getH());
                            break;
                        case 4:
                            matchs.get(i).getSchedule().get(j).setHr(h);
                            matchs.get(i).getSchedule().get(j).setAr(a);

                            ViseLog.d("switch分发 红牌" + matchs.get(i).getSchedule().get(j).getH());
                            break;
                        case 50:
                            matchs.get(i).getSchedule().get(j).setHs(h);
                            matchs.get(i).getSchedule().get(j).setAs(a);
                            break;
                        case 52:
                            matchs.get(i).getSchedule().get(j).setHr(h);
                            matchs.get(i).getSchedule().get(j).setAr(a);
                            break;
                        case 53:
                            matchs.get(i).getSchedule().get(j).setHc(h);
                            matchs.get(i).getSchedule().get(j).setAc(a);
                            break;
                        case 51:
                            matchs.get(i).getSchedule().get(j).setHy(h);
                            matchs.get(i).getSchedule().get(j).setAy(a);
                            break;
                        case 10:
                            // Moves status 1 to 2 and derives the minute from the stored open time
                            // in seconds: ot 1000, now 1600 gives 600/60+1 = 11, shown as "11"
                            // with plus 0; now 4000 gives 51, shown as "45" with plus 1.
                            if (matchs.get(i).getSchedule().get(j).getS() == 1) {
                                matchs.get(i).getSchedule().get(j).setS(2);
                            }
                            long time = System.currentTimeMillis() / 1000;
                            String minStr;
                            long minutes = (time - getOpenTime(matchs.get(i).getSchedule().get(j).getOt())) / 60 + 1;
                            if (minutes > 45) {
                                matchs.get(i).getSchedule().get(j).setPlus(1);
                                minStr = "45";
                            } else {
                                minStr = minutes + "";
                                matchs.get(i).getSchedule().get(j).setPlus(0);
                            }
                            matchs.get(i).getSchedule().get(j).setMinutes(minStr);
                            break;
                        case 11:
                            matchs.get(i).getSchedule().get(j).setS(3);
                            matchs.get(i).getSchedule().get(j).setHs(h);
                            matchs.get(i).getSchedule().get(j).setAs(a);
                            // Copies the just-set home and away values into Hhs/Ahs, after the
                            // status becomes 3.
                            matchs.get(i).getSchedule().get(j).setHhs(matchs.get(i).getSchedule().get(j).getHs());
                            matchs.get(i).getSchedule().get(j).setAhs(matchs.get(i).getSchedule().get(j).getAs());
                            break;
                        case 12:
                            matchs.get(i).getSchedule().get(j).setS(8);
                            break;
                        case 28:
                            minStr = "";
                            // Uses the open time from the message, offset by 45: open 1000, now
                            // 1300 gives 45+5+1 = 51; anything past 90 shows "90" with plus 1.
                            minutes = 45 + (System.currentTimeMillis() / 1000 - msgBean.getOpenTime()) / 60 + 1;
                            if (minutes > 90) {
                                matchs.get(i).getSchedule().get(j).setPlus(1);
                                minStr = "90";
                            } else {
                                minStr = minutes + "";
                                matchs.get(i).getSchedule().get(j).setPlus(0);
                            }
                            // Storing the open time and status 4 lets the timer keep this clock
                            // running.
                            matchs.get(i).getSchedule().get(j).setOt(msgBean.getOpenTime() + "");
                            matchs.get(i).getSchedule().get(j).setS(4);
                            matchs.get(i).getSchedule().get(j).setMinutes(minStr);
                            break;
                        case 60:
                            // Types 60 and 55 remove the entry; 55 sets status 1 on it first.
                            matchs.get(i).getSchedule().remove(j);
                            break;
                        case 55:
                            matchs.get(i).getSchedule().get(j).setS(1);
                            matchs.get(i).getSchedule().remove(j);
                            break;

                    }
                    ViseLog.d("switch分发完成 刷新界面");
                    // A removal shifts child positions, so the whole adapter is redrawn; other
                    // types redraw only group i, child j.
                    if (type == 60 || type == 55) {
                        adapter.notifyDataSetChanged();
                    } else {
                        notifyItemChanged(i, j);
                    }
                    break;
                }
            }
        });
    }

    private void getData() {
        // The request carries the list type, the chosen round and the title bean from the
        // arguments.
        Api.requestHotChildList(isTotal, mRound, dataBean, new RequestCallback<HotCompRes>() {
            @Override
            public void onSucceed(HotCompRes result) {
                if (isViewDestroyed) {
                    return;
                }
                startRefresh(false);
                // Without data, matchs keeps its previous content and only the visibility is
                // updated.
                if (result.getData() != null) {
                    HotCompRes.DataBean.LeagueBean leagueBean = result.getData().getLeague();
                    List<HotCompRes.DataBean.ScheduleBeanX> scheduleBeans = result.getData().getSchedule();
                    // Rounds are rebuilt before the list is replaced, so setListviewVisibility in
                    // initData sees the new roundList.
                    initRoundList(leagueBean);
                    // Cleared and refilled in place; an empty schedule leaves matchs empty, and
                    // initData then shows the empty state.
                    if (matchs.size() != 0) {
                        matchs.clear();
                    }
                    if (Utils.isEmpty(scheduleBeans)) {
                    } else
                        matchs.addAll(scheduleBeans);
                    initData();
                } else {
                    setListviewVisibility();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isViewDestroyed) {
                    return;
                }
                startRefresh(false);
                ToastUtils.showCenter(msg);
                // The error view's button retries the same request.
                mStateLayout.showError(0, "暂无数据", "重新加载", view -> getData());
            }

            @Override
            public void onError() {
                if (isViewDestroyed) {
                    return;
                }
                startRefresh(false);
                mStateLayout.showError(0, "暂无数据", "重新加载", view -> getData());
            }
        });
    }

    /**
     * A null league keeps the previous rounds; any mode other than 1 leaves roundList empty, which
     * hides the round bar.
     */
    private void initRoundList(HotCompRes.DataBean.LeagueBean leagueBean) {
        if (leagueBean == null) {
            return;
        }
        roundList.clear();
        if (leagueBean.getMode() == 1) {
            // roundCount 3 gives rounds 1, 2 and 3, each labelled by FormatUtils.getRound and each
            // holding the same current round.
            for (int i = 0; i < leagueBean.getRoundCount(); i++) {
                HotRound beanX = new HotRound();
                beanX.setRound(i + 1);
                beanX.setRoundStr(FormatUtils.getRound(i + 1));
                if (mRound == 0) {
                    beanX.setCurRound(leagueBean.getCurRound());
                } else {
                    beanX.setCurRound(mRound);
                }
                roundList.add(beanX);
            }
            setCurRound();
        }
    }


    private void setCurRound() {
        if (roundList.size() == 0) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Posted to the UI thread because this may run from the request callback.
        getActivity().runOnUiThread(() -> curRound.setText(FormatUtils.getRound(roundList.get(0).getCurRound())));

    }

    /**
     * 设置listview的显示
     */
    private void setListviewVisibility() {
        // With matches, shows content and the round bar only when rounds exist; without matches,
        // shows the empty state and hides the bar.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (matchs.size() != 0) {
                    mStateLayout.showContent();
                    if (roundList.size() == 0) {
                        layout_round.setVisibility(View.GONE);
                    } else {
                        layout_round.setVisibility(View.VISIBLE);
                    }
                } else {
                    mStateLayout.showEmpty();
                    layout_round.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Redraws, scrolls to a start position, updates visibility and restarts the timer so clocks
     * are fresh after each load.
     */
    public void initData() {
        adapter.notifyDataSetChanged();
        if (matchs.size() != 0) {
            if (isTotal) {
                // j counts adapter rows: each group before the first one with hasSelect 1 adds its
                // entries plus one header row.
                int j = 0;
                int finished = 0;
                for (HotCompRes.DataBean.ScheduleBeanX poll : matchs) {
                    if (poll.getHasSelect() == 1) {
                        if (!Utils.isEmpty(poll.getSchedule())) {
                            if (poll.getSchedule().size() > 2) {
                                for (Imdl imdl : poll.getSchedule()) {
                                    // Counts entries whose status text equals the literal, only
                                    // within the selected group and only when it has more than 2
                                    // entries.
                                    if ("完场".equalsIgnoreCase(HotService.getStatus(imdl))) {
                                        finished++;
                                    }
                                }
                                // Groups of 3 and 4 unselected, then a selected group of 5 with 3
                                // entries matching: j = 4 + 5 + (3 - 1) = 11; with no selected
                                // group, j is the total row count.
                                if (finished > 2) {
                                    j = j + finished - 1;
                                }
                            }
                        }
                        break;
                    } else {
                        j = j + poll.getSchedule().size() + 1;
                    }
                }
                mRecyclerView.scrollToPosition(j);
            } else {
                mRecyclerView.scrollToPosition(0);
            }
        }

        setListviewVisibility();
        startTimer();
        mRefreshLayout.finishRefresh(true);
    }

    /**
     * Synchronized on the fragment, the same lock startTimer takes, so a cancel cannot interleave
     * with creating a new timer.
     */
    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * Open time is seconds as a decimal string; an empty value is logged and gives 0, while a
     * non-numeric value makes Long.parseLong throw.
     */
    final long getOpenTime(String openTime) {
        if (!TextUtils.isEmpty(openTime)) {
            return Long.parseLong(openTime);
        }
        ViseLog.e("开球时间为空 ot = " + openTime);
        return 0;
    }


    /**
     * Cancels any earlier timer first, so at most one timer from these calls runs per fragment.
     */
    private void startTimer() {
        synchronized (this) {
            cancelTimer();
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                    for (int i = 0; i < matchs.size(); i++) {
                        for (int j = 0; j < matchs.get(i).getSchedule().size(); j++) {
                            long t;
                            String minStr;
                            // Entries with sportId 2 get no running clock.
                            if (matchs.get(i).getSchedule().get(j).getSportId() == 2) {
                                continue;
                            }
                            if (matchs.get(i).getSchedule().get(j).getS() == 2) { // 上半场

                                // Same clock rule as socket type 10: elapsed minutes plus one,
                                // shown as "45" with plus 1 once past 45.
                                t = (System.currentTimeMillis() / 1000 - getOpenTime(matchs.get(i).getSchedule().get(j).getOt())) / 60 + 1;
                                if (t > 45) {
                                    matchs.get(i).getSchedule().get(j).setPlus(1);
                                    minStr = "45";
                                } else {
                                    minStr = t + "";
                                    matchs.get(i).getSchedule().get(j).setPlus(0);
                                }
                                matchs.get(i).getSchedule().get(j).setMinutes(minStr);
                                notifyItemChanged_time(i, j);
                            } else if (matchs.get(i).getSchedule().get(j).getS() == 4) { // 下半场
                                // Status 4 adds 45 to the elapsed minutes and caps the display at
                                // "90" in the same way.
                                t = 45 + (System.currentTimeMillis() / 1000 - getOpenTime(matchs.get(i).getSchedule().get(j).getOt())) / 60 + 1;
                                if (t > 90) {
                                    matchs.get(i).getSchedule().get(j).setPlus(1);
                                    minStr = "90";
                                } else {
                                    minStr = t + "";
                                    matchs.get(i).getSchedule().get(j).setPlus(0);
                                }
                                matchs.get(i).getSchedule().get(j).setMinutes(minStr);
                                notifyItemChanged_time(i, j);
                            }
                        }
                    }
                    });
                }
            };
            // Runs at once and then every 3 seconds. The task posts its reads and writes of the
            // shared matchs list to the UI thread.
            timer.schedule(timerTask, 0, 1000 * 3);
        }
    }

    /**
     * Called with a group index and a child index; the REFRESH_TIME payload lets the adapter
     * redraw only the time.
     */
    final void notifyItemChanged_time(int scheduleCell, int leagueCell) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() ->
                    adapter.notifyChildChanged(scheduleCell, leagueCell, GroupedListAdapter.REFRESH_TIME));
        }
    }

    /**
     * Full child redraw with no payload, used after socket changes to scores and status.
     */
    private void notifyItemChanged(int position, int lastCell) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> adapter.notifyChildChanged(position, lastCell));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer again in case onPause did not run before the view was destroyed; the
        // receiver is only removed in onPause.
        cancelTimer();
    }

    private void initListener() {

    }

    public void initBroadcast(SocketReceiver.Message message) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            // Both socket actions reach the same receiver and go through onReceive.
            intentFilter.addAction("android.receiver.action.SOCKET_MSG");
            intentFilter.addAction("android.receiver.action.SOCKET_MSG_BB");
            broadcastReceiver = new SocketReceiver();
            // Registered as not exported; any failure, such as a missing activity, is caught and
            // printed, which leaves broadcastReceiver unset or without its listener.
            getActivity().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            broadcastReceiver.setMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteBroadcast() {
        try {
            if (getActivity() != null && broadcastReceiver != null)
                getActivity().unregisterReceiver(broadcastReceiver);
            // The field is cleared even when there was no activity to unregister from.
            broadcastReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
