/*
 * Shows one team's standings line as a table row inside the cup ranking list. onBindViewHolder
 * passes to initData, which tints the row by its position and then writes six text cells from a
 * StatisticBean.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.PointsRes;
import com.dralario.weilian.utils.ResourceUtils;

public class CupRankingChildViewBinder extends ItemViewBinder<PointsRes.DataBean.StatisticBean, CupRankingChildViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_cup_ranking_child, parent, false);
        UIViewHolder uiViewHolder = new UIViewHolder(root);
        return uiViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull PointsRes.DataBean.StatisticBean item) {
        initData(holder, item);
    }

    private void initData(@NonNull UIViewHolder holder, @NonNull PointsRes.DataBean.StatisticBean item) {
        //item 背景颜色 （单双行颜色区别）
        int itemPosition = getPosition(holder);
        if (itemPosition % 2 == 0) {
            holder.layoutParent.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        } else {
            holder.layoutParent.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
        }

        // Rank and team name are joined by a dot, so position 3 and "Lions" give "3.Lions".
        holder.homeName.setText(item.getPosition() + "." + item.getTeamName());
        // Appending "" turns the value into text, so setText never receives a bare number that it
        // could read as a resource id.
        holder.compLvP.setText(item.getTotal() + "");
        // Won, drawn and lost are joined by slashes, so 5, 2 and 1 give "5/2/1". Goals for and
        // against on the next line use the same form.
        holder.win.setText(item.getWon() + "/" + item.getDraw() + "/" + item.getLoss());
        holder.jinShi.setText(item.getGoals() + "/" + item.getGoalsAgainst());
        holder.jingSheng.setText(item.getGoalDiff() + "");
        holder.pointsLv2.setText(item.getPoint() + "");
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_parent)
        TableRow layoutParent;
        @BindView(R.id.homeName)
        TextView homeName;
        @BindView(R.id.comp_lv_p)
        TextView compLvP;
        @BindView(R.id.win)
        TextView win;
        @BindView(R.id.jin_shi)
        TextView jinShi;
        @BindView(R.id.jingSheng)
        TextView jingSheng;
        @BindView(R.id.points_lv2)
        TextView pointsLv2;

        UIViewHolder(@NonNull View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
