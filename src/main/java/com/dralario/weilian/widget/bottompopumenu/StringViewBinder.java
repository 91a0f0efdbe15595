/*
 * Binds plain string items into rows of a multitype list for a bottom popup menu, one text view
 * and one divider per row. Three settings on the binder apply to every row it binds: whether
 * dividers show, which position is drawn as selected, and the click listener. Rows pick these up
 * only when they are bound, so changes show once the adapter rebinds them.
 */
package com.dralario.weilian.widget.bottompopumenu;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;

public class StringViewBinder extends ItemViewBinder<String, StringViewBinder.ViewHolder> {

    /**
     * Shared by all rows: false hides every row's divider, not just one.
     */
    private boolean isVisible = true;
    /**
     * Adapter position drawn as selected; -1 matches no position, so no row is selected.
     */
    private int selectedItem = -1;
    private OnItemClickListener onItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_simple_text_bottom_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, String item) {
        // A null or empty item becomes an empty string so the row never keeps text from the item
        // it was last recycled for.
        holder.tvContent.setText(TextUtils.isEmpty(item) ? "" : item);
        holder.cutLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the click happens, not when the row is bound, so it
                // stays right after items move.
                onItemClickListener.onItemClick(getPosition(holder));
            }
        });

        // Set on every bind so that a recycled row drops a selected state left over from another
        // position.
        holder.tvContent.setSelected(selectedItem == getPosition(holder));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        View cutLine;

        ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            cutLine = itemView.findViewById(R.id.cut_line);
        }
    }

    /**
     * Only stores the position; rows already on screen change only when the adapter rebinds them.
     */
    public void setSelectedItem(int position) {
        selectedItem = position;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
