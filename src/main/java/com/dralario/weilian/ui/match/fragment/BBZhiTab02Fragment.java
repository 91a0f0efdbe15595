/*
 * Shows a match's odds from a set of companies, refreshed every 3 seconds by a java.util.Timer,
 * and switches between a main view and a per-company change history. startTimer polls
 * Api.requestBBScoreZhi and refills the header statistics, the company list and the main list from
 * one response. startTimer_detail polls the history of one company into the detail list. Each
 * start method cancels both timers first, so only one polls at a time. The shared isDetail flag
 * tells the main callback whether its response still matters. onPause stops polling, and
 * headerRefresh resumes whichever mode was active.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.adapter.BBIndexNumber02DetailViewBinder;
import com.dralario.weilian.ui.match.adapter.BBIndexNumber02MainViewBinder;
import com.dralario.weilian.ui.match.adapter.IndexNumber01CompanyViewBinder;
import com.dralario.weilian.ui.match.entity.BBIndexNum;
import com.dralario.weilian.ui.match.entity.BBIndexNumHistoryRes;
import com.dralario.weilian.ui.match.entity.IndexNumDetailEntity;
import com.dralario.weilian.ui.match.entity.IndexNumRes;
import com.dralario.weilian.ui.match.entity.IndexNumberEntity;
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both view binder callbacks, so taps on a company row or a main row arrive at
 * onCompanyItemClick or onMainItemClick with the row's adapter position.
 */
public class BBZhiTab02Fragment extends BaseFragment implements BBIndexNumber02MainViewBinder.OnViewBinderInterface, IndexNumber01CompanyViewBinder.OnViewBinderInterface {
    private static final String EXTRA_ID = "extra_id";
    private View rootView;
    /**
     * Match id from getInstance, sent with every main and detail request.
     */
    private String compId;

    private RefreshLayout mRefreshLayout;

    /**
     * companyList and mainList are filled in the same loop from one response, so index i names the
     * same company in both; the click handlers depend on this.
     */
    private List<IndexNumRes.DataBean.CompanyListBean> companyList = new ArrayList<>();
    private MultiTypeAdapter companyAdapter;//公司名称
    /**
     * Row drawn as selected in companyList; every main poll rebuilds the rows unselected and sets
     * this back to 0.
     */
    int position_old;//公司名称选中下标
    /**
     * Index into mainList of the last tapped company, used by headerRefresh to resume that
     * company's detail polling.
     */
    private int position_company;

    private List<IndexNumberEntity> mainList = new ArrayList<>();
    private MultiTypeAdapter mainAdapter;//数据
    private List<IndexNumDetailEntity> detailList = new ArrayList<>();
    private MultiTypeAdapter detailAdapter;

    private RecyclerView recycler_view_main;
    private NestedScrollView headerLayout;
    private LinearLayout layout_detail;

    /**
     * Written by the two start methods and read by headerRefresh and by the main request's success
     * callback; true while the detail timer is the active one.
     */
    private boolean isDetail;//是否在详情页面
    /**
     * A cancelled Timer cannot schedule again, so each start method builds a new instance.
     */
    private Timer timer_main, timer_detail;


    /**
     * Stores the id in the arguments Bundle under EXTRA_ID, where onCreate reads it back into
     * compId.
     */
    public static BBZhiTab02Fragment getInstance(String id) {
        BBZhiTab02Fragment fragment = new BBZhiTab02Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            compId = getArguments().getString(EXTRA_ID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oup_bb;
    }

    @Override
    protected void onLazyLoad() {
        // The first success, failure or error callback of either request dismisses this dialog.
        showLoadingDialog();
        headerRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.w(TAG, "onCreateView");
        // Resets the base class flag each time a view is inflated; rootView is the view every
        // later findViewById call searches.
        isViewDestroyed = false;
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    protected void initViews() {
        headerLayout = rootView.findViewById(R.id.headerLayout);
        recycler_view_main = rootView.findViewById(R.id.recycler_view_main);
        RecyclerView recycler_view_company = rootView.findViewById(R.id.recycler_view_company);

        RecyclerView recycler_view_data = rootView.findViewById(R.id.recycler_view_data);
        layout_detail = rootView.findViewById(R.id.layout_detail);
        TextView hideDetailBtn = rootView.findViewById(R.id.hideDetailBtn);
        recycler_view_main.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recycler_view_company.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recycler_view_data.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // Without an item animator, the notifyItemChanged and notifyDataSetChanged calls made on
        // every poll redraw rows without a change animation.
        recycler_view_company.setItemAnimator(null);
        recycler_view_main.setItemAnimator(null);

        companyAdapter = new MultiTypeAdapter();
        companyAdapter.register(IndexNumRes.DataBean.CompanyListBean.class, new IndexNumber01CompanyViewBinder(this));
        recycler_view_company.setAdapter(companyAdapter);
        // The adapters keep these list objects; later updates only clear and refill them, never
        // reassign them, so the notify calls show the new contents.
        companyAdapter.setItems(companyList);

        mainAdapter = new MultiTypeAdapter();
        mainAdapter.register(IndexNumberEntity.class, new BBIndexNumber02MainViewBinder(this));
        recycler_view_main.setAdapter(mainAdapter);
        mainAdapter.setItems(mainList);

        detailAdapter = new MultiTypeAdapter();
        detailAdapter.register(IndexNumDetailEntity.class, new BBIndexNumber02DetailViewBinder());
        recycler_view_data.setAdapter(detailAdapter);
        detailAdapter.setItems(detailList);

        // Returns to the main list; startTimer stops the detail timer and clears isDetail so main
        // responses are applied again.
        hideDetailBtn.setOnClickListener(view -> {
            showDetail(false);
            startTimer();
        });
        rootView.findViewById(R.id.noData).setVisibility(View.GONE);

        initRefreshLayout();

    }

    @Override
    protected void onSecondResume() {
        // onPause cancelled both timers, so this restarts polling in whichever mode was left.
        headerRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
        stopTimer_detail();
    }

    private void initRefreshLayout() {
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts the active timer, which requests at once; each callback ends
        // the refresh state.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            headerRefresh();
        });
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void headerRefresh() {
        // Resumes detail polling only if the detail view was active and mainList still has rows to
        // look up the company id. For example, detail open for row 2 → restart with
        // mainList.get(2).getCompanyId(); otherwise the main timer starts.
        if (isDetail && mainList.size() != 0) {
            isDetail = true;
            int companyId = mainList.get(position_company).getCompanyId();
            startTimer_detail(companyId);
        } else {
            startTimer();
        }
    }

    /****定时器 start*****/
    private void startTimer() {
        // Cancelling both timers first keeps at most one poller running.
        stopTimer();
        stopTimer_detail();
        // Cleared before the first tick, so responses to this timer's requests are not dropped.
        isDetail = false;
        timer_main = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    ViseLog.i("定时器——欧赔——主界面——正在执行");
                    init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Each tick only calls init, which sends a new request.
        timer_main.schedule(task, 0, 3000);// 延迟0ms，每隔3000             ms执行一次task
    }

    private void stopTimer() {
        if (timer_main != null) {
            ViseLog.i("定时器——欧赔——主界面——取消执行");
            // The field is not nulled; calling cancel again on an already cancelled Timer has no
            // effect, so repeated stops are harmless.
            timer_main.cancel();
        }
    }

    /****定时器 end*****/

    private void showDetail(boolean show) {
        // The header is hidden together with the main list while the detail layout is shown.
        if (show) {
            layout_detail.setVisibility(View.VISIBLE);
            recycler_view_main.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        } else {
            layout_detail.setVisibility(View.GONE);
            recycler_view_main.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * On success it rebuilds both lists and the header from the response's euro list and count; on
     * failure or error it only stops the spinners and leaves the views as they were.
     */
    private void init() {
        // startTimer clears the flag and startTimer_detail sets it. A main response that
        // arrives after the detail view opened sees true and is dropped.

        Api.requestBBScoreZhi(2, compId, new RequestCallback<BBIndexNum>() {
            @Override
            public void onSucceed(BBIndexNum res) {//BBIndexNum
                dismissLoadingDialog();

                if (mRefreshLayout.getState() == RefreshState.Refreshing) {//完成加载
                    mRefreshLayout.finishRefresh();
                }

                // The dialog and refresh state are ended before this check, so a dropped response
                // still stops the spinners.
                if (isDetail) {
                    return;
                }
                ((TextView) rootView.findViewById(R.id.title_avg)).setText(ResourceUtils.getString(R.string.avg_value, res.getData().getEuro().size()));

                // The average title set just above uses the size of the euro list; with 5 entries,
                // avg_value is formatted with 5.
                initHeader(res.getData().getCount());

                List companyBeans = new ArrayList<>();
                List<IndexNumberEntity> entities = new ArrayList<>();

                List<BBIndexNum.DataBean.ZhiBean> history = res.getData().getEuro();
                BBIndexNum.DataBean.ZhiBean bean;
                IndexNumRes.DataBean.CompanyListBean companyBean;
                IndexNumberEntity entity;
                for (int i = 0; i < history.size(); i++) {
                    bean = history.get(i);

                    companyBean = new IndexNumRes.DataBean.CompanyListBean();
                    // Every poll rebuilds the companies as unselected, and position_old is reset
                    // below.
                    companyBean.setSelected(false);
                    companyBean.setNameZh(bean.getCname());
                    companyBeans.add(companyBean);

                    entity = new IndexNumberEntity();
                    entity.setCompany(companyBean.getNameZh());
                    entity.setCompanyId(bean.getCid());
                    // Opening values come from right and left and current values from endRight and
                    // endLeft, the same pairing the header rows use.
                    entity.setStart1(bean.getRight() + "");
                    entity.setStart3(bean.getLeft() + "");
                    entity.setImdl1(bean.getEndRight() + "");
                    entity.setImdl3(bean.getEndLeft() + "");

                    entities.add(entity);
                }


                // Companies and main rows are swapped in together, keeping their indexes aligned
                // for the click handlers.
                companyList.clear();
                companyList.addAll(companyBeans);
                position_old = 0;
                companyAdapter.notifyDataSetChanged();

                mainList.clear();
                mainList.addAll(entities);
                mainAdapter.notifyDataSetChanged();

                // An empty response shows the noData view and hides the header.
                setListviewVisibility();
            }

            @Override
            public void onFailed(int code, String msg) {
                // The timer keeps running after a failure, so the next tick tries again 3 seconds
                // later.
                dismissLoadingDialog();
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {//完成加载
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {//完成加载
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }


    /**
     * 头部数据
     *
     * @param countBean
     */
    private void initHeader(BBIndexNum.DataBean.CountBean countBean) {
        // A thrown exception stops the updates where it happened; labels set before it keep their
        // new values.
        try {
            ((TextView) rootView.findViewById(R.id.chupan1)).setText(countBean.getMaxRight() + "");
            ((TextView) rootView.findViewById(R.id.chupan3)).setText(countBean.getMaxLeft() + "");
            ((TextView) rootView.findViewById(R.id.imdl1)).setText(countBean.getMaxEndRight() + "");
            ((TextView) rootView.findViewById(R.id.imdl3)).setText(countBean.getMaxEndLeft() + "");

            // getColor takes the current value and then the opening value; a result of 0 leaves
            // the label's existing color, which may be one set by an earlier poll.
            int imdl1Color = IndexNumService.getColor(countBean.getMaxEndRight(), countBean.getMaxRight());
            if (imdl1Color != 0) {
                ((TextView) rootView.findViewById(R.id.imdl1)).setTextColor(imdl1Color);
            }

            int imdl3Color = IndexNumService.getColor(countBean.getMaxEndLeft(), countBean.getMaxLeft());
            if (imdl3Color != 0) {
                ((TextView) rootView.findViewById(R.id.imdl3)).setTextColor(imdl3Color);
            }


            ((TextView) rootView.findViewById(R.id.chupan1_2)).setText(countBean.getMinRight() + "");
            ((TextView) rootView.findViewById(R.id.chupan3_2)).setText(countBean.getMinLeft() + "");
            ((TextView) rootView.findViewById(R.id.imdl1_2)).setText(countBean.getMinEndRight() + "");
            ((TextView) rootView.findViewById(R.id.imdl3_2)).setText(countBean.getMinEndLeft() + "");

            int imdl1Color2 = IndexNumService.getColor(countBean.getMinEndRight(), countBean.getMinRight());
            if (imdl1Color2 != 0) {
                ((TextView) rootView.findViewById(R.id.imdl1_2)).setTextColor(imdl1Color2);
            }

            int imdl3Color2 = IndexNumService.getColor(countBean.getMinEndLeft(), countBean.getMinLeft());
            if (imdl3Color2 != 0) {
                ((TextView) rootView.findViewById(R.id.imdl3_2)).setTextColor(imdl3Color2);
            }

            ((TextView) rootView.findViewById(R.id.chupan1_3)).setText(countBean.getAvgRight() + "");
            ((TextView) rootView.findViewById(R.id.chupan3_3)).setText(countBean.getAvgLeft() + "");
            ((TextView) rootView.findViewById(R.id.imdl1_3)).setText(countBean.getAvgEndRight() + "");
            ((TextView) rootView.findViewById(R.id.imdl3_3)).setText(countBean.getAvgEndLeft() + "");

            int imdl1Color3 = IndexNumService.getColor(countBean.getAvgEndRight(), countBean.getAvgRight());
            if (imdl1Color3 != 0) {
                ((TextView) rootView.findViewById(R.id.imdl1_3)).setTextColor(imdl1Color3);
            }

            int imdl3Color3 = IndexNumService.getColor(countBean.getAvgEndLeft(), countBean.getAvgLeft());
            if (imdl3Color3 != 0) {
                ((TextView) rootView.findViewById(R.id.imdl3_3)).setTextColor(imdl3Color3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 隐藏listview
     */
    private void setListviewVisibility() {
        // Only the header and noData views are toggled; an empty main list simply shows no rows.
        if (mainList.size() == 0) {
            rootView.findViewById(R.id.noData).setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.noData).setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Requests the change history of one company for this match, using the same first argument (2)
     * as the main request, and maps each entry to a detail row. The result is written regardless
     * of isDetail.
     */
    private void getDetail(int companyId) {
        Api.requestBBScoreZhiOuPeiDetail(2, companyId, compId, new RequestCallback<BBIndexNumHistoryRes>() {
            @Override
            public void onSucceed(BBIndexNumHistoryRes res) {
                dismissLoadingDialog();
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {//完成加载
                    mRefreshLayout.finishRefresh();
                }

                List<IndexNumDetailEntity> entities = new ArrayList<>();

                BBIndexNumHistoryRes.DataBean.HistoryBean bean;
                IndexNumDetailEntity entity;
                for (int i = 0; i < res.getData().getEuro().size(); i++) {
                    bean = res.getData().getEuro().get(i);

                    entity = new IndexNumDetailEntity();
                    // Each row takes right, left, return rate and change time, in the fields the
                    // detail binder reads.
                    entity.setHome(bean.getRight() + "");
                    entity.setPankou(bean.getLeft() + "");
                    entity.setAway(bean.getReturnRate() + "");
                    entity.setDatetime(DateUtils.long2Date(bean.getChangeTime()));
                    entities.add(entity);
                }

                // Replaces the whole history on each poll rather than appending.
                detailList.clear();
                detailList.addAll(entities);
                detailAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(int code, String msg) {
                // The detail timer keeps polling after a failure.
                dismissLoadingDialog();
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {//完成加载
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {//完成加载
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }


    /****定时器 start*****/
    private void startTimer_detail(int companyId) {
        stopTimer();
        stopTimer_detail();
        // Set before the first tick, so main responses arriving from now on are dropped by init's
        // callback.
        isDetail = true;
        timer_detail = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    ViseLog.i("定时器——欧赔——详情——正在执行");
                    getDetail(companyId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Each tick requests the same companyId captured when this timer was started.
        timer_detail.schedule(task, 0, 3000);// 延迟0ms，每隔3000             ms执行一次task
    }

    private void stopTimer_detail() {
        if (timer_detail != null) {
            ViseLog.i("定时器——欧赔——详情——取消执行");
            timer_detail.cancel();
        }
    }

    /****定时器 end*****/

    private void setCompanyListSelected(int position) {
        // Skips selection changes when the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        // Both indexes must be valid in companyList. For example, old 0 and tap 3: row 0 is
        // cleared and row 3 is set, both rows are redrawn, and position_old becomes 3.
        companyList.get(position_old).setSelected(false);
        companyList.get(position).setSelected(true);

        companyAdapter.notifyItemChanged(position_old);
        companyAdapter.notifyItemChanged(position);

        position_old = position;
    }

    @Override
    public void onCompanyItemClick(int position) {
        // Switches polling to this company and updates the selection, but does not call
        // showDetail, so the visible views are unchanged.
        position_company = position;
        setCompanyListSelected(position);
        int companyId = mainList.get(position).getCompanyId();
        startTimer_detail(companyId);
    }

    @Override
    public void onMainItemClick(int position) {
        // Same as a company click, but also shows the detail layout and hides the main list and
        // header.
        position_company = position;
        setCompanyListSelected(position);
        int companyId = mainList.get(position).getCompanyId();
        startTimer_detail(companyId);
        showDetail(true);
    }
}
