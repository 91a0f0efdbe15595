/*
 * Extends the one-to-one voice binder for group rows. It inflates the group voice layout and,
 * after the parent's bind, fills an optional sender-name label. The name comes from the local
 * contact store when the sender is stored there, otherwise from the message. With a listener set,
 * it also adds a long press on the avatar for messages from other users. getDestroyStringId
 * returns 0 and normalState returns false in place of the parent's values.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.utils.DbController;

/** 群聊中其他成员发来的语音消息，头像取自消息，气泡上方显示发送者名字 */
public class GroupVoiceMessageViewBinder extends VoiceMessageViewBinder {

    public GroupVoiceMessageViewBinder(Context context, OnVoicePlayListener playListener) {
        // Passes null as the parent's second constructor argument and forwards the play listener
        // unchanged.
        super(context, null, playListener);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_voice_message_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        // The null check lets a layout without tv_name still bind; that row then gets no name and
        // no name tap.
        if (tvName != null) {
            // A stored contact's display name wins over the name carried in the message.
            Contact contact = DbController.getInstance(MyApplication.getApplication()).queryContactById(message.getFromId());
            tvName.setText(contact != null ? contact.getDisplayName() : message.getDisplayName());
            if (clickListener != null) {
                // Tapping the name reports the same clickIcon event as tapping an avatar, with the
                // position read at tap time.
                tvName.setOnClickListener(v -> clickListener.clickIcon(getPosition(holder), message));
            }
        }
        // The sender id is compared with the current user's id, so the user's own voice messages
        // never get this long-press handler.
        if (clickListener != null && message.getFromId() != MyApplication.getApplication().getMyId()) {
            holder.ivIcon.setOnLongClickListener(v -> {
                clickListener.longClickImage(v, getPosition(holder), message);
                return true;
            });
        }
    }

    @Override
    protected int getDestroyStringId() {
        // Returns 0 instead of a real string resource id.
        return 0;
    }

    @Override
    protected boolean normalState() {
        // Returns false, unlike ImageMessageViewBinder, which returns true.
        return false;
    }
}
