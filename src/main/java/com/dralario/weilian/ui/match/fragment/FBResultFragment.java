/*
 * Shows finished football matches for one date in a pull-to-refresh list; the date comes from the
 * fragment arguments. onLazyLoad and refresh both call getData, which requests results with type
 * -1, refills the shared matchs list in place and tells the adapter on the UI thread. After each
 * response, setListviewVisibility picks content or the empty state and passes the outcome to
 * setTitleDate. Every visit sets SelectConst.REQ_DATE and shows the date popup, and the socket
 * receiver lives only between onResume and onPause.
 */
package com.dralario.weilian.ui.match.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.ui.match.activity.MatchDetailActivity;
import com.dralario.weilian.ui.match.adapter.ImdlViewBinder;
import com.dralario.weilian.ui.match.entity.Imdl;
import com.dralario.weilian.ui.match.utils.FBProcessResultDateDialog;
import com.dralario.weilian.ui.match.utils.FootballService;
import com.dralario.weilian.ui.match.utils.SelectConst;
import com.dralario.weilian.ui.match.utils.SocketReceiver;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FBResultFragment extends BaseRecyclerViewFragment implements ImdlViewBinder.OnImdlInterface, SocketReceiver.Message {
    /**
     * Key shared by getInstance and onCreate for the date argument.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    private String mDate;
    /**
     * The adapter is given this exact list, so rows change only by clearing and adding to it.
     */
    private List<Imdl> matchs = new ArrayList<>();
    private SocketReceiver broadcastReceiver;

    public static Fragment getInstance(String date) {
        FBResultFragment fragment = new FBResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Missing arguments leave mDate null for both the request and the popup.
            mDate = getArguments().getString(EXTRA_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_football_result_child2;
    }

    @Override
    protected void refresh() {
        getData();
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRefreshLayout.setEnableLoadMore(false);
        // This fragment is the binder's callback, so a tap on a row calls onItemClick.
        mAdapter.register(Imdl.class, new ImdlViewBinder(1, this));
        mAdapter.setItems(matchs);
    }

    @Override
    protected void onLazyLoad() {
        // Loading stays visible until a response reaches setListviewVisibility.
        mStateLayout.showLoading();
        initSetting();
        getData();
    }

    @Override
    protected void onSecondResume() {
        initSetting();
        // Existing rows are redrawn only if present and SelectConst.TO_SELECT is false; in every
        // other case the data is fetched again.
        if (!Utils.isEmpty(matchs) && !SelectConst.TO_SELECT) {
            mAdapter.notifyDataSetChanged();
            mStateLayout.showContent();
        } else {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with deleteBroadcast in onPause, so the receiver is only registered while the
        // fragment is resumed.
        initBroadcast(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        deleteBroadcast();
    }

    @Override
    public void onItemClick(Imdl imdl) {
        MatchDetailActivity.enterMatchDetailActivity(getActivity(), imdl.getId(), 1, null);
    }

    @Override
    public void deletePosition(int position) {

    }

    @Override
    public void onReceive(String data) {

    }

    private void initSetting() {
        // Static and shared, so whichever date fragment ran last sets the request date.
        SelectConst.REQ_DATE = mDate;
        FBProcessResultDateDialog.showPopupWindow(getActivity(), DateUtils.format(mDate, 1));
    }

    private void getData() {
        FootballService service = new FootballService();
        // Changes to views are posted through runOnUiThread inside this callback.
        service.getResults(-1, mDate, response -> {
            try {
                // Returning here exits the callback before the spinner is stopped or the state
                // layout changes.
                if (isViewDestroyed) {
                    return;
                }
                if (matchs.size() != 0) {
                    matchs.clear();
                }
                // If reading the response throws after the clear, the catch below runs, and the
                // empty list then shows the empty state.
                matchs.addAll(response.getData().getResult());
                // 有数据的时候
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    // 更新ui
                    mAdapter.notifyDataSetChanged();
                    // 默认显示第一项
                    mRecyclerView.scrollToPosition(0);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            setListviewVisibility();
            refreshComplete();
        });
    }

    private void setListviewVisibility() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // One or more matches shows content with hasData true; zero shows the no-matches
                // message with hasData false.
                if (matchs.size() != 0) {
                    mStateLayout.showContent();
                    setTitleDate(true);
                } else {
                    mStateLayout.showEmpty(0, "没有相关比赛哦~");
                    setTitleDate(false);
                }
            });
        }
    }

    private void refreshComplete() {
        mRefreshLayout.finishRefresh(true);
    }

    /**
     * 初始化广播
     */
    public void initBroadcast(SocketReceiver.Message message) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            // The receiver only gets broadcasts carrying this action.
            intentFilter.addAction("android.receiver.action.SOCKET_MSG");
            broadcastReceiver = new SocketReceiver();
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
            broadcastReceiver.setMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁广播
     */
    public void deleteBroadcast() {
        try {
            if (getActivity() != null && broadcastReceiver != null)
                getActivity().unregisterReceiver(broadcastReceiver);
            // Always set to null, so each onResume registers a fresh receiver.
            broadcastReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitleDate(final boolean hasData) {
    }
}
