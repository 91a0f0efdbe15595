/*
 * Binds one InjuryBean to each row of an injury list. The row shows a round logo, the name passed
 * through Utils.subLastName, the number followed by 号, a status text looked up from the position
 * with InjuryEnum, the reason, and an icon for the entry type. onCreateViewHolder inflates the
 * row, UIViewHolder looks up its views once, and onBindViewHolder fills them through initData.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.constants.InjuryEnum;
import com.dralario.weilian.ui.match.entity.InjuryRes;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.Utils;

public class InfoInjuredViewBinder extends ItemViewBinder<InjuryRes.DataBean.InjuryBean, InfoInjuredViewBinder.UIViewHolder> {


    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_info_injured, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull InjuryRes.DataBean.InjuryBean item) {
        initData(holder,item);
    }

    private void initData(UIViewHolder holder, InjuryRes.DataBean.InjuryBean item) {
        //业务逻辑---------------------------------------------

        ImageUtils.loadCircle(item.getLogo(), R.mipmap.my_nor_head, holder.headerImg);
        // The logo above is loaded as a circle into headerImg, with my_nor_head passed as the
        // fallback image.
        holder.name.setText(Utils.subLastName(item.getName()));
        // The number is concatenated with 号, so a number 10 shows as 10号.
        holder.desc.setText(item.getNumber() + "号");
        holder.status.setText(InjuryEnum.getValueByKey(item.getPosition()));
        holder.statueDesc.setText(item.getReason());

        //1就医2停赛
        if (item.getType() == 1) {
            // Type 1 shows the medical treatment icon and type 2 shows the stop icon; each branch
            // also makes the icon visible again.
            holder.typeImg.setImageResource(R.drawable.icon_medical_treatment);
            holder.typeImg.setVisibility(View.VISIBLE);
        } else if (item.getType() == 2) {
            holder.typeImg.setImageResource(R.drawable.icon_stop);
            holder.typeImg.setVisibility(View.VISIBLE);
        } else {
            // Any other type hides the icon, which also clears an icon left over on a reused row.
            holder.typeImg.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's views, looked up by id once when the row is inflated.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {

        ImageView headerImg;
        View underline;
        TextView name;
        TextView desc;
        TextView status;
        TextView statueDesc;
        ImageView typeImg;

        UIViewHolder(View itemView) {
            super(itemView);
            headerImg = itemView.findViewById(R.id.headerImg);
            underline = itemView.findViewById(R.id.underline);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
            status = itemView.findViewById(R.id.status);
            statueDesc = itemView.findViewById(R.id.statueDesc);
            typeImg = itemView.findViewById(R.id.typeImg);
        }
    }
}
