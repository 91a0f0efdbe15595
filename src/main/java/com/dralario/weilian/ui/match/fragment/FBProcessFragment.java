/*
 * Shows one day's football matches in a pull-to-refresh list, for the date passed in through the
 * fragment arguments. onCreate reads the date, and both onLazyLoad and refresh go through getData.
 * getData asks FootballService for results with type 1 and replaces the contents of matchs in
 * place. The adapter was handed that same list in initViews, so refilling it and calling
 * notifyDataSetChanged on the UI thread is what updates the rows. Each visit also writes the date
 * into the shared SelectConst.REQ_DATE and shows the date popup, and a SocketReceiver is
 * registered on resume and removed on pause.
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

public class FBProcessFragment extends BaseRecyclerViewFragment implements ImdlViewBinder.OnImdlInterface, SocketReceiver.Message {
    /**
     * Bundle key under which getInstance stores the date and onCreate reads it back.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    private String mDate;
    /**
     * Backing list of the adapter; it is cleared and refilled rather than replaced, so the adapter
     * keeps seeing it.
     */
    private List<Imdl> matchs = new ArrayList<>();
    private SocketReceiver broadcastReceiver;

    public static Fragment getInstance(String date) {
        FBProcessFragment fragment = new FBProcessFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments mDate stays null and is passed on as null to the request and the
        // popup.
        if (getArguments() != null) {
            mDate = getArguments().getString(EXTRA_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_football_result_child2;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Results come in one response, so only pull-to-refresh stays enabled.
        mRefreshLayout.setEnableLoadMore(false);
        // The binder gets this fragment as its callback, which is how row taps reach onItemClick.
        mAdapter.register(Imdl.class, new ImdlViewBinder(0, this));
        mAdapter.setItems(matchs);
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
    protected void onLazyLoad() {
        // The loading state stays up until setListviewVisibility swaps in content or the empty
        // state.
        mStateLayout.showLoading();
        initSetting();
        getData();
    }

    @Override
    protected void onSecondResume() {
        initSetting();
        // Cached rows are reused only when there are some and SelectConst.TO_SELECT is false; an
        // empty list or a pending selection forces a new request.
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
        // Registered here and removed in onPause, so the receiver exists only while the fragment
        // is resumed.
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
        // A static field shared by every fragment, so the last fragment to run initSetting decides
        // its value.
        SelectConst.REQ_DATE = mDate;
        FBProcessResultDateDialog.showPopupWindow(getActivity(), DateUtils.format(mDate, 1));
    }

    private void getData() {
        FootballService service = new FootballService();
        // UI work in this callback is posted through runOnUiThread rather than done directly.
        service.getResults(1, mDate, response -> {
            try {
                // A return inside the try leaves the whole callback, so the refresh spinner and
                // the state layout are not updated either.
                if (isViewDestroyed) {
                    return;
                }
                if (matchs.size() != 0) {
                    matchs.clear();
                }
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
                // Content is shown for one or more matches, otherwise the empty state with a
                // no-matches message.
                if (matchs.size() != 0) {
                    mStateLayout.showContent();
                } else {
                    mStateLayout.showEmpty(0, "没有相关比赛哦~");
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
            // Only broadcasts with this action reach the receiver.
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
            // Cleared even when nothing was unregistered, so the next onResume always builds a new
            // receiver.
            broadcastReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
