/*
 * Binds voice messages in the search context page. A full bind sets the duration text and a bubble
 * width scaled by duration, refreshes the play animation and unread dot, and wires a tap on the
 * bubble to play or pause through the page's OnVoicePlayListener. A partial rebind with
 * "refresh_play_state" refreshes only the animation, and one with "refresh_play_and_read__state"
 * also refreshes the dot. Other payloads change nothing. Playback is not handled here: isPlaying
 * and readVoiceStatus are read from the message.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;

import java.util.List;

/** 聊天记录上下文中的语音消息，播放由页面处理，payload 刷新播放动画和未听红点 */
public class SearchVoiceMessageViewBinder extends SearchMessageViewBinder<SearchVoiceMessageViewBinder.Holder> {

    /**
     * Used only for the display density when the bubble width is converted from dp to pixels.
     */
    private final Context context;
    /**
     * May be null; taps on the bubble are then ignored.
     */
    private final OnVoicePlayListener playListener;

    public SearchVoiceMessageViewBinder(Context context, OnVoicePlayListener playListener) {
        this.context = context;
        this.playListener = playListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_search_voice_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        // Clamped to 0 to 60 seconds: a duration of 75 shows 60'' and -3 shows 0''.
        int seconds = Math.max(0, Math.min(message.getVoiceTime(), 60));
        holder.tvVoiceTime.setText(seconds + "''");
        float density = context.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = holder.layoutVoice.getLayoutParams();
        // Width runs from 70 dp at 0 s to 200 dp at 60 s. Example: 30 s gives 70 + 130 × 30 / 60 =
        // 135 dp, which is 270 px at density 2.
        params.width = (int) ((70 + 130 * seconds / 60f) * density);
        holder.layoutVoice.setLayoutParams(params);
        refreshPlayState(holder, message);
        refreshReadState(holder, message);
        // isPlaying is read at tap time, so the tap follows the message's current state rather
        // than its state at bind time.
        holder.layoutVoice.setOnClickListener(v -> {
            if (playListener == null) {
                return;
            }
            if (message.isPlaying()) {
                playListener.onPause(message, getPosition(holder));
            } else {
                playListener.onPlay(message, getPosition(holder));
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message, @NonNull List<?> payloads) {
        // An empty list means a full rebind, which also re-wires the tap handler.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, message);
        } else if ("refresh_play_state".equals(payloads.get(0))) {
            refreshPlayState(holder, message);
        } else if ("refresh_play_and_read__state".equals(payloads.get(0))) {
            refreshPlayState(holder, message);
            refreshReadState(holder, message);
        }
    }

    private void refreshReadState(Holder holder, ChatMessage message) {
        // Unread means the message is from someone else and has readVoiceStatus 0, so the user's
        // own messages never show the dot.
        boolean unread = message.getFromId() != MyApplication.getApplication().getMyId()
                && message.getReadVoiceStatus() == 0;
        holder.ivRedDot.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    private void refreshPlayState(Holder holder, ChatMessage message) {
        // Does nothing if the button background is not an AnimationDrawable, for example a static
        // image.
        if (!(holder.ivBtn.getBackground() instanceof AnimationDrawable)) {
            return;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivBtn.getBackground();
        if (message.isPlaying()) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
            // Stopping alone would leave the current frame showing, so frame 0 is selected to
            // reset the icon.
            animationDrawable.selectDrawable(0);
        }
    }

    static class Holder extends SearchMessageViewBinder.Holder {
        View layoutVoice;
        ImageView ivBtn;
        TextView tvVoiceTime;
        View ivRedDot;

        public Holder(@NonNull View itemView) {
            super(itemView);
            layoutVoice = itemView.findViewById(R.id.layout_voice);
            ivBtn = itemView.findViewById(R.id.iv_voice_btn);
            tvVoiceTime = itemView.findViewById(R.id.tv_voice_time);
            ivRedDot = itemView.findViewById(R.id.iv_red_dot);
        }
    }

    /**
     * Implemented by the page. The position comes from getPosition at tap time.
     */
    public interface OnVoicePlayListener {
        void onPlay(ChatMessage message, int position);

        void onPause(ChatMessage message, int position);
    }
}
