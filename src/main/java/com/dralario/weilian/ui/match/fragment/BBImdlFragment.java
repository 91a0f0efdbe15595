package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;

/**
 * 即时（false）/关注（true）比分列表
 */
public class BBImdlFragment extends BaseRecyclerViewFragment {
    private static final String EXTRA_ATTENTION = "EXTRA_ATTENTION";
    private boolean isAttention;

    public static Fragment getInstance(boolean isAttention) {
        BBImdlFragment fragment = new BBImdlFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_ATTENTION, isAttention);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isAttention = getArguments().getBoolean(EXTRA_ATTENTION);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_football_result_child2;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void onSecondResume() {
    }

    @Override
    protected void refresh() {
    }

    @Override
    protected void loadMore() {
    }
}
