/*
 * Fills one row of the basketball match detail that lists each side's points per period, overtime
 * and total. onCreateViewHolder inflates the row layout and the holder binds its views; each later
 * bind goes through initData. initData writes the team names, then, unless BBUtils.isAllNoStart
 * reports the event status as not started, writes the period scores, toggles the overtime header
 * and calls switchColor for each period pair to tint the higher score.
 */
package com.dralario.weilian.ui.match.adapter;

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
import com.dralario.weilian.ui.match.entity.BBDTMain;
import com.dralario.weilian.ui.match.utils.BBUtils;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 比赛详情-篮球-局势流程
 **/
public class BbSituationProcessViewBinder extends ItemViewBinder<BBDTMain, BbSituationProcessViewBinder.UIViewHolder> {
    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View root = inflater.inflate(R.layout.item_score_detail_situation_process_bb, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull BBDTMain item) {
        initData(holder, item);
    }

    private void initData(UIViewHolder holder, BBDTMain item) {
        // The hidden-name view receives whichever short name is longer, and a tie goes to home: an
        // away name of 4 characters against a home name of 3 gives the away name, while 3 and 3
        // gives the home name.
        holder.nameInvisible.setText(item.getData().getAway().getShortNameZh().length()>item.getData().getHome().getShortNameZh().length()?item.getData().getAway().getShortNameZh():item.getData().getHome().getShortNameZh());
        holder.homeName.setText(item.getData().getHome().getShortNameZh());
        holder.awayName.setText(item.getData().getAway().getShortNameZh());
        // When isAllNoStart returns true, this bind sets no score text, overtime header visibility
        // or colours, so those views keep whatever they already show.
        if (!BBUtils.isAllNoStart(item.getData().getEvent().getStatus())) {
            // A zero is written as an empty cell rather than "0": a home first period of 25 shows
            // "25", and 0 shows nothing. The same rule repeats for every period, overtime and
            // total cell of both sides.
            if(item.getData().getHome().getFirst()!=0) holder.homeOne.setText(item.getData().getHome().getFirst()+"");
            else holder.homeOne.setText("");
            if(item.getData().getHome().getSecond()!=0) holder.homeTwo.setText(item.getData().getHome().getSecond()+"");
            else holder.homeTwo.setText("");
            if(item.getData().getHome().getThird()!=0) holder.homeThird.setText(item.getData().getHome().getThird()+"");
            else holder.homeThird.setText("");
            if(item.getData().getHome().getFourth()!=0) holder.homeForth.setText(item.getData().getHome().getFourth()+"");
            else holder.homeForth.setText("");
            if(item.getData().getHome().getOts()!=0) holder.homeOvertime.setText(item.getData().getHome().getOts()+"");
            else holder.homeOvertime.setText("");
            if(item.getData().getHome().getScore()!=0) holder.homeTotal.setText(item.getData().getHome().getScore()+"");
            else holder.homeTotal.setText("");
            if(item.getData().getAway().getFirst()!=0) holder.awayOne.setText(item.getData().getAway().getFirst()+"");
            else holder.awayOne.setText("");
            if(item.getData().getAway().getSecond()!=0) holder.awayTwo.setText(item.getData().getAway().getSecond()+"");
            else holder.awayTwo.setText("");
            if(item.getData().getAway().getThird()!=0) holder.awayThird.setText(item.getData().getAway().getThird()+"");
            else holder.awayThird.setText("");
            if(item.getData().getAway().getFourth()!=0) holder.awayForth.setText(item.getData().getAway().getFourth()+"");
            else holder.awayForth.setText("");
            if(item.getData().getAway().getOts()!=0) holder.awayOvertime.setText(item.getData().getAway().getOts()+"");
            else holder.awayOvertime.setText("");
            if(item.getData().getAway().getScore()!=0) holder.awayTotal.setText(item.getData().getAway().getScore()+"");
            else holder.awayTotal.setText("");

            // The overtime header appears when either side has a nonzero overtime value; INVISIBLE
            // rather than GONE keeps its space in the layout.
            if (item.getData().getAway().getOts() != 0 || item.getData().getHome().getOts() != 0) {
                holder.titleItemAddTime.setVisibility(View.VISIBLE);
            } else {
                holder.titleItemAddTime.setVisibility(View.INVISIBLE);
            }
            // Each period and overtime pair is tinted by comparing away with home. The total cells
            // are not passed to switchColor, so their colour is not changed here.
            switchColor(item.getData().getAway().getFirst(), item.getData().getHome().getFirst(), holder.awayOne, holder.homeOne);
            switchColor(item.getData().getAway().getSecond(), item.getData().getHome().getSecond(), holder.awayTwo, holder.homeTwo);
            switchColor(item.getData().getAway().getThird(), item.getData().getHome().getThird(), holder.awayThird, holder.homeThird);
            switchColor(item.getData().getAway().getFourth(), item.getData().getHome().getFourth(), holder.awayForth, holder.homeForth);
            switchColor(item.getData().getAway().getOts(), item.getData().getHome().getOts(), holder.awayOvertime, holder.homeOvertime);
        }
    }


    /**
     * Gives the higher of two scores the primary text colour and the lower one gray; on a tie both
     * get the primary colour. Both arguments must be non-null because the comparisons unbox them.
     * Example: away 28 and home 22 gives away primary and home gray, while 0 and 0 for an unplayed
     * period counts as a tie.
     */
    private void switchColor(Integer away,Integer home,TextView awayText,TextView homeText){
        if (away>home) {
            awayText.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
            homeText.setTextColor(ResourceUtils.getColorById(R.color.text_gray));
        } else if(away<home){
            awayText.setTextColor(ResourceUtils.getColorById(R.color.text_gray));
            homeText.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
        }
        else {
            awayText.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
            homeText.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
        }
    }

    /**
     * The fields are package-private so that the generated _ViewBinding class in the same package
     * can assign them.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_invisible)
        TextView nameInvisible;
        @BindView(R.id.title_item_addTime)
        TextView titleItemAddTime;
        @BindView(R.id.away_name)
        TextView awayName;
        @BindView(R.id.away_one)
        TextView awayOne;
        @BindView(R.id.away_two)
        TextView awayTwo;
        @BindView(R.id.away_third)
        TextView awayThird;
        @BindView(R.id.away_forth)
        TextView awayForth;
        @BindView(R.id.away_overtime)
        TextView awayOvertime;
        @BindView(R.id.away_total)
        TextView awayTotal;
        @BindView(R.id.home_name)
        TextView homeName;
        @BindView(R.id.home_one)
        TextView homeOne;
        @BindView(R.id.home_two)
        TextView homeTwo;
        @BindView(R.id.home_third)
        TextView homeThird;
        @BindView(R.id.home_forth)
        TextView homeForth;
        @BindView(R.id.home_overtime)
        TextView homeOvertime;
        @BindView(R.id.home_total)
        TextView homeTotal;

        UIViewHolder(@NonNull View itemView) {
            super(itemView);
            // Runs the generated binding, which fills every field by id and throws if any of them
            // is missing from the layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
