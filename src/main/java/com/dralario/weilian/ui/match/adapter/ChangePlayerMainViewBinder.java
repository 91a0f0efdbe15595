/*
 * Shows a substitution block as a nested list. Each outer row owns a grid RecyclerView whose
 * MultiTypeAdapter renders home and away in/out entries through separate binders. The holder
 * builds the inner list, adapter and layout manager once and hands playerList to setItems. Each
 * bind then refills that same list with the bean's home entries followed by its away entries and
 * refreshes the adapter.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.ChangePlayTitleBean;
import com.dralario.weilian.ui.match.entity.LineupRes;

import java.util.ArrayList;
import java.util.List;

public class ChangePlayerMainViewBinder extends ItemViewBinder<ChangePlayTitleBean, ChangePlayerMainViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public ChangePlayerMainViewBinder.UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_title_change_player, parent, false);
        return new UIViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull ChangePlayTitleBean type) {
        initData(holder, type);
    }

    private void initData(UIViewHolder holder, ChangePlayTitleBean type) {
        // Cleared first because holders are recycled. Without this, the previous row's players
        // would stay in the list.
        holder.playerList.clear();
        // Either side may be null and is then skipped. With both null, the inner list is empty.
        if(null != type.getHomeInOutBean()){
            holder.playerList.addAll(type.getHomeInOutBean());
        }
        if(null != type.getAwayInOutBean()){
            // Away entries are appended after the home ones, so home substitutions are listed
            // first.
            holder.playerList.addAll(type.getAwayInOutBean());
        }
        holder.adapter_home.notifyDataSetChanged();
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        List<Object> playerList;
        MultiTypeAdapter adapter_home;
        ImageView img;
        RecyclerView recycler_view_home;
        View underLine;
        UIViewHolder(View v) {
            super(v);
            underLine = v.findViewById(R.id.underLine);
            recycler_view_home = (RecyclerView) v.findViewById(R.id.recycler_view_home);
            img =  (ImageView) v.findViewById(R.id.img);
            // This span count must equal the size the lookup below returns (10) for each item to
            // fill its row.
            int spanCount = 10;
            GridLayoutManager layoutManager = new GridLayoutManager(MyApplication.getApplication(),spanCount);
            recycler_view_home.setLayoutManager(layoutManager);
            // every item takes a full row
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 10;
                }
            });
            adapter_home = new MultiTypeAdapter();
            // Entries are matched to a binder by class, so playerList may hold only these two bean
            // types.
            adapter_home.register(LineupRes.DataBean.HomeInOutBean.class,new HomeChangePlayerViewBinder());
            adapter_home.register(LineupRes.DataBean.AwayInOutBean.class, new AwayChangePlayerViewBinder());
            recycler_view_home.setAdapter(adapter_home);
            // Created once and passed to setItems. initData then only clears and refills it, so
            // the adapter keeps its list.
            playerList = new ArrayList<>();
            adapter_home.setItems(playerList);
            adapter_home.notifyDataSetChanged();
        }
    }
}
