/*
 * Binds one HistoryEntity, a single past match, into a history list row. The row shows the date,
 * team names, half-time score, full score, handicap and over/under text. Only the team whose id
 * equals the entity's team id is coloured: its name and its half of the full score take the colour
 * DataService.getColor_score gives for that team's flag. Rows alternate between white and #FAFAFA
 * backgrounds, and the type field chooses which colour comes first.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.HistoryEntity;
import com.dralario.weilian.ui.match.utils.DataService;

/**
 * 盘赔历史单场对战等
 */
public class HistoryEngagementViewBinder  extends ItemViewBinder<HistoryEntity, HistoryEngagementViewBinder.Holder> {

    /**
     * With type 0, rows at even adapter positions are white and odd ones #FAFAFA. Any other value
     * swaps the two colours.
     */
    private int type = 0;

    public HistoryEngagementViewBinder() {
    }

    public HistoryEngagementViewBinder(int type) {
        this.type = type;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_history_engagement, parent, false);
        return new Holder(root);
    }

    @Override
    public void onBindViewHolder(Holder holder, HistoryEntity item) {
        holder.tvMatchTime.setText(item.getDate());
        holder.tvHomeTeam.setText(DataService.formatName(item.getHomeName()));
        holder.tvAwayTeam.setText(DataService.formatName(item.getAwayName()));
        holder.tvConcede.setText(item.getConcedePoints());
        holder.tvBigSmall.setText(item.getBigOrSmall());
        // For a home score of "2" and an away score of "1", scoreText is "2-1".
        String scoreText = item.getScore_home_top() + "-" + item.getScore_away_top();
        SpannableStringBuilder spannableScore = new SpannableStringBuilder(scoreText);
        // Both names are reset to the colours captured when the holder was created. A recycled
        // holder may still carry a flag colour from an earlier match.
        holder.tvHomeTeam.setTextColor(holder.defaultHomeTeamColor);
        holder.tvAwayTeam.setTextColor(holder.defaultAwayTeamColor);
        // The home flag and away flag are parsed with Integer.valueOf, so a non-numeric flag
        // throws. If the team id matches neither side, no score span is added and both names keep
        // their default colours.
        if (item.getTeamId() == item.getHomeTeamId()) {
            holder.tvHomeTeam.setTextColor(DataService.getColor_score(Integer.valueOf(item.getHomeFlag())));
            // The home span covers 0 up to the length of the home score. For "2-1" that is 0..1,
            // which colours only the "2".
            spannableScore.setSpan(new ForegroundColorSpan(DataService.getColor_score(Integer.valueOf(item.getHomeFlag()))), 0, item.getScore_home_top().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (item.getTeamId() == item.getAwayTeamId()) {
            holder.tvAwayTeam.setTextColor(DataService.getColor_score(Integer.valueOf(item.getAwayFlag())));
            // The away span starts one character past the home score, skipping the dash, and runs
            // to the end. For "10-3" that is 3..4, which colours the "3".
            spannableScore.setSpan(new ForegroundColorSpan(DataService.getColor_score(Integer.valueOf(item.getAwayFlag()))), item.getScore_home_top().length() + 1, scoreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tvScore.setText(spannableScore);
        holder.tvHalfScore.setText(item.getScore_home_bottom() + "-" + item.getScore_away_bottom());
        holder.tvConcede.setTextColor(item.getColor_winOrLose());
        holder.tvBigSmall.setTextColor(item.getColor_bigOrSmall());

        if (type == 0) {
            // getPosition returns the holder's position in the adapter, so each parity gets a
            // fixed background whatever the holder showed before.
            holder.itemView.setBackgroundColor(getPosition(holder) % 2 == 0 ? Color.parseColor("#FFFFFF") : Color.parseColor("#FAFAFA"));
        } else {
            holder.itemView.setBackgroundColor(getPosition(holder) % 2 == 0 ? Color.parseColor("#FAFAFA") : Color.parseColor("#FFFFFF"));
        }
    }


    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_match_time)
        TextView tvMatchTime;
        @BindView(R.id.tv_home_team)
        TextView tvHomeTeam;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_half_score)
        TextView tvHalfScore;
        @BindView(R.id.tv_away_team)
        TextView tvAwayTeam;
        @BindView(R.id.tv_concede)
        TextView tvConcede;
        @BindView(R.id.tv_big_small)
        TextView tvBigSmall;
        ColorStateList defaultHomeTeamColor;
        ColorStateList defaultAwayTeamColor;
        public Holder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            // These reads happen after ButterKnife.bind because the views are null before it. They
            // record the layout's own colours for the reset in onBindViewHolder.
            defaultHomeTeamColor = tvHomeTeam.getTextColors();
            defaultAwayTeamColor = tvAwayTeam.getTextColors();
        }
    }
}
