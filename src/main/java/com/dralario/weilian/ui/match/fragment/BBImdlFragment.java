/*
 * Shows a basketball match list in one of two modes, loaded through BasketballService and updated
 * by pushes from a broadcast receiver. getInstance stores the mode in the arguments and onCreate
 * reads it back. initViews binds rows to the shared matchs list. getData fetches and hands the
 * result to show, which replaces the list and picks the error, empty or content state. The
 * receiver is registered in onResume and removed in onPause, so pushes patch rows only while the
 * page is resumed.
 */
package com.dralario.weilian.ui.match.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.ui.match.activity.MatchDetailActivity;
import com.dralario.weilian.ui.match.adapter.BBImdlViewBinder;
import com.dralario.weilian.ui.match.constants.BBSelectConst;
import com.dralario.weilian.ui.match.constants.SocketConst;
import com.dralario.weilian.ui.match.entity.BBEvent;
import com.dralario.weilian.ui.match.entity.BBEventBean;
import com.dralario.weilian.ui.match.entity.BBImdlEntity;
import com.dralario.weilian.ui.match.entity.BBImdlEntityDao;
import com.dralario.weilian.ui.match.entity.BBSocketEvent;
import com.dralario.weilian.ui.match.utils.BBSocketReceiver;
import com.dralario.weilian.ui.match.utils.BasketballService;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.ToastUtils;
import com.google.gson.Gson;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 篮球即时（false）/关注（true）比分。即时列表按筛选选项取进行中和今天的比赛并套用已存的赛事筛选；关注列表取
 * BBImdlEntity 表里存的比赛。长按一行在即时列表里关注/取消关注，在关注列表里移除。篮球推送（SOCKET_MSG_BB）
 * 改写对应行的比赛状态和比分。
 */
public class BBImdlFragment extends BaseRecyclerViewFragment implements BBImdlViewBinder.OnViewBinderInterface, BBSocketReceiver.Message {
    /**
     * Bundle key for the mode flag; getInstance writes it and onCreate reads it.
     */
    private static final String EXTRA_ATTENTION = "EXTRA_ATTENTION";
    /**
     * false shows the live list and true the saved list; it stays false when no arguments are
     * present.
     */
    private boolean isAttention;
    /**
     * Final, and refilled in place by show; the positions passed to adapter notifications index
     * into this list.
     */
    private final List<BBImdlEntity> matchs = new ArrayList<>();
    /**
     * Non-null only between onResume and onPause.
     */
    private BBSocketReceiver broadcastReceiver;

    /**
     * Puts the mode in the arguments so it survives fragment recreation; for example
     * getInstance(true) gives the saved-match list.
     */
    public static Fragment getInstance(boolean isAttention) {
        BBImdlFragment fragment = new BBImdlFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_ATTENTION, isAttention);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments isAttention keeps its default false, so the fragment acts as the live
        // list.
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
        // The whole list arrives in one request, so paging is off and loadMore does nothing.
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter.register(BBImdlEntity.class, new BBImdlViewBinder(0, this) {
            @Override
            public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull BBImdlEntity entity) {
                super.onBindViewHolder(holder, entity);
                // The listener is replaced on every bind, so it always acts on the entity
                // currently bound to that holder.
                holder.itemView.setOnLongClickListener(v -> {
                    if (isAttention) {
                        // Removes by the holder's position; onDeletePosition ignores any position
                        // outside the list, such as -1.
                        onDeletePosition(getPosition(holder));
                    } else {
                        // In the live list the row stays visible; only the stored set changes.
                        toggleAttention(entity);
                    }
                    return true;
                });
            }
        });
        mAdapter.setItems(matchs);
    }

    @Override
    protected void onLazyLoad() {
        // 即时页：筛选按即时比分保存（无日期），同足球即时页
        BBSelectConst.REQ_DATE = null;
        // These are static fields shared across pages. They are reset before getData because
        // another page may have left different values in them.
        BBSelectConst.CURRENT_COMP_BB = BBSelectConst.PAGE_IMDL_BB;
        // The loading view appears only on the first load; later resumes and pulls refresh without
        // it.
        mStateLayout.showLoading();
        getData();
    }

    @Override
    protected void onSecondResume() {
        // Same reset as in onLazyLoad, since another page may change the static selectors while
        // this one is in the background. No loading view is shown here.
        BBSelectConst.REQ_DATE = null;
        BBSelectConst.CURRENT_COMP_BB = BBSelectConst.PAGE_IMDL_BB;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on each resume, and onPause unregisters and clears it, so at most
        // one is registered at a time.
        broadcastReceiver = new BBSocketReceiver();
        broadcastReceiver.setMessage(this);
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from within this app.
        requireActivity().registerReceiver(broadcastReceiver, new IntentFilter(SocketConst.RECEIVER_ACTION_BB), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check stops a pause with no prior registration from calling unregisterReceiver,
        // which throws IllegalArgumentException for an unknown receiver.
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

    /**
     * Looked up on every call rather than cached.
     */
    private static BBImdlEntityDao dao() {
        return DbController.getInstance(MyApplication.getApplication()).getDaoSession().getBBImdlEntityDao();
    }

    /**
     * Live mode requests the live list. Saved mode joins every stored row's id with commas and
     * requests those matches with the saved-page key; stored ids 12 and 57, for example, give
     * "12,57". Either way, a null response or null data reaches show as null, which shows the
     * error state.
     */
    private void getData() {
        BasketballService service = new BasketballService();
        if (!isAttention) {
            service.getImmediately(res -> show(res == null || res.getData() == null ? null : res.getData().getResult()));
            return;
        }
        List<String> ids = new ArrayList<>();
        for (BBImdlEntity item : dao().loadAll()) {
            ids.add(String.valueOf(item.getId()));
        }
        // With no stored rows no request is made; show receives an empty list and displays the
        // empty state.
        if (ids.isEmpty()) {
            show(Collections.emptyList());
            return;
        }
        service.getResults(String.join(",", ids), BBSelectConst.PAGE_ATTENTION_BB, null,
                res -> show(res == null || res.getData() == null ? null : res.getData().getResult()));
    }

    private void show(List<BBImdlEntity> list) {
        // Results can arrive after the view is gone, so they are dropped instead of touching
        // destroyed views.
        if (isViewDestroyed) {
            return;
        }
        // Ends the pull-to-refresh animation and marks it failed when list is null.
        mRefreshLayout.finishRefresh(list != null);
        if (list == null) {
            // Retrying from the error view reruns the same fetch; matchs keeps its previous
            // contents until then.
            mStateLayout.showError(v -> getData());
            return;
        }
        // Refills the same list instance the adapter was given, instead of assigning a new one.
        matchs.clear();
        matchs.addAll(list);
        mAdapter.notifyDataSetChanged();
        // The empty text depends on the mode.
        if (matchs.isEmpty()) {
            mStateLayout.showEmpty(0, getString(isAttention ? R.string.empty_attention : R.string.empty_match));
        } else {
            mStateLayout.showContent();
        }
    }

    /**
     * A match counts as followed when its id loads from the table, and pressing again removes it.
     * insertOrReplace keeps a repeated save of the same id from failing on a duplicate key.
     */
    private void toggleAttention(BBImdlEntity entity) {
        if (dao().load(entity.getId()) != null) {
            dao().deleteByKey(entity.getId());
            ToastUtils.show(R.string.attention_cancel);
        } else {
            dao().insertOrReplace(entity);
            ToastUtils.show(R.string.attention_done);
        }
    }

    @Override
    public void onItemClick(BBImdlEntity entity) {
        // Passes 2 as the second argument, where the football list passes 1.
        MatchDetailActivity.enterMatchDetailActivity(getActivity(), entity.getId(), 2, null);
    }

    @Override
    public void onDeletePosition(int position) {
        // Rejects out-of-range positions, such as -1, before touching the table or the list.
        if (position < 0 || position >= matchs.size()) {
            return;
        }
        // Deletes from the table first, while the id can still be read from matchs at this
        // position.
        dao().deleteByKey(matchs.get(position).getId());
        matchs.remove(position);
        // Notifies only the removed row, so the other rows are not rebound.
        mAdapter.notifyItemRemoved(position);
        // The saved-list empty text is used whatever the mode.
        if (matchs.isEmpty()) {
            mStateLayout.showEmpty(0, getString(R.string.empty_attention));
        }
    }

    @Override
    public void onReceive(String message) {
        try {
            // The push is unwrapped twice. The outer JSON's data field is itself JSON, parsed here
            // as BBEvent for type and id, and parsed again below as BBEventBean for the values.
            String data = new Gson().fromJson(message, BBSocketEvent.class).getData();
            BBEvent event = new Gson().fromJson(data, BBEvent.class);
            // 1、3、4、5 为比分和状态，其余（赔率、文字直播、球员）列表不显示
            if (event.getType() != 1 && event.getType() != 3 && event.getType() != 4 && event.getType() != 5) {
                return;
            }
            // Only the first row whose id matches is patched; pushes for matches not in the list
            // are ignored.
            for (int i = 0; i < matchs.size(); i++) {
                if (matchs.get(i).getId() == event.getId()) {
                    patch(matchs.get(i), new Gson().fromJson(data, BBEventBean.class));
                    // Rebinds just the patched row.
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } catch (Exception e) {
            // A malformed message or a missing field is logged and dropped, so one bad push does
            // not stop later ones.
            ViseLog.e(e.getMessage());
        }
    }

    /**
     * 推送改写一行：状态、总分，以及得分一方（event 0 主队，其余客队）的各节得分和总得分；推送里没有的项保持原值。
     */
    static void patch(BBImdlEntity entity, BBEventBean bean) {
        if (bean.getState() != null) {
            entity.setState(bean.getState());
        }
        if (bean.getTotalScore() != null) {
            entity.setAllScore(bean.getTotalScore());
        }
        // A null event counts as home, as does 0; any other value, for example 1, sends the period
        // and side scores to the away fields.
        boolean home = bean.getEvent() == null || bean.getEvent() == 0;
        if (bean.getOneScore() != null) {
            if (home) entity.setHomeOneScore(bean.getOneScore());
            else entity.setAwayOneScore(bean.getOneScore());
        }
        if (bean.getTwoScore() != null) {
            if (home) entity.setHomeTwoScore(bean.getTwoScore());
            else entity.setAwayTwoScore(bean.getTwoScore());
        }
        if (bean.getThreeScore() != null) {
            if (home) entity.setHomeThreeScore(bean.getThreeScore());
            else entity.setAwayThreeScore(bean.getThreeScore());
        }
        if (bean.getFourScore() != null) {
            if (home) entity.setHomeFourScore(bean.getFourScore());
            else entity.setAwayFourScore(bean.getFourScore());
        }
        // The overtime score goes to the add-score fields of the chosen side.
        if (bean.getOtScore() != null) {
            if (home) entity.setHomeAddScore(bean.getOtScore());
            else entity.setAwayAddScore(bean.getOtScore());
        }
        // score sets the chosen side's own total, separate from allScore set above.
        if (bean.getScore() != null) {
            if (home) entity.setHomeScore(bean.getScore());
            else entity.setAwayScore(bean.getScore());
        }
    }
}
