/*
 * Shows each String item as a full-width, 34dp-high, centered 12sp TextView that is built in code
 * rather than inflated from a layout. Binding restyles the row by its position. Row 0 is a plain
 * header. Later rows are bold, with white or colorPrimaryBg backgrounds chosen by position parity.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

public class PlayerNameTitleViewBinder extends ItemViewBinder<String, PlayerNameTitleViewBinder.Holder> {


    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The Holder wraps this TextView as itemView, and onBindViewHolder casts itemView back to
        // TextView, so the view created here must stay a TextView.
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtils.dp2px(34f)));
        view.setTextSize(12f);
        view.setGravity(Gravity.CENTER);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, String item) {
        // Position 0 gets gray regular text and no background. Every later title is bold dark
        // text on the alternating stripe.
        if (getPosition(holder) == 0) {
            ((TextView) holder.itemView).setTextColor(ResourceUtils.getColorById(R.color.text_gray));
            ((TextView) holder.itemView).setTypeface(Typeface.DEFAULT);
            // A recycled holder may still carry a stripe color from an earlier position, so the
            // background has to be cleared explicitly.
            holder.itemView.setBackground(null);
        } else {
            ((TextView) holder.itemView).setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            ((TextView) holder.itemView).setTypeface(Typeface.DEFAULT_BOLD);

            // Position 3 gives 3 % 2 == 1 and takes colorPrimaryBg, while position 2 takes white.
            // Position 0 never reaches this check.
            if (getPosition(holder) % 2 == 0) {
                holder.itemView.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            } else {
                holder.itemView.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryBg));
            }
        }

        ((TextView) holder.itemView).setText(item);
    }


    static class Holder extends RecyclerView.ViewHolder {

        public Holder(TextView view) {
            super(view);
        }
    }
}
