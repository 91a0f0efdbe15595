/*
 * Shows, for the id in compId, a table of per-company left, middle and right figures and their end
 * values, with max, min and average rows above it, and switches to a history list for one company
 * when a row is tapped. A java.util.Timer polls the summary request every three seconds. Choosing
 * a row cancels that timer and starts a second one that polls that company's history instead, and
 * the hide button switches back. Both polls share the isDetail flag, which drops replies for the
 * mode no longer showing, and the parallel lists companyList and mainList, which are rebuilt
 * together on every summary reply so one index names the same company in both. Both timers stop in
 * onPause, and lazy load and each later resume start summary polling again.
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
import com.dralario.weilian.ui.match.adapter.IndexNumber01CompanyViewBinder;
import com.dralario.weilian.ui.match.adapter.IndexNumber02DetailViewBinder;
import com.dralario.weilian.ui.match.adapter.IndexNumber02MainViewBinder;
import com.dralario.weilian.ui.match.entity.IndexNumDetailEntity;
import com.dralario.weilian.ui.match.entity.IndexNumHistoryRes;
import com.dralario.weilian.ui.match.entity.IndexNumRes;
import com.dralario.weilian.ui.match.entity.IndexNumberEntity;
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to both the summary row binder and the company row binder, which report the tapped row's
 * index.
 */
public class FbZhiTab02Fragment extends BaseFragment implements
        IndexNumber02MainViewBinder.OnViewBinderInterface,
        IndexNumber01CompanyViewBinder.OnViewBinderInterface {
    private static final String EXTRA_ID = "EXTRA_ID";
    private View rootView;
    private MultiTypeAdapter mainAdapter;
    private MultiTypeAdapter companyAdapter;
    private MultiTypeAdapter detailAdapter;
    private RecyclerView recycler_view_main;
    private RecyclerView recycler_view_company;
    private RecyclerView recycler_view_detail;
    private LinearLayout layout_detail;
    private RefreshLayout mRefreshLayout;
    private NestedScrollView headerLayout;
    /**
     * Id sent with both the summary and history requests; onCreate reads it from the arguments, so
     * it stays null if the fragment was built without arguments.
     */
    private String compId;
    private TextView hideDetailBtn;
    /**
     * Each start builds a new Timer, because a cancelled Timer cannot take new tasks.
     */
    private Timer timer_main, timer_detail;
    /**
     * Index of the company last chosen; pull-to-refresh in history mode reads that company's id
     * back from mainList.
     */
    private int position_company;
    /**
     * companyList and mainList hold the same companies in the same order, so an index from either
     * binder is valid in both. The adapters hold these list objects, so they are only cleared and
     * refilled, never reassigned.
     */
    private List<IndexNumRes.DataBean.CompanyListBean> companyList = new ArrayList<>();
    private List<IndexNumberEntity> mainList = new ArrayList<>();
    /**
     * Rows of the history list, replaced in full on each history reply.
     */
    private List<IndexNumDetailEntity> detailList = new ArrayList<>();
    /**
     * Set true when detail polling starts and false when summary polling starts. A reply
     * for the mode that is no longer showing is dropped.
     */
    private boolean isDetail;

    /**
     * Puts compId in the arguments bundle, which Android restores when it recreates the fragment,
     * so onCreate can read it back.
     */
    public static FbZhiTab02Fragment getInstance(String compId) {
        FbZhiTab02Fragment fragment = new FbZhiTab02Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, compId);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.w(TAG, "onCreateView");
        // Cleared here so the request callbacks, which return early while it is set, update the
        // newly inflated view.
        isViewDestroyed = false;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oup;
    }

    @Override
    protected void onLazyLoad() {
        // The first reply of either poll, success or failure, closes this dialog.
        showLoadingDialog();
        startTimer();
        showDetail(false);
    }

    @Override
    protected void initViews() {
        ((TextView) rootView.findViewById(R.id.text)).setText("暂无数据");
        // Stays hidden until a summary reply leaves the table empty; setListviewVisibility toggles
        // it.
        rootView.findViewById(R.id.noData).setVisibility(View.GONE);
        initView();

        initRefreshLayout();
    }

    @Override
    protected void onSecondResume() {
        // Returning to the page always resumes in summary mode, even if history was showing before
        // the pause.
        startTimer();
        showDetail(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both timers stop here, so no request is sent while the page is paused.
        stopTimer();
        stopTimer_detail();
    }

    private void initView() {
        headerLayout = rootView.findViewById(R.id.headerLayout);
        recycler_view_main = (RecyclerView) rootView.findViewById(R.id.recycler_view_main);
        recycler_view_company = (RecyclerView) rootView.findViewById(R.id.recycler_view_company);
        recycler_view_detail = (RecyclerView) rootView.findViewById(R.id.recycler_view_data);
        layout_detail = (LinearLayout) rootView.findViewById(R.id.layout_detail);
        hideDetailBtn = (TextView) rootView.findViewById(R.id.hideDetailBtn);

        recycler_view_main.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler_view_company.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler_view_detail.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        companyAdapter = new MultiTypeAdapter();
        // Binders call back into this fragment with the tapped index.
        companyAdapter.register(IndexNumRes.DataBean.CompanyListBean.class, new IndexNumber01CompanyViewBinder(this));
        recycler_view_company.setAdapter(companyAdapter);
        companyAdapter.setItems(companyList);

        mainAdapter = new MultiTypeAdapter();
        mainAdapter.register(IndexNumberEntity.class, new IndexNumber02MainViewBinder(this));
        recycler_view_main.setAdapter(mainAdapter);
        mainAdapter.setItems(mainList);

        detailAdapter = new MultiTypeAdapter();
        detailAdapter.register(IndexNumDetailEntity.class, new IndexNumber02DetailViewBinder());
        recycler_view_detail.setAdapter(detailAdapter);
        detailAdapter.setItems(detailList);

        // Restarting summary polling also stops the history timer and clears isDetail before the
        // table is shown again.
        hideDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimer();
                showDetail(false);
            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> headerRefresh());
        // Only pull-to-refresh is used; loading more is turned off.
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Restarts whichever poll matches the visible view, so a request goes out at once. Each reply
     * path calls finishRefresh to end the spinner.
     */
    private void headerRefresh() {
        if (recycler_view_main.getVisibility() == View.VISIBLE) {
            startTimer();
        } else {
            // Relies on position_company indexing mainList; the row tap that opened history set
            // it.
            startTimer_detail(position_company, mainList.get(position_company).getCompanyId());
        }
    }

    private void startTimer() {
        // Stops both timers first so only one poll runs at a time.
        stopTimer();
        stopTimer_detail();

        // Cleared before the first tick so that tick's reply is not dropped by initResult.
        isDetail = false;
        timer_main = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // Exceptions are caught here because an exception escaping run would end the
                // Timer's thread and stop every later tick.
                try {
                    ViseLog.i("定时器——欧赔——主界面——正在执行");
                    init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // First run at once, then again 3000 ms after each previous run.
        timer_main.schedule(task, 0, 3 * 1000);
    }

    private void stopTimer() {
        if (timer_main != null) {
            ViseLog.i("定时器——欧赔——主界面——取消执行");
            // A running task is allowed to finish, but later ticks are dropped. The field stays
            // non-null, and calling cancel again has no effect.
            timer_main.cancel();
        }
    }

    /**
     * Summary mode shows the table and header; history mode shows only layout_detail.
     */
    private void showDetail(boolean show) {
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
     * isDetail is cleared in startTimer, so any detail reply still in flight is ignored once the
     * summary is polled.
     */
    private void init() {
        Api.requestFbZhi_OUP(compId, new RequestCallback<IndexNumRes>() {
            @Override
            public void onSucceed(IndexNumRes result) {
                if (isViewDestroyed) {
                    return;
                }
                initResult(result);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (isViewDestroyed) {
                    return;
                }
                // On failure the lists keep their last contents, so the table shows the previous
                // data or the empty view.
                dismissLoadingDialog();
                mRefreshLayout.finishRefresh();
                setListviewVisibility();
            }

            @Override
            public void onError() {
                if (isViewDestroyed) {
                    return;
                }
                dismissLoadingDialog();
                mRefreshLayout.finishRefresh();
                setListviewVisibility();
            }
        });
    }

    /**
     * Rebuilds both lists from one summary reply by joining zhi to companyList on companyId.
     * Example: zhi has ids 3 and 7 and companyList is 7, 5, 3; the rows become 7 then 3, company 5
     * is dropped, and the title still counts all three.
     */
    private void initResult(IndexNumRes res) {
        // Closed before the mode check, so a dropped reply still ends the loading dialog.
        dismissLoadingDialog();
        if (isDetail) {
            return;
        }
        try {
            mRefreshLayout.finishRefresh();

            ((TextView) rootView.findViewById(R.id.title_avg)).setText(res.getData().getCompanyList().size() + "家平均值");

            initHeader(res.getData().getCount());
            List<IndexNumRes.DataBean.CompanyListBean> list = new ArrayList<>();
            List<IndexNumberEntity> list2 = new ArrayList<>();
            // Keyed by companyId so each company row finds its figures whatever order zhi arrives
            // in. For a duplicate companyId, the last entry wins. A company with no entry is
            // skipped.
            Map<Integer, IndexNumRes.DataBean.ZhiBean> map = new HashMap<>();
            for (int j = 0; j < res.getData().getZhi().size(); j++) {
                map.put(res.getData().getZhi().get(j).getCompanyId(), res.getData().getZhi().get(j));
            }
            for (int i = 0; i < res.getData().getCompanyList().size(); i++) {
                IndexNumRes.DataBean.CompanyListBean bean = res.getData().getCompanyList().get(i);
                if (map.get(bean.getCompanyId()) == null) continue;
                bean.setSelected(false);
                list.add(bean);

                IndexNumberEntity entity = new IndexNumberEntity();
                entity.setCompany(bean.getNameZh());
                int compId = bean.getCompanyId();
                entity.setCompanyId(compId);
                IndexNumRes.DataBean.ZhiBean b = map.get(compId);
                entity.setStart1(b.getLeft() + "");
                entity.setStart2(b.getMiddle() + "");
                entity.setStart3(b.getRight() + "");
                entity.setImdl1(b.getEndLeft() + "");
                entity.setImdl2(b.getEndMiddle() + "");
                entity.setImdl3(b.getEndRight() + "");
                list2.add(entity);
            }
            companyList.clear();
            companyList.addAll(list);
            // Every rebuilt row starts unselected, so the next tap clears index 0, which is
            // already unselected.
            position_old = 0;
            companyAdapter.notifyDataSetChanged();
            mainList.clear();
            mainList.addAll(list2);
            mainAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            // The lists are only touched after the loop, so a reply that fails earlier leaves the
            // previous rows in place. The empty-view check below still runs.
            e.printStackTrace();
        }
        setListviewVisibility();
    }

    /**
     * Fills the max, min and average rows, each with three start values and three end values. An
     * end value is coloured by IndexNumService.getColor(end, start) only when that returns
     * nonzero, so a zero keeps the colour left by an earlier reply.
     */
    private void initHeader(IndexNumRes.DataBean.CountBean b) {
        try {
            ((TextView) rootView.findViewById(R.id.chupan1)).setText(b.getMaxLeft() + "");
            ((TextView) rootView.findViewById(R.id.chupan2)).setText(b.getMaxMiddle() + "");
            ((TextView) rootView.findViewById(R.id.chupan3)).setText(b.getMaxRight() + "");
            ((TextView) rootView.findViewById(R.id.imdl1)).setText(b.getMaxEndLeft() + "");
            ((TextView) rootView.findViewById(R.id.imdl2)).setText(b.getMaxEndMiddle() + "");
            ((TextView) rootView.findViewById(R.id.imdl3)).setText(b.getMaxEndRight() + "");
            if (IndexNumService.getColor(b.getMaxEndLeft(), b.getMaxLeft()) != 0) {
                ((TextView) rootView.findViewById(R.id.imdl1)).setTextColor(IndexNumService.getColor(b.getMaxEndLeft(), b.getMaxLeft()));
            }
            if (IndexNumService.getColor(b.getMaxEndMiddle(), b.getMaxMiddle()) != 0) {
                ((TextView) rootView.findViewById(R.id.imdl2)).setTextColor(IndexNumService.getColor(b.getMaxEndMiddle(), b.getMaxMiddle()));
            }
            if (IndexNumService.getColor(b.getMaxEndRight(), b.getMaxRight()) != 0) {
                ((TextView) rootView.findViewById(R.id.imdl3)).setTextColor(IndexNumService.getColor(b.getMaxEndRight(), b.getMaxRight()));
            }

            ((TextView) rootView.findViewById(R.id.chupan1_2)).setText(b.getMinLeft() + "");
            ((TextView) rootView.findViewById(R.id.chupan2_2)).setText(b.getMinMiddle() + "");
            ((TextView) rootView.findViewById(R.id.chupan3_2)).setText(b.getMinRight() + "");
            ((TextView) rootView.findViewById(R.id.imdl1_2)).setText(b.getMinEndLeft() + "");
            ((TextView) rootView.findViewById(R.id.imdl2_2)).setText(b.getMinEndMiddle() + "");
            ((TextView) rootView.findViewById(R.id.imdl3_2)).setText(b.getMinEndRight() + "");
            if (IndexNumService.getColor(b.getMinEndLeft(), b.getMinLeft()) != 0) {
                ((TextView) rootView.findViewById(R.id.imdl1_2)).setTextColor(IndexNumService.getColor(b.getMinEndLeft(), b.getMinLeft()));
            }
            if (IndexNumService.getColor(b.getMinEndMiddle(), b.getMinMiddle()) != 0) {
                ((TextView) rootView.findViewById(R.id.imdl2_2)).setTextColor(IndexNumService.getColor(b.getMinEndMiddle(), b.getMinMiddle()));
            }
            if (IndexNumService.getColor(b.getMinEndRight(), b.getMinRight()) != 0) {
                ((TextView) rootView.findViewById(R.id.imdl3_2)).setTextColor(IndexNumService.getColor(b.getMinEndRight(), b.getMinRight()));
            }

            ((TextView) rootView.findViewById(R.id.chupan1_3)).setText(b.getAvgLeft() + "");
            ((TextView) rootView.findViewById(R.id.chupan2_3)).setText(b.getAvgMiddle() + "");
            ((TextView) rootView.findViewById(R.id.chupan3_3)).setText(b.getAvgRight() + "");
            ((TextView) rootView.findViewById(R.id.imdl1_3)).setText(b.getAvgEndLeft() + "");
            ((TextView) rootView.findViewById(R.id.imdl2_3)).setText(b.getAvgEndMiddle() + "");
            ((TextView) rootView.findViewById(R.id.imdl3_3)).setText(b.getAvgEndRight() + "");
            if (IndexNumService.getColor(b.getAvgEndLeft(), b.getAvgLeft()) != 0) {
                ((TextView) rootView.findViewById(R.id.imdl1_3)).setTextColor(IndexNumService.getColor(b.getAvgEndLeft(), b.getAvgLeft()));
            }
            if (IndexNumService.getColor(b.getAvgEndMiddle(), b.getAvgMiddle()) != 0) {
                ((TextView) rootView.findViewById(R.id.imdl2_3)).setTextColor(IndexNumService.getColor(b.getAvgEndMiddle(), b.getAvgMiddle()));
            }
            if (IndexNumService.getColor(b.getAvgEndRight(), b.getAvgRight()) != 0) {
                ((TextView) rootView.findViewById(R.id.imdl3_3)).setTextColor(IndexNumService.getColor(b.getAvgEndRight(), b.getAvgRight()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty table shows the no-data view and hides the header. Only summary paths call this, so
     * history replies never change it.
     */
    private void setListviewVisibility() {
        if (mainList.size() == 0) {
            rootView.findViewById(R.id.noData).setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.noData).setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the change history of one company for this match. A failure closes the dialog and
     * refresh spinner, and the next tick tries again.
     */
    private void getDetail(int companyId) {
        Api.requestFbZhi_OUP_detail(compId, companyId, new RequestCallback<IndexNumHistoryRes>() {
            @Override
            public void onSucceed(IndexNumHistoryRes result) {
                if (isViewDestroyed) {
                    return;
                }
                dismissLoadingDialog();
                mRefreshLayout.finishRefresh();
                // Dialog and spinner end before this check, so a reply arriving after the switch
                // back to summary still stops them but leaves detailList alone.
                if (!isDetail) {
                    return;
                }
                detailList.clear();
                for (int i = 0; i < result.getData().size(); i++) {
                    IndexNumDetailEntity entity = new IndexNumDetailEntity();
                    entity.setHome(result.getData().get(i).getLeft() + "");
                    entity.setPankou(result.getData().get(i).getMiddle() + "");
                    entity.setAway(result.getData().get(i).getRight() + "");
                    entity.setReturnRate(result.getData().get(i).getReturnRate() + "");
                    // Status 1 shows changeTime through DateUtils.long2Date. A status above 1
                    // shows the time string, with an apostrophe added when Utils.isNumber accepts
                    // it or it contains a plus, so 45 becomes 45' and 90+2 becomes 90+2'. Any
                    // other status leaves the date unset.
                    if (result.getData().get(i).getStatus() == 1) {
                        entity.setDatetime(DateUtils.long2Date(result.getData().get(i).getChangeTime()));
                    } else if (result.getData().get(i).getStatus() > 1) {
                        if (Utils.isNumber(result.getData().get(i).getTime()) || result.getData().get(i).getTime().contains("+")) {
                            entity.setDatetime(result.getData().get(i).getTime() + "'");
                        } else {
                            entity.setDatetime(result.getData().get(i).getTime());
                        }
                    }
                    detailList.add(entity);
                }
                detailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (isViewDestroyed) {
                    return;
                }
                dismissLoadingDialog();
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onError() {
                if (isViewDestroyed) {
                    return;
                }
                dismissLoadingDialog();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Sets isDetail before the first tick, so from then on history replies are kept and summary
     * replies still in flight are dropped.
     */
    private void startTimer_detail(final int i, final int companyId) {
        stopTimer();
        stopTimer_detail();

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

        timer_detail.schedule(task, 0, 3 * 1000);
    }

    private void stopTimer_detail() {
        if (timer_detail != null) {
            ViseLog.i("定时器——欧赔——详情——取消执行");
            timer_detail.cancel();
        }
    }

    /**
     * Index of the row currently marked selected; initResult resets it to 0 after each rebuild.
     */
    int position_old;

    /**
     * Moves the selected flag from the old row to row i and redraws only those two rows. Returns
     * without any change when the fragment is not attached to an activity.
     */
    private void setCompanyListSelected(int i) {
        if(getActivity()==null){
            return;
        }
        companyList.get(position_old).setSelected(false);
        companyList.get(i).setSelected(true);
        companyAdapter.notifyItemChanged(position_old);
        companyAdapter.notifyItemChanged(i);
        position_old = i;
    }

    /**
     * Switches history polling to the tapped company but leaves the visible layout as it is,
     * unlike onMainItemClick.
     */
    @Override
    public void onCompanyItemClick(int i) {
        position_company = i;
        setCompanyListSelected(i);
        startTimer_detail(position_company, mainList.get(i).getCompanyId());
    }

    @Override
    public void onMainItemClick(int i) {
        // Marks the company selected, starts its history poll, then shows the history layout.
        position_company = i;
        setCompanyListSelected(i);
        startTimer_detail(i, mainList.get(i).getCompanyId());
        showDetail(true);
    }
}
