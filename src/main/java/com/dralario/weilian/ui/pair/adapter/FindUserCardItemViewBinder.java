/*
 * Turns each FindFriend into one card of the pairing stack: a big image, nickname, formatted
 * address and like and unlike buttons. Holder does the view lookups once per card view, and
 * onBindViewHolder fills them and wires the buttons to the single ClickListener set on the binder.
 */
package com.dralario.weilian.ui.pair.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.pair.model.FindFriend;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

public class FindUserCardItemViewBinder extends ItemViewBinder<FindFriend, FindUserCardItemViewBinder.Holder> {

    private ClickListener clickListener;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the card view itself.
        return new Holder(layoutInflater.inflate(R.layout.item_pairing_friend_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull FindFriend findFriend) {
        ImageUtils.loadImage(holder.ivIcon, findFriend.getBigImage(), R.drawable.picture_image_placeholder, R.drawable.picture_image_placeholder);
        holder.tvName.setText(findFriend.getNickName());
        holder.tvAddress.setText(ResourceUtils.getString(R.string.args_address_pairs, findFriend.getLastLoginAddr()));
        // Listeners are replaced on every bind and capture this item, so a recycled card reports
        // the friend it currently shows; the position comes from the adapter via getPosition. With
        // no listener set, taps do nothing.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickLike(getPosition(holder), findFriend);
                }
            }
        });

        holder.ivUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickUnlike(getPosition(holder), findFriend);
                }
            }
        });
    }

    /**
     * The field is read at tap time, not at bind time, so a listener set after binding still
     * receives clicks; passing null turns the buttons off.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        ImageView ivLike;
        ImageView ivUnlike;
        TextView tvName;
        TextView tvAddress;

        public Holder(@NonNull View itemView) {
            super(itemView);

            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivUnlike = itemView.findViewById(R.id.iv_unlike);
            ivLike = itemView.findViewById(R.id.iv_like);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }

    public interface ClickListener {
        void onClickLike(int position, FindFriend findFriend);

        void onClickUnlike(int position, FindFriend findFriend);
    }
}
