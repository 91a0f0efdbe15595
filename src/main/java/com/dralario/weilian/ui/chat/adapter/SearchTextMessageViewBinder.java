/*
 * Binds text and quote messages in the search context page. After the base row is set, the body
 * goes through highLight. A quote message with quote content also shows a quote line built from
 * the quoted nickname and either a label for images or files or the quoted text. A tap on the
 * quote opens an image preview for image quotes, passes other non-file quotes to onClickQuote, and
 * does nothing for file quotes. A long press on the body is reported with the message.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;

/** 聊天记录上下文中的文本（含引用）消息，引用内容显示在正文下方，点击可全屏查看 */
public class SearchTextMessageViewBinder extends SearchMessageViewBinder<SearchTextMessageViewBinder.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_search_text_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage message) {
        super.onBindViewHolder(holder, message);
        holder.tvMessage.setText(highLight(message, message.getContent()));
        // Both conditions are required. A quote-type message with null quote content falls to the
        // else branch and hides the line.
        if (message.getMsgType() == Constants.MSG_TYPE_QUOTE && message.getQuoteContent() != null) {
            holder.tvQuote.setVisibility(View.VISIBLE);
            // Example: nickname "Li" on an image quote gives "Li：" followed by the picture string
            // in brackets. A null nickname drops both the name and the full-width colon.
            String quote = (message.getQuoteNickName() == null ? "" : message.getQuoteNickName() + "：")
                    + (message.getQuoteMsgType() == Constants.MSG_TYPE_IMAGE ? "[" + holder.itemView.getContext().getString(R.string.picture) + "]"
                    : message.getQuoteMsgType() == Constants.MSG_TYPE_FILE ? "[" + holder.itemView.getContext().getString(R.string.file) + "]"
                    : message.getQuoteContent());
            holder.tvQuote.setText(quote);
            holder.tvQuote.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after binding still takes effect.
                if (clickListener == null) {
                    return;
                }
                if (message.getQuoteMsgType() == Constants.MSG_TYPE_IMAGE) {
                    // For an image quote, the quote content is passed as the image to show.
                    clickListener.clickImage(getPosition(holder), message.getQuoteContent());
                } else if (message.getQuoteMsgType() != Constants.MSG_TYPE_FILE) {
                    clickListener.onClickQuote(message.getQuoteContent());
                }
            });
        } else {
            // Hiding here keeps a recycled row that once showed a quote from still showing it.
            holder.tvQuote.setVisibility(View.GONE);
        }
        if (clickListener != null) {
            // Only the body gets a long press; the quote line handles taps only.
            holder.tvMessage.setOnLongClickListener(v -> {
                clickListener.longClickMessage(v, getPosition(holder), message);
                return true;
            });
        }
    }

    static class Holder extends SearchMessageViewBinder.Holder {
        TextView tvMessage;
        TextView tvQuote;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvQuote = itemView.findViewById(R.id.tv_quote);
        }
    }
}
