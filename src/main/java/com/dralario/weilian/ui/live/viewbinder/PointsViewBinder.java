/*
 * Shows one team's line of a points table in a MultiType list. The layout has two modes chosen by
 * the binder-wide isCup flag. Cup mode hides the rank column, writes a 1-based list number before
 * the team name and highlights the points value. League mode shows the item's own position in the
 * rank column and restores the points text colour saved by the holder. The remaining counts, goals
 * for and against, and the row stripe are set the same way in both modes.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.PointsRes;
import com.dralario.weilian.utils.ResourceUtils;

import me.grantland.widget.AutofitTextView;

/**
 * 积分榜
 */
public class PointsViewBinder extends ItemViewBinder<PointsRes.DataBean.StatisticBean, PointsViewBinder.Holder> {

    /**
     * Read on every bind, so calling setCup affects rows bound afterwards. Rows already on screen
     * change only when they are rebound.
     */
    private boolean isCup = false;

    public void setCup(boolean cup) {
        isCup = cup;
        Log.w("isCup", "setCup isCup?" + isCup);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching, so the RecyclerView adds the row and item_points_league
        // keeps its layout params.
        return new Holder(inflater.inflate(R.layout.item_points_league, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull PointsRes.DataBean.StatisticBean item) {
        Log.w("isCup", "onBindViewHolder isCup?" + isCup);
        // Each branch sets rank visibility, points colour and team name, so a recycled holder
        // switching modes never keeps the other mode's state.
        if (isCup) {
            holder.tvRank.setVisibility(View.GONE);
            // Numbers are added left to right before the string is joined, so position 0 with team
            // "A" gives "1.A" and position 2 gives "3.A". The number comes from list order, not
            // from item.getPosition().
            holder.tvTeamName.setText(getPosition(holder) + 1 + "." + item.getTeamName());
            holder.tvIntegral.setTextColor(ResourceUtils.getColorById(R.color.colorPrimary));
        } else {
            holder.tvRank.setVisibility(View.VISIBLE);
            // Rank text is tinted colorPrimary in league mode. Cup mode tints the points instead.
            holder.tvRank.setTextColor(ResourceUtils.getColorById(R.color.colorPrimary));
            // Puts back the original colours captured when the holder was built, undoing a
            // colorPrimary tint that cup mode may have left on a recycled holder.
            holder.tvIntegral.setTextColor(holder.defaultIntegralColors);
            holder.tvTeamName.setText(item.getTeamName());
            // Appending "" turns the position into a string. Passing the raw int to setText would
            // make it a resource id.
            holder.tvRank.setText(item.getPosition() + "");
        }

        holder.tvMatchCount.setText(String.valueOf(item.getTotal()));
        holder.tvVictoryCount.setText(String.valueOf(item.getWon()));
        holder.tvDeuceCount.setText(String.valueOf(item.getDraw()));
        holder.tvLoseCount.setText(String.valueOf(item.getLoss()));
        // Goals scored and conceded are joined with a slash. For example, 12 and 5 give "12/5".
        holder.tvGoalMiss.setText(item.getGoals() + "/" + item.getGoalsAgainst());
        holder.tvGoalDiff.setText(String.valueOf(item.getGoalDiff()));
        holder.tvIntegral.setText(String.valueOf(item.getPoint()));
        // Even adapter positions get white and odd ones #FAFAFA. The colour is set on the whole
        // row, not on a child layout.
        holder.itemView.setBackgroundColor(Color.parseColor((getPosition(holder) % 2 == 0) ? "#FFFFFF" : "#FAFAFA"));
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_team_name)
        TextView tvTeamName;
        @BindView(R.id.tv_match_count)
        TextView tvMatchCount;
        @BindView(R.id.tv_victory_count)
        TextView tvVictoryCount;
        @BindView(R.id.tv_deuce_count)
        TextView tvDeuceCount;
        @BindView(R.id.tv_lose_count)
        TextView tvLoseCount;
        @BindView(R.id.tv_goal_miss)
        AutofitTextView tvGoalMiss;
        @BindView(R.id.tv_goal_diff)
        TextView tvGoalDiff;
        @BindView(R.id.tv_integral)
        TextView tvIntegral;
        @BindView(R.id.tv_rank)
        TextView tvRank;
        /**
         * The tv_integral text colours from the inflated layout, kept so league mode can restore
         * them after a cup-mode tint.
         */
        final ColorStateList defaultIntegralColors;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must follow ButterKnife.bind, since tvIntegral is still null before that call.
            defaultIntegralColors = tvIntegral.getTextColors();
        }
    }
}
