/*
 * Fills one list with several data sections for a competition, fetched one after another.
 * onLazyLoad starts the chain: initPreComp clears the items and adds the PreCompRes, then
 * initPoints adds a PointsRes only when it has statistics. Next initHistory adds two local
 * DataHistory items, types 1 and 2, and finally initCompetition appends the DataCompRes. Apart
 * from the last request, each step calls the next one on success, error or failure, so later
 * sections still load when an earlier one is missing. initViews registers a binder per section
 * type, and PointsRes chooses between a league binder and a cup binder.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.adapter.CompetitionViewBinder;
import com.dralario.weilian.ui.match.adapter.CupRankingViewBinder;
import com.dralario.weilian.ui.match.adapter.HistoryViewBinder;
import com.dralario.weilian.ui.match.adapter.LeagueRankingViewBinder;
import com.dralario.weilian.ui.match.adapter.PreZhiViewBinder;
import com.dralario.weilian.ui.match.entity.DTMain;
import com.dralario.weilian.ui.match.entity.DataCompRes;
import com.dralario.weilian.ui.match.entity.DataHistory;
import com.dralario.weilian.ui.match.entity.PointsRes;
import com.dralario.weilian.ui.match.entity.PreCompRes;
import com.dralario.weilian.utils.Utils;

public class FbDataFragment extends BaseRecyclerViewFragment {
    private String compId;
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_DTMAIN = "EXTRA_DTMain";

    private DTMain dtMain;

    public static FbDataFragment getInstance(DTMain dtMain, String compId) {
        FbDataFragment fragment = new FbDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, compId);
        bundle.putParcelable(EXTRA_DTMAIN, dtMain);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null){
            compId = getArguments().getString(EXTRA_ID);
            // The DTMain is passed on to the points request and to both history items.
            dtMain = getArguments().getParcelable(EXTRA_DTMAIN);
        }
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected void onLazyLoad() {
        initPreComp();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Pure scroll mode gives the overscroll effect without pull-to-refresh, which matches the
        // empty refresh and loadMore.
        mRefreshLayout.setEnablePureScrollMode(true);

        mAdapter.register(DataCompRes.class, new CompetitionViewBinder());
        mAdapter.register(PreCompRes.class, new PreZhiViewBinder());
        mAdapter.register(DataHistory.class, new HistoryViewBinder());
        // getIsCup equal to 0 selects the league table; any other value selects the cup view.
        mAdapter.register(PointsRes.class).to(new LeagueRankingViewBinder(), new CupRankingViewBinder()).withJavaClassLinker((position, data) -> {
            if (data.getData().getIsCup() == 0){
                return LeagueRankingViewBinder.class;
            }else {
                return CupRankingViewBinder.class;
            }
        });
    }

    private void initPreComp(){
        Api.requestPreZhi(compId, new RequestCallback<PreCompRes>() {
            @Override
            public void onSucceed(PreCompRes response) {
                // Only this first step clears mItems. On a full run the order is pre-match,
                // points, history type 1, history type 2, competition.
                mItems.clear();
                mItems.add(response);
                mAdapter.notifyDataSetChanged();

                showState();
                initPoints();
            }

            @Override
            public void onError() {
                initPoints();
            }

            @Override
            public void onFailed(int code, String msg) {
                initPoints();
            }
        });
    }

    private void initPoints(){
        Api.requestDataFbPoint(compId, dtMain, new RequestCallback<PointsRes>() {
            @Override
            public void onSucceed(PointsRes response) {
                // A null data object or an empty statistic list adds no points section, but the
                // chain still moves on.
                if (response.getData() != null && Utils.isNotEmpty(response.getData().getStatistic())){
                    mItems.add(response);
                    mAdapter.notifyDataSetChanged();
                    showState();
                }

                initHistory();
            }

            @Override
            public void onError() {
                initHistory();
            }

            @Override
            public void onFailed(int code, String msg) {
                initHistory();
            }
        });
    }

    private void initHistory(){
        DataHistory dataHistory = new DataHistory();
        dataHistory.setDtMain(dtMain);
        dataHistory.setType(1);

        DataHistory dataHistory2 = new DataHistory();
        dataHistory2.setDtMain(dtMain);
        dataHistory2.setType(2);

        // Both history entries are added without a request, so they appear even when every request
        // fails.
        mItems.add(dataHistory);
        mItems.add(dataHistory2);
        mAdapter.notifyDataSetChanged();
        showState();

        // 最近赛事
        initCompetition();
    }

    private void initCompetition(){
        Api.requestDataFbCompetition(compId, new RequestCallback<DataCompRes>() {
            @Override
            public void onSucceed(DataCompRes response) {
                mItems.add(response);
                mAdapter.notifyDataSetChanged();
                showState();
            }

            // Error and failure end the chain without adding a competition section.
            @Override
            public void onError() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    private void showState(){
        // Shows content as soon as any section exists; with none, the default empty state is
        // shown.
        if (mItems.size() > 0){
            mStateLayout.showContent();
        }else {
            mStateLayout.showEmpty();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_data_fb;
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void onSecondResume() {

    }
}
