/*
 * Renders one search result per chat: icon, chat name and a localized count of matching history
 * messages in which the number itself is coloured. The click callback, if set before binding,
 * receives the adapter position and the chat.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.contact.model.SearchChat;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchChatItemViewBinder extends ItemViewBinder<SearchChat, SearchChatItemViewBinder.Holder> {
    private OnItemClick onItemClick;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_search_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull SearchChat chat) {
        ImageUtils.loadImageWithCorner(holder.ivIcon, chat.getChatIcon(), R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4f));
        holder.tvChatName.setText(chat.getChatName());
        // The size is formatted into the string and then passed again as the pattern, so every run
        // of those digits is coloured; for a size of 12 and a string that contains 12 once, just
        // that number turns the primary colour.
        holder.tvChatCount.setText(getSpan(ResourceUtils.getString(R.string.args_count_chat_history, chat.getSize()), "" + chat.getSize()));
        if (onItemClick != null)
            holder.itemView.setOnClickListener(v -> onItemClick.onItemClick(getPosition(holder), chat));
    }

    private SpannableString getSpan(String str, String key) {
        SpannableString spannable = new SpannableString(str);
        // The key is compiled as a regex without quoting; with the digit strings passed from the
        // bind it matches literally.
        Pattern pattern = Pattern.compile(key);
        Matcher matcher = pattern.matcher(str);
        // Matches do not overlap, and each gets a fresh span object, because setting the same span
        // again would only move it to the new range.
        while (matcher.find())
            spannable.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimary)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    static class Holder extends BaseViewHolder {
        @BindView(R.id.iv_chat_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_chat_name)
        TextView tvChatName;
        @BindView(R.id.tv_chat_count)
        TextView tvChatCount;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position, SearchChat chat);
    }
}
