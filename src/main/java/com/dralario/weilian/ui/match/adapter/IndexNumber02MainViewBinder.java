/*
 * Binds one IndexNumberEntity to each table row, showing a company, three start values in chupan1
 * to chupan3 and three imdl values. Each imdl value is colored by IndexNumService.getColor against
 * its start value. onCreateViewHolder inflates the row and UIViewHolder caches the views and the
 * imdl default colors. The two-argument onBindViewHolder fills the row through initData and sets a
 * click listener that reports the row position to the OnViewBinderInterface from the constructor.
 * The three-argument onBindViewHolder runs that full bind only when no payloads are given.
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

import java.util.List;

public class IndexNumber02MainViewBinder extends ItemViewBinder<IndexNumberEntity, IndexNumber02MainViewBinder.UIViewHolder> {

    private OnViewBinderInterface onViewBinderInterface;
    /**
     * Payload value checked in the partial bind; it is public and not final, so any code can
     * change the value being compared against.
     */
    public static int REFRESH_LIKE = 16;

    public IndexNumber02MainViewBinder(OnViewBinderInterface onViewBinderInterface) {
        this.onViewBinderInterface = onViewBinderInterface;
    }

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.listview_item_oup2, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull IndexNumberEntity item) {
        initData(holder, item);

        // The position is read when the click happens, so the callback gets the row's current
        // position.
        holder.itemView.setOnClickListener(v -> {
            onViewBinderInterface.onMainItemClick(getPosition(holder));
        });
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull IndexNumberEntity item, @NonNull List<?> payloads) {
        // An empty payload list means a full rebind, so the call goes to the two-argument method.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item);
        } else {
            // Only the first payload is examined. It is compared with REFRESH_LIKE boxed as an
            // Integer, so only an Integer 16 matches. With any payload present, the full bind does
            // not run.
            if (payloads.get(0).equals(REFRESH_LIKE)) {

            }
        }
    }

    private void initData(UIViewHolder holder,IndexNumberEntity item) {
        // All steps are in one try block; an exception stops the rest and is only printed.
        try {
            // Even positions are white and odd positions are gray6, so 0 is white and 1 is gray6.
            if (getPosition(holder) % 2 == 0) {
                holder.layout_item.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            } else {
                holder.layout_item.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
            }

            // Only the last row, at itemCount - 1, hides its divider; both branches run because
            // views are reused.
            if (getPosition(holder) != (getAdapter().getItemCount() - 1)) {//非最后一行
                holder.underLine.setVisibility(View.VISIBLE);
            } else {
                holder.underLine.setVisibility(View.GONE);
            }
            //----------------------业务逻辑-----------------------

            holder.company.setText(item.getCompany());
            holder.chupan1.setText(item.getStart1());
            holder.chupan2.setText(item.getStart2());
            holder.chupan3.setText(item.getStart3());
            holder.imdl1.setText(item.getImdl1());
            holder.imdl2.setText(item.getImdl2());
            holder.imdl3.setText(item.getImdl3());

            //设置字体颜色
            int color;
            // Argument order is current (imdl) first and base (start) second. A result of 0 restores
            // the layout's default color.
            color = IndexNumService.getColor(item.getImdl1(), item.getStart1());
            // Both branches set a color, so a reused row never keeps a color from its earlier
            // item.
            if (color != 0) holder.imdl1.setTextColor(color); else holder.imdl1.setTextColor(holder.imdl1Default);
            color = IndexNumService.getColor(item.getImdl2(), item.getStart2());
            if (color != 0) holder.imdl2.setTextColor(color); else holder.imdl2.setTextColor(holder.imdl2Default);
            color = IndexNumService.getColor(item.getImdl3(), item.getStart3());
            if (color != 0) holder.imdl3.setTextColor(color); else holder.imdl3.setTextColor(holder.imdl3Default);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class UIViewHolder extends RecyclerView.ViewHolder {

        View underLine;
        TableRow layout_item;
        TextView company;
        TextView chupan1;
        TextView chupan2;
        TextView chupan3;
        TextView imdl1;
        TextView imdl2;
        TextView imdl3;
        /**
         * The imdl colors read from the newly inflated layout, applied whenever getColor returns
         * 0.
         */
        ColorStateList imdl1Default;
        ColorStateList imdl2Default;
        ColorStateList imdl3Default;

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
            imdl1Default = imdl1.getTextColors();
            imdl2Default = imdl2.getTextColors();
            imdl3Default = imdl3.getTextColors();
        }
    }

    /**
     * Callback for a row click, given the row's adapter position.
     */
    public interface OnViewBinderInterface {
        void onMainItemClick(int postion);
    }
}
