/*
 * Renders records of messages sent to several recipients: each row shows either an image or
 * emoji-aware text, a recipient count with a fixed label, the recipient names and a shortened send
 * time. Long-pressing the content area and tapping the image are forwarded to an optional
 * OnClickListener, checked when the gesture happens rather than at bind time. The holder finds its
 * views by id directly instead of through annotation binding.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.contact.model.GroupMessageListBean;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ImageUtils;
import com.branezo.keyborad.GifTextView;

public class GroupMessageRecordViewBinder extends
        ItemViewBinder<GroupMessageListBean, GroupMessageRecordViewBinder.GroupMessageRecordHolder> {

    private OnClickListener mListener;

    @NonNull
    @Override
    public GroupMessageRecordHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new GroupMessageRecordViewBinder.GroupMessageRecordHolder(inflater.inflate(R.layout.item_group_message_record_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupMessageRecordHolder holder, @NonNull GroupMessageListBean bean) {
        if (bean != null) {
            // 10001: image message
            if (bean.getMsgType() == Constants.MSG_TYPE_IMAGE) {
                // The same drawable is passed as both the placeholder and the error image.
                ImageUtils.loadImage(holder.ivMessageImg, bean.getContent(), R.drawable.shape_bg_group_icon, R.drawable.shape_bg_group_icon);
                holder.ivMessageImg.setVisibility(View.VISIBLE);
                holder.tvMessageContent.setVisibility(View.GONE);
            } else {
                holder.ivMessageImg.setVisibility(View.GONE);
                holder.tvMessageContent.setVisibility(View.VISIBLE);
                holder.tvMessageContent.setSpanText(bean.getContent(),true);
            }

            // The count is concatenated with a fixed label string rather than a formatted
            // resource.
            holder.tvMessageCount.setText(bean.getNum()+"位收信人");
            // Null or empty names set an empty string explicitly so a recycled row does not keep
            // the previous record's names.
            if (!TextUtils.isEmpty(bean.getTargetNames())) {
                holder.tvMessageName.setText(bean.getTargetNames());
            } else {
                holder.tvMessageName.setText("");
            }

            if (!TextUtils.isEmpty(bean.getCreateTime())) {
                // With a value shaped like yyyy-MM-dd HH:mm:ss, today's records keep HH:mm:ss
                // (from index 11), this year's keep MM-dd HH:mm:ss (from index 5), and older ones
                // show in full; a matching value shorter than those offsets would make substring
                // throw.
                if (bean.getCreateTime().startsWith(DateUtils.getDate()))
                    holder.tvMessageTime.setText(bean.getCreateTime().substring(11));
                else if (bean.getCreateTime().startsWith(DateUtils.getYear()))
                    holder.tvMessageTime.setText(bean.getCreateTime().substring(5));
                else holder.tvMessageTime.setText(bean.getCreateTime());
            } else {
                holder.tvMessageTime.setText("");
            }

            // Returning false marks the long press as unhandled, so the view may still deliver a
            // normal click when the finger lifts.
            holder.llMessageContent.setOnLongClickListener(v -> {
                if (mListener != null) {
                    mListener.onRemoveClick(holder.llMessageContent, bean, getPosition(holder));
                }
                return false;
            });

            // This listener is set on every row, including text rows where the image view is
            // hidden and cannot be tapped.
            holder.ivMessageImg.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onImageClick(bean);
                }
            });

        }
    }


    /**
     * Holds the row's views found once at creation; the fields are private but the enclosing
     * binder can read them because it is a nested class.
     */
    public static class GroupMessageRecordHolder extends RecyclerView.ViewHolder {
        private ImageView ivMessageImg;
        private GifTextView tvMessageContent;
        private TextView tvMessageName;
        private TextView tvMessageCount;
        private LinearLayout llMessageContent;
        private TextView tvMessageTime;

        public GroupMessageRecordHolder(@NonNull View itemView) {
            super(itemView);

            ivMessageImg = itemView.findViewById(R.id.iv_message_img);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
            tvMessageName = itemView.findViewById(R.id.tv_message_name);
            tvMessageCount = itemView.findViewById(R.id.tv_message_count);
            llMessageContent = itemView.findViewById(R.id.ll_message_content);
            tvMessageTime = itemView.findViewById(R.id.tv_message_time);

        }
    }

    public void setOnClickListener(OnClickListener listener){
        mListener = listener;
    }

    public interface OnClickListener{
        void onImageClick(GroupMessageListBean bean);

        void onRemoveClick(View view, GroupMessageListBean bean,int position);
    }

}
