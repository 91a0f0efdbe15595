/*
 * Renders one text-live entry (RadioDatailRes.DataBean.TextLiveBean) as a row in a MultiType list.
 * onCreateViewHolder inflates the row, and the UIViewHolder constructor binds its views through
 * ButterKnife. onBindViewHolder passes each entry to initData. initData turns the entry's type
 * into an icon through FbTextLiveEnum and picks the team bar colour, background and time text from
 * the entry's position. Entries whose type has no icon are hidden.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.graphics.drawable.GradientDrawable;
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
import com.dralario.weilian.ui.match.constants.FbTextLiveEnum;
import com.dralario.weilian.ui.match.entity.RadioDatailRes;
import com.dralario.weilian.utils.ResourceUtils;

public class FBTextLiveItemViewBinder extends ItemViewBinder<RadioDatailRes.DataBean.TextLiveBean, FBTextLiveItemViewBinder.UIViewHolder> {

    @Override
    public UIViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.listview_item_textlive_item, parent, false);
        return new UIViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UIViewHolder holder, RadioDatailRes.DataBean.TextLiveBean item) {
        initData(holder,item);
    }

    /**
     * The type string is parsed with Integer.valueOf, so a non-numeric type throws
     * NumberFormatException. Any exception in this method is caught and printed, and the holder is
     * left with whatever values it already had.
     */
    private void initData(final UIViewHolder holder, final RadioDatailRes.DataBean.TextLiveBean bean) {
        try {
            int imgSrc = FbTextLiveEnum.valueOf(Integer.valueOf(bean.getType()));
            // A result of 0 means the type has no icon, and the else branch hides both the row and
            // its divider. Holders are recycled, so this branch sets both views back to VISIBLE
            // each time.
            if (imgSrc != 0) {
                holder.layoutParent.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.img.setImageResource(imgSrc);
                holder.text.setText(bean.getData());
                // The cast requires teamColor's background to be a GradientDrawable. If it is not,
                // a ClassCastException is thrown and caught by the handler below.
                GradientDrawable drawBottomColor = (GradientDrawable) holder.teamColor.getBackground();
                // Position 1 shows the time with a colorPrimaryDark bar and a white background.
                // Position 2 shows the time with a red_mile3 bar and a white background. Any other
                // value clears the time and paints both the bar and the background gray6.
                if (bean.getPosition() == 1) {
                    holder.time.setText(bean.getTime());
                    drawBottomColor.setColor(ResourceUtils.getColorById(R.color.colorPrimaryDark));
                    holder.layoutParent.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
                } else if (bean.getPosition() == 2){
                    holder.time.setText(bean.getTime());
                    drawBottomColor.setColor(ResourceUtils.getColorById(R.color.red_mile3));
                    holder.layoutParent.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
                } else {
                    holder.time.setText("");
                    drawBottomColor.setColor(ResourceUtils.getColorById(R.color.gray6));
                    holder.layoutParent.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
                }
            } else {
                holder.layoutParent.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields are package-visible so that the ButterKnife binding can assign them. They are
     * filled in by the constructor.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.teamColor)
        View teamColor;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.layout_parent)
        LinearLayout layoutParent;

        UIViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnViewBinderInterface {
        void onItemClick(RadioDatailRes.DataBean.TextLiveBean bean);
    }
}
