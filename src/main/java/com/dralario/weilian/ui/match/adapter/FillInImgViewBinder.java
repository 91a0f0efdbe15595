/*
 * Shows one incident from the lineup data as a single icon. The incident's type code picks the
 * drawable by walking an if-else chain from the top. Codes the chain does not list clear the icon.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.LineupRes;

public class FillInImgViewBinder extends ItemViewBinder<LineupRes.DataBean.OutIncidentsListBean, FillInImgViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_fillin_img, viewGroup, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull LineupRes.DataBean.OutIncidentsListBean item) {
        initData(holder, item);
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row's only view; every bind either sets or clears its image.
         */
        ImageView imageView;

        UIViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * Type codes not listed here clear the image, so a recycled view does not keep the icon from
     * its previous binding.
     */
    private void initData(UIViewHolder holder, LineupRes.DataBean.OutIncidentsListBean item) {
        // getType() is compared branch by branch until one matches. A code not in the chain, such
        // as 2, reaches the final branch.
        if (item.getType() == 1) {//进球
            holder.imageView.setImageResource(R.drawable.analysis_event_goal);
        } else if (item.getType() == 3) {//黄牌
            holder.imageView.setImageResource(R.drawable.analysis_event_yellow);
        } else if (item.getType() == 4) {//红牌
            holder.imageView.setImageResource(R.drawable.analysis_event_red);
        } else if (item.getType() == 8) {//点球
            holder.imageView.setImageResource(R.drawable.analysis_event_point);
        } else if (item.getType() == 9) {//换人
            holder.imageView.setImageResource(R.drawable.analysis_event_in);
        } else if (item.getType() == 15) {//转黄红牌
            holder.imageView.setImageResource(R.drawable.analysis_event_turnred);
        } else if (item.getType() == 17) {//乌龙
            holder.imageView.setImageResource(R.drawable.analysis_event_oolong);
        } else if (item.getType() == 71) {//助攻
            holder.imageView.setImageResource(R.drawable.icon_assist);
        } else {
            holder.imageView.setImageDrawable(null);
        }
    }
}
