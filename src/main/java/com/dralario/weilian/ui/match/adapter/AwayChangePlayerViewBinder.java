/*
 * Renders one away-team substitution per row in a MultiType list. Each row shows the incoming
 * player on one side and the outgoing player on the other, with the minute between them. Only the
 * first row shows the top divider and only the last row shows the underline. The team header shows
 * only when both the logo and the name are present. Each player's incident list is shown in a
 * nested list that receives a new adapter on every bind.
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
import com.dralario.weilian.ui.match.entity.LineupRes;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.Utils;

/**
 * desc : 客队换人
 */
public class AwayChangePlayerViewBinder extends ItemViewBinder<LineupRes.DataBean.AwayInOutBean, AwayChangePlayerViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_substitution, viewGroup, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder uiViewHolder, @NonNull LineupRes.DataBean.AwayInOutBean awayInOutBean) {
        initData(uiViewHolder,awayInOutBean);
    }

    private void initData(UIViewHolder uiViewHolder, LineupRes.DataBean.AwayInOutBean awayInOutBean) {
        // Example with 3 items: row 0 shows line_title, row 2 shows underline, and row 1 shows
        // neither. With a single item, the row shows both.
        if (getPosition(uiViewHolder) == 0){
            uiViewHolder.line_title.setVisibility(View.VISIBLE);
        }else{
            uiViewHolder.line_title.setVisibility(View.GONE);
        }

        // getAdapter().getItemCount() counts every item in the outer adapter, not only
        // substitutions, so "last" means the last row of the whole list.
        if (getPosition(uiViewHolder) == getAdapter().getItemCount() - 1){
            uiViewHolder.underline.setVisibility(View.VISIBLE);
        }else{
            uiViewHolder.underline.setVisibility(View.GONE);
        }

        // If either the team logo or the team name is empty, the whole header is hidden, so a row
        // never shows half a header.
        if (TextUtils.isEmpty(awayInOutBean.getTeamLogo()) || TextUtils.isEmpty(awayInOutBean.getTeamName())){
            uiViewHolder.layout_title.setVisibility(View.GONE);
        }else{
            ImageUtils.loadCircle(awayInOutBean.getTeamLogo(),R.drawable.picture_image_placeholder,uiViewHolder.teamLogo_title);
            uiViewHolder.teamName_title.setText(awayInOutBean.getTeamName());
            uiViewHolder.layout_title.setVisibility(View.VISIBLE);
        }

        // The views named home hold the player coming in, and the views named away hold the player
        // going out.
        ImageUtils.loadCircle(awayInOutBean.getInLogo(),R.drawable.picture_image_placeholder,uiViewHolder.headerImg_home);
        ImageUtils.loadCircle(awayInOutBean.getOutLogo(),R.drawable.picture_image_placeholder,uiViewHolder.headerImg_away);

        uiViewHolder.homeName.setText(Utils.getName(awayInOutBean.getInName()));
        // Formats the shirt number with the "号" suffix, so 10 becomes "10号".
        uiViewHolder.homeDesc.setText(String.format("%s号",awayInOutBean.getInNumber()));

        // The minute gets an apostrophe, so 67 becomes "67'".
        uiViewHolder.time.setText(String.format("%s'",awayInOutBean.getMinute()));

        uiViewHolder.awayName.setText(Utils.getName(awayInOutBean.getOutName()));
        uiViewHolder.awayDesc.setText(String.format("%s号",awayInOutBean.getOutNumber()));

        // The nested list is shown only for a non-null, non-empty list. Each bind creates a new
        // adapter so a recycled holder never shows the previous row's incidents.
        if (awayInOutBean.getInIncidentsList() != null && awayInOutBean.getInIncidentsList().size() != 0 ){
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            // Only OutIncidentsListBean is registered for both lists, so every incident item must
            // be of that class to have a binder.
            adapter.register(LineupRes.DataBean.OutIncidentsListBean.class,new FillInImgViewBinder());
            uiViewHolder.recycler_view_img_home.setAdapter(adapter);
            adapter.setItems(awayInOutBean.getInIncidentsList());
            adapter.notifyDataSetChanged();
            uiViewHolder.recycler_view_img_home.setVisibility(View.VISIBLE);
        }else{
            uiViewHolder.recycler_view_img_home.setVisibility(View.GONE);
        }

        // Same handling for the outgoing player's incidents on the other side of the row.
        if (awayInOutBean.getOutIncidentsList() != null && awayInOutBean.getOutIncidentsList().size() != 0 ){
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(LineupRes.DataBean.OutIncidentsListBean.class,new FillInImgViewBinder());
            uiViewHolder.recycler_view_img_away.setAdapter(adapter);
            adapter.setItems(awayInOutBean.getOutIncidentsList());
            adapter.notifyDataSetChanged();
            uiViewHolder.recycler_view_img_away.setVisibility(View.VISIBLE);
        }else{
            uiViewHolder.recycler_view_img_away.setVisibility(View.GONE);
        }


    }

    /**
     * Finds every view once per holder. Both nested lists get a vertical LinearLayoutManager here,
     * built with the application context, so each bind only has to replace the adapter.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder{
        View line_title;
        LinearLayout layout_title;
        TextView teamName_title;
        ImageView teamLogo_title;
        ImageView headerImg_home;
        ImageView headerImg_away;
        View underline;
        TextView homeName;
        TextView homeDesc;
        TextView time;
        TextView awayName;
        TextView awayDesc;
        RecyclerView recycler_view_img_home;
        RecyclerView recycler_view_img_away;
        UIViewHolder(@NonNull View itemView) {
            super(itemView);
            line_title = itemView.findViewById(R.id.line_title);
            layout_title = itemView.findViewById(R.id.layout_title);
            teamName_title = itemView.findViewById(R.id.teamName_title);
            teamLogo_title = itemView.findViewById(R.id.teamLogo_title);
            headerImg_home = itemView.findViewById(R.id.headerImg_home);
            headerImg_away = itemView.findViewById(R.id.headerImg_away);
            underline = itemView.findViewById(R.id.underline);
            homeName = itemView.findViewById(R.id.homeName);
            homeDesc = itemView.findViewById(R.id.homeDesc);
            time = itemView.findViewById(R.id.time);
            awayName = itemView.findViewById(R.id.awayName);
            awayDesc = itemView.findViewById(R.id.awayDesc);
            recycler_view_img_home = itemView.findViewById(R.id.recycler_view_img_home);
            recycler_view_img_away = itemView.findViewById(R.id.recycler_view_img_away);

            recycler_view_img_home.setLayoutManager( new LinearLayoutManager(MyApplication.getApplication(), RecyclerView.VERTICAL,false));
            recycler_view_img_away.setLayoutManager( new LinearLayoutManager(MyApplication.getApplication(), RecyclerView.VERTICAL,false));

        }
    }
}
