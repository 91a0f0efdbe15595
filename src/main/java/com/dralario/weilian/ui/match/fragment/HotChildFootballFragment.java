/*
 * Shows a grouped list of football schedules for one competition and keeps it live while the
 * fragment is in front. getData fills matchs, roundList and options1Items from
 * Api.requestHotChildList, and the adapter draws from the same matchs list. Pushed socket messages
 * arrive as broadcasts in onReceive, and socketRefresh edits the matching entry in place before
 * redrawing just that row. A 3-second timer recomputes the minute shown for entries in status 2 or
 * 4. onLazyLoad and onSecondResume register the receiver and start the timer; onPause undoes both,
 * so updates stop while the page is not showing.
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

import androidx.annotation.Nullable;
import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.activity.MatchDetailActivity;
import com.dralario.weilian.ui.match.adapter.NoFooterAdapter;
import com.dralario.weilian.ui.match.entity.HotCompRes;
import com.dralario.weilian.ui.match.entity.HotRound;
import com.dralario.weilian.ui.match.entity.HotTitleRes;
import com.dralario.weilian.ui.match.entity.MsgBean;
import com.dralario.weilian.ui.match.entity.SocketMsg;
import com.dralario.weilian.ui.match.utils.FormatUtils;
import com.dralario.weilian.ui.match.utils.SelectConst;
import com.dralario.weilian.ui.match.utils.SocketReceiver;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.GroupedListAdapter;
import com.dralario.weilian.widget.dialog.BottomDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HotChildFootballFragment extends BaseRecyclerViewFragment implements SocketReceiver.Message {

    /**
     * Bundle key for the JSON form of the DataBean; getInstance writes it and onCreate reads it
     * back.
     */
    public static final String EXTRA_BEAN = "EXTRA_BEAN";
    private NoFooterAdapter adapter;
    /**
     * Same list instance handed to NoFooterAdapter, so in-place edits followed by a notify call
     * are enough to redraw. It is only mutated on the main thread: getData callbacks,
     * socketRefresh's post and the timer's Handler post.
     */
    final List<HotCompRes.DataBean.ScheduleBeanX> matchs = new ArrayList<>();
    /**
     * Round picker labels kept parallel to roundList: index i holds the label for round i + 1.
     */
    private final ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Every entry carries the same curRound value, and only index 0's curRound is ever read.
     */
    private final List<HotRound> roundList = new ArrayList<>();
    @BindView(R.id.curRound)
    TextView curRound;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.layout_round)
    LinearLayout layout_round;
    @BindView(R.id.bg_dialog)
    View bg_dialog;
    /**
     * timer and timerTask are replaced or cleared only while holding the fragment's monitor; see
     * cancelTimer and startTimer.
     */
    private Timer timer;
    private TimerTask timerTask;
    private SocketReceiver broadcastReceiver;
    /**
     * Round sent with every request; 0 means none chosen yet, otherwise it is the picked option
     * index plus one.
     */
    private int mRound;

    private HotTitleRes.DataBean dataBean;

    /**
     * The bean is passed as a JSON string so it fits in the arguments Bundle; onCreate turns it
     * back into an object.
     */
    public static Fragment getInstance(HotTitleRes.DataBean dataBean) {
        HotChildFootballFragment fragment = new HotChildFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BEAN, new Gson().toJson(dataBean));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments dataBean stays null, and getData then sends null to the API.
            dataBean = new Gson().fromJson(getArguments().getString(EXTRA_BEAN), HotTitleRes.DataBean.class);
        }
    }


    /**
     * finishRefresh runs right away rather than on the response; initData calls it again after a
     * successful load.
     */
    @Override
    protected void refresh() {
        getData();
        mRefreshLayout.finishRefresh(true);
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected void onLazyLoad() {
        // The loading view stays until a callback swaps it for content, empty or error.
        mStateLayout.showLoading();
        initSetting();
        getData();
    }

    /**
     * Re-registers the receiver and restarts the timer that onPause stopped. Data is refetched
     * only when the list is empty; otherwise the cached list is just redrawn.
     */
    @Override
    protected void onSecondResume() {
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

    /**
     * REQ_DATE is a shared static, cleared here on every show. startTimer returns early when
     * matchs is empty, so on the first load the timer really starts from initData.
     */
    private void initSetting() {
        SelectConst.REQ_DATE = null;
        initBroadcast(this);
        startTimer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_hot_child;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Load-more is off, so loadMore is never triggered by the layout.
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(initLayoutManager());
        adapter = new NoFooterAdapter(getActivity(), matchs, 1, false);
        // Tapping a group header opens the match at index 0 of that group's schedule.
        adapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
            int match_id = matchs.get(groupPosition).getSchedule().get(0).getId();
            toDetail(match_id);
        });

        // Tapping a child opens that exact schedule entry.
        adapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            int match_id = matchs.get(groupPosition).getSchedule().get(childPosition).getId();
            toDetail(match_id);
        });

        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Does nothing until roundList has entries; initRoundList calls it again after a load.
        setCurRound();
        initGifRefresh();
        setListviewVisibility();
    }

    private void toDetail(int match_id) {
        if (getActivity() != null) {
            // The sport type is fixed at 1 for every match opened from this list.
            int sportType = 1;// 如果有多个运动类型 这里需要改一下
            MatchDetailActivity.enterMatchDetailActivity(getActivity(), match_id, sportType, null);
        }
    }

    // 动画加载
    private Animation operatingAnim;

    /**
     * Loaded once here; startRefresh checks for null, so clicks before initViews are ignored by
     * the animation.
     */
    private void initGifRefresh() {
        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_refresh);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    //显示赛事轮次选择菜单
    private void showItemMenu(View view) {
        // Preselects index curRound - 1, and the chosen index maps back with + 1; picking the
        // third option sets mRound to 3 and refetches. It reads roundList.get(0), so it relies on
        // at least one round being present.
        BottomDialog.show(MyApplication.getApplication().getCurrentActivity(), options1Items, null, roundList.get(0).getCurRound() - 1, 0, (options1, options2, text1, text2) -> {
            mRound = options1 + 1;
            getData();
        });
    }

    /**
     * Plain heartbeat strings are dropped first. The JSON's data field is then parsed a second
     * time into MsgBean, and any parse error is logged and the message ignored.
     */
    @Override
    public void onReceive(String msg) {
        try {
            if ("1".equals(msg) || "0".equals(msg) || "OkHttpClient WebSocket 向后端发送心跳包 0".equals(msg)) {
                return;
            }
            SocketMsg socketMsg = new Gson().fromJson(msg, SocketMsg.class);
            MsgBean msgBean = new Gson().fromJson(socketMsg.getData(), MsgBean.class);
            if (msgBean == null) return;
            socketMsg.setBeanData(msgBean);
            socketRefresh(msgBean);
        } catch (Exception e) {
            ViseLog.e(e.getMessage());
        }
    }

    /**
     * Runs on the UI thread. Every group is scanned for the pushed id; the break ends only the
     * inner loop, so the scan moves on to the next group. Redraws go through notifyItemChanged,
     * or notifyDataSetChanged when a row is removed.
     */
    private void socketRefresh(MsgBean important) {
        // Posting moves the edit onto the UI thread, so it never overlaps the timer's main-thread
        // updates or the adapter drawing.
        mRecyclerView.post(() -> {
            int eventType;
            int home;
            int away;
            // 这个type才是返回的推送事件类型
            eventType = important.getType();
            // 推送事件id
            ViseLog.d("推送事件id = " + important.getId());
            int match_id;
            for (int a = 0; a < matchs.size(); a++) {
                // 单场
                for (int b = 0; b < matchs.get(a).getSchedule().size(); b++) {
                    match_id = matchs.get(a).getSchedule().get(b).getId();
                    if (important.getId() == match_id) {
                        ViseLog.d("根据推送事件id找到相应的主队名称：" + matchs.get(a).getSchedule().get(b).getH());

                        // home and away are the new totals for whichever stat the event type
                        // names, not increments.
                        home = important.getHome();
                        away = important.getAway();
                        String r = important.getRemark();
                        if (!TextUtils.isEmpty(r)) {
                            // 红牌等具体描述
                            matchs.get(a).getSchedule().get(b).setR(r);
                        }
                        // Event 0 marks the home side (1); any other value marks the away side
                        // (2).
                        if (important.getEvent() == 0) {
                            matchs.get(a).getSchedule().get(b).setEventTeam(1);
                        } else {
                            matchs.get(a).getSchedule().get(b).setEventTeam(2);
                        }
                        matchs.get(a).getSchedule().get(b).setEventType(eventType);
                        switch (eventType) {
                            // 推送当前事件数据
                            case 1:
                                matchs.get(a).getSchedule().get(b).setHs(home);
                                matchs.get(a).getSchedule().get(b).setAs(away);
                                ViseLog.d("switch分发 进球" + matchs.get(a).getSchedule().get(b).getH());
                                break;
                            case 2:
                                matchs.get(a).getSchedule().get(b).setHc(home);
                                matchs.get(a).getSchedule().get(b).setAc(away);
                                ViseLog.d("switch分发 角球" + matchs.get(a).getSchedule().get(b).getH());
                                break;
                            case 3:
                                matchs.get(a).getSchedule().get(b).setHy(home);
                                matchs.get(a).getSchedule().get(b).setAy(away);
                                ViseLog.d("switch分发 黄牌" + matchs.get(a).getSchedule().get(b).getH());
                                break;
                            case 4:
                                matchs.get(a).getSchedule().get(b).setHr(home);
                                matchs.get(a).getSchedule().get(b).setAr(away);
                                ViseLog.d("switch分发 红牌" + matchs.get(a).getSchedule().get(b).getH());
                                break;
                            // Status 1 becomes 2, and the minute is counted from ot, stored as a
                            // seconds string. For example, 600 s elapsed gives 600 / 60 + 1 = 11;
                            // anything past 45 shows "45" with plus set to 1.
                            case 10:// 上半场开始
                                if (matchs.get(a).getSchedule().get(b).getS() == 1) {
                                    matchs.get(a).getSchedule().get(b).setS(2);
                                }
                                long newTimes = System.currentTimeMillis() / 1000 - Long.parseLong(matchs.get(a).getSchedule().get(b).getOt());
                                long newMins = (newTimes / 60) + 1;
                                String n;
                                if (newMins > 45) {
                                    matchs.get(a).getSchedule().get(b).setPlus(1);
                                    n = "45";
                                } else {
                                    n = newMins + "";
                                    matchs.get(a).getSchedule().get(b).setPlus(0);
                                }
                                matchs.get(a).getSchedule().get(b).setMinutes(n);
                                break;
                            // The score is written first so the half-time fields hhs and ahs copy
                            // the new values.
                            case 11:// 上半场结束
                                matchs.get(a).getSchedule().get(b).setS(3);
                                matchs.get(a).getSchedule().get(b).setHs(home);
                                matchs.get(a).getSchedule().get(b).setAs(away);
                                matchs.get(a).getSchedule().get(b).setHhs(matchs.get(a).getSchedule().get(b).getHs());
                                matchs.get(a).getSchedule().get(b).setAhs(matchs.get(a).getSchedule().get(b).getAs());
                                break;
                            case 12:// 加时赛
                                matchs.get(a).getSchedule().get(b).setS(8);
                                break;
                            // Counts from the pushed openTime rather than the stored ot: 1200 s
                            // elapsed gives 20 + 45 + 1 = 66, capped at "90" with plus 1. It then
                            // stores that time in ot so the timer's status 4 branch continues from
                            // the same base.
                            case 28:// 下半场开始
                                long newMins2;
                                long newTimes2 = System.currentTimeMillis() / 1000 - important.getOpenTime();
                                newMins2 = (newTimes2 / 60) + 45 + 1;
                                String n2;
                                if (newMins2 > 90) {
                                    matchs.get(a).getSchedule().get(b).setPlus(1);
                                    n2 = "90";
                                } else {
                                    n2 = newMins2 + "";
                                    matchs.get(a).getSchedule().get(b).setPlus(0);
                                }
                                matchs.get(a).getSchedule().get(b).setOt(important.getOpenTime() + "");
                                // 赛事状态开始开场
                                matchs.get(a).getSchedule().get(b).setS(4);
                                matchs.get(a).getSchedule().get(b).setMinutes(n2);
                                break;
                            // Removing shifts later rows up; the break after the switch stops the
                            // inner loop, so the shifted index is not read again here.
                            case 60:// 推送赛事 无开赛 暂缓 延期
                                // 表示对根据后台更改列表数据了，移除当前数据
                                matchs.get(a).getSchedule().remove(b);
                                break;
                            case 53:// 角球
                                matchs.get(a).getSchedule().get(b).setHc(home);
                                matchs.get(a).getSchedule().get(b).setAc(away);
                                break;
                            case 52:// 软红牌
                                matchs.get(a).getSchedule().get(b).setHr(home);
                                matchs.get(a).getSchedule().get(b).setAr(away);
                                break;
                            case 51:// 软黄牌
                                matchs.get(a).getSchedule().get(b).setHy(home);
                                matchs.get(a).getSchedule().get(b).setAy(away);
                                break;
                            case 50:// 软进球时 返回
                                matchs.get(a).getSchedule().get(b).setHs(home);
                                matchs.get(a).getSchedule().get(b).setAs(away);
                                break;
                            // The status is set to 1 just before the entry is removed from the
                            // list.
                            case 55:// 送走
                                matchs.get(a).getSchedule().get(b).setS(1);
                                matchs.get(a).getSchedule().remove(b);
                                break;
                            // Stores the new start time and restarts the timer, whose first tick
                            // runs at once with delay 0.
                            case 54:// 设计开赛时间的更改
                                matchs.get(a).getSchedule().get(b).setOt(important.getOpenTime() + "");
                                startTimer();
                                break;
                            default:
                                break;
                        }
                        ViseLog.d("switch分发完成 刷新界面");
                        // A removal shifts child positions, so the whole list is redrawn; other
                        // events redraw only row (a, b).
                        if (eventType == 60 || eventType == 55) adapter.notifyDataSetChanged();
                        else notifyItemChanged(a, b);
                        // Ends only the inner loop, so later groups are still searched for the
                        // same id.
                        break;
                    }
                }
            }
        });
    }

    //请求数据--列表
    private void getData() {
        // Every callback checks isViewDestroyed before touching views and stops the spin
        // animation. Success with data rebuilds the rounds and replaces matchs; success with null
        // data keeps the old list and only updates visibility.
        Api.requestHotChildList(false,mRound,dataBean, new RequestCallback<HotCompRes>() {
            @Override
            public void onSucceed(HotCompRes response) {
                if (isViewDestroyed) return;
                startRefresh(false);
                if (response.getData() != null) {
                    HotCompRes.DataBean.LeagueBean leagueBean = response.getData().getLeague();
                    List<HotCompRes.DataBean.ScheduleBeanX> scheduleBeans = response.getData().getSchedule();
                    initRoundList(leagueBean);
                    // Cleared and refilled rather than reassigned, because the adapter holds this
                    // exact list.
                    if (matchs.size() != 0) matchs.clear();
                    if (!Utils.isEmpty(scheduleBeans)) matchs.addAll(scheduleBeans);
                    initData();
                } else {
                    setListviewVisibility();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isViewDestroyed) return;
                startRefresh(false);
                // Failure and error show the same error view, whose retry button calls getData
                // again.
                mStateLayout.showError(0, "暂无数据", "重新加载", v -> getData());
            }

            @Override
            public void onError() {
                if (isViewDestroyed) return;
                startRefresh(false);
                mStateLayout.showError(0, "暂无数据", "重新加载", v -> getData());
            }
        });
    }

    /**
     * A null league returns before clearing, so the previous rounds remain. Only mode 1 builds
     * rounds; any other mode leaves both lists empty, which hides layout_round. With roundCount 3,
     * rounds 1 to 3 are added, each carrying the server's curRound when mRound is 0 and mRound
     * otherwise.
     */
    private void initRoundList(HotCompRes.DataBean.LeagueBean bean) {
        if (bean == null) return;
        roundList.clear();
        options1Items.clear();
        if (bean.getMode() == 1) {
            for (int i = 0; i < bean.getRoundCount(); i++) {
                HotRound round = new HotRound();
                round.setRound(i + 1);
                round.setRoundStr(FormatUtils.getRound(i + 1));
                if (mRound == 0) round.setCurRound(bean.getCurRound());
                else round.setCurRound(mRound);
                roundList.add(round);
                options1Items.add(FormatUtils.getRound(i + 1));
            }
            setCurRound();
        }
    }

    /**
     * Shows the label for roundList[0]'s curRound, posted to the UI thread because it may run from
     * a network callback.
     */
    private void setCurRound() {
        if (roundList.size() == 0) {
            return;
        } else {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> curRound.setText(FormatUtils.getRound(roundList.get(0).getCurRound())));
        }
    }
    //列表没有数据的时候显示的界面
    private void setListviewVisibility() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (matchs.size() != 0) {
                    mStateLayout.showContent();
                    if (roundList.size() == 0) layout_round.setVisibility(View.GONE);
                    else layout_round.setVisibility(View.VISIBLE);
                } else {
                    mStateLayout.showEmpty();
                    layout_round.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Called after matchs is replaced: redraws, scrolls to the top, sets visibility and restarts
     * the timer now that matches may exist.
     */
    public void initData() {
        adapter.notifyDataSetChanged();
        if (matchs.size() != 0) mRecyclerView.scrollToPosition(0);
        setListviewVisibility();
        startTimer();
        mRefreshLayout.finishRefresh(true);
    }

    // 取消定时任务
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
     * Any previous timer is cancelled first, so at most one task runs. The task fires at once and
     * then every 3000 ms on the Timer thread, handing the work to the main looper. Only status 2
     * and status 4 entries change. For example, a status 4 entry whose ot is 3000 s old gives 50 +
     * 46 = 96, which exceeds 90, so it shows "90" with plus 1.
     */
    private void startTimer() {
        if (matchs.size() == 0) {
            return;
        }
        synchronized (this) {
            cancelTimer();
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                    for (int a = 0; a < matchs.size(); a++) {
                        //单场
                        for (int b = 0; b < matchs.get(a).getSchedule().size(); b++) {
                            if (matchs.get(a).getSchedule().get(b).getS() == 2) {
                                long newTimes = System.currentTimeMillis() / 1000 - Long.parseLong(matchs.get(a).getSchedule().get(b).getOt());
                                long newMins = (newTimes / 60) + 1;
                                String n;
                                if (newMins > 45) {
                                    matchs.get(a).getSchedule().get(b).setPlus(1);
                                    n = "45";
                                } else {
                                    n = newMins + "";
                                    matchs.get(a).getSchedule().get(b).setPlus(0);
                                }
                                matchs.get(a).getSchedule().get(b).setMinutes(n);
                                notifyItemChanged_time(a, b);
                            } else if (matchs.get(a).getSchedule().get(b).getS() == 4) {
                                long newMins;
                                long newTimes = System.currentTimeMillis() / 1000 - Long.parseLong(matchs.get(a).getSchedule().get(b).getOt());
                                newMins = (newTimes / 60) + 45 + 1;
                                String n;
                                if (newMins > 90) {
                                    matchs.get(a).getSchedule().get(b).setPlus(1);
                                    n = "90";
                                } else {
                                    n = newMins + "";
                                    matchs.get(a).getSchedule().get(b).setPlus(0);
                                }
                                matchs.get(a).getSchedule().get(b).setMinutes(n);
                                notifyItemChanged_time(a, b);
                            }
                        }
                    }
                    });
                }
            };
            timer.schedule(timerTask, 0, 3000);
        }
    }

    /**
     * Tags the change with REFRESH_TIME, whereas notifyItemChanged sends no tag. Both do nothing
     * once the fragment has no activity.
     */
    final void notifyItemChanged_time(final int a, final int b) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> adapter.notifyChildChanged(a, b, GroupedListAdapter.REFRESH_TIME));
    }

    private void notifyItemChanged(final int a, final int b) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> adapter.notifyChildChanged(a, b));
    }


    /**
     * Only the timer is cancelled here; onPause already unregisters the receiver.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTimer();
    }

    @OnClick({R.id.curRound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.curRound:
                showItemMenu(view);
                break;
        }
    }

    @OnClick({R.id.img_refresh})
    public void onViewClicked() {
        startRefresh(true);
        getData();
    }

    /**
     * With true, the animation is restarted from the beginning. With false, it is cleared only if
     * it has started, so callbacks with no running spin leave the view alone.
     */
    private void startRefresh(boolean isStartRefresh) {
        if (isViewDestroyed) return;
        if (operatingAnim != null && isStartRefresh) {
            imgRefresh.clearAnimation();
            imgRefresh.startAnimation(operatingAnim);
        } else if (operatingAnim != null && operatingAnim.hasStarted()) {
            imgRefresh.clearAnimation();
        }
    }

    /*************************** socket *************************************/
    /**
     * 初始化广播接收者
     */
    public void initBroadcast(SocketReceiver.Message message) {
        try {
            //注册广播接收者
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.receiver.action.SOCKET_MSG");
            broadcastReceiver = new SocketReceiver();
            getActivity().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            broadcastReceiver.setMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁广播接收者
     */
    private void deleteBroadcast() {
        try {
            if (getActivity() != null && broadcastReceiver != null) {
                getActivity().unregisterReceiver(broadcastReceiver);
            }
            broadcastReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
