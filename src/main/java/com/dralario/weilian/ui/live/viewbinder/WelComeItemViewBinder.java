/*
 * Shows a welcome line for a user entering the live room. The line is a fixed template around the
 * nickname, and only the nickname is tinted, always in the other-user color whoever the user is.
 * The holder gets its view through ButterKnife binding.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.live.entity.ChatMessage;
import com.dralario.weilian.utils.ResourceUtils;

public class WelComeItemViewBinder extends ItemViewBinder<ChatMessage, WelComeItemViewBinder.Holder> {
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new Holder(layoutInflater.inflate(R.layout.layout_item_welcome_live_room_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull ChatMessage chatMessage) {
        String content = "欢迎 " + chatMessage.getNickName() + " 进入直播间";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // The template prefix is three characters, so nickname "Tom" usually gives start 3 and end
        // 6; indexOf returns the first match, which is where the nickname begins unless the
        // nickname also occurs inside that prefix.
        int start = content.indexOf(chatMessage.getNickName());
        int end = start + chatMessage.getNickName().length();
        // Exclusive bounds keep text that is later inserted at either edge of the name untinted.
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.color_nick_name_other)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvWelcome.setText(spannableString);
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_welcome)
        TextView tvWelcome;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
