/*
 * Binds an image message from the other party in a one-to-one chat, on top of
 * BaseMessageViewBinder. The base bind runs first. Then the message content is loaded into the
 * image with a placeholder. With a listener set, a tap sends the message URL to clickImage and a
 * long press sends the whole message to longClickMessage. The constructor's icon is returned by
 * getIcon, and getDestroyStringId and normalState supply the parent's hooks.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.utils.ImageUtils;

/** 单聊中对方发来的图片消息 */
public class ImageMessageViewBinder extends BaseMessageViewBinder<ImageMessageViewBinder.Holder> {

    /**
     * Fixed for the binder's lifetime and returned unchanged by getIcon.
     */
    private final String icon;

    public ImageMessageViewBinder(String icon) {
        this.icon = icon;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_image_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        // The image is loaded from getContent, while a tap passes getUrl; the two fields are read
        // separately.
        ImageUtils.loadChatImage(holder.ivImg, message.getContent(), R.drawable.shape_place_holder_chat_image);
        if (clickListener != null) {
            // getPosition is called when tapped, not when bound, so the position reported is the
            // current one even after items move.
            holder.ivImg.setOnClickListener(v -> clickListener.clickImage(getPosition(holder), message.getUrl()));
            holder.ivImg.setOnLongClickListener(v -> {
                clickListener.longClickMessage(v, getPosition(holder), message);
                return true;
            });
        }
    }

    @Override
    protected String getIcon() {
        return icon;
    }

    @Override
    protected int getDestroyStringId() {
        // Returns the burn-after-reading state string, while GroupVoiceMessageViewBinder returns 0
        // here.
        return R.string.burn_after_reading_message_state;
    }

    @Override
    protected boolean normalState() {
        return true;
    }

    static class Holder extends BaseMessageViewBinder.BaseMessageViewHolder {
        /**
         * Set from R.id.iv_img by ImageMessageViewBinder$Holder_ViewBinding, not in this
         * constructor.
         */
        @BindView(R.id.iv_img)
        ImageView ivImg;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
