/*
 * Binds a BBCompSelect into the same row layout that BBSelectA2BAdapter uses, but for a flat
 * multitype list: a selected mark, the name, a formatted count and a color swatch. The holder's
 * views are attached through @BindView fields when the holder is created. A click passes the bound
 * item itself, not a position, to the OnViewBinderInterface given in the constructor.
 */
package com.dralario.weilian.ui.match.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.constants.MatchConstants;
import com.dralario.weilian.ui.match.entity.BBCompSelect;
import com.dralario.weilian.utils.ResourceUtils;

public class BBSelectOthersViewBinder extends ItemViewBinder<BBCompSelect, BBSelectOthersViewBinder.UIViewHolder> {

    private OnViewBinderInterface onViewBinderInterface;

    public BBSelectOthersViewBinder(OnViewBinderInterface onViewBinderInterface) {
        this.onViewBinderInterface = onViewBinderInterface;
    }

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_select_a2b, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull BBCompSelect item) {
        initData(holder, item);
        // The lambda captures the item from this bind. Because the listener is replaced on every
        // bind, a recycled row always reports the item it is currently showing.
        holder.itemView.setOnClickListener(view -> {
            onViewBinderInterface.onItemClick(item);
        });
    }

    private void initData(@NonNull final UIViewHolder holder, @NonNull BBCompSelect item) {
        // Calling equals on the constant means a null state leaves the mark unselected.
        holder.imgStatus.setSelected(MatchConstants.SELECT_TRUE.equals(item.getState()));
        holder.tvName.setText(item.getCompName());
        // Unlike BBSelectA2BAdapter, this binder sets no width limit on the name.
        holder.tvCount.setText(ResourceUtils.getString(R.string.count_select_item, item.getCount()));

        // The swatch's background must be a GradientDrawable, and this cast sits outside the try
        // below.
        GradientDrawable background = (GradientDrawable) holder.tvColor.getBackground();
        try {
            // A missing color or the literal text "null" uses colorPrimary. A string that
            // parseColor cannot read throws and falls back to the same color in the catch.
            if (item.getColor() == null
                    || "null".equals(item.getColor())) {
                background.setColor(ResourceUtils.getColorById(R.color.colorPrimary));
            } else {
                background.setColor(Color.parseColor(item.getColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            background.setColor(ResourceUtils.getColorById(R.color.colorPrimary));
        }
    }

    public interface OnViewBinderInterface {
        void onItemClick(BBCompSelect item);
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_color)
        TextView tvColor;
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_count)
        TextView tvCount;

        UIViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields by id from this row, so each of those views must
            // exist in the inflated layout.
            ButterKnife.bind(this,itemView);
        }
    }
}
