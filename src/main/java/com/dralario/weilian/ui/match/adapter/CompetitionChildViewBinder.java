/*
 * Renders one past-match row of a team history table: match time with the league or event name,
 * home and away team names, the getDay value, and alternating row shading. The sport flag given to
 * the constructor picks which competition name is shown. The name of the team whose id equals
 * getCurAwayTeamId is coloured red, and the other name is coloured plainly.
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
import com.dralario.weilian.ui.match.entity.TeamMatchBean;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

public class CompetitionChildViewBinder extends ItemViewBinder<TeamMatchBean, CompetitionChildViewBinder.UIViewHolder> {

    /**
     * Fixed at construction. Football rows show the league name, other rows the event name.
     */
    private boolean isFootball = false;
    public CompetitionChildViewBinder(boolean isF){
        isFootball = isF;
    }
    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_data_competition_child, parent, false);
        return new UIViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull TeamMatchBean bean) {
        initData(holder, bean);
    }

    private void initData(UIViewHolder holder, TeamMatchBean bean) {
        // Parity comes from the adapter position, giving even rows gray6 and odd rows white. Both
        // branches set a colour, so a recycled row never keeps the wrong stripe.
        if (getPosition(holder) % 2 == 0) {
            holder.layoutParent.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
        } else {
            holder.layoutParent.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }
        // substring(2) drops the first two characters of matchTime, so matchTime must be at least
        // two characters long or substring throws. The competition name goes on a second line.
        holder.date.setText(bean.getMatchTime().substring(2) + "\n" + ((isFootball)?bean.getLeagueName():bean.getEventName()));
        holder.homeName.setText(Utils.formatName(bean.getHomeTeamName()));
        holder.awayName.setText(Utils.formatName(bean.getAwayTeamName()));
        // String.valueOf shows the int as text rather than having setText treat it as a resource
        // id.
        holder.time.setText(String.valueOf(bean.getDay()));
        // The away id is checked first. If it matches, away is red and home is plain. Every branch
        // sets both colours, so recycled rows drop an earlier highlight.
        if (bean.getAwayTeamId() == bean.getCurAwayTeamId()) {
            holder.awayName.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
            holder.homeName.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
        } else {
            // The home name is highlighted when its id equals that same current-team id. If
            // neither id matches, both names stay plain.
            if (bean.getHomeTeamId() == bean.getCurAwayTeamId()) {
                holder.homeName.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
                holder.awayName.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            } else {
                holder.homeName.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                holder.awayName.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            }
        }

    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.homeName)
        TextView homeName;
        @BindView(R.id.comp_lv)
        TextView compLv;
        @BindView(R.id.awayName)
        TextView awayName;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.layout_parent)
        TableRow layoutParent;
        UIViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
