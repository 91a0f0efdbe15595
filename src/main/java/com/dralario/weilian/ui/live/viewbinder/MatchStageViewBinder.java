/*
 * Draws a row of stage buttons from BBTextLiveBtn items. The button at selectedIndex is shown
 * selected, and the divider drawable is swapped for its transparent variant around that button and
 * after the last one. Each row's width is computed from the screen width so that five buttons fit.
 * A tap marks only that item and calls OnItemClickListener. selectedIndex changes only through
 * setSelectedIndex, after which rows must be rebound to show it.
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
import com.dralario.weilian.ui.match.entity.BBTextLiveBtn;
import com.dralario.weilian.utils.ResourceUtils;

public class MatchStageViewBinder extends ItemViewBinder<BBTextLiveBtn, MatchStageViewBinder.Holder> {
    /**
     * Defaults to 0, so the first stage is shown selected until setSelectedIndex is called.
     */
    private int selectedIndex = 0;

    OnItemClickListener onItemClickListener;

    public MatchStageViewBinder() {
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_match_stage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull BBTextLiveBtn item) {
        int pos = getPosition(holder);
        holder.tvStage.setText(item.getCompNum());
        // The selected look comes from the position, not from the item's own isSelected flag.
        holder.tvStage.setSelected(pos == selectedIndex);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The width is the screen width, minus 12dp on each side, minus 15dp per gap, divided by
        // 5. For example, at density 3 on a 1080px screen with 5 items: (1080 - 72 - 4*45) / 5 =
        // 165px. The divisor stays 5 whatever the item count.
        layoutParams.width = (ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(12 * 2)
                - ResourceUtils.dp2px(15) * (getAdapter().getItemCount() - 1)) / 5;
        holder.itemView.setOnClickListener(v -> {
            // Tapping an item that is already selected does nothing. Only the tapped item and its
            // view are updated here; selectedIndex and the other rows are left unchanged.
            if (!item.isSelected()) {
                item.setSelected(true);
                holder.tvStage.setSelected(true);
                if (onItemClickListener != null) {
                    // The position is read again at click time, so it reflects where the row is
                    // now.
                    onItemClickListener.OnItemClick(getPosition(holder), item);
                }
            }
        });

        // no divider after the last stage or next to the selected one
        if (pos == getAdapter().getItemCount() - 1 || pos == selectedIndex || pos + 1 == selectedIndex) {
            holder.tvStage.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawableById(R.drawable.cut_line_match_stage_trans), null);
        } else {
            holder.tvStage.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawableById(R.drawable.cut_line_match_stage), null);
        }

    }

    /**
     * Only stores the index; rows already on screen keep their old look until they are rebound.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int pos, BBTextLiveBtn stageName);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvStage;
        Holder(View itemView) {
            super(itemView);
            tvStage = itemView.findViewById(R.id.tv_stage);
        }
    }

}
