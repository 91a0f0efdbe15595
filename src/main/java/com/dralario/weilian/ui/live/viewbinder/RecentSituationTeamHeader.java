/*
 * Shows a category header row for recent results in a MultiType list. Each bind writes the
 * category name and loads the item's extra as a team icon drawn beside it. When the binder is
 * built for a sport other than football, it also replaces the tv_concede label with the free_point
 * string. The sport flag is fixed per binder instance, so every row of that binder gets the same
 * label.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.live.entity.Category;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

public class RecentSituationTeamHeader extends ItemViewBinder<Category, RecentSituationTeamHeader.Holder> {

    /**
     * Set only by the constructor, so the choice applies to every row this binder creates.
     */
    private boolean isFootball = true;  //是否为足球

    public RecentSituationTeamHeader(boolean isFootball) {
        this.isFootball = isFootball;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_history_child_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Category item) {
        // Loads the image at item.getExtra() into tvTeamName at 18dp and uses icon_team_default
        // for both image arguments. The icon is loaded before the text is set.
        ImageUtils.loadDrawableForTextView(item.getExtra(), holder.tvTeamName, R.drawable.icon_team_default,
                R.drawable.icon_team_default, ResourceUtils.dp2px(18), 0);
        holder.tvTeamName.setText(item.getCategory());
        // Only the non-football case writes tv_concede. Football rows keep whatever text the
        // layout defines.
        if (!isFootball) {
            holder.tvConcede.setText(R.string.free_point);  //篮球不展示 让球，大小 对应的是-让分
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up by findViewById, so a missing id leaves the field null instead of throwing.
         */
        TextView tvTeamName;
        TextView tvConcede;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTeamName = itemView.findViewById(R.id.tv_team_name);
            tvConcede = itemView.findViewById(R.id.tv_concede);
        }
    }
}
