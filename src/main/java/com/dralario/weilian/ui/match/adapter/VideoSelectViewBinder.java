/*
 * Binds BottomItem entries into selectable rows for a MultiType list. Rows show a title, an
 * optional circular icon and an animated spectrum. A row click sends the holder's current position
 * to the OnViewBinderInterface passed in. initData sets every styled property on both branches, so
 * a recycled holder keeps nothing from the item it showed before.
 */
package com.dralario.weilian.ui.match.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.BottomItem;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.widget.SpectrumView;

/**
 * View绑定
 */

public class VideoSelectViewBinder extends ItemViewBinder<BottomItem, VideoSelectViewBinder.UIViewHolder> {
    /**
     * Receives row clicks; the constructor does not null-check it, so a null here fails on the
     * first click.
     */
    private OnViewBinderInterface onViewBinderInterface;

    public VideoSelectViewBinder(OnViewBinderInterface onViewBinderInterface) {
        super();
        this.onViewBinderInterface = onViewBinderInterface;
    }


    @Override
    public UIViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_video_select, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(UIViewHolder holder, BottomItem item) {
        initData(holder, item);
        // The position is read when the row is clicked, not when it is bound, so it follows later
        // inserts or moves.
        holder.itemView.setOnClickListener(v -> onViewBinderInterface.onItemSelect(getPosition(holder)));
    }

    private void initData(UIViewHolder holder, BottomItem item) {
        holder.title.setText(item.getTitle());
        // An empty or null icon hides both the icon and the spectrum and stops any running
        // animation.
        if (!TextUtils.isEmpty(item.getIcon())) {
            holder.icon.setVisibility(View.VISIBLE);
            ImageUtils.loadCircle(item.getIcon(), R.drawable.picture_image_placeholder, holder.icon);
            // Only roomState 1 animates; any other value hides the spectrum and cancels it.
            if (item.getRoomState() == 1) {
                holder.layoutSpectrum.setVisibility(View.VISIBLE);
                // The start is delayed by 200 ms. The field and the visibility are checked again
                // when the delay ends because unbind or a rebind may have changed them by then.
                holder.spectrum.postDelayed(() -> {
                    if (null != holder.spectrum && holder.layoutSpectrum.getVisibility() == View.VISIBLE) {
                        holder.spectrum.start(800L);
                    }
                }, 200L);
            } else {
                holder.layoutSpectrum.setVisibility(View.GONE);
                holder.spectrum.cancel();
            }
        } else {
            holder.layoutSpectrum.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.spectrum.cancel();
        }
        // A colorId of 0 means unset and falls back to R.color.colorPrimaryTextDark.
        if (item.getColorId() != 0) {
            holder.title.setTextColor(ResourceUtils.getColorById(item.getColorId()));
        } else {
            holder.title.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
        }
        // A size of 0 means unset and falls back to 16sp; e.g. an item with size 20 gets 20sp and
        // the next reuse with 0 goes back to 16sp.
        if (item.getTextSize_sp() != 0) {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize_sp());
        } else {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.spectrum)
        SpectrumView spectrum;
        @BindView(R.id.layout_spectrum)
        LinearLayout layoutSpectrum;

        UIViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Sets title again from itemView after ButterKnife has bound it, using the same id.
            title = itemView.findViewById(R.id.title);
        }
    }

    public interface OnViewBinderInterface {
        /**
         * Receives the adapter position of the clicked row.
         */
        void onItemSelect(int position);
    }
}
