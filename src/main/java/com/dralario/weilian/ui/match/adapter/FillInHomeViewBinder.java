/*
 * Draws one home-side row of the substitutes list. The first row gets a divider. A named player
 * gets a circular photo or placeholder, the name, and a line made of the position label and shirt
 * number. An entry with no name keeps its space but shows neither photo nor name.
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

public class FillInHomeViewBinder extends ItemViewBinder<LineupRes.DataBean.ChangePlayerBean.HomeFillInBean, FillInHomeViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_fillin_home, viewGroup, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull LineupRes.DataBean.ChangePlayerBean.HomeFillInBean item) {
        initData(holder, item);
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_name;
        ImageView headerImg_home;
        View underline;
        TextView homeName;
        TextView homeDesc;

        UIViewHolder(View itemView) {
            super(itemView);
            layout_name = itemView.findViewById(R.id.layout_name);
            headerImg_home = itemView.findViewById(R.id.headerImg_home);
            underline = itemView.findViewById(R.id.underline);
            homeName = itemView.findViewById(R.id.homeName);
            homeDesc = itemView.findViewById(R.id.homeDesc);
        }
    }

    private void initData(UIViewHolder holder, LineupRes.DataBean.ChangePlayerBean.HomeFillInBean item) {
        // getPosition gives the row's index in its adapter, so the underline marks only the top
        // row. Other rows hide it explicitly, since recycled views can carry it over.
        if (getPosition(holder) == 0) {
            holder.underline.setVisibility(View.VISIBLE);
        } else {
            holder.underline.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getName())) {
            // INVISIBLE keeps these views' layout space, so an empty entry still holds its place
            // in the column.
            holder.headerImg_home.setVisibility(View.INVISIBLE);
            holder.layout_name.setVisibility(View.INVISIBLE);
        } else {
            holder.headerImg_home.setVisibility(View.VISIBLE);
            holder.layout_name.setVisibility(View.VISIBLE);
            // With no logo URL the placeholder is set directly, so a photo from a recycled row
            // cannot remain.
            if (!TextUtils.isEmpty(item.getLogo())) {
                ImageUtils.loadCircle(item.getLogo(), R.drawable.picture_image_placeholder, holder.headerImg_home);
            } else {
                holder.headerImg_home.setImageResource(R.drawable.picture_image_placeholder);
            }
            holder.homeName.setText(Utils.getName(item.getName()));
            String type = InjuryEnum.getValueByKey(item.getPosition());
            // The label and "·" prefix appear only for a non-empty label. For number 10 the text
            // is "10号" with no label, or label, "·", "10号" with one.
            String desc = !TextUtils.isEmpty(type) ? type + "·" : type;
            holder.homeDesc.setText(desc + item.getNumber() + "号");
        }
    }
}
