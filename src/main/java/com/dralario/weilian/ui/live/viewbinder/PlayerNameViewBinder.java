package com.dralario.weilian.ui.live.viewbinder;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.live.entity.PlayerName;
import com.dralario.weilian.utils.ResourceUtils;

public class PlayerNameViewBinder extends ItemViewBinder<PlayerName, PlayerNameViewBinder.Holder> {

    /**
     * Starts at 0 and is read on every bind, so a change made through setStatus only reaches rows
     * bound after it.
     */
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtils.dp2px(34f)));
        view.setTextSize(12f);
        view.setSingleLine(true);
        // Truncating at the start keeps the end of an over-long "number name" string visible,
        // which is the name.
        view.setEllipsize(TextUtils.TruncateAt.START);
        view.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
        view.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, PlayerName item) {
        String text = item.getPlayerNumber() + " " + item.getPlayerName();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Only the first getPlayerNumber().length() characters are tinted. For number "23" and
        // name "Li" the text is "23 Li" and the span covers indexes 0 to 2, leaving the space and
        // the name in the default dark color.
        ssb.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.text_gray)), 0, item.getPlayerNumber().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) holder.itemView).setText(ssb);
        if (getPosition(holder) % 2 == 0) {
            holder.itemView.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        } else {
            holder.itemView.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryBg));
        }

        // Both branches set the compound drawables, so a recycled row never keeps the icon from a
        // previous player.
        if (item.getIsField() == 0 && status != 10) {
            Drawable drawable = ResourceUtils.getDrawableById(R.drawable.icon_jersey);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first. With empty bounds the icon would have no size on screen.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) holder.itemView).setCompoundDrawables(null, null, drawable, null);
            ((TextView) holder.itemView).setCompoundDrawablePadding(ResourceUtils.dp2px(4f));
        } else {
            ((TextView) holder.itemView).setCompoundDrawables(null, null, null, null);
        }
    }


    static class Holder extends RecyclerView.ViewHolder {

        public Holder(TextView view) {
            super(view);
        }
    }
}
