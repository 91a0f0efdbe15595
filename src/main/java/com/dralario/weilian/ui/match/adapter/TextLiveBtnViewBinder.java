/*
 * Shows a row of selectable buttons, one per BBTextLiveBtn, and reports clicks by adapter position
 * to the TextListBtnInterface passed in. Binding styles a button as selected or not. It decides
 * whether the button's divider shows by also reading the next item in the adapter, so a button's
 * look depends on its neighbour as well as on its own item.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.BBTextLiveBtn;
import com.dralario.weilian.utils.ResourceUtils;

public class TextLiveBtnViewBinder extends ItemViewBinder<BBTextLiveBtn, TextLiveBtnViewBinder.UIViewHolder> {

    /**
     * Receives every click. A null passed to the constructor fails only when a row is tapped.
     */
    private TextListBtnInterface textListBtnInterface;

    public TextLiveBtnViewBinder(TextListBtnInterface textListBtnInterface) {
        this.textListBtnInterface = textListBtnInterface;
    }

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_text_live_btn, viewGroup, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull BBTextLiveBtn textLiveBtn) {
        initData(holder, textLiveBtn);

        // The position is read when the click happens, not at bind time, so it stays correct after
        // items shift.
        holder.itemView.setOnClickListener(v -> textListBtnInterface.onBtnClick(getPosition(holder)));
    }

    private void initData(UIViewHolder holder, BBTextLiveBtn textLiveBtn) {
        holder.btn_first.setText(textLiveBtn.getCompNum());
        if (textLiveBtn.isSelected()) {
            holder.underLine.setVisibility(View.GONE);
            holder.btn_first.setTextColor(ResourceUtils.getColorById(R.color.white));
            holder.btn_first.setBackground(ResourceUtils.getDrawableById(R.drawable.bg_bb_text_live_selected));
        } else {
            holder.btn_first.setTextColor(ResourceUtils.getColorById(R.color.colorPrimary));
            holder.btn_first.setBackground(ResourceUtils.getDrawableById(R.drawable.round_corner_4dp_white));
            // No divider after the last button or before a selected one
            if (getPosition(holder) == getAdapter().getItemCount() - 1) {
                holder.underLine.setVisibility(View.GONE);

            } else {
                // The next adapter item is cast to BBTextLiveBtn, so any item that follows a
                // button must be one too.
                boolean isSelectedNext = ((BBTextLiveBtn) getAdapter().getItems().get(getPosition(holder) + 1)).isSelected();
                if (isSelectedNext) {
                    holder.underLine.setVisibility(View.GONE);
                } else {
                    holder.underLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_parent;
        TextView btn_first;
        View underLine;

        UIViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_parent = itemView.findViewById(R.id.layout_parent);
            btn_first = itemView.findViewById(R.id.btn_first);
            underLine = itemView.findViewById(R.id.underLine);
        }
    }

    /**
     * Callback for taps; the int is the tapped row's position in the adapter.
     */
    public interface TextListBtnInterface{
        void onBtnClick(int position);
    }
}
