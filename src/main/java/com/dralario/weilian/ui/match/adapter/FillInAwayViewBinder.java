/*
 * Draws one away-side row of the substitutes list. Only the first row shows a divider. When the
 * player has a name, the row shows a circular photo or a placeholder, the name, and a line made of
 * the position label and shirt number. A row with an empty name hides the photo and the name
 * block.
 */
package com.dralario.weilian.ui.match.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.constants.InjuryEnum;
import com.dralario.weilian.ui.match.entity.LineupRes;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.Utils;

public class FillInAwayViewBinder extends ItemViewBinder<LineupRes.DataBean.ChangePlayerBean.AwayFillInBean, FillInAwayViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_fillin_away, viewGroup, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull LineupRes.DataBean.ChangePlayerBean.AwayFillInBean item) {
        initData(holder, item);
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_name;
        ImageView headerImg_away;
        View underline;
        TextView awayName;
        TextView awayDesc;

        UIViewHolder(View itemView) {
            super(itemView);
            layout_name = itemView.findViewById(R.id.layout_name);
            headerImg_away = itemView.findViewById(R.id.headerImg_away);
            underline = itemView.findViewById(R.id.underline);
            awayName = itemView.findViewById(R.id.awayName);
            awayDesc = itemView.findViewById(R.id.awayDesc);
        }
    }

    private void initData(UIViewHolder holder, LineupRes.DataBean.ChangePlayerBean.AwayFillInBean item) {
        // Only the row at adapter index 0 shows the underline. Other rows set GONE explicitly
        // because a recycled view may still show it.
        if (getPosition(holder) == 0) {
            holder.underline.setVisibility(View.VISIBLE);
        } else {
            holder.underline.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getName())) {
            // INVISIBLE, unlike GONE, keeps the views' space, so a blank entry still fills its
            // slot in the column.
            holder.headerImg_away.setVisibility(View.INVISIBLE);
            holder.layout_name.setVisibility(View.INVISIBLE);
        } else {
            holder.headerImg_away.setVisibility(View.VISIBLE);
            holder.layout_name.setVisibility(View.VISIBLE);
            // An empty logo falls back to the placeholder, which also replaces a photo left over
            // from a recycled binding.
            if (!TextUtils.isEmpty(item.getLogo())) {
                ImageUtils.loadCircle(item.getLogo(), R.drawable.picture_image_placeholder, holder.headerImg_away);
            } else {
                holder.headerImg_away.setImageResource(R.drawable.picture_image_placeholder);
            }
            holder.awayName.setText(Utils.getName(item.getName()));
            String type = InjuryEnum.getValueByKey(item.getPosition());
            // The "·" separator is added only when the position lookup gives a non-empty label.
            // With an empty label and number 7 the text is "7号"; with a label it reads label, "·",
            // then "7号".
            String desc = !TextUtils.isEmpty(type) ? type + "·" : type;
            holder.awayDesc.setText(desc + item.getNumber() + "号");
        }
    }
}
