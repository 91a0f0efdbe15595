/*
 * Shows a cup standings table as a vertical nested list. Each outer holder owns a MultiTypeAdapter
 * that knows only StatisticBean rows, which CupRankingChildViewBinder renders. On each bind the
 * list is refilled from the PointsRes statistic list and the nested view is told to redraw.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.PointsRes;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CupRankingViewBinder extends ItemViewBinder<PointsRes, CupRankingViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_cup_ranking, parent, false);
        UIViewHolder uiViewHolder = new UIViewHolder(root);
        return uiViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull PointsRes item) {
        initData(holder, item);
    }

    private void initData(@NonNull UIViewHolder holder, @NonNull PointsRes item) {
        // Cleared first so that a recycled holder never shows rows from another PointsRes.
        holder.items.clear();
        // A null item or null data, or a statistic list that Utils.isNotEmpty rejects, leaves the
        // list empty, so the table shows no rows instead of failing.
        if (item != null && item.getData() != null && Utils.isNotEmpty(item.getData().getStatistic())) {
            holder.items.addAll(item.getData().getStatistic());
        }
        holder.adapter.notifyDataSetChanged();
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        MultiTypeAdapter adapter;

        List<Object> items;

        UIViewHolder(@NonNull View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getApplication(), LinearLayoutManager.VERTICAL, false));

            adapter = new MultiTypeAdapter();
            items = new ArrayList<>();
            recyclerView.setAdapter(adapter);
            // Only StatisticBean is registered, so the items list must hold nothing else.
            adapter.register(PointsRes.DataBean.StatisticBean.class, new CupRankingChildViewBinder());
            adapter.setItems(items);

        }
    }
}
