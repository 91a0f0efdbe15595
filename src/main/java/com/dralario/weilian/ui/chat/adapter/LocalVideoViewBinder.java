/*
 * Draws a chat row for a video message sent from this device, following the same steps as the
 * local image row. A full bind sets the time header for position 0, the avatar, a rounded preview
 * from the local path, and a tap handler on the preview, then calls setState. The payload overload
 * gives a cheaper path: the "refresh_read_state" payload reruns only setState, so the status
 * changes without reloading images. setState picks unread, sending or resend from the message's
 * url and state. A resend tap reports back through the Listener.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.LocalVideoMessage;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.List;

public class LocalVideoViewBinder extends ItemViewBinder<LocalVideoMessage, LocalVideoViewBinder.Holder> {

    /**
     * Avatar source shared by every row this binder draws.
     */
    private String icon;
    private Listener mListener;

    public LocalVideoViewBinder(String icon) {
        this.icon = icon;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                     @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_local_video_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull LocalVideoMessage message) {
        // Only position 0 shows the time header, formatted from the message id. Other rows hide it
        // with GONE.
        if (getPosition(holder) == 0) {
            holder.tvMessageTime.setVisibility(View.VISIBLE);
            holder.tvMessageTime.setText(DateUtils.formatChatTime(message.getMessageId()));
        } else {
            holder.tvMessageTime.setVisibility(View.GONE);
        }

        ImageUtils.loadImageWithCorner(holder.ivIcon, icon, R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
        // The video preview uses 10dp corners, while the avatar uses 4dp.
        ImageUtils.loadFileImageForBackgroundWithCorner(holder.ivImg, message.getPath(), ResourceUtils.dp2px(10));

        if (mListener != null) {
            holder.ivImg.setOnClickListener(v -> mListener.onClickVideo(message));
        }

        setState(holder, message);

    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull LocalVideoMessage message,
                                 @NonNull List<?> payloads) {
        super.onBindViewHolder(holder, message, payloads);
        // With no payload, this is a full rebind through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, message);
        } else {
            // Only the first payload is read. Any payload other than "refresh_read_state" leaves
            // the row unchanged here.
            Object object = payloads.get(0);
            if (object.equals("refresh_read_state")) {
                Log.w("刷新消息状态", "" + message.getState());
                // Only the status label and the overlay drawable are updated. The avatar, preview
                // and time header keep what the last full bind set.
                setState(holder, message);
            }

        }
    }

    /**
     * Three looks. A non-empty url with state 0 shows the play overlay and the unread label. An
     * empty url with state 0 shows the loading animation and sending. Any non-zero state shows the
     * failure icon and a resend label with an end icon.
     */
    private void setState(Holder holder, LocalVideoMessage message) {
        // Clears any resend handler left from an earlier bind of this recycled holder. Only the
        // failure branch sets one again.
        holder.tvState.setOnClickListener(null);
        if (!TextUtils.isEmpty(message.getUrl()) && message.getState() == 0) {
            holder.ivImg.setImageResource(R.drawable.shape_btn_play_video);
            holder.tvState.setText(R.string.msg_state_unread);
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (message.getState() == 0) {
            holder.ivImg.setImageResource(R.drawable.loading_anim);
            holder.tvState.setText(R.string.sending);
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            holder.ivImg.setImageResource(R.drawable.ic_uploading_video_failure);
            holder.tvState.setText(R.string.resend);
            Drawable end = ResourceUtils.getDrawableById(R.drawable.ic_dialogue_prompt);

            // The prompt icon sits at the end of the label, 8dp from the text.
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, end, null);
            holder.tvState.setCompoundDrawablePadding(ResourceUtils.dp2px(8));
            if (mListener != null) {
                // Switch to the sending state only once the user taps resend
                holder.tvState.setOnClickListener(v -> {
                    // The row shows sending at once, but the message's own state is untouched
                    // here. A later setState call draws from whatever state the message then has.
                    holder.ivImg.setImageResource(R.drawable.loading_anim);
                    holder.tvState.setText(R.string.sending);
                    holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mListener.onResend(message);
                });
            }
        }
    }

    /**
     * Handlers are attached while binding, so rows bound earlier keep the previous listener.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * ButterKnife.bind fills these fields from item_local_video_message, so each id must be
     * present there.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_message_state)
        TextView tvState;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Listener {

        void onClickVideo(LocalVideoMessage message);

        void onResend(LocalVideoMessage message);
    }


}
