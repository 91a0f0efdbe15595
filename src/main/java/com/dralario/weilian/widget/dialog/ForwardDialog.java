/*
 * Confirms a forward by showing the chosen receivers and what will be sent, and relays the
 * dialog's confirm and cancel to an OnConfirmClickListener. Receivers and messages may be set
 * before or after the view exists. Each setter stores its data and redraws, the redraw returns
 * early while the views are null, and setContentView() draws both once the layout is inflated.
 */
package com.dralario.weilian.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;

/**
 * 转发确认：列出接收人（头像+名字）和要转发的内容（一条时显示摘要，多条时显示条数）。
 */
public class ForwardDialog extends BaseDialog {

    /**
     * Each callback runs after the base dialog has handled its own confirm or cancel.
     */
    public interface OnConfirmClickListener {
        void onConfirmClicked();

        void onCancleClicked();
    }

    /**
     * Receivers keyed by int. Only the values are read, in SparseArray index order, which is
     * ascending key order.
     */
    private SparseArray<Contact> selectedList;
    private ArrayList<ChatMessage> chatMessageList;
    private OnConfirmClickListener onConfirmClickListener;

    private LinearLayout llReceivers;
    private TextView tvReceiverName;
    private TextView tvForwardContent;

    public ForwardDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_forward_dialog);
        setConfirm(R.string.send);
    }

    @Override
    protected View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_forward, null, false);
        llReceivers = view.findViewById(R.id.ll_receivers);
        tvReceiverName = view.findViewById(R.id.tv_receiver_name);
        tvForwardContent = view.findViewById(R.id.tv_forward_content);
        showReceivers();
        showContent();
        return view;
    }

    public void setSelectedList(SparseArray<Contact> selectedList) {
        this.selectedList = selectedList;
        showReceivers();
    }

    public void setChatMessageList(ArrayList<ChatMessage> chatMessageList) {
        this.chatMessageList = chatMessageList;
        showContent();
    }

    public void setOnClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        if (onConfirmClickListener != null) {
            onConfirmClickListener.onConfirmClicked();
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        if (onConfirmClickListener != null) {
            onConfirmClickListener.onCancleClicked();
        }
    }

    private void showReceivers() {
        // This check also covers tvReceiverName, since both views are looked up together in
        // setContentView().
        if (llReceivers == null) {
            return;
        }
        // Cleared first so that calling setSelectedList again replaces the avatars instead of
        // appending to them.
        llReceivers.removeAllViews();
        int count = selectedList == null ? 0 : selectedList.size();
        int size = ResourceUtils.dp2px(36);
        // Each receiver gets a 36dp square avatar with an 8dp right gap and 4dp corners; the user
        // placeholder drawable is passed to the loader.
        for (int i = 0; i < count; i++) {
            Contact contact = selectedList.valueAt(i);
            ImageView ivIcon = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = ResourceUtils.dp2px(8);
            ivIcon.setLayoutParams(params);
            ImageUtils.loadImageWithCorner(ivIcon, contact.getHeadImg(), R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
            llReceivers.addView(ivIcon);
        }
        // 只有一个接收人时显示名字，多个时显示人数
        if (count == 1) {
            tvReceiverName.setText(selectedList.valueAt(0).getDisplayName());
        } else {
            // Zero receivers also take this branch, so the count text shows 0.
            tvReceiverName.setText(ResourceUtils.getString(R.string.args_forward_receiver_count, count));
        }
    }

    private void showContent() {
        if (tvForwardContent == null) {
            return;
        }
        int count = chatMessageList == null ? 0 : chatMessageList.size();
        // A single message shows a summary built by Utils.getContentByChatType from its type and
        // content. No messages or several messages show the count text instead; for example, 3
        // messages fill args_forward_message_count with 3.
        if (count == 1) {
            ChatMessage message = chatMessageList.get(0);
            tvForwardContent.setText(Utils.getContentByChatType(message.getMsgType(), message.getContent()));
        } else {
            tvForwardContent.setText(ResourceUtils.getString(R.string.args_forward_message_count, count));
        }
    }
}
