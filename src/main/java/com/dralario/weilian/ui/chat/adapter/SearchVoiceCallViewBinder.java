/*
 * Shows a voice-call record in the search context page. After the base row is set, the text is
 * chosen from the message type and from whether the current user sent the message. The
 * constructor's callListener is then set on that text on every bind.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;

/** 聊天记录上下文中的语音通话记录，点击再次发起通话 */
public class SearchVoiceCallViewBinder extends SearchMessageViewBinder<SearchVoiceCallViewBinder.Holder> {

    private final View.OnClickListener callListener;

    public SearchVoiceCallViewBinder(View.OnClickListener callListener) {
        this.callListener = callListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_search_voice_call_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        // True when the current user sent the message, which decides which side's wording is
        // shown.
        boolean mine = message.getFromId() == MyApplication.getApplication().getMyId();
        if (message.getMsgType() == Constants.MSG_TYPE_VOICE_CANCEL) {
            // Cancel: the sender sees voice_call_cancel, and the other side sees
            // voice_call_cancel_by_other.
            holder.tvMessage.setText(mine ? R.string.voice_call_cancel : R.string.voice_call_cancel_by_other);
        } else if (message.getMsgType() == Constants.MSG_TYPE_VOICE_BUSY) {
            // For busy the mapping is the other way round: the sender sees voice_call_busy_other,
            // and the receiver sees voice_call_busy.
            holder.tvMessage.setText(mine ? R.string.voice_call_busy_other : R.string.voice_call_busy);
        } else {
            // Any other message type, including types that are not calls, shows voice_call_finish.
            holder.tvMessage.setText(R.string.voice_call_finish);
        }
        // The same listener is set on every row, and it receives only the clicked view, not the
        // message.
        holder.tvMessage.setOnClickListener(callListener);
    }

    static class Holder extends SearchMessageViewBinder.Holder {
        TextView tvMessage;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tv_message);
        }
    }
}
