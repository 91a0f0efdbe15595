/*
 * Draws the header above a team's history list: the team logo and name, plus left and right column
 * titles. The order of home and away in those titles depends on the sport flag given to the
 * constructor. Each bind sets the titles again, sets the logo or clears it, then sets the name.
 */
package com.dralario.weilian.ui.match.adapter;

import android.text.TextUtils;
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
import com.dralario.weilian.ui.match.entity.HistoryChildHeader;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

public class CompetitionHeaderViewBinder extends ItemViewBinder<HistoryChildHeader, CompetitionHeaderViewBinder.UIViewHolder> {

    /**
     * With football the home title is on the left and away on the right. For other sports the two
     * are swapped.
     */
    private boolean isFootball = false;
    public CompetitionHeaderViewBinder(boolean isF){
        isFootball = isF;
    }
    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_data_competition_header, parent, false);
        return new UIViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull HistoryChildHeader header) {
        initData(holder, header);
    }

    private void initData(UIViewHolder holder, HistoryChildHeader header) {
        // Both titles are rewritten on every bind, so recycled headers always match this binder's
        // flag.
        if(isFootball) {
            holder.titleLeft.setText(ResourceUtils.getString(R.string.title_home_team));
            holder.titleRight.setText(ResourceUtils.getString(R.string.title_away_team));
        }else{
            holder.titleLeft.setText(ResourceUtils.getString(R.string.title_away_team));
            holder.titleRight.setText(ResourceUtils.getString(R.string.title_home_team));
        }
        // With an empty logo no load is started, and the text view's drawable is cleared.
        if (!TextUtils.isEmpty(header.getLogo())) {
            // The logo is loaded as a drawable on the text view and sized with 18 dp.
            // icon_team_default is passed for both drawable arguments.
            ImageUtils.loadDrawableForTextView(header.getLogo(), holder.tvTeamName, R.drawable.icon_team_default, R.drawable.icon_team_default,
                    ResourceUtils.dp2px(18), 0);
        } else {
            holder.tvTeamName.setCompoundDrawables(null, null, null, null);
        }
            // The name is set in both branches, after the logo has been handled.
            holder.tvTeamName.setText(header.getName());
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_team_name)
        TextView tvTeamName;
        @BindView(R.id.title_left)
        TextView titleLeft;
        @BindView(R.id.title_right)
        TextView titleRight;

        UIViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
