/*
 * Binds one player-name row for each PlayerStatistics item in a player statistics table. The row's
 * adapter position decides whether the title header shows (first row only) and which of two
 * background colours the row gets. getIsTotal picks between a player line and a totals line. On a
 * player line, a jersey icon is placed after the name when getIsField is 0, unless the status
 * given to the constructor is 10.
 */
package com.dralario.weilian.ui.match.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.BBLiveImdlRes;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

public class PlayerNameViewBinder extends ItemViewBinder<BBLiveImdlRes.DataBean.PlayerStatistics, PlayerNameViewBinder.UIViewHolder> {

    /**
     * Fixed for the binder's lifetime; it is only compared with 10 when deciding on the jersey
     * icon.
     */
    private int status;

    public PlayerNameViewBinder(int status) {
        this.status = status;
    }

    @Override
    public UIViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_player_name, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(UIViewHolder holder, BBLiveImdlRes.DataBean.PlayerStatistics item) {
        initData(holder, item);
    }


    private void initData(UIViewHolder holder, BBLiveImdlRes.DataBean.PlayerStatistics item) {
        try {
            // getPosition is the holder's adapter position from ItemViewBinder, so the title goes
            // with whichever item sits first in the list.
            if (getPosition(holder) == 0) {
                holder.layout_title.setVisibility(View.VISIBLE);
            } else {
                holder.layout_title.setVisibility(View.GONE);
            }

            // Odd positions get white and even ones get colorPrimaryBg, so position 0 is
            // colorPrimaryBg and position 3 is white. PlayerStatisticsViewBinder uses the opposite
            // order.
            if (getPosition(holder) % 2 == 1) {
                holder.layout_value.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            } else {
                holder.layout_value.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryBg));
            }
            if (item.getIsTotal() == 0) {
                holder.layout_value.setVisibility(View.VISIBLE);
                holder.layout_total.setVisibility(View.GONE);
                holder.number.setText(item.getPlayerNumber());
                // The name passes through Utils.subLastName before it is shown, while the number
                // is set as given.
                holder.name.setText(Utils.subLastName(item.getPlayerName()));

// 展示正在上场的球员
                if (item.getIsField() == 0 && status != 10) {
                    Drawable drawable = ResourceUtils.getDrawableById(R.drawable.icon_jersey);
                    // 此为必须写的，
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // 显示在右侧
                    holder.name.setCompoundDrawables(null, null, drawable, null);
                    holder.name.setCompoundDrawablePadding(ResourceUtils.dp2px(4.0f));
                } else {
                    // Clears any icon left from an earlier bind, because holders are reused for
                    // other players.
                    holder.name.setCompoundDrawables(null, null, null, null);
                }
            } else {
                holder.layout_value.setVisibility(View.GONE);
                holder.layout_total.setVisibility(View.VISIBLE);
                // The totals line repeats the same odd/even colouring on layout_total, which is
                // the visible layout in this branch.
                if (getPosition(holder) % 2 == 1) {
                    holder.layout_total.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
                } else {
                    holder.layout_total.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryBg));
                }
            }

        } catch (Exception e) {
            // Any exception is only printed; views set before the failure keep their new values,
            // and the rest keep earlier ones.
            e.printStackTrace();
        }
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_value;
        LinearLayout layout_total;
        TextView layout_title;
        TextView number;
        TextView name;

        UIViewHolder(View itemView) {
            super(itemView);
            layout_value = (LinearLayout) itemView.findViewById(R.id.layout_value);
            layout_total = (LinearLayout) itemView.findViewById(R.id.layout_total);
            layout_title = (TextView) itemView.findViewById(R.id.layout_title);
            number = (TextView) itemView.findViewById(R.id.number);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
