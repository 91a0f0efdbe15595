/*
 * Binds one text-commentary entry of a basketball match: an icon for the side involved, a section
 * label, the clock text, the away:home score and the description. The two team logo URLs are held
 * by the binder rather than by each item. They are set in the constructor and can be replaced
 * through setLogo, which rebinds all rows so they show the new logos.
 */
package com.dralario.weilian.ui.match.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.BBTextLive;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.widget.CircleImageView;

public class TextLiveViewBinder extends ItemViewBinder<BBTextLive.DataBean.TextLiveBean, TextLiveViewBinder.UIViewHolder> {

    /**
     * Logo URLs shared by every row; eventParty 2 uses this one and eventParty 1 uses homeLogo.
     */
    private String awayLogo;
    private String homeLogo;

    public TextLiveViewBinder(String awayLogo, String homeLogo) {
        this.awayLogo = awayLogo;
        this.homeLogo = homeLogo;
    }

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_text_live, viewGroup, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull BBTextLive.DataBean.TextLiveBean textLiveBean) {
        // Party 1 shows the home logo and party 2 the away logo, both loaded at 18 dp with
        // icon_prompt as both fallback images. Any other value shows icon_prompt itself at 12 dp.
        // Each branch also sets the border colour, so a recycled row never keeps the previous
        // side's border.
        if (textLiveBean.getEventParty() == 1) {
            ImageUtils.loadImageForSize(this.homeLogo, holder.icon, R.drawable.icon_prompt, R.drawable.icon_prompt, ResourceUtils.dp2px(18.0F), ResourceUtils.dp2px(18.0F));
            holder.icon.setBorderColor(Color.parseColor("#F89402"));
        }else if (textLiveBean.getEventParty() == 2){
            ImageUtils.loadImageForSize(this.awayLogo, holder.icon, R.drawable.icon_prompt, R.drawable.icon_prompt, ResourceUtils.dp2px(18.0F), ResourceUtils.dp2px(18.0F));
            holder.icon.setBorderColor(Color.parseColor("#1E5BA2"));
        } else {
            ImageUtils.loadResourceImageForSize(holder.icon, R.drawable.icon_prompt, ResourceUtils.dp2px(12.0F));
            holder.icon.setBorderColor(Color.parseColor("#CCCCCC"));
        }

        // Sections 1 to 4 each get a fixed label. Any other value, including 0, falls through to
        // the last label, the one for extra time.
        if (textLiveBean.getSection() == 1){
            holder.number.setText("第一节");
        }else if (textLiveBean.getSection() == 2){
            holder.number.setText("第二节");
        }else if (textLiveBean.getSection() == 3){
            holder.number.setText("第三节");
        }else if (textLiveBean.getSection() == 4){
            holder.number.setText("第四节");
        }else {
            holder.number.setText("加时");
        }
        holder.curTime.setText(textLiveBean.getTime());
        StringBuilder stringBuilder = new StringBuilder();
        // Away first, then home, joined by a colon: away 88 and home 92 show as 88:92.
        stringBuilder.append(textLiveBean.getAwayScore()).append(":").append(textLiveBean.getHomeScore());
        holder.totalTime.setText(stringBuilder);
        holder.desc.setText(textLiveBean.getDescription());
    }

    /**
     * Replaces both URLs and calls notifyDataSetChanged, so rows already on screen reload their
     * icons. It needs the binder to be registered with an adapter.
     */
    public void setLogo(String awayLogo, String homeLogo) {
        this.awayLogo = awayLogo;
        this.homeLogo = homeLogo;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {

        CircleImageView icon;
        TextView number;
        TextView curTime;
        TextView totalTime;
        TextView desc;

        UIViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            number = itemView.findViewById(R.id.number);
            curTime = itemView.findViewById(R.id.curTime);
            totalTime = itemView.findViewById(R.id.totalTime);
            desc = itemView.findViewById(R.id.desc);
        }
    }
}
