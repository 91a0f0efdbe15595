/*
 * Binds a voice call record. Which way the call went is decided by comparing the sender id with
 * the current user's id, and the message type picks the text. A tap on the text goes to the
 * callListener given at construction. A long press goes to the shared clickListener when one is
 * set. SelfVoiceCallViewBinder reuses all of this and changes only the layout.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;

/**
 * 语音通话记录：10028 已取消，10029 通话结束，10030 忙线未接通。点击记录再次发起通话。
 */
public class VoiceCallViewBinder extends BaseMessageViewBinder<VoiceCallViewBinder.Holder> {

    private final String icon;
    private final View.OnClickListener callListener;

    public VoiceCallViewBinder(String icon, View.OnClickListener callListener) {
        this.icon = icon;
        this.callListener = callListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_voice_call_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        // true when the record was sent by the current user; this flips the wording for cancelled
        // and busy calls.
        boolean mine = message.getFromId() == MyApplication.getApplication().getMyId();
        // Cancel and busy each have a sender and a receiver wording; the finish type and any
        // unknown type share the single finish string, so every record gets some text.
        switch (message.getMsgType()) {
            case Constants.MSG_TYPE_VOICE_CANCEL:
                holder.tvMessage.setText(mine ? R.string.voice_call_cancel : R.string.voice_call_cancel_by_other);
                break;
            case Constants.MSG_TYPE_VOICE_BUSY:
                // Here the sender sees the busy_other string and the other side sees the plain
                // busy string, the reverse of the naming in the cancel case.
                holder.tvMessage.setText(mine ? R.string.voice_call_busy_other : R.string.voice_call_busy);
                break;
            case Constants.MSG_TYPE_VOICE_FINISH:
            default:
                holder.tvMessage.setText(R.string.voice_call_finish);
                break;
        }
        // Set on every bind, so a recycled row always gets this binder's call listener, whatever
        // the previous item was.
        holder.tvMessage.setOnClickListener(callListener);
        if (clickListener != null) {
            // Returning true consumes the long press, so the tap-to-call listener does not also
            // fire.
            holder.tvMessage.setOnLongClickListener(v -> {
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
        // 0 is never a real Android resource id, so call records get no burn-after-reading string
        // from this binder.
        return 0;
    }

    @Override
    protected boolean normalState() {
        return true;
    }

    static class Holder extends BaseMessageViewBinder.BaseMessageViewHolder {
        @BindView(R.id.tv_message)
        TextView tvMessage;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
