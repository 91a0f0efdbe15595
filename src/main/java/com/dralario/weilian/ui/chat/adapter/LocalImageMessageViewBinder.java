/*
 * Draws a chat row for an image message sent from this device, inside a multitype RecyclerView
 * list. onBindViewHolder sets the avatar, a rounded preview loaded from the message's local path,
 * a time header for the first row only, and a status label. It then calls setState, which picks
 * one of three looks from the message's url and state. Image taps and resend taps go to a Listener
 * set through setListener. When no listener is set, no click handlers are attached.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.dralario.weilian.ui.chat.model.LocalImageMessage;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

public class LocalImageMessageViewBinder extends ItemViewBinder<LocalImageMessage, LocalImageMessageViewBinder.Holder> {

    /**
     * Avatar source used for every row this binder draws.
     */
    private String icon;
    private Listener mListener;

    public LocalImageMessageViewBinder(String icon) {
        this.icon = icon;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_local_image_message, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder,
                                 @NonNull LocalImageMessage message) {
        // Only the row at adapter position 0 shows the time header. Other rows use GONE so the
        // header takes no space. The header text is formatted from the message id.
        if (getPosition(holder) == 0) {
            holder.tvMessageTime.setVisibility(View.VISIBLE);
            holder.tvMessageTime.setText(DateUtils.formatChatTime(message.getMessageId()));
        } else {
            holder.tvMessageTime.setVisibility(View.GONE);
        }

        ImageUtils.loadImageWithCorner(holder.ivIcon, icon, R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
        ImageUtils.loadFileImageForBackgroundWithCorner(holder.ivImg, message.getPath(), ResourceUtils.dp2px(4));
        if (mListener != null) {
            holder.ivImg.setOnClickListener(v -> mListener.onClickLocalImage(message));
        }
        setState(holder, message);
    }


    /**
     * Chooses between three looks. A non-empty url with state 0 shows unread. An empty url with
     * state 0 shows sending. Any non-zero state shows resend, whatever the url. For example, url
     * "" with state 1 skips both state-0 checks and lands in the resend branch.
     */
    private void setState(Holder holder, LocalImageMessage message) {
        // A recycled holder may still carry a resend handler from a failed message it showed
        // before. Clearing it first means only the resend branch ends up clickable.
        holder.tvState.setOnClickListener(null);
        if (!TextUtils.isEmpty(message.getUrl()) && message.getState() == 0) {
            // Removing the foreground drawable leaves only what
            // loadFileImageForBackgroundWithCorner put on the view.
            holder.ivImg.setImageDrawable(null);
            holder.tvState.setText(R.string.msg_state_unread);
            // Compound drawables are reset because the holder may have shown the resend prompt
            // icon earlier.
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (message.getState() == 0) {
            holder.ivImg.setImageResource(R.drawable.loading_anim);
            holder.tvState.setText(R.string.sending);
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            holder.ivImg.setImageResource(R.drawable.ic_uploading_video_failure);
            holder.tvState.setText(R.string.resend);
            Drawable end = ResourceUtils.getDrawableById(R.drawable.ic_dialogue_prompt);

            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, end, null);
            holder.tvState.setCompoundDrawablePadding(ResourceUtils.dp2px(8));
            if (mListener != null) {
                // Switch to the sending state only once the user taps resend
                holder.tvState.setOnClickListener(v -> {
                    // The views change to sending at once. The message object is not changed here,
                    // so a later rebind shows whatever state the message holds by then.
                    holder.ivImg.setImageResource(R.drawable.loading_anim);
                    holder.tvState.setText(R.string.sending);
                    holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mListener.onResend(message);
                });
            }
        }
    }

    /**
     * Handlers are attached during binding, so a new listener only affects rows bound after this
     * call.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * ButterKnife.bind fills these four fields from item_local_image_message, so every bound id
     * must exist in that layout.
     */
    static class Holder extends RecyclerView.ViewHolder {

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

        void onClickLocalImage(LocalImageMessage message);

        void onResend(LocalImageMessage message);
    }
}
