/*
 * Binds a history header item to a row holding a single text view, used as the heading of a block
 * of head-to-head entries. Each bind checks the item's type: type 0 shows the fixed match-time
 * title with no icon, while any other type shows the item's team name with its logo drawn beside
 * the text.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.HistoryChildHeader;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * ================================================
 * 描    述：历史交锋头部的多布局
 * ================================================
 */
public class HistoryChildHeaderViewBinder extends ItemViewBinder<HistoryChildHeader, HistoryChildHeaderViewBinder.UIViewHolder> {

    @Override
    public HistoryChildHeaderViewBinder.UIViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_history_child_header, parent, false);
        return new HistoryChildHeaderViewBinder.UIViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryChildHeaderViewBinder.UIViewHolder holder, HistoryChildHeader item) {
        initData(holder , item);
    }

    private void initData(HistoryChildHeaderViewBinder.UIViewHolder holder, HistoryChildHeader item) {
        // Holders are recycled, so the type 0 branch clears the compound drawables to remove a
        // logo left by an earlier team row.
        if(item.getType() == 0){
            holder.tvTeamName.setCompoundDrawables(null, null, null, null);
            holder.tvTeamName.setText(ResourceUtils.getString(R.string.title_match_time));
        }else{
            // Loads the logo beside the text at 18 dp converted to pixels, with icon_team_default
            // passed for both image arguments.
            ImageUtils.loadDrawableForTextView(item.getLogo() , holder.tvTeamName , R.drawable.icon_team_default, R.drawable.icon_team_default, ResourceUtils.dp2px(18.0F) , 0);
            holder.tvTeamName.setText(item.getName());
        }
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_team_name)
        TextView tvTeamName;

        UIViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
