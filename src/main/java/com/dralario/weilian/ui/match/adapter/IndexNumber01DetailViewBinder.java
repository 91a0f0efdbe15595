/*
 * Binds one row of a table that shows home, pankou, away and datetime values. Rows alternate white
 * and gray by position, and the first row hides its top separator line. Each row's home and away
 * text is coloured by comparing it with the next row through IndexNumService.getColor, so the
 * adapter must hold only IndexNumDetailEntity items, in the order that comparison relies on.
 */
package com.dralario.weilian.ui.match.adapter;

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

public class IndexNumber01DetailViewBinder extends ItemViewBinder<IndexNumDetailEntity, IndexNumber01DetailViewBinder.UIViewHolder> {


    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.listview_item_index_num_detail1, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull IndexNumDetailEntity item) {
        initData(holder, item);
    }


    private void initData(UIViewHolder holder, IndexNumDetailEntity item) {
        try {
            // Position 0 hides the separator so the table starts without a top rule.
            if (getPosition(holder) == 0) {
                holder.line_title.setVisibility(View.GONE);
            } else {
                holder.line_title.setVisibility(View.VISIBLE);
            }
            // Even positions are white and odd ones gray; for example, position 3 gives 3 % 2 = 1
            // and a gray row.
            if (getPosition(holder) % 2 == 0) {
                holder.layout_parent.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            } else {
                holder.layout_parent.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
            }
            holder.homeName.setText(item.getHome());
            holder.pankou.setText(item.getPankou());
            holder.awayName.setText(item.getAway());
            holder.datetime.setText(item.getDatetime());
            //与下一行比较，文字变色开始
            if ((getAdapter().getItemCount() - 1) != getPosition(holder)) {
                // The next row's entity is read from the adapter items at position + 1 and cast;
                // any other item type there throws, and the catch below swallows it.
                List<?> beans = getAdapter().getItems();
                IndexNumDetailEntity itemNext = (IndexNumDetailEntity) beans.get(getPosition(holder) + 1);
                // A getColor result of 0 means no colour for this pair, so the default dark text
                // is used; any other value is applied as a colour int directly.
                int colorHome = IndexNumService.getColor(item.getHome(), itemNext.getHome());
                if (colorHome != 0) {
                    holder.homeName.setTextColor(colorHome);
                } else {
                    holder.homeName.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                }
                // pankou takes a colour stored on the entity rather than one from a comparison,
                // and 0 again means the default.
                if (item.getPankouColor() != 0) {
                    holder.pankou.setTextColor(item.getPankouColor());
                } else {
                    holder.pankou.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                }
                int colorAway = IndexNumService.getColor(item.getAway(), itemNext.getAway());
                if (colorAway != 0) {
                    holder.awayName.setTextColor(colorAway);
                } else {
                    holder.awayName.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                }
            } else {
                // The last row has no next row to compare with, so home and away use the default
                // colour and only pankou keeps its own.
                holder.homeName.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                holder.pankou.setTextColor(item.getPankouColor() != 0 ? item.getPankouColor() : ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                holder.awayName.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            }
            //文字变色结束
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //定义接口
    public interface OnViewBinderInterface {
        /**
         * Click callback that takes a position; this binder's constructor takes no instance of it.
         */
        void onCompanyItemClick(int position);
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        View line_title;
        TableRow layout_parent;
        TextView homeName, pankou, awayName, datetime;

        UIViewHolder(View itemView) {
            super(itemView);
            line_title = itemView.findViewById(R.id.line_title);
            layout_parent = (TableRow) itemView.findViewById(R.id.layout_parent);
            homeName = (TextView) itemView.findViewById(R.id.homeName);
            pankou = (TextView) itemView.findViewById(R.id.pankou);
            awayName = (TextView) itemView.findViewById(R.id.awayName);
            datetime = (TextView) itemView.findViewById(R.id.datetime);
        }
    }

}
