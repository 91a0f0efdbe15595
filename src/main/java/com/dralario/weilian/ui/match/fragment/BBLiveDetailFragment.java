/*
 * Shows one competition's basketball live odds history for one company and polls the server every
 * 5 seconds while the fragment exists. getInstance packs the competition id, company id and type
 * into arguments, and onCreate reads them back. initViews sets the column headers and row binder
 * for the type. Lazy load and pull-to-refresh both restart the timer. On each tick, initPoints
 * calls the API, and the callback replaces the whole item list with the asia, bs or euro list
 * chosen by type, then switches between content and empty state. onDestroy cancels the timer.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.adapter.BBLiveDetailTotalViewBinder;
import com.dralario.weilian.ui.match.entity.BBImdlLiveHistoryRes;
import com.dralario.weilian.utils.ResourceUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vise.log.ViseLog;

import java.util.Timer;
import java.util.TimerTask;

public class BBLiveDetailFragment extends BaseRecyclerViewFragment {

    /**
     * Argument keys shared by getInstance, which writes them, and onCreate, which reads them;
     * renaming one side leaves the fields at their defaults.
     */
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_COMPANY_ID = "KEY_COMPANY_ID";
    private static final String KEY_COMPETITION_ID = "KEY_COMPETITION_ID";

    private int companyId;
    /**
     * Picks both the headers and the list taken from the response: 1 takes the asia list, 3 the bs
     * list, and any other value the euro list.
     */
    private int type;

    /**
     * The current polling timer; it is null until the first startTimer, and each start replaces it
     * with a new instance.
     */
    private Timer timer;
    /**
     * Competition id sent with every request; it stays null if the fragment was created without
     * arguments.
     */
    private String compId;

    @BindView(R.id.title_score)
    TextView titleScore;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;

    public static BBLiveDetailFragment getInstance(String competitionId, int companyId, int type) {
        BBLiveDetailFragment fragment = new BBLiveDetailFragment();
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
        // Without arguments, companyId and type stay 0 and compId stays null, so type 0 falls into
        // the euro branch.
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
    protected void onLazyLoad() {
        // Polling starts the first time the page is lazily loaded, not at creation.
        startTimer();
    }


    @Override
    protected void onSecondResume() {

    }

    @Override
    protected void refresh() {
        // Restarting the timer makes the first tick fire at once; the refresh indicator is closed
        // later by the request callbacks, not here.
        startTimer();
    }

    @Override
    protected void loadMore() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels polling so no further ticks fire after the fragment is destroyed.
        stopTimer();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The whole list comes back in each response, so there is nothing to page in.
        mRefreshLayout.setEnableLoadMore(false);
        // The binder receives the same type as the headers, so the row columns line up with the
        // titles set below.
        mAdapter.register(BBImdlLiveHistoryRes.DataBean.ImdlLiveBean.class, new BBLiveDetailTotalViewBinder(type));
        if (type == 1) {
            titleLeft.setText(ResourceUtils.getString(R.string.title_away_team));
            titleCenter.setText(ResourceUtils.getString(R.string.free_point));
            titleRight.setText(ResourceUtils.getString(R.string.title_home_team));
            titleRight.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            titleLeft.setText(ResourceUtils.getString(R.string.big_score));
            titleCenter.setText(ResourceUtils.getString(R.string.total_point));
            titleRight.setText(ResourceUtils.getString(R.string.small_score));
            titleRight.setVisibility(View.VISIBLE);
        } else {
            titleLeft.setText(ResourceUtils.getString(R.string.title_abbr_victory));
            titleCenter.setText(ResourceUtils.getString(R.string.title_abbr_lose));
            // Any type other than 1 or 3 has only two columns, so the third header is hidden.
            titleRight.setVisibility(View.GONE);
        }
    }

    private void startTimer() {
        // Cancels any running timer first so repeated refreshes never leave two timers polling; a
        // cancelled Timer cannot take new tasks, which is why a new one is built.
        stopTimer();
        timer = new Timer();
        TimerTask task;
        task = new TimerTask() {
            @Override
            public void run() {
                // An exception escaping run() would end the Timer's thread and stop all later
                // ticks, so every error is caught here.
                try {
                    ViseLog.i("定时器——即时指数——详情——正在执行");
                    initPoints();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // Delay 0 and period 5000 ms: requests go out at 0 s, 5 s, 10 s and so on until cancel.
        timer.schedule(task, 0L, 5000L);
    }

    private void stopTimer() {
        // The timer is null before the first start; otherwise it is cancelled but kept, and the
        // next start replaces it.
        if (timer != null) {
            ViseLog.i("定时器——即时指数——详情——取消执行");
            timer.cancel();
        }
    }

    private void initPoints() {
        // Each tick sends one request; results are applied only if the view still exists.
        Api.requestBBSituationZhiDetail(companyId, compId, type, new RequestCallback<BBImdlLiveHistoryRes>() {
            @Override
            public void onSucceed(BBImdlLiveHistoryRes bbLiveHistoryInfo) {
                if (isViewDestroyed) {
                    return;
                }
                setRangqiuAdapter(bbLiveHistoryInfo);
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                if (isViewDestroyed) {
                    return;
                }
                // The indicator is finished only while a pull-to-refresh is active, so failures of
                // background ticks leave it untouched.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh(false);
                }
                setNoData_Rangqiu(true);
            }

            @Override
            public void onError() {
                if (isViewDestroyed) {
                    return;
                }
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh(false);
                }
                setNoData_Rangqiu(true);
            }
        });

    }

    private void setRangqiuAdapter(BBImdlLiveHistoryRes info) {

        // A response with null data takes the same path as a failed request: the refresh is closed
        // as failed and the empty state is shown.
        if (info.getData() != null) {
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh(true);
            }
            // Clear then addAll replaces the list on every tick instead of appending, so rows
            // never pile up across polls.
            mItems.clear();
            if (type == 1) {
                mItems.addAll(info.getData().getAsia());
            } else if (type == 3) {
                mItems.addAll(info.getData().getBs());
            } else {
                mItems.addAll(info.getData().getEuro());
            }
            mAdapter.notifyDataSetChanged();
            // A successful response with an empty list still shows the empty state.
            setNoData_Rangqiu(mItems.size() == 0);
        } else {
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh(false);
            }
            setNoData_Rangqiu(true);
        }
    }


    /**
     * true shows the state layout's empty view, and false shows the list.
     */
    private void setNoData_Rangqiu(boolean isShow) {
        Log.w(TAG, "setNoData_Rangqiu?" + isShow);
        if (isShow) {
            mStateLayout.showEmpty();
        } else {
            mStateLayout.showContent();
        }
    }


}
