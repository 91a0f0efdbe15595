/*
 * Edits a per-item selected state over the competition list that SelectService supplies, shown in
 * a three-column indexed grid. Tapping an item flips its state, and two buttons apply bulk
 * select-all or reverse changes that alternate on repeated presses. After each change a counter
 * shows the number SelectService.count reports. Confirm saves the list through SelectService and
 * closes the host activity. mItems is shared with the adapter, so loads refill it in place and
 * then notify.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.ui.match.adapter.SelectA2BAdapter;
import com.dralario.weilian.ui.match.constants.MatchConstants;
import com.dralario.weilian.ui.match.entity.CompSelect;
import com.dralario.weilian.ui.match.utils.SelectService;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

public class SelectAllFragment extends BaseRecyclerViewFragment {

    @BindView(R.id.tv_hide_count)
    TextView         tvHideCount;
    @BindView(R.id.indexableLayout)
    IndexableLayout  indexableLayout;
    private SelectA2BAdapter mAdapter;
    /**
     * Handed to the adapter once through setDatas, so it must be cleared and refilled rather than
     * reassigned.
     */
    private List<CompSelect> mItems = new ArrayList<>();

    // select all
    private boolean state_select_all = false;
    // select reverse
    private boolean state_select_reverse = false;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        // This grid goes to the base class; the indexed list below gets its own three-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setConfirmBtnColor(true);
        // Pull-to-refresh and load-more are turned off, so items arrive only through getCompList.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        indexableLayout.setLayoutManager(layoutManager);
        // tricky way to set the margin of inside recycler view
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indexableLayout.getRecyclerView().getLayoutParams();
        params.rightMargin = ResourceUtils.dp2px(37);
        mAdapter = new SelectA2BAdapter(getContext());
        indexableLayout.setAdapter(mAdapter);
        indexableLayout.setOverlayStyle_Center();
        mAdapter.setDatas(mItems);
        indexableLayout.setCompareMode(0);
        // Negative positions are ignored. A real item tap flips between SELECT_TRUE and
        // SELECT_FALSE and clears both bulk flags, so the next select-all or reverse press starts
        // from its first branch.
        mAdapter.setOnItemContentClickListener((v, originalPosition, currentPosition, entity) -> {
            if (originalPosition >= 0) {
                setConfirmBtnColor(true);
                state_select_all = false;
                state_select_reverse = false;
                if (entity.getState().equals(MatchConstants.SELECT_TRUE)) {
                    entity.setState(MatchConstants.SELECT_FALSE);
                } else {
                    entity.setState(MatchConstants.SELECT_TRUE);
                }
                count();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getCompList() {
        SelectService selectService = new SelectService();
        selectService.getAllCometition(0, compListRes -> {
            // The response can arrive after the view is gone, so the callback returns before
            // touching any view.
            if (isViewDestroyed) {
                return;
            }
            mItems.clear();
            // A null response leaves the list empty, which setListviewVisibility then turns into
            // the empty state.
            if (compListRes != null) {
                mItems.addAll(SelectService.change2AdapterList(compListRes, 0));
            }
            mAdapter.notifyDataSetChanged();
            count();
            setListviewVisibility();
        });
    }

    private void setListviewVisibility() {
        // An empty list shows the state layout's empty view and hides the grid; otherwise content
        // and grid are shown.
        if (mItems == null || mItems.size() == 0) {
            mStateLayout.showEmpty();
            indexableLayout.setVisibility(View.GONE);
        } else {
            mStateLayout.showContent();
            indexableLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_select_all, R.id.tv_select_reverse, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Select-all passes SELECT_TRUE on its first press and SELECT_FALSE on the next;
            // reverse passes SELECT_FALSE and then SELECT_TRUE. Turning either one on clears the
            // other's flag.
            case R.id.tv_select_reverse:
                setConfirmBtnColor(true);
                if (!state_select_reverse) {
                    setSelectState(MatchConstants.SELECT_REVERSE, MatchConstants.SELECT_FALSE);
                    state_select_reverse = true;
                    state_select_all = false;
                } else {
                    setSelectState(MatchConstants.SELECT_REVERSE, MatchConstants.SELECT_TRUE);
                    state_select_reverse = false;
                }
                break;
            case R.id.tv_select_all:
                setConfirmBtnColor(true);
                if (!state_select_all) {
                    setSelectState(MatchConstants.SELECT_All, MatchConstants.SELECT_TRUE);
                    state_select_all = true;
                    state_select_reverse = false;
                } else {
                    setSelectState(MatchConstants.SELECT_All, MatchConstants.SELECT_FALSE);
                    state_select_all = false;
                }
                break;
            case R.id.tv_confirm:
                // Option type 0, the same value getCompList passes when loading the list.
                int aType = 0;
                SelectService.updateCurrentOptions(aType);
                SelectService.saveHideCompList(mItems);
                // finish is skipped when the fragment is no longer attached to an activity.
                if (getActivity() !=null){
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * SelectService applies the bulk change to mItems, and the count and grid are then refreshed
     * from the changed list.
     */
    private void setSelectState(String type, String state) {
        SelectService.setSelectAdapterState(type, state, mItems);
        count();
        mAdapter.notifyDataSetChanged();
    }

    private void count() {
        // This guard lets callbacks and clicks call count after the view is destroyed without
        // touching tvHideCount.
        if (isViewDestroyed) {
            return;
        }
        int count = SelectService.count(mItems);
        tvHideCount.setText(ResourceUtils.getString(R.string.count_hide, count));
    }

    /**
     * true enables confirm with white text on the primary dark color, and false disables it with
     * grey; every call in this file passes true.
     */
    private void setConfirmBtnColor(boolean canUse) {
        if (isViewDestroyed) {
            return;
        }
        tvConfirm.setEnabled(canUse);
        if (!canUse) {
            tvConfirm.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
            tvConfirm.setBackgroundColor(ResourceUtils.getColorById(R.color.gray4));
        } else {
            tvConfirm.setTextColor(ResourceUtils.getColorById(R.color.white));
            tvConfirm.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryDark));
        }
    }

    @Override
    protected void onLazyLoad() {
        mStateLayout.showLoading();
        getCompList();
    }

    @Override
    protected void onSecondResume() {
        // An empty list (nothing loaded yet) is fetched again; otherwise the kept items are
        // redrawn and shown as content.
        if (mItems.isEmpty()) {
            getCompList();
        } else {
            // need to do when user state back to current activity;
            mAdapter.notifyDataSetChanged();
            mStateLayout.showContent();
            // When confirm is enabled, its styling and the hidden count are applied again.
            if (tvConfirm.isEnabled()) {
                setConfirmBtnColor(true);
                count();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_select;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void loadMore() {

    }
}
