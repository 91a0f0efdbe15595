/*
 * Shows one odds type for one match as a list that polls every 3 seconds, and can swap that list
 * for a detail row. mainList holds exactly one item after any change: a FbZhiMain with one row per
 * company, or a FbZhiDetail for the clicked row. startTimer clears isDetail and polls getData.
 * onMainItemClick stops the timer, sets isDetail and swaps in the detail. The detail's hide
 * callback calls startTimer again. onPause stops polling, and onSecondResume restarts it only
 * while the list is shown. companyList_temp carries the companies from the latest response into
 * the detail.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.adapter.FBZhi01MainViewBinder;
import com.dralario.weilian.ui.match.adapter.FbZhiDetailViewBinder;
import com.dralario.weilian.ui.match.entity.FbZhiDetail;
import com.dralario.weilian.ui.match.entity.FbZhiMain;
import com.dralario.weilian.ui.match.entity.IndexNumRes;
import com.dralario.weilian.ui.match.entity.IndexNumberEntity;
import com.dralario.weilian.ui.match.utils.FormatUtils;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 *指数界面-让球/总进球
 *
 */
public class FbZhiTab01Fragment extends BaseFragment implements FBZhi01MainViewBinder.OnViewBinderInterface{

    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private String compId;
    private RecyclerView recycler_view_main;
    /**
     * Holds at most one item, because every writer clears it before adding.
     */
    private List<Object> mainList = new ArrayList<>();//主列表集合
    private MultiTypeAdapter mainAdapter;
    private Timer timer_main;
    private View v;
    private boolean isDetail;//打开的是明细 还是列表
    private int indexNumber_type;//指数类型
    /**
     * Companies from the last response that had odds. The same list object is handed to the detail
     * row, so later responses refill the detail's list in place.
     */
    private List<IndexNumRes.DataBean.CompanyListBean> companyList_temp = new ArrayList<>();

    /**
     * index is the odds type sent to the API, and the caller passes 2 or 3.
     */
    public static FbZhiTab01Fragment getInstance(int index,String compId) {
        FbZhiTab01Fragment fragment = new FbZhiTab01Fragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ID, compId);
        args.putInt(EXTRA_TYPE,index);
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
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.w(TAG, "onCreateView");
        // The inflated root is kept in v because initViews and setListviewVisibility look views up
        // through it.
        isViewDestroyed = false;
        v = inflater.inflate(getLayoutId(), container, false);
        return v;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fm_indexnumber_01_fb;
    }
    @Override
    protected void onLazyLoad() {
        // The dialog is dismissed by the first response in getData.
        showLoadingDialog();
        startTimer();
    }
    @Override
    protected void initViews() {
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("暂无数据");
        // The empty view starts hidden, and setListviewVisibility decides later after a response.
        v.findViewById(R.id.noData).setVisibility(View.GONE);
        initView();
    }
    @Override
    protected void onSecondResume() {
        // Restarts polling on later resumes unless a detail is open, since onPause stops it.
        if (!isDetail) startTimer();
    }
    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }
    private void startTimer() {
        stopTimer();
        // Clearing isDetail here lets responses from the new timer update the list again.
        isDetail = false;
        timer_main = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    try {
                        ViseLog.i("定时器——指数——主界面——正在执行");
                        getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // A delay of 0 sends the first request at once, then one every 3000 ms.
            timer_main.schedule(task, 0, 3 * 1000);
    }
    private void stopTimer() {
        if (timer_main != null) {
            ViseLog.i("定时器——指数——主界面——取消执行");
            // The field is not nulled. A cancelled Timer stays cancelled, cancelling it again does
            // nothing, and startTimer replaces it.
            timer_main.cancel();// 停止定时器
        }
    }
    private void initView() {
        recycler_view_main = v.findViewById(R.id.recycler_view);
        // With no animator, the 3-second full refreshes redraw without change animations.
        recycler_view_main.setItemAnimator(null);//禁止更新动画
        recycler_view_main.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mainAdapter = new MultiTypeAdapter();
        mainAdapter.register(FbZhiMain.class, new FBZhi01MainViewBinder(this));
        FbZhiDetailViewBinder.OnViewBinderInterface detailListener = new FbZhiDetailViewBinder.OnViewBinderInterface() {
            @Override
            public void onHideDetailClick() {//隐藏界面
                // Hiding the detail resumes polling. startTimer clears isDetail, and the next
                // response replaces the detail row with the list.
                startTimer();
            }
            @Override
            public void onCompanyItemClick(int pos) {
            }
        };
        mainAdapter.register(FbZhiDetail.class, new FbZhiDetailViewBinder(detailListener));
        recycler_view_main.setAdapter(mainAdapter);
        mainAdapter.setItems(mainList);
    }

    //获取数据
    private void getData() {
        // isDetail is cleared in startTimer. A row click during a request sets it, and that
        // response is then dropped in onSucceed so it cannot overwrite the detail row.
        Api.requestFbDetailZhi(indexNumber_type, compId, new RequestCallback<IndexNumRes>() {
            @Override
            public void onSucceed(IndexNumRes res) {
                if(isDetail)return;
                dismissLoadingDialog();
                companyList_temp.clear();
                List<IndexNumberEntity> tempList = new ArrayList<>();
                //装载map
                Map<Integer, IndexNumRes.DataBean.ZhiBean> map = new HashMap<>();
                // Odds are keyed by company id. If two entries share an id, the later one wins.
                for (int i = 0; i < res.getData().getZhi().size(); i++) {
                    map.put(res.getData().getZhi().get(i).getCompanyId(), res.getData().getZhi().get(i));
                }
                //循环数据
                for (int i = 0; i < res.getData().getCompanyList().size(); i++) {
                    IndexNumRes.DataBean.CompanyListBean bean = res.getData().getCompanyList().get(i);
                    // Companies without odds are skipped. Companies [A, B, C] with odds for A and
                    // C give two rows, and companyList_temp becomes [A, C].
                    if (map.get(bean.getCompanyId()) == null) continue;
                    // The selection is reset on every response, so a selection does not carry
                    // across refreshes.
                    bean.setSelected(false);
                    companyList_temp.add(bean);
                    IndexNumberEntity indexNum = new IndexNumberEntity();
                    indexNum.setCompany(bean.getNameZh());
                    // This local compId shadows the match-id field. Here it is the company id
                    // stored on the row.
                    int compId = bean.getCompanyId();
                    IndexNumRes.DataBean.ZhiBean indexBean = map.get(compId);
                    indexNum.setCompanyId(compId);
                    // Left and right values go through formatDouble, while the middle values are
                    // concatenated unformatted.
                    indexNum.setStart1("" + FormatUtils.formatDouble(indexBean.getLeft()));
                    indexNum.setStart2("" + indexBean.getMiddle());
                    indexNum.setStart3("" + FormatUtils.formatDouble(indexBean.getRight()));
                    indexNum.setImdl1("" + FormatUtils.formatDouble(indexBean.getEndLeft()));
                    indexNum.setImdl2("" + indexBean.getEndMiddle());
                    indexNum.setImdl3("" + FormatUtils.formatDouble(indexBean.getEndRight()));
                    tempList.add(indexNum);
                }
                FbZhiMain fb = new FbZhiMain();
                fb.setList(tempList);
                // The single list item replaces whatever row was there, including a stale detail.
                mainList.clear();
                mainList.add(fb);
                mainAdapter.notifyDataSetChanged();
                setListviewVisibility();
            }
            @Override
            public void onFailed(int code, String msg) {
                // A failure dismisses the dialog and switches between list and empty view. Rows
                // already shown are kept.
                setListviewVisibility();
            }

            @Override
            public void onError() {
                setListviewVisibility();
            }
        });
    }

    //无数据时显示空视图
    private void setListviewVisibility() {
        dismissLoadingDialog();
        // After any success mainList holds one FbZhiMain, even with no rows. The empty view
        // therefore shows only when no response has succeeded yet.
        if (mainList.size() == 0) {
            v.findViewById(R.id.noData).setVisibility(View.VISIBLE);
            recycler_view_main.setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.noData).setVisibility(View.GONE);
            recycler_view_main.setVisibility(View.VISIBLE);
        }
    }

    //点击显示详情
    @Override
    public void onMainItemClick(int pos, int index) {
        // Polling stops before the swap. A request already in flight is dropped in onSucceed
        // because isDetail is set next.
        stopTimer();
        isDetail = true;
        FbZhiDetail fbDetail = new FbZhiDetail();
        fbDetail.setCompId(compId);
        fbDetail.setCurPosition(pos);
        fbDetail.setIndexNumber_type(indexNumber_type);
        // The detail gets the same list object, not a copy, so it reflects the companies from the
        // latest response.
        fbDetail.setCompanyList(companyList_temp);
        mainList.clear();
        mainList.add(fbDetail);
        mainAdapter.notifyDataSetChanged();
    }
}
