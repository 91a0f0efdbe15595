/*
 * Binds one IndexNumberEntity to each row of a list. Each row shows a company name, three start
 * values and three imdl values. onCreateViewHolder inflates the row, and UIViewHolder looks up its
 * views and keeps the imdl text colors that the layout starts with. onBindViewHolder fills the row
 * through initData and sets a click listener that passes the row position and the company id to
 * the OnViewBinderInterface given to the constructor. initData uses the adapter's position and
 * item count to pick the divider and the row background, and the parsed values to pick the imdl
 * colors.
 */
package com.dralario.weilian.ui.match.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.IndexNumberEntity;
import com.dralario.weilian.ui.match.utils.ExpertService;
import com.dralario.weilian.utils.ResourceUtils;

public class IndexNumber01MainViewBinder extends ItemViewBinder<IndexNumberEntity, IndexNumber01MainViewBinder.UIViewHolder> {

    /**
     * Receives row clicks; it is set once in the constructor and called from every bound row's
     * click listener.
     */
    private OnViewBinderInterface onViewBinderInterface;

    public IndexNumber01MainViewBinder(OnViewBinderInterface onViewBinderInterface) {
        this.onViewBinderInterface = onViewBinderInterface;
    }

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.listview_item_index_num_01_main, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull IndexNumberEntity item) {
        initData(holder, item);

        // The listener calls getPosition(holder) when the click happens, not when the row is
        // bound, so it reports the row's current position even after items move.
        holder.itemView.setOnClickListener(v -> {
            onViewBinderInterface.onMainItemClick(getPosition(holder), item.getCompanyId());
        });
    }

    /**
     * Every step sits in one try block, so a failure such as a non-numeric value skips all steps
     * after it and only prints the stack trace.
     */
    private void initData(UIViewHolder holder, IndexNumberEntity item) {
        try {
            // Only the last row, at position itemCount - 1, hides its divider; with 5 items,
            // position 4 hides it and positions 0 to 3 show it. Both branches set visibility
            // because row views are reused.
            if (getPosition(holder) == (getAdapter().getItemCount() - 1)) {//最后一行
                holder.underLine.setVisibility(View.GONE);
            } else {
                holder.underLine.setVisibility(View.VISIBLE);
            }
            //设置行背景
            if (getPosition(holder) % 2 == 0) {
                // Even positions get white and odd positions get gray6, so position 0 is white, 1
                // is gray6 and 2 is white.
                holder.layout_parent.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            } else {
                holder.layout_parent.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
            }

            holder.company.setText(item.getCompany());
            holder.start1.setText(item.getStart1());
            holder.start2.setText(item.getStart2());
            holder.start3.setText(item.getStart3());
            holder.imdl1.setText(item.getImdl1());
            holder.imdl2.setText(item.getImdl2());
            holder.imdl3.setText(item.getImdl3());
            // The imdl colors go back to the layout's own before any comparison. A reused row then
            // drops red or green from an earlier item, and equal or unparsable values end on the
            // default.
            holder.imdl1.setTextColor(holder.imdl1Colors);
            holder.imdl2.setTextColor(holder.imdl2Colors);
            holder.imdl3.setTextColor(holder.imdl3Colors);
            // start2 is parsed to a double and formatted by ExpertService.Goal2GoalCn3 before
            // display. A value that is not a number throws here and the raw text stays shown.
            holder.start2.setText(ExpertService.Goal2GoalCn3(Double.valueOf(Double.parseDouble(item.getStart2()))));
            // imdl2 is formatted the same way, but the comparisons below still read the raw
            // strings from item, not the formatted text.
            holder.imdl2.setText(ExpertService.Goal2GoalCn3(Double.valueOf(Double.parseDouble(item.getImdl2()))));


            // Each imdl value is compared as a number with the start value at the same index.
            // Higher shows red_mile3 and lower shows green3; for example 0.95 against 0.90 is red.
            // Equal values keep the default color.
            if (Double.parseDouble(item.getImdl1()) > Double.parseDouble(item.getStart1())) {
                holder.imdl1.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
            } else if (Double.parseDouble(item.getImdl1()) < Double.parseDouble(item.getStart1())) {
                holder.imdl1.setTextColor(ResourceUtils.getColorById(R.color.green3));
            }

            if (Double.parseDouble(item.getImdl2()) > Double.parseDouble(item.getStart2())) {
                holder.imdl2.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
            } else if (Double.parseDouble(item.getImdl2()) < Double.parseDouble(item.getStart2())) {
                holder.imdl2.setTextColor(ResourceUtils.getColorById(R.color.green3));
            }

            // The third pair follows the same rule. An exception in an earlier pair leaves this
            // color at the default restored above.
            if (Double.parseDouble(item.getImdl3()) > Double.parseDouble(item.getStart3())) {
                holder.imdl3.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
            } else if (Double.parseDouble(item.getImdl3()) < Double.parseDouble(item.getStart3())) {
                holder.imdl3.setTextColor(ResourceUtils.getColorById(R.color.green3));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the row's views, looked up once per inflated row, and the imdl colors read from the
     * fresh layout before any binding changes them.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {

        View underLine;
        LinearLayout layout_parent;
        TextView company;
        TextView start1;
        TextView start2;
        TextView start3;
        TextView imdl1;
        TextView imdl2;
        TextView imdl3;
        /**
         * Default color lists that each bind uses to undo red or green left on a reused row.
         */
        ColorStateList imdl1Colors;
        ColorStateList imdl2Colors;
        ColorStateList imdl3Colors;

        UIViewHolder(View itemView) {
            super(itemView);
            underLine = itemView.findViewById(R.id.underLine);
            layout_parent = itemView.findViewById(R.id.layout_parent);
            company = itemView.findViewById(R.id.company);
            start1 = itemView.findViewById(R.id.start1);
            start2 = itemView.findViewById(R.id.start2);
            start3 = itemView.findViewById(R.id.start3);
            imdl1 = itemView.findViewById(R.id.imdl1);
            imdl2 = itemView.findViewById(R.id.imdl2);
            imdl3 = itemView.findViewById(R.id.imdl3);
            imdl1Colors = imdl1.getTextColors();
            imdl2Colors = imdl2.getTextColors();
            imdl3Colors = imdl3.getTextColors();
        }
    }

    /**
     * Callback for a row click, given the row's adapter position and the item's company id.
     */
    public interface OnViewBinderInterface {
        void onMainItemClick(int position, int CompanyId);
    }
}
