/*
 * Shows a three-column grid of selectable competitions for one type and counts the ones marked
 * hidden. The first lazy load asks SelectService for that type's list, converts it into CompSelect
 * items in mItems, and shows either the content or the empty state. Item taps, select-all and
 * select-reverse change the item states, then recount into tvHideCount and redraw the grid.
 * Confirm hands the type and item list to SelectService and closes the host activity. The two
 * boolean flags remember whether the last bulk action was select-all or select-reverse, so a
 * repeat tap undoes it.
 */
package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.ui.match.adapter.SelectOthersViewBinder;
import com.dralario.weilian.ui.match.constants.MatchConstants;
import com.dralario.weilian.ui.match.entity.CompSelect;
import com.dralario.weilian.ui.match.utils.SelectService;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectOtherFragment extends BaseRecyclerViewFragment {
    private static final String KEY_TYPE = "KEY_TYPE";
    /**
     * Competition type passed to SelectService for loading, converting and saving; it stays 0 when
     * no arguments were set.
     */
    private int type;
    /**
     * True right after a select-all tap sent SELECT_TRUE; the next select-all tap sends
     * SELECT_FALSE and clears it, and any item tap or select-reverse also clears it.
     */
    private boolean state_select_all;
    /**
     * True right after a select-reverse tap sent SELECT_FALSE; the next tap sends SELECT_TRUE and
     * clears it, and item taps or select-all clear it too.
     */
    private boolean state_select_reverse;
    /**
     * This list is shared with the adapter by reference: getCompList refills it in place, so the
     * adapter needs only notifyDataSetChanged and never a new setItems.
     */
    private List<CompSelect> mItems = new ArrayList<>();
    @BindView(R.id.tv_hide_count)
    TextView tvHideCount;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * The type goes into the arguments Bundle rather than a constructor, so it is restored when
     * the system recreates the fragment.
     */
    public static SelectOtherFragment getInstance(int type) {
        SelectOtherFragment fragment = new SelectOtherFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_select_others;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setConfirmBtnColor(true);
        // The whole list comes from one getCompList call, so pull-to-refresh and load-more are
        // switched off and their handlers stay empty.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // An item tap flips one item: SELECT_TRUE becomes SELECT_FALSE and any other state becomes
        // SELECT_TRUE. It also resets both bulk flags, so the next bulk tap starts from its first
        // branch.
        mAdapter.register(CompSelect.class, new SelectOthersViewBinder(compSelect -> {
            setConfirmBtnColor(true);
            if (state_select_all) {
                state_select_all = false;
            }
            if (state_select_reverse) {
                state_select_reverse = false;
            }
            if (compSelect.getState().equals(MatchConstants.SELECT_TRUE)) {
                compSelect.setState(MatchConstants.SELECT_FALSE);
            } else {
                compSelect.setState(MatchConstants.SELECT_TRUE);
            }
            count();
            mAdapter.notifyDataSetChanged();
        }));
        mAdapter.setItems(mItems);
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
        // Returning to a fragment whose earlier load gave no items retries the fetch; otherwise
        // the cached items are redrawn without another request.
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

    private void getCompList() {
        new SelectService().getAllCometition(type, res -> {
            // The reply can arrive after the view is gone, and touching mStateLayout or
            // tvHideCount then would reach released views.
            if (isViewDestroyed) {
                return;
            }
            mItems.clear();
            // A null result leaves mItems empty, so setListviewVisibility shows the empty state.
            if (res != null) {
                mItems.addAll(SelectService.change2AdapterList(res, type));
            }
            mAdapter.notifyDataSetChanged();
            count();
            setListviewVisibility();

        });
    }

    private void setListviewVisibility() {
        if (mItems.size() != 0) {
            mStateLayout.showContent();
        } else {
            mStateLayout.showEmpty();
        }
    }

    private void setSelectState(String state, String changeState) {
        SelectService.setSelectAdapterState(state, changeState, mItems);
        count();
        mAdapter.notifyDataSetChanged();
    }

    private void count() {
        // tvHideCount is set to null when the bindings are cleared, so counting after the view is
        // destroyed is skipped.
        if (isViewDestroyed) {
            return;
        }
        int count = SelectService.count(mItems);
        tvHideCount.setText(ResourceUtils.getString(R.string.count_hide, count));
    }


    @OnClick({R.id.tv_select_all, R.id.tv_select_reverse, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all:
                setConfirmBtnColor(true);
                // Example: a first select-all tap sends SELECT_All with SELECT_TRUE and sets the
                // flag, and a second tap sends SELECT_FALSE and clears it. Select-reverse mirrors
                // this, starting with SELECT_FALSE.
                if (state_select_all) {
                    setSelectState(MatchConstants.SELECT_All, MatchConstants.SELECT_FALSE);
                    state_select_all = false;
                } else {
                    setSelectState(MatchConstants.SELECT_All, MatchConstants.SELECT_TRUE);
                    state_select_all = true;
                    state_select_reverse = false;
                }
                break;
            case R.id.tv_select_reverse:
                setConfirmBtnColor(true);
                if (state_select_reverse) {
                    setSelectState(MatchConstants.SELECT_REVERSE, MatchConstants.SELECT_TRUE);
                    state_select_reverse = false;
                } else {
                    setSelectState(MatchConstants.SELECT_REVERSE, MatchConstants.SELECT_FALSE);
                    state_select_reverse = true;
                    state_select_all = false;
                }
                break;
            case R.id.tv_confirm:
                // The type is recorded before the item list is saved. The activity is then
                // finished, and that call is guarded because a detached fragment has no activity.
                SelectService.updateCurrentOptions(type);
                SelectService.saveHideCompList(mItems);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * true enables the button with white text on the dark primary colour; false disables it with
     * grey text and a grey background.
     */
    private void setConfirmBtnColor(boolean canClick) {
        tvConfirm.setEnabled(canClick);
        if (!canClick) {
            tvConfirm.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
            tvConfirm.setBackgroundColor(ResourceUtils.getColorById(R.color.gray4));
        } else {
            tvConfirm.setTextColor(ResourceUtils.getColorById(R.color.white));
            tvConfirm.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryDark));
        }
    }
}
