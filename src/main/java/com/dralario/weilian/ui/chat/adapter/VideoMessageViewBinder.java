/*
 * Binds a received video in a one-to-one chat. The base binder draws the shared message parts;
 * this class loads the cover from the message content with rounded corners, and sends taps and
 * long presses on the cover to the shared clickListener. The sender-side subclasses reuse this
 * Holder and binding and override only the layout, normalState() and the burn string.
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
import com.dralario.weilian.utils.ResourceUtils;

/** 单聊中对方发来的视频消息：封面取自视频地址，上面盖一个播放按钮 */
public class VideoMessageViewBinder extends BaseMessageViewBinder<VideoMessageViewBinder.Holder> {

    private final String icon;

    public VideoMessageViewBinder(String icon) {
        this.icon = icon;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_video_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        // The corner radius of 10 dp is turned into pixels for the current screen before the cover
        // is loaded, so the rounding looks the same on every density.
        ImageUtils.loadImageForBackgroundWithCorner(holder.ivImg, message.getContent(),
                R.drawable.shape_place_holder_chat_image, ResourceUtils.dp2px(10));
        // Without a listener no handlers are set on the cover.
        if (clickListener != null) {
            // The position is looked up when the tap happens, so it follows the row even after
            // items above it are added or removed.
            holder.ivImg.setOnClickListener(v -> clickListener.onClickVideo(getPosition(holder), message.getContent()));
            holder.ivImg.setOnLongClickListener(v -> {
                clickListener.longClickVideo(v, getPosition(holder), message);
                // Returning true consumes the long press, so the normal tap handler does not also
                // run when the finger lifts.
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
        return R.string.burn_after_reading_message_state;
    }

    /**
     * true marks the receiver-side variant; the sender-side subclasses return false.
     */
    @Override
    protected boolean normalState() {
        return true;
    }

    static class Holder extends BaseMessageViewBinder.BaseMessageViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
