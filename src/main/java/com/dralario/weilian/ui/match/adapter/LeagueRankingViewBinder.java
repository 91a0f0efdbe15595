/*
 * Binds a PointsRes as one row that holds its own vertical list of standings. Each UIViewHolder
 * creates a MultiTypeAdapter with LeagueRankingChildViewBinder registered for StatisticBean, plus
 * a list of items. initData replaces that list's contents with the statistics of the bound item
 * and tells the adapter to redraw.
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

public class LeagueRankingViewBinder extends ItemViewBinder<PointsRes, LeagueRankingViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_league_ranking, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull PointsRes item) {
        initData(holder, item);
    }

    private void initData(UIViewHolder holder, PointsRes item) {
        // Clearing first means a null item, null data or an empty statistic list leaves the nested
        // list empty instead of showing a reused row's old teams.
        holder.items.clear();
        if (item != null
                && item.getData() != null
                && Utils.isNotEmpty(item.getData().getStatistic())) {
            holder.items.addAll(item.getData().getStatistic());
        }
        // The items object given to setItems is edited in place and never replaced, so this notify
        // is what makes the nested list redraw with the new contents.
        holder.adapter.notifyDataSetChanged();
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        MultiTypeAdapter adapter;
        List<Object> items;

        UIViewHolder(View itemView) {
            super(itemView);
            // Binding comes first because recyclerView is null until ButterKnife assigns it.
            ButterKnife.bind(this, itemView);
            //业务逻辑---------------------------------------------
            recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getApplication(), RecyclerView.VERTICAL, false));
            adapter = new MultiTypeAdapter();
            items = new ArrayList<>();
            recyclerView.setAdapter(adapter);
            // Registering StatisticBean here lets the nested adapter route each statistic to a
            // LeagueRankingChildViewBinder row.
            adapter.register(PointsRes.DataBean.StatisticBean.class, new LeagueRankingChildViewBinder());
            adapter.setItems(items);
        }
    }
}
