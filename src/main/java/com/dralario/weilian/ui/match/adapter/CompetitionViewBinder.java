/*
 * Renders one DataCompRes as a nested vertical list of recent matches for both teams of a fixture.
 * Each outer holder owns a MultiTypeAdapter whose items list is rebuilt on every bind in a fixed
 * order: home header, home matches or a "noData" marker, away header, then away matches or the
 * marker. The element's class picks its nested binder: HistoryChildHeader, TeamMatchBean or
 * String.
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
import com.dralario.weilian.ui.match.entity.DataCompRes;
import com.dralario.weilian.ui.match.entity.HistoryChildHeader;
import com.dralario.weilian.ui.match.entity.TeamMatchBean;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CompetitionViewBinder extends ItemViewBinder<DataCompRes, CompetitionViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_data_competition, parent, false);
        UIViewHolder uiViewHolder = new UIViewHolder(root);
        return uiViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull DataCompRes item) {
        initData(holder, item);
    }

    /**
     * Requires item.getData() to be non-null, since every field is read from it. For example,
     * three home matches and an empty away list give six rows: header, three matches, header,
     * "noData".
     */
    private void initData(UIViewHolder holder, DataCompRes item) {
        // Clearing first matters because holders are recycled, and the list would otherwise keep
        // rows from an earlier fixture.
        holder.items.clear();
        HistoryChildHeader header = new HistoryChildHeader();
        header.setName(item.getData().getHomeTeamName());
        header.setLogo(item.getData().getHomeTeamLogo());
        holder.items.add(header);

        if (Utils.isNotEmpty(item.getData().getHomeTeamMatch())) {
            //保存 主队 id 到子item
            for (int i = 0; i < item.getData().getHomeTeamMatch().size(); i++) {
                item.getData().getHomeTeamMatch().get(i).setCurAwayTeamId(item.getData().getHomeTeamId());
            }

            holder.items.addAll(item.getData().getHomeTeamMatch());
        } else {
            // A plain String goes to the binder registered for String.class, so this placeholder
            // row stands in for an empty or missing match list.
            holder.items.add("noData");
        }


        HistoryChildHeader header2 = new HistoryChildHeader();
        header2.setName(item.getData().getAwayTeamName());
        header2.setLogo(item.getData().getAwayTeamLogo());
        holder.items.add(header2);

        if (Utils.isNotEmpty(item.getData().getAwayTeamMatch())) {
            //保存 客队 id 到子item
            for (int i = 0; i < item.getData().getAwayTeamMatch().size(); i++) {
                item.getData().getAwayTeamMatch().get(i).setCurAwayTeamId(item.getData().getAwayTeamId());
            }

            holder.items.addAll(item.getData().getAwayTeamMatch());
        } else {
            holder.items.add("noData");
        }
        // The nested list is redrawn once, after all rows have been added.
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

            // The layout manager is built from the application context rather than from the row's
            // own context.
            recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getApplication(), LinearLayoutManager.VERTICAL, false));

            adapter = new MultiTypeAdapter();
            items = new ArrayList<>();
            recyclerView.setAdapter(adapter);
            // These registrations cover every element type that initData adds, and an element of
            // any other class would have no registered binder.
            adapter.register(HistoryChildHeader.class, new CompetitionHeaderViewBinder(true));
            adapter.register(TeamMatchBean.class, new CompetitionChildViewBinder(true));
            adapter.register(String.class, new CompetitionNoDataViewBinder());
            adapter.setItems(items);

        }
    }
}
