/*
 * Binds a voice message bubble. A full bind clamps the duration, sizes the bubble, sets the red
 * dot and the play animation, and wires tap and long press. A tap only asks playListener to play
 * or pause; the page then changes isPlaying and sends a play-state payload, and the partial bind
 * updates just the animation, or the animation and the red dot. Other payloads go on to the
 * parent's handling. Sender-side layouts have no red dot, so refreshReadState skips them.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;

import java.util.List;

/**
 * 语音消息：气泡宽度随时长变化，播放时按钮背景的帧动画转动，对方未听过的语音显示红点。
 * 播放/暂停交给页面处理，页面再用 payload 通知刷新播放状态。
 */
public class VoiceMessageViewBinder extends EmojiReplyMessageViewBinder<VoiceMessageViewBinder.Holder> {

    /** 最长可录 60 秒 */
    private static final int MAX_VOICE_SECOND = 60;
    /**
     * Bubble widths run from 70 dp at 0 seconds to 200 dp at 60 seconds.
     */
    private static final int MIN_WIDTH_DP = 70;
    private static final int MAX_WIDTH_DP = 200;

    /**
     * Used only to read the screen density when the dp width is turned into pixels.
     */
    protected final Context mContext;
    private final String icon;
    private final OnVoicePlayListener playListener;

    public VoiceMessageViewBinder(Context context, String icon, OnVoicePlayListener playListener) {
        this.mContext = context;
        this.icon = icon;
        this.playListener = playListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_voice_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        // Clamped to 0..60, so a bad or too long duration still shows a valid label and width: 90
        // shows 60'' and -3 shows 0''.
        int seconds = Math.max(0, Math.min(message.getVoiceTime(), MAX_VOICE_SECOND));
        holder.tvVoiceTime.setText(seconds + "''");
        float density = mContext.getResources().getDisplayMetrics().density;
        // Linear width in dp, then pixels: 30 s gives 70 + 130 * 30 / 60 = 135 dp, which is 270 px
        // at density 2. The cast truncates, so 7 s at density 3 gives (70 + 15.17) * 3 = 255.5,
        // stored as 255.
        int width = (int) ((MIN_WIDTH_DP + (MAX_WIDTH_DP - MIN_WIDTH_DP) * seconds / (float) MAX_VOICE_SECOND) * density);
        ViewGroup.LayoutParams params = holder.layoutVoice.getLayoutParams();
        params.width = width;
        holder.layoutVoice.setLayoutParams(params);
        // Both refresh helpers also run for payload updates, so a full bind and a partial bind
        // leave the dot and the animation in the same state.
        refreshReadState(holder, message);
        refreshPlayState(holder, message);
        // The tap reads isPlaying when it happens, so one listener set at bind time switches
        // correctly between play and pause. With no playListener, taps do nothing.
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
        if (clickListener != null) {
            holder.layoutVoice.setOnLongClickListener(v -> {
                clickListener.longClickMessage(v, getPosition(holder), message);
                return true;
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message, @NonNull List<?> payloads) {
        // An empty payload list means a full rebind, which also re-runs any subclass's
        // two-argument override.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, message);
            return;
        }
        // Only the first payload decides the path; later entries in the list are ignored here.
        Object payload = payloads.get(0);
        if ("refresh_play_state".equals(payload) || "refresh_state".equals(payload)) {
            refreshPlayState(holder, message);
        } else if ("refresh_play_and_read__state".equals(payload)) {
            refreshPlayState(holder, message);
            refreshReadState(holder, message);
        } else {
            super.onBindViewHolder(holder, message, payloads);
        }
    }

    /**
     * 对方发来且未听过的语音显示红点。
     */
    protected void refreshReadState(Holder holder, ChatMessage message) {
        // Sender-side layouts have no dot, so the view is null there.
        if (holder.ivRedDot == null) {
            return;
        }
        // Red dot only for voices from someone else whose readVoiceStatus is still 0; any other
        // status, or a voice the user sent, hides it with GONE so it takes no space.
        boolean unread = message.getFromId() != MyApplication.getApplication().getMyId()
                && message.getReadVoiceStatus() == 0;
        holder.ivRedDot.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    protected void refreshPlayState(Holder holder, ChatMessage message) {
        Drawable background = holder.ivBtn.getBackground();
        // Nothing is animated unless the button background is an AnimationDrawable; other
        // backgrounds leave the button static.
        if (!(background instanceof AnimationDrawable)) {
            return;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) background;
        if (message.isPlaying()) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
            // Going back to frame 0 after stopping keeps a paused or finished voice from freezing
            // on a frame in the middle of the animation.
            animationDrawable.selectDrawable(0);
        }
    }

    @Override
    protected String getIcon() {
        return icon;
    }

    @Override
    protected int getDestroyStringId() {
        return R.string.burn_after_reading_message_state;
    }

    @Override
    protected boolean normalState() {
        return true;
    }

    static class Holder extends BaseMessageViewBinder.BaseMessageViewHolder {
        @BindView(R.id.layout_voice)
        View layoutVoice;
        @BindView(R.id.iv_voice_btn)
        ImageView ivBtn;
        @BindView(R.id.tv_voice_time)
        TextView tvVoiceTime;
        /**
         * Nullable because the sender-side voice layout has no iv_red_dot and the binding for it
         * is optional.
         */
        @Nullable
        @BindView(R.id.iv_red_dot)
        View ivRedDot;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the chat page, which runs playback and then tells the adapter to refresh
     * through payloads; the position is the one current when the tap happens.
     */
    public interface OnVoicePlayListener {
        void onPlay(ChatMessage message, int position);

        void onPause(ChatMessage message, int position);
    }
}
