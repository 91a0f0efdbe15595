/*
 * Binds the header row of the substitutes section, showing both team logos and names above a home
 * list and an away list. Each list has its own MultiTypeAdapter. Each holder builds its nested
 * lists and adapters once and keeps them. Every bind clears both lists, refills them from the
 * item's home and away entries and notifies both adapters, so a recycled row never keeps players
 * from an earlier binding.
 */
package com.dralario.weilian.ui.match.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.FillInMainBean;
import com.dralario.weilian.ui.match.entity.LineupRes;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FillInMainViewBinder extends ItemViewBinder<FillInMainBean, FillInMainViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_title_fillin_player, viewGroup, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull FillInMainBean item) {
        initData(holder, item);
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        TextView awayName_fillIn_title;
        TextView homeName_fillIn_title;
        ImageView awayImg_fillIn_title;
        ImageView homeImg_fillIn_title;
        LinearLayout layout_data;
        RecyclerView recycler_view_home;
        RecyclerView recycler_view_away;
        ImageView img;

        /**
         * playerList is handed to adapter_home once, in the constructor. It must therefore be
         * changed in place, because a replaced list would not reach the adapter.
         */
        MultiTypeAdapter adapter_home;
        List<Object> playerList;

        /**
         * Same pairing for the away side: awayList rendered through FillInAwayViewBinder.
         */
        MultiTypeAdapter adapter_away;
        List<Object> awayList;

        UIViewHolder(View itemView) {
            super(itemView);
            awayName_fillIn_title = itemView.findViewById(R.id.awayName_fillIn_title);
            homeName_fillIn_title = itemView.findViewById(R.id.homeName_fillIn_title);
            awayImg_fillIn_title = itemView.findViewById(R.id.awayImg_fillIn_title);
            homeImg_fillIn_title = itemView.findViewById(R.id.homeImg_fillIn_title);
            layout_data = itemView.findViewById(R.id.layout_data);
            recycler_view_home = itemView.findViewById(R.id.recycler_view_home);
            recycler_view_away = itemView.findViewById(R.id.recycler_view_away);
            img = itemView.findViewById(R.id.img);

            // The layout managers use the application context. Each header row gets its own nested
            // adapters, so two rows never share player lists.
            recycler_view_home.setLayoutManager(new LinearLayoutManager(MyApplication.getApplication(), LinearLayoutManager.VERTICAL, false));
            recycler_view_away.setLayoutManager(new LinearLayoutManager(MyApplication.getApplication(), LinearLayoutManager.VERTICAL, false));

            adapter_home = new MultiTypeAdapter();
            adapter_home.register(LineupRes.DataBean.ChangePlayerBean.HomeFillInBean.class, new FillInHomeViewBinder());
            recycler_view_home.setAdapter(adapter_home);
            playerList = new ArrayList<>();
            adapter_home.setItems(playerList);
            adapter_home.notifyDataSetChanged();

            adapter_away = new MultiTypeAdapter();
            adapter_away.register(LineupRes.DataBean.ChangePlayerBean.AwayFillInBean.class, new FillInAwayViewBinder());
            recycler_view_away.setAdapter(adapter_away);
            awayList = new ArrayList<>();
            adapter_away.setItems(awayList);
            adapter_away.notifyDataSetChanged();
        }
    }

    private void initData(UIViewHolder holder, FillInMainBean item) {
        // A null item leaves the holder untouched, still showing its last binding.
        if (item != null) {
            // Both lists are emptied first, so a side with no entries ends up empty instead of
            // keeping earlier players.
            holder.playerList.clear();
            holder.awayList.clear();

            // An empty logo URL falls back to the placeholder, which also overwrites any image
            // from a recycled row.
            if (!TextUtils.isEmpty(item.getLogo_teamHome())) {
                ImageUtils.loadCircle(item.getLogo_teamHome(), R.drawable.picture_image_placeholder, holder.homeImg_fillIn_title);
            } else {
                holder.homeImg_fillIn_title.setImageResource(R.drawable.picture_image_placeholder);
            }
            if (!TextUtils.isEmpty(item.getLogo_teamAway())) {
                ImageUtils.loadCircle(item.getLogo_teamAway(), R.drawable.picture_image_placeholder, holder.awayImg_fillIn_title);
            } else {
                holder.awayImg_fillIn_title.setImageResource(R.drawable.picture_image_placeholder);
            }
            holder.homeName_fillIn_title.setText(Utils.getName(item.getName_teamHome()));
            holder.awayName_fillIn_title.setText(Utils.getName(item.getName_teamAway()));

            // Null entry lists are skipped, but both notify calls below still run so an emptied
            // side is redrawn. For example, with three home entries and a null away list, home
            // shows three rows and away shows none.
            if (item.getHomeInOutBean() != null) {
                holder.playerList.addAll(item.getHomeInOutBean());
            }
            if (item.getAwayInOutBean() != null) {
                holder.awayList.addAll(item.getAwayInOutBean());
            }
            holder.adapter_home.notifyDataSetChanged();
            holder.adapter_away.notifyDataSetChanged();
        }
    }
}
