/*
 * Lists the basketball matches for one date passed as an argument, fetched through
 * BasketballService with kind 1, and opens match detail on tap. Each onResume writes the date into
 * BBSelectConst.REQ_DATE, shows the date popup and fetches again. Pull-to-refresh also fetches.
 * The callback refills matchs, which the adapter holds by reference, then posts to the UI thread
 * to notify the adapter, scroll to the top and switch between content and empty state.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.ui.match.activity.MatchDetailActivity;
import com.dralario.weilian.ui.match.adapter.BBImdlViewBinder;
import com.dralario.weilian.ui.match.constants.BBSelectConst;
import com.dralario.weilian.ui.match.entity.BBImdlEntity;
import com.dralario.weilian.ui.match.utils.BasketballService;
import com.dralario.weilian.ui.match.utils.FBProcessResultDateDialog;
import com.dralario.weilian.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BBProcessFragment extends BaseRecyclerViewFragment implements BBImdlViewBinder.OnViewBinderInterface {


    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * Given to the adapter in initViews, so it is only cleared and refilled, never reassigned; a
     * new list would not be seen by the adapter.
     */
    private List<BBImdlEntity> matchs = new ArrayList<>();
    /**
     * Date key this page was built for; it is sent with every request and written to the shared
     * REQ_DATE.
     */
    private String mDate;

    public BBProcessFragment() {

    }

    public static Fragment getInstance(String date) {

        Fragment frg = new BBProcessFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE, date);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDate = getArguments().getString(EXTRA_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_football_result_child;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected void onLazyLoad() {
        // Only shows the loading state; the data itself is fetched in onResume.
        mStateLayout.showLoading();
    }

    @Override
    protected void onSecondResume() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        mRefreshLayout.setEnableLoadMore(false);
        // Kind 1 selects this page's row layout; this fragment receives the row clicks through the
        // listener interface.
        mAdapter.register(BBImdlEntity.class, new BBImdlViewBinder(1, this));
        mAdapter.setItems(matchs);
    }

    @Override
    protected void loadMore() {
        // Load-more is disabled in initViews; any stray load-more is closed at once.
        mRefreshLayout.finishLoadMore(true);
    }


    @Override
    protected void refresh() {
        getData();
        // The indicator is closed as soon as the request is sent, before its result arrives.
        mRefreshLayout.finishRefresh(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this page again rewrites the shared date and
        // refetches.
        initSetting();
        getData();
    }

    private void initSetting() {
        // REQ_DATE is static, so it holds the date of whichever page last resumed.
        BBSelectConst.REQ_DATE = mDate;
        // The popup shows mDate reformatted by DateUtils.
        FBProcessResultDateDialog.showPopupWindow(getActivity(), DateUtils.format(mDate, 2));
    }

    private void getData() {
        BasketballService service = new BasketballService();
        // The list is changed inside the callback; only the adapter and view updates are posted to
        // the UI thread.
        service.getResults(1, mDate, res -> {
            try {
                if (isViewDestroyed) {
                    return;
                }
                if (matchs.size() != 0) {
                    matchs.clear();
                }
                // A null response, data or result leaves the list empty, which later shows the
                // empty state.
                if (res != null && res.getData() != null) {
                    if (res.getData().getResult() != null) {
                        matchs.addAll(res.getData().getResult());
                    }
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Refreshes the list on the UI thread with the new match data.
     */
    public void notifyDataSetChanged() {
        // getActivity is null once the fragment is detached; the update is then dropped.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            try {
                mAdapter.notifyDataSetChanged();
                // Goes back to the first row after every reload.
                mRecyclerView.scrollToPosition(0);
                setListviewVisibility();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Shows the list if there are matches to display, otherwise shows the empty state.
     */
    private void setListviewVisibility() {
        // Called from the UI thread, so runOnUiThread runs this block at once.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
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

    /**
     * 设置是否可点击，这里不做处理
     */
    private void setTitleDate(boolean isEnable) {

    }

    @Override
    public void onDeletePosition(int pos) {

    }

    @Override
    public void onItemClick(BBImdlEntity match) {
        // Opens the detail screen with the match id, a fixed 2 and a null final argument.
        MatchDetailActivity.enterMatchDetailActivity(
                getActivity(),
                match.getId(),
                2,
                null);
    }
}
