/*
 * Shows a football match list in one of two modes, fetched through FootballService, ticked every
 * 30 seconds and patched by score pushes. The mode flag reaches onCreate through the arguments,
 * and show replaces the shared matchs list and sets the page state. onResume registers the push
 * receiver and starts the tick, and onPause stops both, so neither touches the list while paused.
 * Pushes and the tick both call SelectService.countMinutes, the tick for every row and a push only
 * for the row it changes.
 */
package com.dralario.weilian.ui.match.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.ui.match.activity.MatchDetailActivity;
import com.dralario.weilian.ui.match.adapter.ImdlViewBinder;
import com.dralario.weilian.ui.match.entity.Imdl;
import com.dralario.weilian.ui.match.entity.Immediately;
import com.dralario.weilian.ui.match.entity.ImmediatelyDao;
import com.dralario.weilian.ui.match.entity.MsgBean;
import com.dralario.weilian.ui.match.entity.SocketMsg;
import com.dralario.weilian.ui.match.entity.Winner;
import com.dralario.weilian.ui.match.utils.FootballService;
import com.dralario.weilian.ui.match.utils.SelectConst;
import com.dralario.weilian.ui.match.utils.SelectService;
import com.dralario.weilian.ui.match.utils.SocketReceiver;
import com.dralario.weilian.ui.match.utils.ToastEvent;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.ToastUtils;
import com.google.gson.Gson;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 足球即时（false）/关注（true）比分。即时列表按筛选选项取进行中和今天的比赛并套用已存的赛事筛选；关注列表取
 * Immediately 表里存的比赛。长按一行在即时列表里关注/取消关注，在关注列表里移除。比分推送改写对应的行，
 * 进球和红牌弹出提示（声音、震动按提醒设置）。
 */
public class FBImdlFragment extends BaseRecyclerViewFragment implements ImdlViewBinder.OnImdlInterface, SocketReceiver.Message {
    private static final String EXTRA_ATTENTION = "EXTRA_ATTENTION";
    /**
     * 30 * 1000 = 30 000 ms between ticks.
     */
    private static final long MINUTE_TICK = 30 * 1000;

    private boolean isAttention;
    /**
     * Shared by the adapter, the tick, pushes and long presses, all of which run on the main
     * thread.
     */
    private final List<Imdl> matchs = new ArrayList<>();
    private SocketReceiver broadcastReceiver;
    /**
     * Bound to the main looper, so the tick runs on the UI thread and can touch the adapter.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable minuteTick = new Runnable() {
        @Override
        public void run() {
            SelectService.countMinutes(matchs);
            // Notifies every row with the REFRESH_TIME payload instead of a full change, so the
            // binder can apply a partial update.
            mAdapter.notifyItemRangeChanged(0, matchs.size(), ImdlViewBinder.REFRESH_TIME);
            // Reposts itself, so once started it repeats every MINUTE_TICK until onPause removes
            // it.
            handler.postDelayed(this, MINUTE_TICK);
        }
    };

    public static Fragment getInstance(boolean isAttention) {
        FBImdlFragment fragment = new FBImdlFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_ATTENTION, isAttention);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isAttention = getArguments().getBoolean(EXTRA_ATTENTION);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_football_result_child2;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter.register(Imdl.class, new ImdlViewBinder(0, this) {
            @Override
            public void onBindViewHolder(@NonNull ImdlViewHolder holder, @NonNull Imdl imdl) {
                super.onBindViewHolder(holder, imdl);
                holder.itemView.setOnLongClickListener(v -> {
                    if (isAttention) {
                        // Removes by the holder's position; deletePosition ignores any position
                        // outside the list, such as -1.
                        deletePosition(getPosition(holder));
                    } else {
                        toggleAttention(imdl);
                    }
                    return true;
                });
            }
        });
        mAdapter.setItems(matchs);
    }

    @Override
    protected void onLazyLoad() {
        // Clears the static date so this page's requests are not dated by a value another page
        // left behind.
        SelectConst.REQ_DATE = null;
        // The loading view appears only on the first load.
        mStateLayout.showLoading();
        getData();
    }

    @Override
    protected void onSecondResume() {
        SelectConst.REQ_DATE = null;
        // 行的 holder 建立时读一次提醒设置（排名、黄牌、角球）：换新的 holder，回来时按新设置显示
        mRecyclerView.setAdapter(mAdapter);
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for the football socket action, not the basketball one.
        IntentFilter filter = new IntentFilter("android.receiver.action.SOCKET_MSG");
        broadcastReceiver = new SocketReceiver();
        broadcastReceiver.setMessage(this);
        requireActivity().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // The first tick comes one interval after resume, so minutes stay as loaded until then.
        handler.postDelayed(minuteTick, MINUTE_TICK);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the self-reposting tick; otherwise it would keep touching the adapter after the
        // page left the screen.
        handler.removeCallbacks(minuteTick);
        if (broadcastReceiver != null) {
            requireActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    protected void refresh() {
        getData();
    }

    @Override
    protected void loadMore() {
    }

    private static ImmediatelyDao dao() {
        return DbController.getInstance(MyApplication.getApplication()).getImmediatelyDao();
    }

    /**
     * Live mode requests the live list and passes it to show as returned. Saved mode collects the
     * ids of stored rows with SportId 1 and requests those matches with 0 as the second argument.
     * Saved results go through countMinutes before show. A null response or null data reaches show
     * as null and shows the error state.
     */
    private void getData() {
        FootballService service = new FootballService();
        if (!isAttention) {
            service.getImmediately(res -> show(res == null || res.getData() == null ? null : res.getData().getMatchs()));
            return;
        }
        List<String> ids = new ArrayList<>();
        // Filters on SportId 1, the value toggleAttention writes, so rows stored for other sports
        // are left out.
        for (Immediately item : dao().queryBuilder().where(ImmediatelyDao.Properties.SportId.eq(1)).list()) {
            ids.add(String.valueOf(item.getId()));
        }
        // With no stored rows no request is made, and the empty state is shown.
        if (ids.isEmpty()) {
            show(Collections.emptyList());
            return;
        }
        service.getResults(String.join(",", ids), 0, res -> {
            List<Imdl> list = res == null || res.getData() == null ? null : res.getData().getResult();
            if (list != null) {
                SelectService.countMinutes(list);
            }
            show(list);
        });
    }

    private void show(List<Imdl> list) {
        if (isViewDestroyed) {
            return;
        }
        mRefreshLayout.finishRefresh(list != null);
        if (list == null) {
            mStateLayout.showError(v -> getData());
            return;
        }
        matchs.clear();
        matchs.addAll(list);
        mAdapter.notifyDataSetChanged();
        if (matchs.isEmpty()) {
            mStateLayout.showEmpty(0, getString(isAttention ? R.string.empty_attention : R.string.empty_match));
        } else {
            mStateLayout.showContent();
        }
    }

    private void toggleAttention(Imdl imdl) {
        // The table key is a long while Imdl ids are ints, hence the casts.
        if (dao().load((long) imdl.getId()) != null) {
            dao().deleteByKey((long) imdl.getId());
            ToastUtils.show(R.string.attention_cancel);
        } else {
            // Saves a snapshot with 1 as the sport, fields copied from the row and the current
            // time in milliseconds; later changes to the row are not written back.
            dao().insertOrReplace(new Immediately((long) imdl.getId(), 1, imdl.getLi(), imdl.getL(), imdl.getH(), imdl.getA(),
                    imdl.getMt(), System.currentTimeMillis()));
            ToastUtils.show(R.string.attention_done);
        }
    }

    @Override
    public void onItemClick(Imdl imdl) {
        // Passes 1 as the second argument, where the basketball list passes 2.
        MatchDetailActivity.enterMatchDetailActivity(getActivity(), imdl.getId(), 1, null);
    }

    @Override
    public void deletePosition(int position) {
        if (position < 0 || position >= matchs.size()) {
            return;
        }
        // Deletes from the table first, while the id can still be read from matchs at this
        // position.
        dao().deleteByKey((long) matchs.get(position).getId());
        matchs.remove(position);
        mAdapter.notifyItemRemoved(position);
        // The saved-list empty text is used whatever the mode.
        if (matchs.isEmpty()) {
            mStateLayout.showEmpty(0, getString(R.string.empty_attention));
        }
    }

    @Override
    public void onReceive(String msg) {
        try {
            // A bare "0" or "1" frame carries no match data and is skipped before any JSON
            // parsing.
            if ("0".equals(msg) || "1".equals(msg)) {
                return;
            }
            // The outer frame's data field is itself the JSON text of a MsgBean, so it is parsed
            // twice.
            MsgBean bean = new Gson().fromJson(new Gson().fromJson(msg, SocketMsg.class).getData(), MsgBean.class);
            for (int i = 0; i < matchs.size(); i++) {
                Imdl imdl = matchs.get(i);
                // Only the first row whose id matches is patched; pushes for other matches are
                // ignored.
                if (imdl.getId() == bean.getId()) {
                    patch(imdl, bean);
                    mAdapter.notifyItemChanged(i);
                    // Only types 1 and 4 raise an alert, and only for matches present in this
                    // list.
                    if (bean.getType() == 1 || bean.getType() == 4) {
                        alert(imdl, bean);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // A malformed frame is logged and dropped, so one bad push does not stop later ones.
            ViseLog.e(e.getMessage());
        }
    }

    /**
     * 推送改写一行：1 进球、2 角球、3 黄牌、4 红牌为两队最新数，10/28 上/下半场开始（openTime 为开始时间），
     * 11 中场（半场比分），12 完场；事件方 0 主队，其余客队。
     */
    public static void patch(Imdl imdl, MsgBean bean) {
        // Any type not listed returns before the remark, event side or minutes are touched, so
        // unknown pushes leave the row as it was.
        switch (bean.getType()) {
            case 1:
                imdl.setHs(bean.getHome());
                imdl.setAs(bean.getAway());
                break;
            case 2:
                imdl.setHc(bean.getHome());
                imdl.setAc(bean.getAway());
                break;
            case 3:
                imdl.setHy(bean.getHome());
                imdl.setAy(bean.getAway());
                break;
            case 4:
                imdl.setHr(bean.getHome());
                imdl.setAr(bean.getAway());
                break;
            case 10:
                imdl.setS(2);
                imdl.setOt(String.valueOf(bean.getOpenTime()));
                break;
            case 11:
                imdl.setS(3);
                // The half-time values copy the current totals, so they match only if every
                // earlier type 1 push arrived before this one.
                imdl.setHhs(imdl.getHs());
                imdl.setAhs(imdl.getAs());
                break;
            case 12:
                imdl.setS(8);
                break;
            case 28:
                imdl.setS(4);
                imdl.setOt(String.valueOf(bean.getOpenTime()));
                break;
            default:
                return;
        }
        // A null or empty remark keeps the previous one.
        if (!android.text.TextUtils.isEmpty(bean.getRemark())) {
            imdl.setR(bean.getRemark());
        }
        // Maps the event side to 1 when it is 0 and to 2 for any other value; event 1, for
        // example, gives 2.
        imdl.setEventTeam(bean.getEvent() == 0 ? 1 : 2);
        imdl.setEventType(bean.getType());
        // countMinutes takes a list, so the single row is wrapped to recompute it after a state
        // change, such as type 10 setting s to 2.
        List<Imdl> one = new ArrayList<>();
        one.add(imdl);
        SelectService.countMinutes(one);
    }

    private void alert(Imdl imdl, MsgBean bean) {
        // The alert needs a host activity, so a detached fragment skips it.
        if (getActivity() == null) {
            return;
        }
        Winner winner = new Winner();
        winner.setWinner(imdl.getL());
        winner.setTeam_top(imdl.getH());
        winner.setTeam_bottom(imdl.getA());
        // Type 4 alerts show the red-card fields and goal alerts the score fields; for example,
        // getHs 2 and getAs 1 give top "2" and bottom "1".
        winner.setScore_top(String.valueOf(bean.getType() == 4 ? imdl.getHr() : imdl.getHs()));
        winner.setScore_bottom(String.valueOf(bean.getType() == 4 ? imdl.getAr() : imdl.getAs()));
        // Event side 0 stays 0, and any other value becomes 1.
        winner.setEvent(bean.getEvent() == 0 ? 0 : 1);
        winner.setType(bean.getType());
        List<Winner> list = new ArrayList<>();
        list.add(winner);
        new ToastEvent(getActivity(), list, 0).show();
    }
}
