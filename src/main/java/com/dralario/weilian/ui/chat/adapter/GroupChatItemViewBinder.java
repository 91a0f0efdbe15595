package com.dralario.weilian.ui.chat.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatWindow;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.FastClick;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.List;

/** 群会话item */
public class GroupChatItemViewBinder extends ChatItemViewBinder {

  @NonNull @Override
  public Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
      @NonNull ViewGroup viewGroup) {
    return new Holder(layoutInflater.inflate(R.layout.item_chat_group, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ChatItemViewBinder.Holder h,
      @NonNull ChatWindow chatWindow) {
    Log.w("寻找@", chatWindow.toString());

    // The top icon shows only when getIsTop() is exactly 1; any other value hides it.
    h.ivTop.setVisibility(chatWindow.getIsTop() == 1 ? View.VISIBLE : View.GONE);
    // The cast holds because onCreateViewHolder here always returns this binder's own Holder.
    Holder holder = (Holder) h;

    // 获取姓名
    String name = chatWindow.getNickName();

    SpannableString nameSpannableString = new SpannableString(name);
    holder.tvTitle.setText(nameSpannableString);

    // 检查是否有草稿消息
    String draftContent = MMKVUtils.getUserDraft(1, chatWindow.getToId());
    // 获取草稿消息标识
    if (!TextUtils.isEmpty(draftContent)) {
      // A saved draft takes precedence over every kind of message preview, including group notices
      // and @ tips.
      String draftString = ResourceUtils.getString(R.string.args_msg_type_drft);
      SpannableString ss = new SpannableString(draftString + draftContent);
      ForegroundColorSpan span = new ForegroundColorSpan(
          ResourceUtils.getColorById(R.color.color_unread_red_dot));
      // Only the prefix is coloured, over the range [0, prefix length); the draft text after it
      // keeps the default colour.
      ss.setSpan(span, 0, draftString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      holder.tvMsg.setSpanText(ss, true);
    } else {
      // Type 10023 gets the group-notice prefix. When its content is empty, the preview is cleared
      // rather than showing a bare prefix.
      if (chatWindow.getMsgType() == Constants.MSG_TYPE_GROUP_NOTICE) {
        String content;
        if (!TextUtils.isEmpty(chatWindow.getContent())) {
          String noticeString = ResourceUtils.getString(R.string.args_msg_type_group_notice);
          // Content is already known to be non-empty here, so only the display name is optional.
          // This path joins with a full-width "：", unlike the ":" used for other previews.
          content = noticeString + (TextUtils.isEmpty(chatWindow.getGroupDisplayName()) ? "" : chatWindow.getGroupDisplayName() + "：") + (!TextUtils.isEmpty(chatWindow.getContent()) ? chatWindow.getContent() : "");
          SpannableString ss = new SpannableString(content);
          ForegroundColorSpan span = new ForegroundColorSpan(
              ResourceUtils.getColorById(R.color.color_unread_red_dot));
          ss.setSpan(span, 0, noticeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          holder.tvMsg.setSpanText(ss, true);
        } else {
          holder.tvMsg.setSpanText("", true);
        }
      } else {
        // 非通知且不是自己发出的消息，可能@了群中的成员
        if (chatWindow.getSendId() != 0 && chatWindow.getSendId() != MyApplication.getApplication().getMyId()) {
          // The @ check runs only while the unread count is nonzero, so the red tip disappears
          // once the chat is read.
          if (!TextUtils.isEmpty(chatWindow.getAt()) && chatWindow.getCount() != 0) {
            // getAt() is a comma-separated list of ids. "-1" matches everyone; any other entry is
            // compared with this user's id after parseSafeStringToInt.
            String[] atListStr = chatWindow.getAt().split(",");
            // 寻找是否有@自己
            String atMyTip = "";
            for(String s : atListStr) {
              Log.w("寻找@", s);
              if (s.equalsIgnoreCase("-1") || Utils.parseSafeStringToInt(s) == MyApplication.getApplication().getMyId()) {
                atMyTip = "[有人@我]";
                break;
              }
            }
            // An empty atMyTip means no entry matched this user.
            if (TextUtils.isEmpty(atMyTip)) {
              // 没有@自己
              if (!TextUtils.isEmpty(chatWindow.getGroupDisplayName())) {
                // 显示名:正文
                h.tvMsg.setSpanText(chatWindow.getGroupDisplayName() + ":" + getContentByType(chatWindow), true);
              } else {
                // 正文
                showByType(chatWindow, h);
              }
            } else {
              // 有人@自己  [有人@我]显示名:消息
              SpannableString spannableString = new SpannableString(atMyTip + chatWindow.getGroupDisplayName() + ":" + getContentByType(chatWindow));
              ForegroundColorSpan nameSpan = new ForegroundColorSpan(ResourceUtils.getColorById(R.color.color_unread_red_dot));
              // The span covers only the tip, which is 6 characters long for "[有人@我]"; the name
              // and content that follow stay uncoloured.
              spannableString.setSpan(nameSpan, 0, atMyTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              h.tvMsg.setSpanText(spannableString, true);
            }
          } else {
            if (!TextUtils.isEmpty(chatWindow.getGroupDisplayName())) {
              h.tvMsg.setSpanText(chatWindow.getGroupDisplayName() + ":" + getContentByType(chatWindow), true);
            } else {
              showByType(chatWindow, h);
            }
          }
        } else {
          showByType(chatWindow, h);
        }
      }
    }

    {
      holder.tvTime.setText(DateUtils.formatChatTime(chatWindow.getSendTime()));

      ImageUtils.loadImageWithCorner(holder.ivIcon, chatWindow.getHeadImg(),
          R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
      noDisturbAndReadState(h, chatWindow);
    }

    // 免打扰会话
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) h.tvMsg.getLayoutParams();
    // When msgState is 1 the mute icon occupies space, so the message text keeps a 6dp right
    // margin instead of 18dp.
    if (chatWindow.getMsgState() == 1) {
      holder.ivNoDisturb.setVisibility(View.VISIBLE);
      layoutParams.rightMargin = ResourceUtils.dp2px(6);
    } else {
      h.ivNoDisturb.setVisibility(View.GONE);
      layoutParams.rightMargin = ResourceUtils.dp2px(18);
    }

    // Position is looked up through getPosition(h) when the click happens, not captured at bind
    // time, so clicks after list changes report the current row.
    if (onItemClickListener != null) {
      holder.rootView.setOnClickListener(v -> {
        // FastClick throttles only short clicks; the long-click handlers below always fire.
        if (!FastClick.isClickValid()) {
          return;
        }
        onItemClickListener.onItemClickListener(getPosition(h), chatWindow);
      });

      h.tvMsg.setOnClickListener(v -> {
        if (!FastClick.isClickValid()) {
          return;
        }
        onItemClickListener.onItemClickListener(getPosition(h), chatWindow);
      });

      h.tvMsg.setOnLongClickListener(v -> {
        onItemClickListener.onItemLongClickListener(getPosition(h), h.rootView, chatWindow);
        return true;
      });

      holder.rootView.setOnLongClickListener(v -> {
        onItemClickListener.onItemLongClickListener(getPosition(h), h.rootView, chatWindow);
        return true;
      });
    }
  }

  /**
   * This writes the preview straight to tvMsg. Fixed labels go to setSpanText with false, and only
   * raw content (types 10000 and 10031) goes with true.
   */
  private void showByType(@NonNull ChatWindow chatWindow, @NonNull ChatItemViewBinder.Holder h) {
    if (chatWindow.getMsgType() == Constants.MSG_TYPE_IMAGE) {
      h.tvMsg.setSpanText(ResourceUtils.getString(R.string.msg_type_image), false);
    } else if (chatWindow.getMsgType() == Constants.MSG_TYPE_VOICE) {
      h.tvMsg.setSpanText(ResourceUtils.getString(R.string.msg_type_voice), false);
    } else if (chatWindow.getMsgType() == Constants.MSG_TYPE_VIDEO) {
      h.tvMsg.setSpanText(ResourceUtils.getString(R.string.msg_type_video), false);
    } else if (chatWindow.getMsgType() == Constants.MSG_TYPE_FILE) {
      h.tvMsg.setSpanText(ResourceUtils.getString(R.string.msg_type_file), false);
    } else if (chatWindow.getMsgType() != Constants.MSG_TYPE_TEXT && chatWindow.getMsgType() != Constants.MSG_TYPE_QUOTE) {
      h.tvMsg.setSpanText(ResourceUtils.getString(R.string.msg_type_unknown), false);
    } else {
      h.tvMsg.setSpanText(TextUtils.isEmpty(chatWindow.getContent()) ? "" : chatWindow.getContent(), true);
    }
  }

  /**
   * This uses the same type-to-text mapping as showByType, but returns the text so the caller can
   * put a display name in front of it.
   */
  private String getContentByType(@NonNull ChatWindow chatWindow) {
    if (chatWindow.getMsgType() == Constants.MSG_TYPE_IMAGE) {
      return ResourceUtils.getString(R.string.msg_type_image);
    } else if (chatWindow.getMsgType() == Constants.MSG_TYPE_VOICE) {
      return ResourceUtils.getString(R.string.msg_type_voice);
    } else if (chatWindow.getMsgType() == Constants.MSG_TYPE_VIDEO) {
      return ResourceUtils.getString(R.string.msg_type_video);
    } else if (chatWindow.getMsgType() == Constants.MSG_TYPE_FILE) {
      return ResourceUtils.getString(R.string.msg_type_file);
    } else {
      return (chatWindow.getMsgType() == Constants.MSG_TYPE_TEXT || chatWindow.getMsgType() == Constants.MSG_TYPE_QUOTE) ? (
          TextUtils.isEmpty(chatWindow.getContent()) ? "" : chatWindow.getContent()) : ResourceUtils.getString(R.string.msg_type_unknown);
    }
  }

  /**
   * Empty payloads fall back to a full bind. Only the first payload is read, and it is cast to
   * String. Only "refresh_msg" (any case) is handled; any other payload leaves the row as it was.
   */
  @Override public void onBindViewHolder(@NonNull ChatItemViewBinder.Holder h, @NonNull ChatWindow item, @NonNull List<?> payloads) {
    if (Utils.isEmpty(payloads)) {
      onBindViewHolder(h, item);
    } else {
      String payload = (String) payloads.get(0);
      if ("refresh_msg".equalsIgnoreCase(payload)) {

        // The refresh updates time, preview and badge only. Title, avatar, top icon, mute icon,
        // margin and listeners keep their values from the last full bind.
        h.tvTime.setText(DateUtils.formatChatTime(item.getSendTime()));

        // 检查是否有草稿消息
        String draftContent = MMKVUtils.getUserDraft(1, item.getToId());
        // 获取草稿消息标识
        if (!TextUtils.isEmpty(draftContent)) {
          String draftString = ResourceUtils.getString(R.string.args_msg_type_drft);
          SpannableString ss = new SpannableString(draftString + draftContent);
          ForegroundColorSpan span = new ForegroundColorSpan(
              ResourceUtils.getColorById(R.color.color_unread_red_dot));
          ss.setSpan(span, 0, draftString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          h.tvMsg.setSpanText(ss, true);
        } else {
          // Unlike the full bind, the notice preview here always shows the prefix, even with empty
          // content, and never includes the group display name.
          if (item.getMsgType() == Constants.MSG_TYPE_GROUP_NOTICE) {
            String content;
            String noticeString = ResourceUtils.getString(R.string.args_msg_type_group_notice);
            content = noticeString + (TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
            SpannableString ss = new SpannableString(content);
            ForegroundColorSpan span = new ForegroundColorSpan(
                ResourceUtils.getColorById(R.color.color_unread_red_dot));
            ss.setSpan(span, 0, noticeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            h.tvMsg.setSpanText(ss, true);
          } else {
            if (item.getSendId() != 0
                && item.getSendId() != MyApplication.getApplication().getMyId()) {
              if (!TextUtils.isEmpty(item.getAt()) && item.getCount() != 0) {
                String[] atListStr = item.getAt().split(",");
                // 寻找是否有@自己
                String atMyTip = "";
                for (String s : atListStr) {
                  Log.w("寻找@", s);
                  if (s.equalsIgnoreCase("-1") || Utils.parseSafeStringToInt(s)
                      == MyApplication.getApplication().getMyId()) {
                    atMyTip = "[有人@我]";
                    break;
                  }
                }
                if (TextUtils.isEmpty(atMyTip)) {
                  // 没有@自己
                  if (!TextUtils.isEmpty(item.getGroupDisplayName())) {
                    // 显示名:正文
                    h.tvMsg.setSpanText(item.getGroupDisplayName() + ":"
                        + getContentByType(item), true);
                  } else {
                    // 正文
                    showByType(item, h);
                  }
                } else {
                  // 有人@自己  [有人@我]显示名:消息
                  SpannableString spannableString = new SpannableString(
                      atMyTip + item.getGroupDisplayName() + ":" + getContentByType(item));
                  ForegroundColorSpan nameSpan = new ForegroundColorSpan(
                      ResourceUtils.getColorById(R.color.color_unread_red_dot));
                  spannableString.setSpan(nameSpan, 0, atMyTip.length(),
                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  h.tvMsg.setSpanText(spannableString, true);
                }
              } else {
                if (!TextUtils.isEmpty(item.getGroupDisplayName())) {
                  h.tvMsg.setSpanText(item.getGroupDisplayName() + ":" + getContentByType(item), true);
                } else {
                  showByType(item, h);
                }
              }
            } else {
              showByType(item, h);
            }
          }
        }

        noDisturbAndReadState(h, item);
      }
    }
  }

  /**
   * This sets the unread badge. Muted chats show a bare dot; other chats show a count, or "1" when
   * manually flagged as unread.
   */
  private void noDisturbAndReadState(@NonNull ChatItemViewBinder.Holder h, @NonNull ChatWindow item) {
    // 免打扰会话
    if (item.getMsgState() == 1) {
      // 有未读时只显示小红点
      if (item.getCount() > 0) {
        h.tvUnread.setVisibility(View.VISIBLE);
        h.tvUnread.setText("");
        // Width and height are both set to 10dp to form a round dot with no text.
        h.tvUnread.getLayoutParams().height = h.tvUnread.getLayoutParams().width = ResourceUtils.dp2px(10);
        h.tvUnread.setTextSize(12);
      } else {
        h.tvUnread.setVisibility(View.GONE);
      }
    } else {
      // 区分已读和未读
      if (item.getCount() == 0) {
        // 已读状态
        // 是否是未读标记
        if (item.getNotReadFlag() != null && item.getNotReadFlag() == 1) {
          // 未读标记
          h.tvUnread.setVisibility(View.VISIBLE);
          // A zero count with notReadFlag == 1 shows "1". A null flag counts as not flagged.
          h.tvUnread.setText("1");
          h.tvUnread.setTextSize(12);
          // The height is reset to 16dp because a recycled holder may still carry the 10dp dot
          // size.
          h.tvUnread.getLayoutParams().height = ResourceUtils.dp2px(16);
          h.tvUnread.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
          h.tvUnread.setVisibility(View.GONE);
        }
      } else {
        // 未读状态
        h.tvUnread.setVisibility(View.VISIBLE);
        // Counts above 99 show "▪▪▪" at text size 6 (for example, 150 shows "▪▪▪"); counts from 1
        // to 99 show the number at size 12.
        h.tvUnread.setText(item.getCount() > 99 ? "▪▪▪" : String.valueOf(item.getCount()));
        if (item.getCount() > 99) {
          h.tvUnread.setTextSize(6);
        } else {
          h.tvUnread.setTextSize(12);
        }
        h.tvUnread.getLayoutParams().height = ResourceUtils.dp2px(16);
        h.tvUnread.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
      }
    }
  }

  static class Holder extends ChatItemViewBinder.Holder {

    public Holder(@NonNull View itemView) {
      super(itemView);
    }
  }
}
