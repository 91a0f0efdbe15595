/*
 * Shows a file the user picked while it uploads, with its time, avatar, type icon, name and size.
 * The upload state decides which views show: done hides the cancel button and state text, a
 * failure shows the error with a warning icon, and an upload in progress shows a cancel button and
 * a sending label. Taps on cancel and on the file card go to an optional listener that the page
 * sets.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.LocalFileMessage;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.shengrendan.wheelview.util.ConvertUtils;

/**
 * 本地正在上传的文件消息。上传中可以取消；上传失败显示原因；上传完成后页面会发送文件消息。
 */
public class FileLocalMessageViewBinder extends ItemViewBinder<LocalFileMessage, FileLocalMessageViewBinder.Holder> {

    /**
     * Avatar image source shown on every row; it comes from the constructor and does not change
     * per message.
     */
    private final String icon;
    /**
     * May stay null; the click handlers check it when a tap happens, so setting it later still
     * works.
     */
    private OnFileUploadListener onFileUploadListener;

    public FileLocalMessageViewBinder(String icon) {
        this.icon = icon;
    }

    public void setOnFileUploadListener(OnFileUploadListener onFileUploadListener) {
        this.onFileUploadListener = onFileUploadListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_file_local_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull LocalFileMessage message) {
        // Only the first row shows a time header; the id is the time the file was picked.
        if (getPosition(holder) == 0) {
            holder.tvMessageTime.setVisibility(View.VISIBLE);
            holder.tvMessageTime.setText(DateUtils.formatChatTime(message.getId()));
        } else {
            holder.tvMessageTime.setVisibility(View.GONE);
        }
        // The avatar gets 4dp rounded corners and the user placeholder until the image loads.
        ImageUtils.loadImageWithCorner(holder.ivIcon, icon, R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
        holder.ivFileType.setImageResource(Utils.getFileIcon(message.getFileName()));
        holder.tvMessage.setText(message.getFileName());
        // The byte count is turned into a readable size string.
        holder.tvMessageSize.setText(ConvertUtils.toFileSizeString(message.getSize()));

        // The order matters: done needs isOk and a non-empty url, a failure needs a non-empty
        // message, and everything else counts as uploading. For example, isOk with an empty url
        // and no message still shows the sending state.
        if (message.isOk() && !TextUtils.isEmpty(message.getUrl())) {
            // 上传完成
            holder.ivCancel.setVisibility(View.GONE);
            holder.tvState.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(message.getMessage())) {
            // 上传失败
            holder.ivCancel.setVisibility(View.GONE);
            holder.tvState.setVisibility(View.VISIBLE);
            Drawable drawable = ResourceUtils.getDrawableById(R.drawable.ic_dialogue_prompt);
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.tvState.setText(message.getMessage());
        } else {
            // 上传中
            holder.ivCancel.setVisibility(View.VISIBLE);
            holder.tvState.setVisibility(View.VISIBLE);
            // The warning icon is cleared here because a recycled holder may still carry it from a
            // failed row.
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvState.setText(R.string.sending);
        }
        // The handlers are set again on each bind so they refer to this row's message, not the one
        // the recycled holder showed before.
        holder.ivCancel.setOnClickListener(v -> {
            if (onFileUploadListener != null) {
                onFileUploadListener.onCancel(message);
            }
        });
        holder.layoutParent.setOnClickListener(v -> {
            if (onFileUploadListener != null) {
                onFileUploadListener.onFileClick(message);
            }
        });
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through the generated binding.
     */
    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.layout_parent)
        RelativeLayout layoutParent;
        @BindView(R.id.iv_file_type)
        ImageView ivFileType;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.tv_message_size)
        TextView tvMessageSize;
        @BindView(R.id.iv_cancel)
        ImageView ivCancel;
        @BindView(R.id.tv_message_state)
        TextView tvState;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onCancel comes from the cancel button and onFileClick from a tap on the file card; both
     * receive the row's message.
     */
    public interface OnFileUploadListener {
        void onCancel(LocalFileMessage message);

        void onFileClick(LocalFileMessage message);
    }
}
