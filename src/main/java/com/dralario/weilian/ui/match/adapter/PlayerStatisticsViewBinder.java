/*
 * Fills one row of the player statistics table from a PlayerStatistics item, as either a player
 * line or a totals line depending on getIsTotal. Rows alternate between white at even positions
 * and colorPrimaryBg at odd ones. A player line shows empty cells with "未" in the time column when
 * getIsPlay is 0. Otherwise it shows the starter flag, minutes, points, shooting pairs and
 * counting stats. Each of nine stat cells turns red_mile3 when its getIsMax flag is 1. A totals
 * line writes the same counts, without starter or minutes, into separate _total views and applies
 * no text colouring.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.BBLiveImdlRes;
import com.dralario.weilian.utils.ResourceUtils;

public class PlayerStatisticsViewBinder extends ItemViewBinder<BBLiveImdlRes.DataBean.PlayerStatistics, PlayerStatisticsViewBinder.UIViewHolder> {

    @Override
    public UIViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, because RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.item_player_statistics, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(UIViewHolder holder, BBLiveImdlRes.DataBean.PlayerStatistics item) {
        initData(holder, item);
    }

    /**
     * Each choice below sets both of its outcomes (visible or gone, red or default, text or
     * empty). Holders are recycled across items and would otherwise keep a previous row's state.
     */
    private void initData(UIViewHolder holder, BBLiveImdlRes.DataBean.PlayerStatistics item) {
        try {
            // Position 0 gets white, 1 gets colorPrimaryBg, 2 gets white, and so on. The colour
            // goes on layout_parent, so totals lines alternate too.
            if (getPosition(holder) % 2 == 1) {
                holder.layout_parent.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryBg));
            } else {
                holder.layout_parent.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            }
            // getIsTotal 0 means a player line; any other value, not only 1, takes the totals
            // branch.
            if (item.getIsTotal() == 0) {
                holder.layout_value.setVisibility(View.VISIBLE);
                holder.layout_total.setVisibility(View.GONE);
                // getIsPlay 0 blanks every stat cell and leaves only "未" in the time column; the
                // highlight checks below still run on the blank cells.
                if (item.getIsPlay() == 0) {
                    holder.first.setText("");
                    holder.time.setText("未");
                    holder.score.setText("");
                    holder.touLan.setText("");
                    holder.threeFen.setText("");
                    holder.faQiu.setText("");
                    holder.qianLanBan.setText("");
                    holder.houLanBan.setText("");
                    holder.zongLanBan.setText("");
                    holder.zhuGong.setText("");
                    holder.qiangDuan.setText("");
                    holder.gaiMao.setText("");
                    holder.shiWu.setText("");
                    holder.fanGui.setText("");
                } else {
                    // getIsSubstitute 1 shows "否" in the first column; any other value, including
                    // 0, shows "是".
                    if (item.getIsSubstitute() == 1)
                        holder.first.setText("否");
                    else
                        holder.first.setText("是");

                    // Minutes get a trailing apostrophe, so 32 becomes "32'"; a duration of 0
                    // shows an empty cell rather than "0'".
                    if (item.getDuration() != 0)
                        holder.time.setText(item.getDuration() + "'");
                    else
                        holder.time.setText("");
                    // Concatenating with "" turns the number into text, because an int passed
                    // straight to setText would be read as a string resource id.
                    holder.score.setText("" + item.getPoints());
                    // Made and attempted counts are joined with a dash, so 5 scored out of 9 total
                    // gives "5-9"; three-pointers and free throws use the same format.
                    holder.touLan.setText(item.getFieldGoalsScored() + "-" + item.getFieldGoalsTotal());
                    holder.threeFen.setText(item.getThreePointsScored() + "-" + item.getThreePointsTotal());
                    holder.faQiu.setText(item.getFreeThrowsScored() + "-" + item.getFreeThrowsTotal());
                    // Offensive rebounds go to qianLanBan and defensive rebounds to houLanBan.
                    // zongLanBan shows getRebounds as received, not a sum of the two.
                    holder.qianLanBan.setText(item.getOffensiveRebounds() + "");//前
                    holder.houLanBan.setText(item.getDefensiveRebounds() + "");//后
                    holder.zongLanBan.setText(item.getRebounds() + "");
                    holder.zhuGong.setText(item.getAssists() + "");
                    holder.qiangDuan.setText(item.getSteals() + "");
                    holder.gaiMao.setText(item.getBlocks() + "");//盖帽
                    holder.shiWu.setText(item.getTurnovers() + "");//失误
                    holder.fanGui.setText(item.getPersonFoul() + "");
                }

                // 最大值标红
                if (item.getIsMax_fanGui() == 1)
                    holder.fanGui.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
                else
                    holder.fanGui.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                // Each getIsMax flag is checked on its own, so several cells in one row can be red
                // at once. Any value other than 1 restores colorPrimaryTextDark, which clears a
                // highlight left on a recycled row.
                if (item.getIsMax_shiWu() == 1)
                    holder.shiWu.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
                else
                    holder.shiWu.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                if (item.getIsMax_gaiMao() == 1)
                    holder.gaiMao.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
                else
                    holder.gaiMao.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                if (item.getIsMax_qiangDuan() == 1)
                    holder.qiangDuan.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
                else
                    holder.qiangDuan.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                if (item.getIsMax_zhuGong() == 1)
                    holder.zhuGong.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
                else
                    holder.zhuGong.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                if (item.getIsMax_zongLanBan() == 1)
                    holder.zongLanBan.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
                else
                    holder.zongLanBan.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                if (item.getIsMax_houLanBan() == 1)
                    holder.houLanBan.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
                else
                    holder.houLanBan.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                if (item.getIsMax_qianLanBan() == 1)
                    holder.qianLanBan.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
                else
                    holder.qianLanBan.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                // Points follow the same rule as the counting stats, while time, first and the
                // three shooting pairs are never highlighted.
                if (item.getIsMax_score() == 1)
                    holder.score.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
                else
                    holder.score.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            } else {
                // On a totals line only the _total views are written, their text colour is never
                // changed, and there is no starter or minutes cell.
                holder.layout_value.setVisibility(View.GONE);
                holder.layout_total.setVisibility(View.VISIBLE);
                // Uses the same formatting as the player line, so points 102 shows "102" and field
                // goals 40 of 85 show "40-85".
                holder.score_total.setText("" + item.getPoints());
                holder.touLan_total.setText(item.getFieldGoalsScored() + "-" + item.getFieldGoalsTotal());
                holder.threeFen_total.setText(item.getThreePointsScored() + "-" + item.getThreePointsTotal());
                holder.faQiu_total.setText(item.getFreeThrowsScored() + "-" + item.getFreeThrowsTotal());
                holder.qianLanBan_total.setText(item.getOffensiveRebounds() + "");//前
                holder.houLanBan_total.setText(item.getDefensiveRebounds() + "");//后
                holder.zongLanBan_total.setText(item.getRebounds() + "");
                holder.zhuGong_total.setText(item.getAssists() + "");
                holder.qiangDuan_total.setText(item.getSteals() + "");
                holder.gaiMao_total.setText(item.getBlocks() + "");//盖帽
                holder.shiWu_total.setText(item.getTurnovers() + "");//失误
                holder.fanGui_total.setText(item.getPersonFoul() + "");
            }
        } catch (Exception e) {
            // An exception from any getter or view is only printed, which leaves the row partly
            // updated.
            e.printStackTrace();
        }
    }

    /**
     * Holds the player-line cells, their _total counterparts and the three layouts switched above,
     * all looked up once per inflated row.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {

        TextView houLanBan;
        TextView fanGui_total;
        TextView shiWu_total;
        TextView gaiMao_total;
        TextView qiangDuan_total;
        TextView zhuGong_total;
        TextView zongLanBan_total;
        TextView houLanBan_total;
        TextView qianLanBan_total;
        TextView fanGui;
        TextView shiWu;
        TextView gaiMao;
        TextView qiangDuan;
        TextView zhuGong;
        TextView zongLanBan;
        TextView qianLanBan;
        LinearLayout layout_value;
        LinearLayout layout_total;
        TextView faQiu_total;
        TextView threeFen_total;
        TextView touLan_total;
        TextView first;
        TextView time;
        TextView score;
        TextView touLan;
        TextView threeFen;
        TextView faQiu;
        TextView score_total;
        LinearLayout layout_parent;

        UIViewHolder(View itemView) {
            super(itemView);

            houLanBan = (TextView) itemView.findViewById(R.id.houLanBan);
            fanGui_total = (TextView) itemView.findViewById(R.id.fanGui_total);
            shiWu_total = (TextView) itemView.findViewById(R.id.shiWu_total);
            gaiMao_total = (TextView) itemView.findViewById(R.id.gaiMao_total);
            qiangDuan_total = (TextView) itemView.findViewById(R.id.qiangDuan_total);
            zhuGong_total = (TextView) itemView.findViewById(R.id.zhuGong_total);
            zongLanBan_total = (TextView) itemView.findViewById(R.id.zongLanBan_total);
            houLanBan_total = (TextView) itemView.findViewById(R.id.houLanBan_total);
            qianLanBan_total = (TextView) itemView.findViewById(R.id.qianLanBan_total);
            fanGui = (TextView) itemView.findViewById(R.id.fanGui);
            shiWu = (TextView) itemView.findViewById(R.id.shiWu);
            gaiMao = (TextView) itemView.findViewById(R.id.gaiMao);
            qiangDuan = (TextView) itemView.findViewById(R.id.qiangDuan);
            zhuGong = (TextView) itemView.findViewById(R.id.zhuGong);
            zongLanBan = (TextView) itemView.findViewById(R.id.zongLanBan);
            qianLanBan = (TextView) itemView.findViewById(R.id.qianLanBan);
            layout_value = (LinearLayout) itemView.findViewById(R.id.layout_value);
            layout_total = (LinearLayout) itemView.findViewById(R.id.layout_total);
            faQiu_total = (TextView) itemView.findViewById(R.id.faQiu_total);
            threeFen_total = (TextView) itemView.findViewById(R.id.threeFen_total);
            touLan_total = (TextView) itemView.findViewById(R.id.touLan_total);
            first = (TextView) itemView.findViewById(R.id.first);
            time = (TextView) itemView.findViewById(R.id.time);
            score = (TextView) itemView.findViewById(R.id.score);
            touLan = (TextView) itemView.findViewById(R.id.touLan);
            threeFen = (TextView) itemView.findViewById(R.id.threeFen);
            faQiu = (TextView) itemView.findViewById(R.id.faQiu);
            score_total = (TextView) itemView.findViewById(R.id.score_total);
            layout_parent = (LinearLayout) itemView.findViewById(R.id.layout_parent);
        }
    }
}
