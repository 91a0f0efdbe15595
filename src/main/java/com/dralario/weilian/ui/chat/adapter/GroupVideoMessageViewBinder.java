/*
 * Binds a group video message row. The row shows the sender name and a rounded thumbnail loaded
 * from the message content; a tap plays the video and a long press opens the video menu. An
 * optional background container gets a white rounded card when emoji replies exist. Partial
 * updates arrive as payloads: "payload_selected" refreshes the selection state, "emoji" rebuilds
 * the emoji reply list in place, and "refresh_show_self" briefly flashes the row grey. An empty
 * payload list falls back to the full bind.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.EmojiReply;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.AutoLineFeedLayoutManager;

import java.util.List;

public class GroupVideoMessageViewBinder extends EmojiReplyMessageViewBinder<GroupVideoMessageViewBinder.Holder> {

    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(inflater.inflate(R.layout.item_video_message_group, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder,message);
        // Captured at bind time and reported by every listener below.
        final int position = getPosition(holder);
        holder.tvName.setText(message.getDisplayName());
        // The message content serves both as the thumbnail source and as the argument to
        // onClickVideo. The corner radius is 10 dp.
        ImageUtils.loadImageForBackgroundWithCorner(holder.ivImg, message.getContent(), R.drawable.shape_place_holder_chat_image, ResourceUtils.dp2px(10));
        if(clickListener != null){
            holder.ivImg.setOnClickListener(v-> clickListener.onClickVideo(position,message.getContent()));
            holder.ivImg.setOnLongClickListener(v -> {
                clickListener.longClickVideo(v,position,message);
                return true;
            });
        }
        // llBg is looked up by id and can be absent from the layout. When it is null, the
        // container long-press and the emoji background steps are skipped.
        if (holder.llBg==null)return;
        if(clickListener != null){
            holder.llBg.setOnLongClickListener(v -> {
                clickListener.longClickMessage(v,position,message);
                return true;
            });
        }
        // With emoji replies the container gets 10 dp padding and a white rounded card; without
        // them it has no padding or background, so the thumbnail sits flush.
        if (Utils.isEmpty(message.getEmojiList())){
            holder.llBg.setPadding(0,0,0,0);
            holder.llBg.setBackgroundResource(0);
        }else{
            int dp10=ResourceUtils.dp2px(10);
            holder.llBg.setPadding(dp10,dp10,dp10,dp10);
            holder.llBg.setBackgroundResource(R.drawable.round_corner_10dp_white);
        }


    }
    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message, @NonNull List<?> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, message);
        } else {
            // Only the first payload is read, and it is expected to be a String.
            if ("payload_selected".equalsIgnoreCase((String) payloads.get(0))) {
                initSelect(holder, message);
            } else if ("emoji".equalsIgnoreCase((String) payloads.get(0))) {
                if (Utils.isEmpty(message.getEmojiList())) {
                    holder.emojiList.setVisibility(View.GONE);
                    if (holder.llBg==null)return;
                    holder.llBg.setPadding(0,0,0,0);
                    holder.llBg.setBackgroundResource(0);
                }
                else{
                    holder.emojiList.setVisibility(View.VISIBLE);
                    // The layout manager and adapter are created on the first emoji update and
                    // reused afterwards; later updates swap the items and redraw the whole list.
                    if (holder.emojiList.getLayoutManager() == null) {
                        holder.emojiList.setLayoutManager(new AutoLineFeedLayoutManager());
                    }
                    if (holder.emojiList.getAdapter() == null) {
                        MultiTypeAdapter adapter = new MultiTypeAdapter();
                        adapter.register(EmojiReply.class, new EmojiReplyViewBinder());
                        adapter.setItems(message.getEmojiList());
                        holder.emojiList.setAdapter(adapter);
                    } else {
                        MultiTypeAdapter adapter = (MultiTypeAdapter) holder.emojiList.getAdapter();
                        adapter.setItems(message.getEmojiList());
                        adapter.notifyDataSetChanged();
                    }
                    // If the container is missing, the reply list is still updated but the
                    // background stays as it was.
                    if (holder.llBg==null)return;

                    int dp10=ResourceUtils.dp2px(10);
                    holder.llBg.setPadding(dp10,dp10,dp10,dp10);
                    holder.llBg.setBackgroundResource(R.drawable.round_corner_10dp_white);
                }

            }    else if ("refresh_show_self".equalsIgnoreCase((String) payloads.get(0))) {
                holder.itemView.setBackgroundColor(Color.parseColor("#D8D8D8"));
                // The original top and bottom padding are saved so that onAnimationEnd can restore
                // them after the 10 dp highlight padding.
                final int originalTop = holder.itemView.getPaddingTop();
                final int originalBottom = holder.itemView.getPaddingBottom();
                holder.itemView.setPadding( holder.itemView.getPaddingLeft(),ResourceUtils.dp2px(10),holder.itemView.getPaddingRight(),ResourceUtils.dp2px(10));
                // With repeat count 3 in reverse mode, alpha runs four 300 ms passes (1 to 0.5,
                // back, and again), 1.2 s in total, ending fully opaque.
                AlphaAnimation animation = new AlphaAnimation(1, 0.5f);
                animation.setRepeatCount(3);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clears the grey highlight and restores the saved padding.
                        holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
                        holder.itemView.setPadding( holder.itemView.getPaddingLeft(),originalTop,holder.itemView.getPaddingRight(),originalBottom);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                holder.itemView.startAnimation(animation);
            }
        }
    }
    @Override
    protected String getIcon() {
        return null;
    }

    @Override
    protected int getDestroyStringId() {
        return 0;
    }

    @Override
    protected boolean normalState() {
        return false;
    }

    public static class Holder extends BaseMessageViewBinder.BaseMessageViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        /**
         * Not bound by the binding library; it stays null when the inflated layout has no such id,
         * which is why the binder checks it before use.
         */
        LinearLayout llBg;

        public Holder(View itemView) {
            super(itemView);
            llBg=itemView.findViewById(R.id.ll_image_mesage_bg);
        }
    }

}
