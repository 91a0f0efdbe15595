/*
 * Shows a match's lineup as a vertical list of up to three typed rows: the starting lineup, a
 * substitution record and the bench. The match id arrives through getInstance's arguments.
 * onLazyLoad or pull-to-refresh calls getData, and the response rebuilds mItems, which the adapter
 * draws through the three binders registered in initViews. Tapping a starting player comes back
 * through onPlayerItemClick and opens a player popup.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.activity.FootballMatchDetailActivity;
import com.dralario.weilian.ui.match.adapter.ChangePlayerMainViewBinder;
import com.dralario.weilian.ui.match.adapter.FillInMainViewBinder;
import com.dralario.weilian.ui.match.adapter.LineUpMainViewBinder;
import com.dralario.weilian.ui.match.entity.ChangePlayTitleBean;
import com.dralario.weilian.ui.match.entity.FillInMainBean;
import com.dralario.weilian.ui.match.entity.LineupRes;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.dialog.PlayerPopup;

/**
 * 阵容：首发站位（点球员看技术统计）、换人记录、替补名单。
 */
public class LineupFragment extends BaseRecyclerViewFragment implements LineUpMainViewBinder.OnViewBinderInterface {
    private static final String EXTRA_COMP_ID = "EXTRA_COMP_ID";
    private String compId;

    /**
     * Use this rather than the constructor, so the id is kept in the arguments bundle and survives
     * fragment re-creation.
     */
    public static Fragment getInstance(String compId) {
        LineupFragment fragment = new LineupFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_COMP_ID, compId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            compId = getArguments().getString(EXTRA_COMP_ID);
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
        // The whole lineup comes in one response, so only pull-to-refresh stays enabled.
        mRefreshLayout.setEnableLoadMore(false);
        // Each item class maps to one binder; this fragment is passed as the click callback for
        // the starting lineup rows.
        mAdapter.register(LineupRes.class, new LineUpMainViewBinder(this));
        mAdapter.register(ChangePlayTitleBean.class, new ChangePlayerMainViewBinder());
        mAdapter.register(FillInMainBean.class, new FillInMainViewBinder());
        mAdapter.setItems(mItems);
    }

    @Override
    protected void onLazyLoad() {
        mStateLayout.showLoading();
        getData();
    }

    @Override
    protected void onSecondResume() {
    }

    @Override
    protected void refresh() {
        getData();
    }

    @Override
    protected void loadMore() {
    }

    private void getData() {
        // compId must hold a numeric string, because Long.parseLong throws on null or non-numeric
        // text.
        Api.requestLineup(Long.parseLong(compId), new RequestCallback<LineupRes>() {
            @Override
            public void onSucceed(LineupRes res) {
                // Replies that arrive after the view is destroyed are dropped without touching the
                // views.
                if (isViewDestroyed) {
                    return;
                }
                mRefreshLayout.finishRefresh(true);
                // The list is rebuilt from scratch each time, so a refresh never duplicates rows.
                mItems.clear();
                LineupRes.DataBean data = res.getData();
                // Without a lineup nothing is added, even if substitutions or a bench exist, and
                // the empty state is shown. For example, a reply with a lineup and a bench but no
                // substitutions on either side yields [res, bench].
                if (data != null && data.getLineUp() != null) {
                    mItems.add(res);
                    // The substitution row appears if at least one side has substitutions.
                    if (!Utils.isEmpty(data.getHomeInOut()) || !Utils.isEmpty(data.getAwayInOut())) {
                        ChangePlayTitleBean change = new ChangePlayTitleBean();
                        change.setHomeInOutBean(data.getHomeInOut());
                        change.setAwayInOutBean(data.getAwayInOut());
                        mItems.add(change);
                    }
                    if (data.getChangePlayer() != null) {
                        // The bench row takes team names and logos from the lineup part, which the
                        // check above has proved non-null.
                        FillInMainBean bench = new FillInMainBean();
                        bench.setName_teamHome(data.getLineUp().getHomeTeamName());
                        bench.setName_teamAway(data.getLineUp().getAwayTeamName());
                        bench.setLogo_teamHome(data.getLineUp().getHomeLogo());
                        bench.setLogo_teamAway(data.getLineUp().getAwayLogo());
                        bench.setHomeInOutBean(data.getChangePlayer().getHome());
                        bench.setAwayInOutBean(data.getChangePlayer().getAway());
                        mItems.add(bench);
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (mItems.isEmpty()) {
                    mStateLayout.showEmpty();
                } else {
                    mStateLayout.showContent();
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                // Server-reported failures take the same path as network errors, and the code and
                // message are not shown.
                onError();
            }

            @Override
            public void onError() {
                if (isViewDestroyed) {
                    return;
                }
                mRefreshLayout.finishRefresh(false);
                // The error view's retry action reissues the same request.
                mStateLayout.showError(v -> getData());
            }
        });
    }

    @Override
    public void onPlayerItemClick(LineupRes.DataBean.FirstPlayerBean.FirstBean bean) {
        if (getActivity() == null) {
            return;
        }
        // The header height is passed to the popup only when the host is
        // FootballMatchDetailActivity; any other host passes 0.
        int headerHeight = getActivity() instanceof FootballMatchDetailActivity
                ? ((FootballMatchDetailActivity) getActivity()).getHeaderHeight() : 0;
        // The player id is cast to int for the popup, and the trailing callback is empty.
        PlayerPopup popup = new PlayerPopup(getActivity(), compId, (int) bean.getId(), headerHeight, () -> {
        });
        popup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }
}
