/*
 * Shows a three-column grid of BBCompSelect items for the type passed to getInstance. The user can
 * toggle single items, select all or reverse, and save the result on confirm. The list is fetched
 * through BBSelectService.getAllCometition on the first lazy load, and again on a later resume
 * only if it is still empty. The callback refills mItems in place; mItems is the list the adapter
 * holds, so each change needs only notifyDataSetChanged. After every change count() refreshes the
 * tv_hide_count label, and confirm hands type and mItems to BBSelectService before closing the
 * host activity.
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
import com.dralario.weilian.ui.match.adapter.BBSelectOthersViewBinder;
import com.dralario.weilian.ui.match.constants.MatchConstants;
import com.dralario.weilian.ui.match.entity.BBCompSelect;
import com.dralario.weilian.ui.match.utils.BBSelectService;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球选择游离赛事页面
 */
public class BBSelectOtherFragment extends BaseRecyclerViewFragment {

    /**
     * Bundle key written by getInstance and read back in onCreate.
     */
    private static final String KEY_TYPE = "KEY_TYPE";
    @BindView(R.id.tv_hide_count)
    TextView tvHideCount;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Toggle flags for the select-all and reverse buttons. Every click handler that sets one flag
     * to true clears the other, and an item tap clears both, so at most one is true at a time.
     */
    private boolean state_select_all;
    private boolean state_select_reverse;
    /**
     * Read from the arguments in onCreate; it stays 0 when the fragment has no arguments bundle.
     * The same value is used to load the list and again on confirm.
     */
    private int type;
    /**
     * Handed to the adapter in initViews and only cleared and refilled, never reassigned, so the
     * adapter always shows this object's current contents.
     */
    private List<BBCompSelect> mItems = new ArrayList<>();

    /**
     * Puts fragmentType into the arguments bundle, which Android restores when the fragment is
     * recreated, so onCreate can read it back.
     */
    public static BBSelectOtherFragment getInstance(int fragmentType) {
        BBSelectOtherFragment fragment = new BBSelectOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, fragmentType);
        fragment.setArguments(bundle);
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
    protected void initViews() {
        super.initViews();
        // Every setConfirmBtnColor call in this class passes true, so the confirm button stays
        // enabled with the primary colors.
        setConfirmBtnColor(true);
        // Pull-to-refresh and load-more are both off, which matches the empty refresh and loadMore
        // overrides.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // An item tap turns SELECT_TRUE into SELECT_FALSE, and any other state into SELECT_TRUE.
        // It also clears both bulk flags, so the next select-all or reverse tap takes its first
        // branch.
        mAdapter.register(BBCompSelect.class, new BBSelectOthersViewBinder(m -> {
            setConfirmBtnColor(true);

            state_select_all = false;
            state_select_reverse = false;
            if (m.getState().equals(MatchConstants.SELECT_TRUE)) {
                m.setState(MatchConstants.SELECT_FALSE);
            } else {
                m.setState(MatchConstants.SELECT_TRUE);
            }
            count();
            mAdapter.notifyDataSetChanged();
        }));
        mAdapter.setItems(mItems);
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        // Three items per row, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        return manager;
    }

    @Override
    protected void onLazyLoad() {
        // Shows the loading state first; setListviewVisibility replaces it with content or empty
        // once the callback runs.
        mStateLayout.showLoading();
        getCompList();
    }

    @Override
    protected void onSecondResume() {
        // On later resumes the list is fetched again only when empty. Otherwise the existing items
        // are redrawn, the content state is shown and the hide count is refreshed.
        if (mItems.isEmpty()) {
            getCompList();
        } else {
            setConfirmBtnColor(true);
            mAdapter.notifyDataSetChanged();
            mStateLayout.showContent();

            if (tvConfirm.isEnabled()) {
                setConfirmBtnColor(true);
                count();
            }
        }
    }

    @Override
    protected void refresh() {
    }

    @Override
    protected void loadMore() {
    }

    private void getCompList() {
        // A null res leaves mItems empty, so the page ends in the empty state rather than failing.
        new BBSelectService().getAllCometition(type, res -> {
            mItems.clear();
            if (res != null) {
                mItems.addAll(BBSelectService.change2AdapterList(res, type));
            }
            mAdapter.notifyDataSetChanged();
            count();
            setListviewVisibility();
        });
    }

    private void setListviewVisibility() {
        // Skipped once the view is destroyed, so a late callback does not touch mStateLayout.
        if (isViewDestroyed) return;
        if (mItems.size() != 0) {
            mStateLayout.showContent();
        } else {
            mStateLayout.showEmpty();
        }
    }

    /**
     * Here type is a selection-mode string, SELECT_All or SELECT_REVERSE, and it shadows the int
     * type field.
     */
    private void setSelectState(String type, String state) {
        BBSelectService.setSelectAdapterState(type, state, mItems);
        count();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows BBSelectService.count(mItems) through the count_hide format string. It returns early
     * after the view is destroyed, when tvHideCount may no longer be bound.
     */
    private void count() {
        if (isViewDestroyed) {
            return;
        }
        int count = BBSelectService.count(mItems);

        tvHideCount.setText(ResourceUtils.getString(R.string.count_hide, count));
    }

    /**
     * Enabled means white text on colorPrimaryDark; disabled means colorPrimaryText_2 text on
     * gray4.
     */
    private void setConfirmBtnColor(boolean isAble) {
        if (isViewDestroyed) {
            return;
        }
        tvConfirm.setEnabled(isAble);
        if (!isAble) {
            tvConfirm.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
            tvConfirm.setBackgroundColor(ResourceUtils.getColorById(R.color.gray4));
        } else {
            tvConfirm.setTextColor(ResourceUtils.getColorById(R.color.white));
            tvConfirm.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryDark));
        }
    }

    /**
     * Select-all alternates between (SELECT_All, SELECT_TRUE) and (SELECT_All, SELECT_FALSE), and
     * reverse alternates between (SELECT_REVERSE, SELECT_FALSE) and (SELECT_REVERSE, SELECT_TRUE).
     * Example from a fresh page: tapping select-all, select-all, reverse sends (SELECT_All, TRUE),
     * then (SELECT_All, FALSE), then (SELECT_REVERSE, FALSE).
     */
    @OnClick({R.id.tv_select_all, R.id.tv_select_reverse, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
            case R.id.tv_confirm:
                // Options for this type are updated first, then the list is saved. The activity is
                // finished only while the fragment is still attached.
                BBSelectService.updateCurrentOptions(type);
                BBSelectService.saveHideCompList(mItems);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_select_others;
    }
}
