/*
 * Binds one head-to-head match record to a table row in a multi-type list. Each bind shades the
 * row by its list position, fills the date, team names, top scores, bracketed bottom scores,
 * handicap and over/under text, and then colors names and scores. The side whose id matches the
 * item's teamId is colored from its own flag through DataService, and the other team's name gets
 * the default dark color. Handicap and over/under text use colors already carried on the item.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.HistoryEntity;
import com.dralario.weilian.ui.match.utils.DataService;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * ================================================
 * 描    述：历史交锋的多布局
 * ================================================
 */
public class HistoryChildViewBinder extends ItemViewBinder<HistoryEntity, HistoryChildViewBinder.UIViewHolder> {

    @Override
    public HistoryChildViewBinder.UIViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_history_child, parent, false);
        return new HistoryChildViewBinder.UIViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryChildViewBinder.UIViewHolder holder, HistoryEntity item) {
        initData(holder , item);
    }

    private void initData(HistoryChildViewBinder.UIViewHolder holder, HistoryEntity item) {
        // 设置布局tableRow隔行换色
        int position = getPosition(holder);
        if (position % 2 == 0){
            holder.content.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
        }else {
            holder.content.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }

        holder.date.setText(item.getDate());
        holder.homeName.setText(DataService.formatName(item.getHomeName()));
        holder.scoreHomeTop.setText(item.getScore_home_top());
        holder.scoreAwayTop.setText(item.getScore_away_top());
        // A home bottom score of 2 and an away bottom score of 1 render as "(2" and "1)", so the
        // pair appears in brackets.
        holder.scoreHomeBottom.setText(String.format("(%s" , item.getScore_home_bottom()));
        holder.scoreAwayBottom.setText(String.format("%s)" , item.getScore_away_bottom()));
        holder.awayName.setText(DataService.formatName(item.getAwayName()));
        holder.concedePoints.setText(item.getConcedePoints());
        holder.bigOrSmall.setText(item.getBigOrSmall()); // 大小盘

        // 根据交锋的数据设置主队客队字体颜色属性
        if (item.getTeamId() == item.getHomeTeamId()) {//对应主队的id,改主队用于显示比分/让球/大小球的字体颜色
            holder.tvVs.setTextColor(DataService.getColor_vs(Integer.valueOf(item.getHomeFlag())));//比分分隔符
            holder.homeName.setTextColor(DataService.getColor_name(Integer.valueOf(item.getHomeFlag())));//主队名称
            holder.scoreHomeTop.setTextColor(DataService.getColor_score(Integer.valueOf(item.getHomeFlag())));//主队全场比分
            holder.awayName.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));//客队名称
            holder.scoreAwayTop.setTextColor(DataService.getColor_vs(Integer.valueOf(item.getHomeFlag())));//客队全场比分
        } else {//对应客队的id,改客队用于显示比分/让球/大小球的字体颜色
            holder.tvVs.setTextColor(DataService.getColor_vs(Integer.valueOf(item.getAwayFlag())));//比分分隔符
            holder.awayName.setTextColor(DataService.getColor_name(Integer.valueOf(item.getAwayFlag())));//客队名称
            holder.scoreAwayTop.setTextColor(DataService.getColor_score(Integer.valueOf(item.getAwayFlag())));//客队全场比分
            holder.homeName.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));//主队名称
            holder.scoreHomeTop.setTextColor(DataService.getColor_vs(Integer.valueOf(item.getAwayFlag())));//主队全场比分
        }
        // These two colors come straight from the item rather than from a flag, so the entity must
        // already hold resolved color values.
        holder.concedePoints.setTextColor(item.getColor_winOrLose());
        holder.bigOrSmall.setTextColor(item.getColor_bigOrSmall());
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        TableRow content;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.homeName)
        TextView homeName;
        @BindView(R.id.score_home_top)
        TextView scoreHomeTop;
        @BindView(R.id.tv_vs)
        TextView tvVs;
        @BindView(R.id.score_away_top)
        TextView scoreAwayTop;
        @BindView(R.id.score_home_bottom)
        TextView scoreHomeBottom;
        @BindView(R.id.tv_vs2)
        TextView tvVs2;
        @BindView(R.id.score_away_bottom)
        TextView scoreAwayBottom;
        @BindView(R.id.awayName)
        TextView awayName;
        @BindView(R.id.concedePoints)
        TextView concedePoints;
        @BindView(R.id.bigOrSmall)
        TextView bigOrSmall;

        UIViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
