/*
 * Binds an EmojiReply item into a list row: the holder is inflated from item_emoji_repley, and
 * each bind fills its GifTextView with the emoji, a space, then the replier's nick name.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.EmojiReply;
import com.branezo.keyborad.GifTextView;

/** 表情回复 */
public class EmojiReplyViewBinder extends ItemViewBinder<EmojiReply, EmojiReplyViewBinder.Holder> {

  @NonNull @Override public Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
      @NonNull ViewGroup viewGroup) {
    // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
    // passed so its layout params apply.
    return new Holder(layoutInflater.inflate(R.layout.item_emoji_repley, viewGroup, false));
  }

  @Override public void onBindViewHolder(@NonNull Holder holder, @NonNull EmojiReply emojiReply) {
    // The emoji always comes first, e.g. emoji "[smile]" and nick name "Ann" become "[smile] Ann".
    SpannableStringBuilder finalSpan = new SpannableStringBuilder(emojiReply.getEmoji()).append(" ").append(emojiReply.getNickName());
    holder.tvEmojiReply.setSpanText(finalSpan, true);
  }

  static class Holder extends RecyclerView.ViewHolder {

    GifTextView tvEmojiReply;

    public Holder(@NonNull View itemView) {
      super(itemView);

      tvEmojiReply = itemView.findViewById(R.id.tv_emoji_reply);
    }
  }
}
