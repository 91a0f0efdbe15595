/*
 * Shows the index data of one compId as a company list plus a main table, refreshed by polling
 * every 3000 ms on a java.util.Timer. Tapping a row switches to polling that company's change
 * history, which is shown in a detail panel. Each start method cancels both timers before it
 * schedules its own, so at most one poll is scheduled at a time. The isDetail flag is shared by
 * the UI code and the reply callbacks and decides whether a list reply or a detail reply is
 * applied. Polling stops in onPause and is restarted through headerRefresh, which pull-to-refresh,
 * onLazyLoad and onSecondResume call.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.adapter.IndexNumber01CompanyViewBinder;
import com.dralario.weilian.ui.match.adapter.IndexNumber01DetailViewBinder;
import com.dralario.weilian.ui.match.adapter.IndexNumber01MainViewBinder;
import com.dralario.weilian.ui.match.entity.BBIndexNum;
import com.dralario.weilian.ui.match.entity.BBIndexNumHistoryRes;
import com.dralario.weilian.ui.match.entity.IndexNumDetailEntity;
import com.dralario.weilian.ui.match.entity.IndexNumRes;
import com.dralario.weilian.ui.match.entity.IndexNumberEntity;
import com.dralario.weilian.ui.match.utils.FormatUtils;
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.utils.DateUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 篮球指数：公司列表与变化详情，定时刷新
 */
public class BBZhiTab01Fragment extends BaseFragment implements IndexNumber01CompanyViewBinder.OnViewBinderInterface, IndexNumber01MainViewBinder.OnViewBinderInterface {
    /**
     * Argument keys written by getInstance and read back in onCreate.
     */
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    private RecyclerView recycler_view_main;

    private MultiTypeAdapter companyAdapter;
    private MultiTypeAdapter mainAdapter;
    private MultiTypeAdapter detailAdapter;

    /**
     * These three lists are handed to their adapters in initView. The reply handlers only refill
     * them in place with clear and addAll and never reassign them.
     */
    private List<IndexNumRes.DataBean.CompanyListBean> companyList = new ArrayList<>();
    private List<IndexNumberEntity> mainList = new ArrayList<>();
    private List<IndexNumDetailEntity> detailList = new ArrayList<>();

    private LinearLayout layout_detail;
    private LinearLayout layout_title_main;
    private CardView cardView_main;

    /**
     * Picks the data set. In getData, 1 reads asia and any other value reads bs. In getDetail, 1
     * reads asia, 2 reads euro and any other value reads bs. It also chooses how detail rows are
     * formatted.
     */
    private int indexNumber_type;

    private String compId;

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so each start method builds a new
     * Timer and TimerTask.
     */
    private Timer timer_main;
    private TimerTask task_main;

    private Timer timer_detail;
    private TimerTask task_detail;

    /**
     * True while one company's detail is being polled. The click handlers and headerRefresh set it
     * before startTimer_detail, and startTimer clears it.
     */
    private boolean isDetail;
    /**
     * Row index of the company shown in detail, kept so headerRefresh can restart the same detail
     * poll.
     */
    private int position_company;
    private RefreshLayout mRefreshLayout;

    public static BBZhiTab01Fragment getInstance(int type, String id) {
        BBZhiTab01Fragment fragment = new BBZhiTab01Fragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ID, id);
        args.putInt(EXTRA_TYPE, type);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            compId = getArguments().getString(EXTRA_ID);
            indexNumber_type = getArguments().getInt(EXTRA_TYPE);
        }
    }

    /**
     * Root view inflated in onCreateView. Every child-view lookup in this class goes through it.
     */
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.w(TAG, "onCreateView");

        isViewDestroyed = false;
        v = inflater.inflate(getLayoutId(), container, false);
        return v;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_score_zhi_tab01_bb;
    }

    @Override
    protected void onSecondResume() {
        headerRefresh();
    }

    @Override
    protected void onLazyLoad() {
        // The dialog is dismissed by the first reply of either poll, whether it succeeds or fails.
        showLoadingDialog();
        headerRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both polls are cancelled so no request is sent while paused. They are scheduled again
        // only through headerRefresh, the click handlers or the hide button.
        stopTimer();
        stopTimer_detail();
    }

    @Override
    protected void initViews() {
        TextView tvNoData = v.findViewById(R.id.text);
        tvNoData.setText("暂无数据");
        View noDataView = v.findViewById(R.id.noData);
        // The empty-state view starts hidden. setListviewVisibility shows it after a list reply
        // that has no rows.
        noDataView.setVisibility(View.GONE);

        initView();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        mRefreshLayout = v.findViewById(R.id.refreshLayout);
        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            headerRefresh();
        });
        // Only pull-down is used. It just restarts polling through headerRefresh, and the next
        // reply of either poll closes the spinner.
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void headerRefresh() {
        // Example: if row 2 was opened, a refresh restarts the detail poll with the company id
        // from mainList row 2. If no detail is open or mainList is empty, the list poll restarts
        // instead, and that also clears isDetail.
        if (isDetail && mainList.size() != 0) {
            isDetail = true;
            startTimer_detail(position_company, mainList.get(position_company).getCompanyId());
        } else {
            startTimer();
        }
    }

    private void startTimer() {
        // Cancels the detail poll too, so it cannot keep running beside the list poll.
        stopTimer();
        stopTimer_detail();
        // Cleared on the UI thread, so a detail reply that is still in flight is discarded.
        isDetail = false;
        timer_main = new Timer();
        task_main = new TimerTask() {
            @Override
            public void run() {
                // The catch matters because an exception thrown out of run would end the Timer
                // thread and every later run.
                try {
                    ViseLog.i("定时器——指数——主界面——正在执行");
                    getData();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // The first run happens at once, then one every 3000 ms, each on the Timer's own thread.
        timer_main.schedule(task_main, 0, 3000);
    }

    private void stopTimer() {
        if (timer_main != null) {
            ViseLog.i("定时器——指数——主界面——取消执行");
            // Cancelling a Timer or TimerTask that is already cancelled has no effect, so this may
            // be called any number of times.
            timer_main.cancel();
        }
        if (task_main != null) {
            task_main.cancel();
        }
    }

    //初始化ui
    private void initView() {
        cardView_main = v.findViewById(R.id.cardView_main);
        layout_title_main = v.findViewById(R.id.layout_title_main);

        recycler_view_main = v.findViewById(R.id.recycler_view_main);
        final RecyclerView recycler_view_company = v.findViewById(R.id.recycler_view_company);
        final RecyclerView recycler_view_data = v.findViewById(R.id.recycler_view_data);
        layout_detail = v.findViewById(R.id.layout_detail);

        ImageView hideDetailBtn = v.findViewById(R.id.hideDetailBtn);

        recycler_view_main.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recycler_view_company.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recycler_view_data.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // The two lists that are notified on every poll get no item animator, so their rows are
        // redrawn without change animations.
        recycler_view_company.setItemAnimator(null);
        recycler_view_main.setItemAnimator(null);

        companyAdapter = new MultiTypeAdapter();
        companyAdapter.register(IndexNumRes.DataBean.CompanyListBean.class, new IndexNumber01CompanyViewBinder(this));
        recycler_view_company.setAdapter(companyAdapter);
        companyAdapter.setItems(companyList);

        mainAdapter = new MultiTypeAdapter();
        mainAdapter.register(IndexNumberEntity.class, new IndexNumber01MainViewBinder(this));
        recycler_view_main.setAdapter(mainAdapter);
        mainAdapter.setItems(mainList);

        detailAdapter = new MultiTypeAdapter();
        detailAdapter.register(IndexNumDetailEntity.class, new IndexNumber01DetailViewBinder());
        recycler_view_data.setAdapter(detailAdapter);
        detailAdapter.setItems(detailList);

        // Restarts the list poll, which also stops the detail poll, before hiding the panel.
        hideDetailBtn.setOnClickListener(v -> {
            startTimer();
            showDetail(false);
        });
    }

    /**
     * true shows only the detail panel; false shows only the main card and its title.
     */
    private void showDetail(boolean isShow) {
        if (isShow) {
            layout_detail.setVisibility(View.VISIBLE);
            cardView_main.setVisibility(View.GONE);
            layout_title_main.setVisibility(View.GONE);
        } else {
            layout_detail.setVisibility(View.GONE);
            cardView_main.setVisibility(View.VISIBLE);
            layout_title_main.setVisibility(View.VISIBLE);
        }

    }

    private void getDetail(int position, int companyId) {
        // A later list reply may have shortened companyList, so the old selection is cleared only
        // while its index is still in range.
        if (position_old < companyList.size()) {
            companyList.get(position_old).setSelected(false);
        }
        companyList.get(position).setSelected(true);
        // Without an activity there is no UI thread to post to, so both the redraw and the request
        // are skipped for this run.
        if (getActivity() == null) {
            return;
        }

        // getDetail runs on the Timer thread, so the row redraws and the position_old update are
        // posted to the UI thread. Example: moving from row 0 to row 3 redraws rows 0 and 3, and
        // then position_old becomes 3.
        getActivity().runOnUiThread(() -> {
            companyAdapter.notifyItemChanged(position_old);
            companyAdapter.notifyItemChanged(position);
            position_old = position;
        });

        Api.requestBBScoreZhiOuPeiDetail(indexNumber_type, companyId, compId, new RequestCallback<BBIndexNumHistoryRes>() {

            @Override
            public void onSucceed(BBIndexNumHistoryRes res) {

                dismissLoadingDialog();
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh();
                }
                // The spinner is closed even for a stale reply, but its data is applied only while
                // detail mode is still on.
                if (!isDetail) {
                    return;
                }
                List<IndexNumDetailEntity> detailNewList = new ArrayList<>();

                List<BBIndexNumHistoryRes.DataBean.HistoryBean> historyBeans;

                if (indexNumber_type == 1) {
                    historyBeans = res.getData().getAsia();
                } else if (indexNumber_type == 2) {
                    historyBeans = res.getData().getEuro();
                } else {
                    historyBeans = res.getData().getBs();
                }

                for (int i = 0; i < historyBeans.size(); i++) {
                    BBIndexNumHistoryRes.DataBean.HistoryBean history = historyBeans.get(i);
                    IndexNumDetailEntity detail = new IndexNumDetailEntity();

                    // Type 2 rows show the return rate, left and right as plain number text. Other
                    // types show formatted right as home, the integer form of middle as pankou and
                    // formatted left as away.
                    if (indexNumber_type == 2) {
                        detail.setHome("" + history.getReturnRate());
                        detail.setPankou("" + history.getLeft());
                        detail.setAway("" + history.getRight());
                    } else {
                        detail.setHome(FormatUtils.formatDouble(history.getRight()));
                        detail.setPankou(IndexNumService.getIntegerStr(history.getMiddle()));
                        detail.setAway(FormatUtils.formatDouble(history.getLeft()));
                    }

                    detail.setDatetime(DateUtils.long2Date(history.getChangeTime()));
                    detailNewList.add(detail);
                }

                // All new rows are built in a separate list first, so detailList is only touched
                // once the whole reply has been converted.
                detailList.clear();
                detailList.addAll(detailNewList);
                detailAdapter.notifyDataSetChanged();

                // This also opens the panel after a company click, because onCompanyItemClick does
                // not open it itself.
                showDetail(true);
            }

            @Override
            public void onFailed(int code, String message) {
                dismissLoadingDialog();
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh();
                }
                // On failure the panel is still shown while detail mode is on, and it keeps the
                // previous detailList rows.
                if (isDetail) {
                    showDetail(true);
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh();
                }
                if (isDetail) {
                    showDetail(true);
                }
            }
        });

    }

    private void getData() {
        // isDetail is cleared in startTimer. This request's own reply is dropped if detail opens
        // meanwhile.

        Api.requestBBScoreZhi(indexNumber_type, compId, new RequestCallback<BBIndexNum>() {
            @Override
            public void onSucceed(BBIndexNum res) {
                dismissLoadingDialog();
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh();
                }
                // The reverse of getDetail's check: a list reply is dropped once detail mode is
                // on, after the spinner has been closed.
                if (isDetail) {
                    return;
                }

                List<IndexNumRes.DataBean.CompanyListBean> companyListNew = new ArrayList<>();
                List<IndexNumberEntity> mainListNew = new ArrayList<>();

                List<BBIndexNum.DataBean.ZhiBean> historyBeans;

                // Only type 1 maps to asia here; every other type reads bs.
                if (1 == indexNumber_type) {
                    historyBeans = res.getData().getAsia();
                } else {
                    historyBeans = res.getData().getBs();
                }

                for (int i = 0; i < historyBeans.size(); i++) {
                    BBIndexNum.DataBean.ZhiBean history = historyBeans.get(i);
                    // Company rows and main rows are added at the same index, so row i of
                    // companyList and row i of mainList describe the same company. The click
                    // handlers rely on this when they read the company id from mainList. Company
                    // rows carry only the name and an unselected flag.
                    IndexNumRes.DataBean.CompanyListBean company = new IndexNumRes.DataBean.CompanyListBean();
                    company.setSelected(false);
                    company.setNameZh(historyBeans.get(i).getCname());
                    companyListNew.add(company);

                    IndexNumberEntity main = new IndexNumberEntity();
                    main.setCompany(company.getNameZh());
                    main.setCompanyId(history.getCid());
                    // The start columns come from right, middle and left, and the end columns from
                    // endRight, endMiddle and endLeft. The two sides go through
                    // FormatUtils.formatDouble, while the middle values are plain text.
                    main.setStart1("" + FormatUtils.formatDouble(history.getRight()));
                    main.setStart2(history.getMiddle() + "");
                    main.setStart3("" + FormatUtils.formatDouble(history.getLeft()));
                    main.setImdl1("" + FormatUtils.formatDouble(history.getEndRight()));
                    main.setImdl2(history.getEndMiddle() + "");
                    main.setImdl3(FormatUtils.formatDouble(history.getEndLeft()) + "");
                    mainListNew.add(main);
                }

                companyList.clear();
                companyList.addAll(companyListNew);
                companyAdapter.notifyDataSetChanged();

                mainList.clear();
                mainList.addAll(mainListNew);
                mainAdapter.notifyDataSetChanged();

                // Only list replies call this, so detail replies leave the empty state alone.
                setListviewVisibility();
            }

            @Override
            public void onFailed(int code, String message) {
                dismissLoadingDialog();
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });

    }

    private void setListviewVisibility() {
        // An empty list hides the main card and shows the empty-state view; any rows reverse that.
        if (mainList.size() == 0) {
            View noDataView = v.findViewById(R.id.noData);
            noDataView.setVisibility(View.VISIBLE);
            cardView_main.setVisibility(View.GONE);
        } else {
            View noDataView = v.findViewById(R.id.noData);
            noDataView.setVisibility(View.GONE);
            cardView_main.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does not set isDetail. Callers set it first, because otherwise getDetail drops every reply.
     */
    private void startTimer_detail(int position, int companyId) {
        stopTimer();
        stopTimer_detail();
        timer_detail = new Timer();
        task_detail = new TimerTask() {
            @Override
            public void run() {
                try {
                    ViseLog.i("定时器——指数——详情——正在执行");
                    getDetail(position, companyId);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // Same schedule as the list poll: an immediate run, then one every 3000 ms, always for the
        // position and company id captured here.
        timer_detail.schedule(task_detail, 0, 3000);
    }

    private void stopTimer_detail() {
        if (timer_detail != null) {
            ViseLog.i("定时器——指数——详情——取消执行");
            timer_detail.cancel();
        }
        if (task_detail != null) {
            task_detail.cancel();
        }
    }

    @Override
    public void onCompanyItemClick(int position) {
        // isDetail is set before the timer starts, so the first detail reply is accepted and any
        // list reply still in flight is dropped.
        isDetail = true;
        this.position_company = position;
        startTimer_detail(position, mainList.get(position).getCompanyId());
    }

    /**
     * Row last marked selected in companyList, starting at 0. Only the UI-thread block in
     * getDetail updates it.
     */
    int position_old;

    @Override
    public void onMainItemClick(int position, int gid) {
        isDetail = true;
        this.position_company = position;
        startTimer_detail(position, mainList.get(position).getCompanyId());

        // A main-table click opens the panel at once, while a company click waits for the first
        // detail reply to open it.
        showDetail(true);
    }
}
