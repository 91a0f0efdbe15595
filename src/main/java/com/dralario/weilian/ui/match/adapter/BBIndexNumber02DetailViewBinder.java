/*
 * Fills one row of a table with home, pankou, away, return rate and time values, alternating the
 * row background by position. Each of the four value columns is colored by comparing it with the
 * item at the next adapter position through IndexNumService.getColor. UIViewHolder captures the
 * layout's original text colors when it is created. initData restores those colors on every bind
 * before applying any change color.
 */
package com.dralario.weilian.ui.match.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.IndexNumDetailEntity;
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.List;

public class BBIndexNumber02DetailViewBinder extends ItemViewBinder<IndexNumDetailEntity, BBIndexNumber02DetailViewBinder.UIViewHolder> {

    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.listview_item_index_num_detail2_bb, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull IndexNumDetailEntity entity) {
        initData(holder, entity);
    }

    private void initData(UIViewHolder holder, IndexNumDetailEntity obj) {
        try {
            // Rows at even positions are white and rows at odd positions are gray6, so the first
            // row is white.
            if (getPosition(holder) % 2 == 0) {
                holder.content.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            } else {
                holder.content.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
            }
            holder.homeName.setText(obj.getHome());
            holder.pingju.setText(obj.getPankou());
            holder.awayName.setText(obj.getAway());
            holder.fanjl.setText(obj.getReturnRate());
            holder.datetime.setText(obj.getDatetime());
            // Restoring the colors captured at creation stops a recycled row from keeping a change
            // color from the item it showed before.
            holder.homeName.setTextColor(holder.homeNameColors);
            holder.pingju.setTextColor(holder.pingjuColors);
            holder.awayName.setTextColor(holder.awayNameColors);
            holder.fanjl.setTextColor(holder.fanjlColors);
            // The last row has no next record to compare with, so its text colors keep the
            // layout defaults.
            if (getAdapter().getItemCount() - 1 != getPosition(holder)) {
                // The next slot in the adapter's item list must also be an IndexNumDetailEntity.
                // Any other type throws ClassCastException, which the catch absorbs.
                List<?> list = getAdapter().getItems();
                int position = getPosition(holder);
                // 与下一条记录比较，决定各项的变化颜色
                IndexNumDetailEntity obj2 = (IndexNumDetailEntity) list.get(position + 1);

                // A getColor result of 0 leaves that field at its layout default color.
                int colorResult = IndexNumService.getColor(obj.getHome(), obj2.getHome());
                if (colorResult != 0) {
                    holder.homeName.setTextColor(colorResult);
                }
                colorResult = IndexNumService.getColor(obj.getPankou(), obj2.getPankou());
                if (colorResult != 0) {
                    holder.pingju.setTextColor(colorResult);
                }
                colorResult = IndexNumService.getColor(obj.getAway(), obj2.getAway());
                if (colorResult != 0) {
                    holder.awayName.setTextColor(colorResult);
                }
                colorResult = IndexNumService.getColor(obj.getReturnRate(), obj2.getReturnRate());
                if (colorResult != 0) {
                    holder.fanjl.setTextColor(colorResult);
                }
            }
        } catch (Exception e) {
            // Any failure leaves the rest of the row as far as the bind got before it.
            e.printStackTrace();
        }
    }

    public interface OnViewBinderInterface {
        void onCompanyItemClick(int id);
    }

    /**
     * 通用持有者
     */

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        TextView homeName;
        TextView pingju;
        TextView awayName;
        TextView fanjl;
        TextView datetime;
        TableRow content;
        /**
         * These hold each view's ColorStateList read in the constructor. That is before any bind
         * has called setTextColor, so they are the layout's own colors.
         */
        ColorStateList homeNameColors;
        ColorStateList pingjuColors;
        ColorStateList awayNameColors;
        ColorStateList fanjlColors;

        UIViewHolder(View view) {
            super(view);
            this.content = view.findViewById(R.id.content);
            this.homeName = view.findViewById(R.id.homeName);
            this.pingju = view.findViewById(R.id.pingju);
            this.awayName = view.findViewById(R.id.awayName);
            this.fanjl = view.findViewById(R.id.fanjl);
            this.datetime = view.findViewById(R.id.datetime);
            // Reading the colors here, right after lookup, is what makes them the defaults that
            // initData restores.
            this.homeNameColors = homeName.getTextColors();
            this.pingjuColors = pingju.getTextColors();
            this.awayNameColors = awayName.getTextColors();
            this.fanjlColors = fanjl.getTextColors();
        }
    }
}
