/*
 * Renders chat-history search results: avatar, the remark or else the nickname, the matched
 * message with every occurrence of the search word coloured, and a date that shows only the time
 * for today's messages. Messages that look like file JSON are parsed with Gson and shown as a file
 * tag followed by the file name. setHighLightWord must be called before items are bound, or the
 * list rebound afterwards, for the colouring to take effect. The item click callback is attached
 * only if it was set before binding.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.ui.contact.model.SearchBean;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchChatHistoryItemViewBinder extends ItemViewBinder<SearchBean, SearchChatHistoryItemViewBinder.Holder> {
    private OnItemClick onItemClick;
    private String highLightWord;

    public void setHighLightWord(String highLightWord) {
        this.highLightWord = highLightWord;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_search_chat_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull SearchBean bean) {
        ImageUtils.loadImageWithCorner(holder.ivIcon, bean.getHeadImg(), R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4f));
        if (!TextUtils.isEmpty(bean.getRemark()))
            holder.tvName.setText(bean.getRemark());
        else holder.tvName.setText(bean.getNickName());
        // The substring check is a quick filter before parsing; text that mentions both keys but
        // is not valid JSON falls back to the raw content through the catch.
        if (!TextUtils.isEmpty(bean.getContent())&&bean.getContent().contains("fileName")&&bean.getContent().contains("fileUrl")){
            try {
                FileBean fileBean = new Gson().fromJson(bean.getContent(),FileBean.class);
                holder.tvContent.setText(getSpan("["+ ResourceUtils.getString(R.string.file)+"]"+fileBean.getFileName()));
            } catch (JsonSyntaxException e) {
                holder.tvContent.setText(getSpan(bean.getContent()));
            }
        }else {
            holder.tvContent.setText(getSpan(bean.getContent()));
        }

        // The date is read as yyyy-MM-dd HH:mm...: today's results keep characters 11 to 16, the
        // hours and minutes, while others keep the first ten characters with dashes turned into
        // slashes, as yyyy/MM/dd; getDate() must be non-null and at least that long.
        if (bean.getDate().startsWith(DateUtils.getDate()))
            holder.tvDate.setText(bean.getDate().substring(11, 16));
        else holder.tvDate.setText(bean.getDate().substring(0, 10).replace("-", "/"));
        if (onItemClick != null)
            holder.itemView.setOnClickListener(v -> onItemClick.onItemClick(getPosition(holder), bean));
        if (getPosition(holder) == getAdapter().getItemCount() - 1)
            holder.cutLine.setVisibility(View.GONE);
        else
            holder.cutLine.setVisibility(View.VISIBLE);
    }

    private SpannableString getSpan(String content) {
        // Without a search word or without content the text comes back uncoloured, with null
        // content turned into an empty string.
        if (TextUtils.isEmpty(highLightWord) || TextUtils.isEmpty(content))
            return new SpannableString(TextUtils.isEmpty(content) ? "" : content);
        SpannableString spannableString = new SpannableString(content);
        // Pattern.quote makes the word match literally, so characters such as . or * typed by the
        // user are not read as regex syntax; matching stays case-sensitive.
        Pattern pattern = Pattern.compile(Pattern.quote(highLightWord));
        Matcher matcher = pattern.matcher(content);
        // Each non-overlapping match gets its own new span, because attaching one span object
        // again would only move it to the new range.
        while (matcher.find())
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimary)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.cut_line)
        View cutLine;
        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position, SearchBean bean);
    }
}
