/*
 * Lists basketball match results for one date, fetched through BasketballService with kind -1, and
 * opens match detail on tap. The first time the page is shown, it shows loading, writes the shared
 * date, opens the popup and fetches. Later resumes fetch again only when the list is empty or
 * BBSelectConst.TO_SELECT is set; otherwise they redraw the stored list. initData runs on the UI
 * thread, refills matchs (held by the adapter) and switches between content and empty state.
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
import com.dralario.weilian.ui.match.entity.BBResultRes;
import com.dralario.weilian.ui.match.utils.BasketballService;
import com.dralario.weilian.ui.match.utils.FBProcessResultDateDialog;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BBResultFragment extends BaseRecyclerViewFragment implements BBImdlViewBinder.OnViewBinderInterface {

    /**
     * Given to the adapter in initViews, so it is refilled in place, never reassigned.
     */
    private List<BBImdlEntity> matchs = new ArrayList<>();

    private String mDate;

    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    public BBResultFragment() {

    }

    public static Fragment getInstance(String date) {

        Fragment frg = new BBResultFragment();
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
    protected void initViews() {
        super.initViews();
        mRefreshLayout.setEnableLoadMore(false);
        // Kind -1 selects the result row layout; this fragment handles row clicks.
        mAdapter.register(BBImdlEntity.class, new BBImdlViewBinder(-1, this));
        mAdapter.setItems(matchs);
    }


    @Override
    protected void loadMore() {
        mRefreshLayout.finishLoadMore(true);
    }


    @Override
    protected void refresh() {
        getData();
        // The indicator is closed right after the request is sent, before its result arrives.
        mRefreshLayout.finishRefresh(true);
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
        mStateLayout.showLoading();
        initSetting();
        getData();
    }

    @Override
    protected void onSecondResume() {
        initSetting();
        // TO_SELECT forces a refetch even when results are already stored.
        if (Utils.isEmpty(matchs) || BBSelectConst.TO_SELECT) {
            getData();
        } else {
            mAdapter.notifyDataSetChanged();
            mStateLayout.showContent();
        }
    }

    private void initSetting() {
        // Each page writes its own date here when shown, so the static holds the date of the page
        // shown last.
        BBSelectConst.REQ_DATE = mDate;
        FBProcessResultDateDialog.showPopupWindow(getActivity(), DateUtils.format(mDate, 2));
    }

    private void getData() {
        BasketballService service = new BasketballService();
        // initData receives the service's response, which may be null.
        service.getResults(-1, mDate, this::initData);
    }


    /**
     * 初始化数据
     */
    public void initData(BBResultRes res) {
        // Dropped when the fragment is detached and has no activity.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (isViewDestroyed) {
                return;
            }
            try {
                if (matchs.size() != 0) {
                    matchs.clear();
                }
                // A null response, data or result leaves the list empty, so the empty state is
                // shown.
                if (res != null && res.getData() != null) {
                    if (res.getData().getResult() != null) {
                        matchs.addAll(res.getData().getResult());
                    }
                }
                mAdapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try block, so content or empty state is still set if the adapter update
            // throws.
            setListviewVisibility();
        });
    }

    /**
     * 设置主列表页的view显示状态
     * 若数据不为空，则显示列表，隐藏无数据页面
     * 若数据为空，则隐藏列表，显示无数据页面
     */
    private void setListviewVisibility() {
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
        // Opens the detail screen with the match id, a fixed 2 and a null final argument, the same
        // as BBProcessFragment.
        MatchDetailActivity.enterMatchDetailActivity(
                getActivity(),
                match.getId(),
                2,
                null);

    }
}
