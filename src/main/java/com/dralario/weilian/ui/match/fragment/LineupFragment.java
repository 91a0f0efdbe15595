package com.dralario.weilian.ui.match.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;

/**
 * 阵容：首发站位、换人和替补
 */
public class LineupFragment extends BaseRecyclerViewFragment {
    private static final String EXTRA_COMP_ID = "EXTRA_COMP_ID";
    private String compId;

    public static Fragment getInstance(String compId) {
        LineupFragment fragment = new LineupFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_COMP_ID, compId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            compId = getArguments().getString(EXTRA_COMP_ID);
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
