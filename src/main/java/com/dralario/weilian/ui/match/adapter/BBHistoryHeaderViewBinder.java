/*
 * Renders a header row of the basketball history list from a HistoryChildHeader. With a name, it
 * shows the name plus the team logo loaded as a compound drawable, falling back to
 * icon_team_default. Without a name, it shows the match-time title and no drawable.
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

public class BBHistoryHeaderViewBinder extends ItemViewBinder<HistoryChildHeader, BBHistoryHeaderViewBinder.UIViewHolder>
{

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup)
    {
        View root = layoutInflater.inflate(R.layout.item_history_header_bb,viewGroup,false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder uiViewHolder, @NonNull HistoryChildHeader header)
    {
        // An empty or null name switches the row to the generic match-time title.
        if (!TextUtils.isEmpty(header.getName())){
            uiViewHolder.teamName.setText(header.getName());
            // Loads the logo at an 18dp size, using icon_team_default both as the placeholder and
            // on error.
            ImageUtils.loadDrawableForTextView(header.getLogo(),uiViewHolder.teamName,R.drawable.icon_team_default,R.drawable.icon_team_default, ResourceUtils.dp2px(18),0);
        }else{
            uiViewHolder.teamName.setText(ResourceUtils.getString(R.string.title_match_time));
            // Clearing the drawables matters because holders are recycled: a logo from an earlier
            // team row would otherwise stay next to the match-time title.
            uiViewHolder.teamName.setCompoundDrawables(null, null, null, null);
        }

    }

    public static class UIViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.teamName)
        TextView teamName;
        UIViewHolder(@NonNull View itemView) {
            super(itemView);
            // Populates teamName through BBHistoryHeaderViewBinder$UIViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }
}
