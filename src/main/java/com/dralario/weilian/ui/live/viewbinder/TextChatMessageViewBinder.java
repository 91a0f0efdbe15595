/*
 * Renders a chat message as one styled line in a RecyclerView row: the sender's nickname and a
 * colon, tinted by whether the sender is the logged-in user, then two spaces and the content with
 * newline characters removed. The text goes to ChatGifTextView.setSpanText together with a handler
 * owned by the binder. That handler holds the binder only weakly and, once the binder has been
 * collected, drops every pending message it receives.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.google.gson.Gson;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.live.entity.ChatMessage;
import com.dralario.weilian.utils.ResourceUtils;
import com.branezo.keyborad.ChatGifTextView;

import java.lang.ref.WeakReference;

public class TextChatMessageViewBinder extends ItemViewBinder<ChatMessage, TextChatMessageViewBinder.Holder> {
    /**
     * Created with the binder, so it uses the looper of the thread that constructs the binder; one
     * instance is shared by all rows this binder fills.
     */
    private final MyHandler mHandler = new TextChatMessageViewBinder.MyHandler(this);
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new Holder(layoutInflater.inflate(R.layout.layout_item_text_chat_msg, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage chatMessage) {
        Log.w("消息", new Gson().toJson(chatMessage));
        // Null or empty content clears the view and returns.
        if (TextUtils.isEmpty(chatMessage.getContent())) {
            // An empty builder is still passed so that a recycled row does not keep showing the
            // text of the message it held before.
            holder.tvMessage.setSpanText(mHandler, new SpannableStringBuilder(), true);
            return;
        }
        // For nickname "Tom" and content "hi\nall" the result is "Tom:  hiall".
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(chatMessage.getNickName());
        stringBuilder.append(":")
                .append("  ")
                .append(chatMessage.getContent().replaceAll("\n",""));
        // The span ends at the nickname length plus one so the colon shares the nickname color:
        // for "Tom" it covers indices 0 to 4, that is "Tom:".
        stringBuilder.setSpan(new ForegroundColorSpan(getNickColorByUserType(chatMessage.getUserId())), 0, chatMessage.getNickName().length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tvMessage.setSpanText(mHandler, stringBuilder, true);
    }

    /**
     * Receives the message's user id despite the parameter name. The own-user color is chosen only
     * when user info is loaded and the id equals the current user's id; otherwise the other-user
     * color is used.
     */
    private int getNickColorByUserType(int userType){
        if (MyApplication.getApplication().getUserInfo() != null && userType == MyApplication.getApplication().getMyId()){
            return ResourceUtils.getColorById(R.color.color_nick_name_self);
        }else {
            return ResourceUtils.getColorById(R.color.color_nick_name_other);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        LinearLayout layoutParent;
        ChatGifTextView tvMessage;

        Holder(View view) {
            super(view);
            layoutParent = view.findViewById(R.id.layout_parent);
            tvMessage = view.findViewById(R.id.tv_message);
        }
    }

    public static class MyHandler extends Handler {

        private final WeakReference<TextChatMessageViewBinder> mTbAdapter;

        MyHandler(TextChatMessageViewBinder adapter) {
            mTbAdapter = new WeakReference<TextChatMessageViewBinder>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are otherwise ignored; the queue is cleared only after the binder has been
            // garbage collected.
            if (mTbAdapter.get() == null) {
                removeCallbacksAndMessages(null);
            }
        }
    }
}
