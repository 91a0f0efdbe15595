/*
 * Binds one player's basketball statistics into a row of item_player_statistics_basket, whose
 * TextViews the Holder gets through ButterKnife. Nine per-stat maxima, passed to the constructor
 * or to setMax, are held in the binder and shared by every row. onBindViewHolder compares each
 * player's stat with its maximum through isMax and paints an exact match in red_ml2. Players whose
 * isPlay flag is 0 get a blanked row with only a fixed label in the time column. The maxima are
 * read only during binding, so they must be set before rows are bound or rebound.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.BBLiveImdlRes;
import com.dralario.weilian.utils.ResourceUtils;

public class PlayerStatisticsViewBinder extends ItemViewBinder<BBLiveImdlRes.DataBean.PlayerStatistics, PlayerStatisticsViewBinder.Holder> {

    /**
     * Each maximum is matched by equality, not used as a bound. A value of 0, the default, turns
     * the highlight off for that column, since isMax returns false on 0.
     */
    private int max_score = 0;
    private int max_qianLanBan = 0;
    private int max_houLanBan = 0;
    private int max_zongLanBan = 0;
    private int max_zhuGong = 0;
    private int max_qiangDuan = 0;
    private int max_gaiMao = 0;
    private int max_shiWu = 0;
    private int max_fanGui = 0;

    /**
     * Leaves all maxima at 0, so no column is highlighted until setMax supplies values.
     */
    public PlayerStatisticsViewBinder() {

    }

    public PlayerStatisticsViewBinder(int max_score, int max_qianLanBan, int max_houLanBan, int max_zongLanBan, int max_zhuGong, int max_qiangDuan, int max_gaiMao, int max_shiWu, int max_fanGui) {
        this.max_score = max_score;
        this.max_qianLanBan = max_qianLanBan;
        this.max_houLanBan = max_houLanBan;
        this.max_zongLanBan = max_zongLanBan;
        this.max_zhuGong = max_zhuGong;
        this.max_qiangDuan = max_qiangDuan;
        this.max_gaiMao = max_gaiMao;
        this.max_shiWu = max_shiWu;
        this.max_fanGui = max_fanGui;
    }

    /**
     * Replaces all nine maxima at once, in the same order as the constructor. Rows already on
     * screen keep their colors until they are bound again.
     */
    public void setMax(int max_score, int max_qianLanBan, int max_houLanBan, int max_zongLanBan, int max_zhuGong, int max_qiangDuan, int max_gaiMao, int max_shiWu, int max_fanGui) {
        this.max_score = max_score;
        this.max_qianLanBan = max_qianLanBan;
        this.max_houLanBan = max_houLanBan;
        this.max_zongLanBan = max_zongLanBan;
        this.max_zhuGong = max_zhuGong;
        this.max_qiangDuan = max_qiangDuan;
        this.max_gaiMao = max_gaiMao;
        this.max_shiWu = max_shiWu;
        this.max_fanGui = max_fanGui;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_player_statistics_basket, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, BBLiveImdlRes.DataBean.PlayerStatistics item) {
        // Logs the binder's toString() at warning level, once for every row bound.
        Log.w("最大值 onBindViewHolder", toString());
        // Every text field is written in both branches, so a recycled row never shows the figures
        // of the player it held before.
        if (item.getIsPlay() == 0) {
            holder.tvLineUp.setText("");
            // Removes the jersey icon that a recycled starter row may still hold.
            holder.tvLineUp.setCompoundDrawables(null, null, null, null);
            holder.tvTime.setText("未出场");
            holder.tvScore.setText("");
            holder.tvFieldGoals.setText("");
            holder.tvThreePoint.setText("");
            holder.tvFreeThrows.setText("");
            holder.tvOffensiveRebounds.setText("");
            holder.tvDefensiveRebounds.setText("");
            holder.tvRebounds.setText("");
            holder.tvAssists.setText("");
            holder.tvSteals.setText("");
            holder.tvBlocks.setText("");
            holder.tvTurnovers.setText("");
            holder.tvFoulCount.setText("");
        } else {
            // A value of 0 marks a starter. The line-up cell then gets a fixed label and the
            // jersey icon on its left, sized by setCompoundDrawablesWithIntrinsicBounds. Otherwise
            // the icon is removed.
            if (item.getIsSubstitute() == 0) {
                holder.tvLineUp.setText("是");
                holder.tvLineUp.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawableById(R.drawable.icon_jersey), null, null, null);
                holder.tvLineUp.setCompoundDrawablePadding(ResourceUtils.dp2px(4f));
            } else {
                holder.tvLineUp.setText("否");
                holder.tvLineUp.setCompoundDrawables(null, null, null, null);
            }
            // Duration is shown with a trailing apostrophe, so 32 becomes "32'". A duration of 0
            // leaves the cell empty.
            if (item.getDuration() != 0) {
                holder.tvTime.setText(item.getDuration() + "'");
            } else {
                holder.tvTime.setText("");
            }
            // Appending "" turns the int into a String. Passing the bare int to setText would pick
            // the resource-ID overload and look up a string resource instead.
            holder.tvScore.setText(item.getPoints() + "");
            // Made and attempted counts are joined with a hyphen, so 7 made out of 15 reads
            // "7-15". The three-point and free-throw cells use the same form.
            holder.tvFieldGoals.setText(item.getFieldGoalsScored() + "-" + item.getFieldGoalsTotal());
            holder.tvThreePoint.setText(item.getThreePointsScored() + "-" + item.getThreePointsTotal());
            holder.tvFreeThrows.setText(item.getFreeThrowsScored() + "-" + item.getFreeThrowsTotal());
            holder.tvOffensiveRebounds.setText(item.getOffensiveRebounds() + "");
            holder.tvDefensiveRebounds.setText(item.getDefensiveRebounds() + "");
            holder.tvRebounds.setText(item.getRebounds() + "");
            holder.tvAssists.setText(item.getAssists() + "");
            holder.tvSteals.setText(item.getSteals() + "");
            holder.tvBlocks.setText(item.getBlocks() + "");
            holder.tvTurnovers.setText(item.getTurnovers() + "");
            holder.tvFoulCount.setText(item.getPersonFoul() + "");

            // Each stat sets either the highlight or the normal color, so a recycled cell loses an
            // earlier red. Turnovers are checked against max_fanGui and personal fouls against
            // max_shiWu.
            if (isMax(item.getTurnovers(), max_fanGui)) {
                holder.tvTurnovers.setTextColor(ResourceUtils.getColorById(R.color.red_ml2));
            } else {
                holder.tvTurnovers.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            }
            if (isMax(item.getPersonFoul(), max_shiWu)) {
                holder.tvFoulCount.setTextColor(ResourceUtils.getColorById(R.color.red_ml2));
            } else {
                holder.tvFoulCount.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            }
            if (isMax(item.getBlocks(), max_gaiMao)) {
                holder.tvBlocks.setTextColor(ResourceUtils.getColorById(R.color.red_ml2));
            } else {
                holder.tvBlocks.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            }
            if (isMax(item.getSteals(), max_qiangDuan)) {
                holder.tvSteals.setTextColor(ResourceUtils.getColorById(R.color.red_ml2));
            } else {
                holder.tvSteals.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            }
            if (isMax(item.getAssists(), max_zhuGong)) {
                holder.tvAssists.setTextColor(ResourceUtils.getColorById(R.color.red_ml2));
            } else {
                holder.tvAssists.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            }
            if (isMax(item.getRebounds(), max_zongLanBan)) {
                holder.tvRebounds.setTextColor(ResourceUtils.getColorById(R.color.red_ml2));
            } else {
                holder.tvRebounds.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            }
            if (isMax(item.getDefensiveRebounds(), max_houLanBan)) {
                holder.tvDefensiveRebounds.setTextColor(ResourceUtils.getColorById(R.color.red_ml2));
            } else {
                holder.tvDefensiveRebounds.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            }
            if (isMax(item.getOffensiveRebounds(), max_qianLanBan)) {
                holder.tvOffensiveRebounds.setTextColor(ResourceUtils.getColorById(R.color.red_ml2));
            } else {
                holder.tvOffensiveRebounds.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            }
            // With max_score 30, a 30-point player goes red and a 29-point player stays
            // colorPrimaryTextDark.
            if (isMax(item.getPoints(), max_score)) {
                holder.tvScore.setTextColor(ResourceUtils.getColorById(R.color.red_ml2));
            } else {
                holder.tvScore.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            }
        }

        // The stripe is set after either branch, so unplayed rows alternate too: even positions
        // are white and odd ones colorPrimaryBg.
        if (getPosition(holder) % 2 == 0) {
            holder.itemView.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        } else {
            holder.itemView.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryBg));
        }
    }

    /**
     * Returns true only when both values are non-zero and equal. With max 8, current 8 gives true.
     * Current 0 with max 0 gives false, so nobody is highlighted in an all-zero column. Rows are
     * checked one at a time, so tied players all go red.
     */
    private boolean isMax(int current, int max) {
        if (current == 0 || max == 0) {
            return false;
        }
        return current == max;
    }


    /**
     * The fields are package-private so that the binding class in the same package can assign
     * them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_line_up)
        TextView tvLineUp;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_field_goals)
        TextView tvFieldGoals;
        @BindView(R.id.tv_three_point)
        TextView tvThreePoint;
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

        public Holder(View view) {
            super(view);
            // Fills the annotated fields through PlayerStatisticsViewBinder$Holder_ViewBinding,
            // which throws if any listed view is missing from the inflated row.
            ButterKnife.bind(this, view);

        }
    }
}
