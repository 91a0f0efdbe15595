/*
 * Lists the change history of one company's in-play odds of one kind for a football match.
 * getInstance stores the match id, company id and kind in the arguments, and onCreate reads them
 * back. initViews then picks the row binder and the three column headings from the kind.
 * onLazyLoad and pull-to-refresh both call getData, which replaces the whole list with the
 * server's rows.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.adapter.LiveDetailOuPViewBinder;
import com.dralario.weilian.ui.match.adapter.LiveDetailTotalViewBinder;
import com.dralario.weilian.ui.match.entity.LiveDetail;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 足球滚球指数详情：一家公司一种指数（1 欧赔，2 让球，3 大小球）的变化历史，新的在前。
 */
public class LiveDetailChildFragment extends BaseRecyclerViewFragment {

    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_COMPANY_ID = "KEY_COMPANY_ID";
    private static final String KEY_COMPETITION_ID = "KEY_COMPETITION_ID";

    /**
     * These three are set in onCreate and read by initViews and getData, so they must be filled
     * before the view is built.
     */
    private String compId;
    private int companyId;
    /**
     * This is 1, 2 or 3 as in the class comment, and it picks both the binder and the headings.
     */
    private int type;

    public static LiveDetailChildFragment getInstance(String competitionId, int companyId, int type) {
        LiveDetailChildFragment fragment = new LiveDetailChildFragment();
        Bundle args = new Bundle();
        args.putString(KEY_COMPETITION_ID, competitionId);
        args.putInt(KEY_COMPANY_ID, companyId);
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            compId = getArguments().getString(KEY_COMPETITION_ID);
            companyId = getArguments().getInt(KEY_COMPANY_ID);
            type = getArguments().getInt(KEY_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_live_detail_rangqiu_bb;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRefreshLayout.setEnableLoadMore(false);
        TextView titleLeft = getView().findViewById(R.id.title_left);
        TextView titleCenter = getView().findViewById(R.id.title_center);
        TextView titleRight = getView().findViewById(R.id.title_right);
        // Kind 1 uses the three-way odds binder with win, draw and lose headings. Any other value
        // uses the total binder, which is given the kind. Kind 2 gets home, handicap and away
        // headings, and every other value, 3 included, gets big, total and small.
        if (type == 1) {
            mAdapter.register(LiveDetail.DataBean.class, new LiveDetailOuPViewBinder());
            titleLeft.setText(ResourceUtils.getString(R.string.title_abbr_victory));
            titleCenter.setText(ResourceUtils.getString(R.string.str_draw));
            titleRight.setText(ResourceUtils.getString(R.string.title_abbr_lose));
        } else {
            mAdapter.register(LiveDetail.DataBean.class, new LiveDetailTotalViewBinder(type));
            titleLeft.setText(ResourceUtils.getString(type == 2 ? R.string.title_home_team : R.string.big_score));
            titleCenter.setText(ResourceUtils.getString(type == 2 ? R.string.str_handicap : R.string.total_point));
            titleRight.setText(ResourceUtils.getString(type == 2 ? R.string.title_away_team : R.string.small_score));
        }
        // The right heading is made visible for every kind.
        titleRight.setVisibility(View.VISIBLE);
        // The adapter holds the same list that getData clears and refills, so only
        // notifyDataSetChanged is needed after a reply.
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
        // The server is asked with the kind, company and match id, all three taken from the
        // arguments.
        Api.requestFbOuP(type, companyId, compId, new RequestCallback<LiveDetail>() {
            @Override
            public void onSucceed(LiveDetail res) {
                // A reply that arrives after the view is destroyed is ignored.
                if (isViewDestroyed) {
                    return;
                }
                mRefreshLayout.finishRefresh(true);
                mItems.clear();
                // A null data list leaves the list empty, which shows the empty state rather than
                // an error.
                if (res.getData() != null) {
                    // Rows keep the order the server sent.
                    mItems.addAll(res.getData());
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
                // Server-reported failures share the network error path, and the code and message
                // are dropped.
                onError();
            }

            @Override
            public void onError() {
                if (isViewDestroyed) {
                    return;
                }
                mRefreshLayout.finishRefresh(false);
                // The retry action on the error view repeats the same request.
                mStateLayout.showError(v -> getData());
            }
        });
    }
}
