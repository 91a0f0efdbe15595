/*
 * Lists competitions in a three-column indexed grid for the user to choose which to hide. Tapping
 * an item flips it between SELECT_TRUE and SELECT_FALSE, and the select-all and select-reverse
 * buttons apply bulk states through BBSelectService. mItems is filled by BBSelectService and
 * shared with the adapter, and each change recounts through BBSelectService.count into
 * tvHideCount. Confirm calls updateCurrentOptions(0), saves mItems with saveHideCompList and
 * finishes the host activity.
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
import com.dralario.weilian.ui.match.adapter.BBSelectA2BAdapter;
import com.dralario.weilian.ui.match.constants.MatchConstants;
import com.dralario.weilian.ui.match.entity.BBCompSelect;
import com.dralario.weilian.ui.match.utils.BBSelectService;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

public class BBSelectAllFragment extends BaseRecyclerViewFragment {
    @BindView(R.id.tv_hide_count)
    TextView tvHideCount;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;

    private BBSelectA2BAdapter mAdapter;
    /**
     * These flags record whether the last bulk action was select-all or select-reverse, so a
     * second press of the same button applies the opposite state.
     */
    private boolean state_select_all;
    private boolean state_select_reverse;
    private List<BBCompSelect> mItems = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_select;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setConfirmBtnColor(true);
        // Pull-to-refresh and load-more are off; the list is loaded in full by getCompList.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        indexableLayout.setLayoutManager(manager);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indexableLayout.getRecyclerView().getLayoutParams();
        // Reserves 37dp on the right side of the grid.
        layoutParams.rightMargin = ResourceUtils.dp2px(37);
        mAdapter = new BBSelectA2BAdapter(getContext());
        indexableLayout.setAdapter(mAdapter);
        indexableLayout.setOverlayStyle_Center();
        mAdapter.setDatas(mItems);
        indexableLayout.setCompareMode(0);
        mAdapter.setOnItemContentClickListener((v, originalPosition, currentPosition, entity) -> {
            // Negative positions are ignored. A manual tap clears both bulk flags, so the next
            // bulk press applies its first state again instead of undoing.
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
        BBSelectService service = new BBSelectService();
        // A null result leaves mItems empty, which setListviewVisibility turns into the empty
        // state.
        service.getAllCometition(0, allComp -> {
            mItems.clear();
            if (allComp != null) {
                mItems.addAll(BBSelectService.change2AdapterList(allComp, 0));
            }
            mAdapter.notifyDataSetChanged();
            count();
            setListviewVisibility();
        });
    }

    private void setListviewVisibility() {
        // The load callback can arrive after the view is gone, so view work is skipped once
        // isViewDestroyed is set.
        if (isViewDestroyed) return;
        if (mItems == null || mItems.size() == 0) {
            mStateLayout.showEmpty();
            indexableLayout.setVisibility(View.GONE);
        } else {
            mStateLayout.showContent();
            indexableLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies a bulk state to every item in mItems, then updates the count and redraws.
     */
    private void setSelectState(String sportType, String state) {
        BBSelectService.setSelectAdapterState(sportType, state, mItems);
        count();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Guarded the same way because it is called from callbacks and click handlers that may outlive
     * the view.
     */
    private void count() {
        if (isViewDestroyed) return;
        int count = BBSelectService.count(mItems);
        tvHideCount.setText(ResourceUtils.getString(R.string.count_hide, count));
    }


    private void setConfirmBtnColor(boolean enable) {
        if (isViewDestroyed) return;
        tvConfirm.setEnabled(enable);
        if (!enable) {
            tvConfirm.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
            tvConfirm.setBackgroundColor(ResourceUtils.getColorById(R.color.gray4));
        } else {
            tvConfirm.setTextColor(ResourceUtils.getColorById(R.color.white));
            tvConfirm.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryDark));
        }
    }

    /**
     * Supplies the base class's layout manager, using the same three-column vertical grid that is
     * set on indexableLayout.
     */
    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        return manager;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void onLazyLoad() {
        mStateLayout.showLoading();
        getCompList();
    }

    @Override
    protected void onSecondResume() {
        // Reloads only when nothing was loaded before; otherwise it keeps the current selections
        // and just redraws and recounts.
        if (mItems.isEmpty()) {
            getCompList();
        } else {
            mAdapter.notifyDataSetChanged();
            mStateLayout.showContent();
            if (tvConfirm.isEnabled()) {
                setConfirmBtnColor(true);
                count();
            }
        }
    }

    @OnClick({R.id.tv_select_all, R.id.tv_select_reverse, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_reverse:
                setConfirmBtnColor(true);
                // The first press passes SELECT_FALSE and arms the flag, and the next press passes
                // SELECT_TRUE and disarms it. Arming it also clears the select-all flag.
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
                // Same toggle pattern: the first press passes SELECT_TRUE, the second passes
                // SELECT_FALSE, and arming it clears the reverse flag.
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
                // The options are updated before the hidden list is saved, and the activity closes
                // only when the fragment is still attached.
                BBSelectService.updateCurrentOptions(0);
                BBSelectService.saveHideCompList(mItems);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

}
