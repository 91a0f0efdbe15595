/*
 * Binds one IndexNumberEntity row of a striped table: a company name, two opening values and two
 * current values, with each current value colored against its opening value by IndexNumService.
 * The holder looks up its views once and records the default text colors of the two current-value
 * cells, so that recycled rows can be set back to them. Row clicks are reported as adapter
 * positions through the OnViewBinderInterface that the owner passes to the constructor.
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
import com.dralario.weilian.ui.match.entity.IndexNumberEntity;
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.utils.ResourceUtils;

public class BBIndexNumber02MainViewBinder extends ItemViewBinder<IndexNumberEntity, BBIndexNumber02MainViewBinder.UIViewHolder> {

    /**
     * Receives row clicks; it must be non-null, because the click handler calls it without a
     * check.
     */
    private OnViewBinderInterface onViewBinderInterface;

    public BBIndexNumber02MainViewBinder(OnViewBinderInterface onViewBinderInterface) {
        this.onViewBinderInterface = onViewBinderInterface;
    }

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.listview_item_oup_bb, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull IndexNumberEntity item) {
        initData(holder, item);
        // The position is read when the click happens, not when the row is bound, so a row that
        // has moved since binding reports its current position.
        holder.itemView.setOnClickListener(view -> {
            onViewBinderInterface.onMainItemClick(getPosition(holder));
        });
    }

    private void initData(UIViewHolder holder, IndexNumberEntity item) {

        // An exception in any step below stops the rest of this row's binding and is only printed,
        // so the row can keep values left over from the item it showed before.
        try {
            // The last row hides its divider. Every other row must show it again, because a reused
            // holder may come from a former last row.
            if (getPosition(holder) == getAdapter().getItemCount() - 1) {
                holder.underLine.setVisibility(View.GONE);
            } else {
                holder.underLine.setVisibility(View.VISIBLE);
            }
            // Rows alternate backgrounds: even positions are white and odd positions are gray6, so
            // position 3, for example, gets gray6.
            if (getPosition(holder) % 2 == 0) {
                holder.layout_item.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            } else {
                holder.layout_item.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
            }
            holder.company.setText(item.getCompany());
            holder.chupan1.setText(item.getStart1());
            holder.chupan3.setText(item.getStart3());

            holder.imdl1.setText(item.getImdl1());
            holder.imdl3.setText(item.getImdl3());

            // Each current value is compared with its opening value. A result of 0 restores the
            // default text color.
            int color11 = IndexNumService.getColor(item.getImdl1(), item.getStart1());
            if (color11 != 0) {
                holder.imdl1.setTextColor(color11);
            } else {
                holder.imdl1.setTextColor(holder.imdl1DefaultColors);
            }

            int color13 = IndexNumService.getColor(item.getImdl3(), item.getStart3());
            if (color13 != 0) {
                holder.imdl3.setTextColor(color13);
            } else {
                holder.imdl3.setTextColor(holder.imdl3DefaultColors);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnViewBinderInterface {
        void onMainItemClick(int position);
    }

    /**
     * Views are looked up once when the holder is created and are reused on every bind of that
     * holder.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {
        TableRow layout_item;
        TextView company, chupan1, chupan2, chupan3, imdl1, imdl2, imdl3;
        View underLine;
        ColorStateList imdl1DefaultColors, imdl3DefaultColors;

        UIViewHolder(View itemView) {
            super(itemView);
            underLine = itemView.findViewById(R.id.underLine);
            layout_item = itemView.findViewById(R.id.layout_item);
            company = itemView.findViewById(R.id.company);
            chupan1 = itemView.findViewById(R.id.chupan1);
            chupan2 = itemView.findViewById(R.id.chupan2);
            chupan3 = itemView.findViewById(R.id.chupan3);
            imdl1 = itemView.findViewById(R.id.imdl1);
            imdl2 = itemView.findViewById(R.id.imdl2);
            imdl3 = itemView.findViewById(R.id.imdl3);
            // These are captured right after inflation, before any bind has changed a color, so
            // they hold the layout's own colors that the binder restores when IndexNumService
            // returns 0.
            imdl1DefaultColors = imdl1.getTextColors();
            imdl3DefaultColors = imdl3.getTextColors();
        }
    }

}
