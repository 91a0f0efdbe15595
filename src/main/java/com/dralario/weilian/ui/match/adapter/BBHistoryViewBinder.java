/*
 * Renders one row of a basketball head-to-head history table from a HistoryEntity. It stripes the
 * background by position and fills in the date, team names, full and half scores, concede points
 * and the big/small value. The side whose team id equals getTeamId() gets a result color from
 * DataService.getColor_score for its name and score. The other side stays in the dark default text
 * color. The concede and big/small colors come ready-made from the entity.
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
import com.dralario.weilian.ui.match.entity.HistoryEntity;
import com.dralario.weilian.ui.match.utils.DataService;
import com.dralario.weilian.utils.ResourceUtils;

public class BBHistoryViewBinder extends ItemViewBinder<HistoryEntity, BBHistoryViewBinder.UIViewHolder>
{
    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_data_history_bb, viewGroup, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder uiViewHolder, @NonNull HistoryEntity historyEntity) {
        initData(uiViewHolder,historyEntity);
    }

    private void initData(UIViewHolder uiViewHolder,HistoryEntity historyEntity){
        // Even positions get gray6 and odd positions get white, so rows 0, 2 and 4 are gray.
        if (getPosition(uiViewHolder) % 2 == 0){
            uiViewHolder.layoutItem.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
        }else{
            uiViewHolder.layoutItem.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }


        uiViewHolder.date.setText(historyEntity.getDate());
        // Names pass through DataService.formatName before display, while the scores are shown as
        // stored.
        uiViewHolder.homeName.setText(DataService.formatName(historyEntity.getHomeName()));

        uiViewHolder.scoreHomeTop.setText(historyEntity.getScore_home_top());
        uiViewHolder.scoreAwayTop.setText(historyEntity.getScore_away_top());

        // The half score lists the away value first, so away 50 and home 48 give "(50-48)".
        uiViewHolder.score_half.setText(String.format("(%s-%s)",historyEntity.getScore_away_bottom(),historyEntity.getScore_home_bottom()));

        uiViewHolder.awayName.setText(DataService.formatName(historyEntity.getAwayName()));

        uiViewHolder.concedePoints.setText(historyEntity.getConcedePoints());
        uiViewHolder.bigOrSmall.setText(historyEntity.getBigOrSmall());

        // Only the home side is highlighted when getTeamId() equals getHomeTeamId(). In every
        // other case, including a team id matching neither side, the away side is highlighted.
        if (historyEntity.getTeamId() == historyEntity.getHomeTeamId()){
            // The flag is turned into an Integer with Integer.valueOf, and that number selects the
            // result color for both the name and the score.
            uiViewHolder.homeName.setTextColor(DataService.getColor_score(Integer.valueOf(historyEntity.getHomeFlag())));
            uiViewHolder.scoreHomeTop.setTextColor(DataService.getColor_score(Integer.valueOf(historyEntity.getHomeFlag())));
            // Both branches set colors on all four views, so a recycled row never keeps the
            // highlight from its previous data.
            uiViewHolder.awayName.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            uiViewHolder.scoreAwayTop.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
        }else{
            uiViewHolder.awayName.setTextColor(DataService.getColor_score(Integer.valueOf(historyEntity.getAwayFlag())));
            uiViewHolder.scoreAwayTop.setTextColor(DataService.getColor_score(Integer.valueOf(historyEntity.getAwayFlag())));
            uiViewHolder.homeName.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            uiViewHolder.scoreHomeTop.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
        }

        // These colors are read directly from the entity, so the entity must already hold valid
        // color ints.
        uiViewHolder.concedePoints.setTextColor(historyEntity.getColor_winOrLose());
        uiViewHolder.bigOrSmall.setTextColor(historyEntity.getColor_bigOrSmall());
    }


    /**
     * The fields are filled by ButterKnife.bind through
     * BBHistoryViewBinder$UIViewHolder_ViewBinding. tvVs is bound but never changed by this
     * binder.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.awayName)
        TextView awayName;
        @BindView(R.id.score_away_top)
        TextView scoreAwayTop;
        @BindView(R.id.tv_vs)
        TextView tvVs;
        @BindView(R.id.score_home_top)
        TextView scoreHomeTop;
        @BindView(R.id.score_half)
        TextView score_half;
        @BindView(R.id.homeName)
        TextView homeName;
        @BindView(R.id.concedePoints)
        TextView concedePoints;
        @BindView(R.id.bigOrSmall)
        TextView bigOrSmall;
        @BindView(R.id.layout_item)
        TableRow layoutItem;

        UIViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
