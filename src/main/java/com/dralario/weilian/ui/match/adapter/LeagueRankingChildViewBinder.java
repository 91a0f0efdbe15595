/*
 * Binds one StatisticBean to each table row of a league standings list. UIViewHolder has its views
 * filled by ButterKnife from the @BindView ids. onBindViewHolder writes the team name, counts,
 * goals, points and position through initData. LeagueRankingViewBinder registers this binder in
 * each nested list it creates.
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

public class LeagueRankingChildViewBinder extends ItemViewBinder<PointsRes.DataBean.StatisticBean, LeagueRankingChildViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_league_ranking_child, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull PointsRes.DataBean.StatisticBean item) {
        initData(holder, item);
    }

    private void initData(UIViewHolder holder, PointsRes.DataBean.StatisticBean item) {

        // Even positions are white and odd positions are gray6, so rows alternate starting with
        // white at position 0.
        if (getPosition(holder) % 2 == 0) {
            holder.layoutParent.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        } else {
            holder.layoutParent.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
        }

        holder.homeName.setText(item.getTeamName());
        // Appending "" turns each number into a String, so setText takes it as text rather than as
        // a resource id.
        holder.compLvP.setText(item.getTotal() + "");
        // Won, drawn and lost are joined with slashes, so 10, 5 and 3 show as 10/5/3; goals for
        // and against are shown the same way on the next line.
        holder.win.setText(item.getWon() + "/" + item.getDraw() + "/" + item.getLoss());
        holder.jinShi.setText(item.getGoals() + "/" + item.getGoalsAgainst());
        holder.jingSheng.setText(item.getGoalDiff() + "");
        holder.pointsLv1.setText(item.getPoint() + "");
        holder.sorts.setText(item.getPosition() + "");
    }


    /**
     * Fields stay package-private and non-final because
     * LeagueRankingChildViewBinder$UIViewHolder_ViewBinding assigns them on bind and nulls them on
     * unbind.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.points_lv1)
        TextView pointsLv1;
        @BindView(R.id.sorts)
        TextView sorts;
        @BindView(R.id.layout_parent)
        TableRow layoutParent;


        UIViewHolder(View itemView) {
            super(itemView);
            // Assigns every @BindView field from itemView, so it must run before any field is
            // read.
            ButterKnife.bind(this, itemView);
        }
    }
}
