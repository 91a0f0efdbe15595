/*
 * Shows the team header row of a schedule list. Each bind writes the home and away titles into the
 * left and right columns, the category name into the team view, and an optional team icon beside
 * that name. When the item's extra is null or empty, any icon from a previous binding is removed,
 * so recycled rows do not show another team's image.
 */
package com.dralario.weilian.ui.live.viewbinder;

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
import com.dralario.weilian.ui.live.entity.Category;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 赛程中的球队表头
 */
public class ScheduleTeamHeader extends ItemViewBinder<Category, ScheduleTeamHeader.Holder> {

    private boolean isFootball;

    public ScheduleTeamHeader(boolean isFootball) {
        this.isFootball = isFootball;
    }

    @NotNull
    @Override
    public Holder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // Inflated from item_data_competition_header without attaching, so the RecyclerView adds
        // the view itself.
        return new Holder(inflater.inflate(R.layout.item_data_competition_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NotNull Holder holder, @NotNull Category item) {
        // The left column always gets the home-team title and the right column the away-team
        // title.
        holder.titleLeft.setText(ResourceUtils.getString(R.string.title_home_team));
        holder.titleRight.setText(ResourceUtils.getString(R.string.title_away_team));

        holder.tvTeamName.setText(item.getCategory());
        // TextUtils.isEmpty treats both null and "" as empty, so neither value reaches the image
        // loader.
        if (!TextUtils.isEmpty(item.getExtra())) {
            // Loads the image at extra into the team-name view at 18dp and uses icon_team_default
            // for both image arguments.
            ImageUtils.loadDrawableForTextView(item.getExtra(), holder.tvTeamName, R.drawable.icon_team_default,
                    R.drawable.icon_team_default, ResourceUtils.dp2px(18), 0);
        } else {
            // Clears all four compound drawables so a recycled holder does not keep the previous
            // team's icon.
            holder.tvTeamName.setCompoundDrawables(null, null, null, null);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_team_name)
        TextView tvTeamName;
        @BindView(R.id.title_left)
        TextView titleLeft;
        @BindView(R.id.title_right)
        TextView titleRight;

        Holder(@NonNull View itemView) {
            super(itemView);
            // Binds the three annotated views from itemView, and throws if any id is missing from
            // the header layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
