/*
 * Shows one TotalBean of player statistics as a row in a MultiType list. onCreateViewHolder
 * inflates the row layout, and the Holder binds its views by annotation. onBindViewHolder then
 * fills every statistic on each bind. Counts are shown as plain numbers. Field goals,
 * three-pointers and free throws go through a two-argument string template with scored and total.
 * Row stripes come from the adapter position.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.BBLiveImdlRes;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * Item type is the TotalBean from the live basketball response, and the holder type is the nested
 * Holder below.
 */
public class PlayerTotalStatisticsViewBinder extends ItemViewBinder<BBLiveImdlRes.DataBean.TotalBean, PlayerTotalStatisticsViewBinder.Holder> {
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false keeps the row layout's params without attaching
        // it, since the RecyclerView adds the view itself.
        return new Holder(inflater.inflate(R.layout.player_total_statis, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull BBLiveImdlRes.DataBean.TotalBean item) {
        // Stripes by adapter position. Position 0 or 2 gives white and position 1 or 3 gives
        // colorPrimaryBg. Both branches set a colour, so a recycled holder never keeps the
        // previous row's stripe.
        if (getPosition(holder) % 2 == 0) {
            holder.layoutTitle.setBackgroundColor(ResourceUtils.getColorById(R.color.white));

        } else {
            holder.layoutTitle.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryBg));
        }

        // String.valueOf is needed because passing an int straight to setText would be treated as
        // a string resource id.
        holder.tvScore.setText(String.valueOf(item.getPoints()));
        // args_rate_line is filled with two arguments, the scored count first and the attempted
        // total second. The same template serves all three shooting categories.
        holder.tvFieldGoals.setText(ResourceUtils.getString(R.string.args_rate_line, item.getFieldGoalsScored(),
                item.getFieldGoalsTotal()));
        holder.tvThreePoints.setText(ResourceUtils.getString(R.string.args_rate_line, item.getThreePointsScored
                (), item.getThreePointsTotal()));
        holder.tvFreeThrows.setText(ResourceUtils.getString(R.string.args_rate_line, item.getFreeThrowsScored(),
                item.getFreeThrowsTotal()));
        // Offensive, defensive and total rebounds each come from their own getter. The total is
        // not computed here from the other two.
        holder.tvOffensiveRebounds.setText(String.valueOf(item.getOffensiveRebounds()));
        holder.tvDefensiveRebounds.setText(String.valueOf(item.getDefensiveRebounds()));
        holder.tvRebounds.setText(String.valueOf(item.getRebounds()));

        holder.tvAssists.setText(String.valueOf(item.getAssists()));
        holder.tvSteals.setText(String.valueOf(item.getSteals()));
        holder.tvBlocks.setText(String.valueOf(item.getBlocks()));
        holder.tvTurnovers.setText(String.valueOf(item.getTurnovers()));
        holder.tvFoulCount.setText(String.valueOf(item.getPersonFoul()));
    }

    /**
     * Fields stay package-private so the binding class in the same package can assign them
     * directly.
     */
    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_field_goals)
        TextView tvFieldGoals;
        @BindView(R.id.tv_three_points)
        TextView tvThreePoints;
        @BindView(R.id.tv_free_throws)
        TextView tvFreeThrows;
        @BindView(R.id.tv_offensive_rebounds)
        TextView tvOffensiveRebounds;
        @BindView(R.id.tv_defensive_rebounds)
        TextView tvDefensiveRebounds;
        @BindView(R.id.tv_rebounds)
        TextView tvRebounds;
        @BindView(R.id.tv_assists)
        TextView tvAssists;
        @BindView(R.id.tv_steals)
        TextView tvSteals;
        @BindView(R.id.tv_blocks)
        TextView tvBlocks;
        @BindView(R.id.tv_turnovers)
        TextView tvTurnovers;
        @BindView(R.id.tv_foulCount)
        TextView tvFoulCount;
        @BindView(R.id.layout_title)
        LinearLayout layoutTitle;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView, and throws if a required id is missing
            // from player_total_statis.
            ButterKnife.bind(this, itemView);
        }
    }
}
