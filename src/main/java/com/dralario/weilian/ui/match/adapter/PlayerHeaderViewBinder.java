/*
 * Fills a player summary row in a MultiType-driven RecyclerView. onCreateViewHolder inflates
 * item_player_header, and the holder looks up its views once. Each onBindViewHolder call then
 * copies a PlayerHeader's two image URLs and eight text fields into those views. The close icon
 * reports to the OnViewBinderListener given at construction, so the host decides what closing
 * means; the binder keeps no other state.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.PlayerHeader;
import com.dralario.weilian.utils.ImageUtils;

public class PlayerHeaderViewBinder extends ItemViewBinder<PlayerHeader, PlayerHeaderViewBinder.UIViewHolder> {

    /**
     * Receives the close clicks from every bound row; it is set once in the constructor and never
     * replaced.
     */
    private OnViewBinderListener onViewBinderListener;

    public PlayerHeaderViewBinder(OnViewBinderListener onViewBinderListener) {
        this.onViewBinderListener = onViewBinderListener;
    }

    @Override
    public UIViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View root = inflater.inflate(R.layout.item_player_header, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(UIViewHolder holder, PlayerHeader item) {
        initData(holder, item);
    }

    /**
     * Every bind overwrites all the views and the click listener, so a recycled holder keeps
     * nothing from the previous PlayerHeader.
     */
    private void initData(UIViewHolder holder, PlayerHeader item) {


        // ImageUtils receives the same user placeholder drawable for both of its resource
        // arguments, and the country logo gets that same drawable.
        ImageUtils.loadImage(holder.headerImg, item.getHeaderImg(), R.drawable.ic_place_holder_user_header, R.drawable.ic_place_holder_user_header);
        ImageUtils.loadImage(holder.playerCountryLogo, item.getCountryImg(), R.drawable.ic_place_holder_user_header, R.drawable.ic_place_holder_user_header);
        holder.playerName.setText(item.getPlayerName());
        holder.playerCompany.setText(item.getPlayerCompany());
        holder.playerPosition.setText(item.getPlayerPosition());
        holder.playerScore.setText(item.getPlayerScore());
        holder.time.setText(item.getTime());
        holder.jinGong.setText(item.getJinGong());
        holder.zhuGong.setText(item.getZhuGong());
        holder.redYellowCard.setText(item.getRedYellowCard());

        // A new listener replaces the old one on each bind; it carries no item data, so every row
        // reports the same close event.
        holder.img_btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewBinderListener.onPlayerDataClose();
            }
        });
    }


    public interface OnViewBinderListener {
        void onPlayerDataClose();
    }

    /**
     * Looks up each view once per inflated row, so binding avoids repeated findViewById calls.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {

        ImageView playerCountryLogo;
        ImageView img_btn_close;
        ImageView headerImg;
        TextView redYellowCard;
        TextView zhuGong;
        TextView jinGong;
        TextView time;
        TextView playerScore;
        TextView playerPosition;
        TextView playerCompany;
        TextView playerName;

        UIViewHolder(View itemView) {
            super(itemView);

            playerCountryLogo = (ImageView) itemView.findViewById(R.id.playerCountryLogo);
            img_btn_close = (ImageView) itemView.findViewById(R.id.img_btn_close);
            redYellowCard = (TextView) itemView.findViewById(R.id.redYellowCard);
            zhuGong = (TextView) itemView.findViewById(R.id.zhuGong);
            jinGong = (TextView) itemView.findViewById(R.id.jinGong);
            time = (TextView) itemView.findViewById(R.id.time);
            playerScore = (TextView) itemView.findViewById(R.id.playerScore);
            playerPosition = (TextView) itemView.findViewById(R.id.playerPosition);
            playerCompany = (TextView) itemView.findViewById(R.id.playerCompany);
            playerName = (TextView) itemView.findViewById(R.id.playerName);
            headerImg = (ImageView) itemView.findViewById(R.id.headerImg);


        }
    }
}
