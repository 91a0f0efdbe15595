/*
 * Binds one IndexNumDetailEntity to each row, showing home, pankou, away, return rate and
 * datetime. The first four values are colored by comparing each one with the same field of the
 * item in the next row of the adapter's list. onCreateViewHolder inflates the row, UIViewHolder
 * caches the views and their starting colors, and onBindViewHolder hands off to initData. Colors
 * come from IndexNumService.getColor, and a result of 0 keeps the default color.
 */
package com.dralario.weilian.ui.match.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.IndexNumDetailEntity;
import com.dralario.weilian.ui.match.utils.IndexNumService;

public class IndexNumber02DetailViewBinder extends ItemViewBinder<IndexNumDetailEntity, IndexNumber02DetailViewBinder.UIViewHolder> {

    private OnViewBinderInterface onViewBinderInterface;

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.listview_item_index_num_detail2, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull IndexNumDetailEntity item) {
        initData(holder, item);
    }

    /**
     * All steps run in one try block. Any exception, such as the next item not being an
     * IndexNumDetailEntity, stops the remaining steps and is only printed.
     */
    private void initData(UIViewHolder holder, IndexNumDetailEntity item) {
        try {
            // Only the last row hides its divider; with 5 items, position 4 hides it and positions
            // 0 to 3 show it.
            if (getPosition(holder) != (getAdapter().getItemCount() - 1)) {//非最后一行
                holder.underLine.setVisibility(View.VISIBLE);
            } else {
                holder.underLine.setVisibility(View.GONE);
            }

            holder.homeName.setText(item.getHome());
            holder.pingju.setText(item.getPankou());
            holder.awayName.setText(item.getAway());
            holder.fanjl.setText(item.getReturnRate());
            holder.datetime.setText(item.getDatetime());
            // Colors are restored to their defaults before comparing. A reused view then drops
            // colors from its earlier item, and any field whose getColor result is 0 shows the
            // default.
            holder.homeName.setTextColor(holder.defaultColors[0]);
            holder.pingju.setTextColor(holder.defaultColors[1]);
            holder.awayName.setTextColor(holder.defaultColors[2]);
            holder.fanjl.setTextColor(holder.defaultColors[3]);

            //设置字体颜色
            if (getAdapter().getItemCount() - 1 != getPosition(holder)) {
                // The row below, at position + 1, is the item compared against. The last row has
                // no such item, so this branch is skipped and that row keeps its default colors.
                IndexNumDetailEntity bean = (IndexNumDetailEntity) getAdapter().getItems().get(getPosition(holder) + 1);
                int color;

                // The current item's value goes first and the next row's value second.
                color = IndexNumService.getColor(item.getHome(), bean.getHome());
                if (color != 0) holder.homeName.setTextColor(color);
                color = IndexNumService.getColor(item.getPankou(), bean.getPankou());
                if (color != 0) holder.pingju.setTextColor(color);
                color = IndexNumService.getColor(item.getAway(), bean.getAway());
                if (color != 0) holder.awayName.setTextColor(color);
                color = IndexNumService.getColor(item.getReturnRate(), bean.getReturnRate());
                if (color != 0) holder.fanjl.setTextColor(color);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class UIViewHolder extends RecyclerView.ViewHolder {

        View underLine;
        TextView homeName;
        TextView pingju;
        TextView awayName;
        TextView fanjl;
        TextView datetime;
        /**
         * Starting colors of homeName, pingju, awayName and fanjl, at indices 0 to 3 in that
         * order, read before any binding changes them; datetime has no entry because its color is
         * never changed.
         */
        final ColorStateList[] defaultColors;

        UIViewHolder(View itemView) {
            super(itemView);
            underLine = itemView.findViewById(R.id.underLine);
            homeName = itemView.findViewById(R.id.homeName);
            pingju = itemView.findViewById(R.id.pingju);
            awayName = itemView.findViewById(R.id.awayName);
            fanjl = itemView.findViewById(R.id.fanjl);
            datetime = itemView.findViewById(R.id.datetime);
            defaultColors = new ColorStateList[]{homeName.getTextColors(), pingju.getTextColors(),
                    awayName.getTextColors(), fanjl.getTextColors()};
        }
    }

    public interface OnViewBinderInterface {
        void onCompanyItemClick(int position);
    }
}
