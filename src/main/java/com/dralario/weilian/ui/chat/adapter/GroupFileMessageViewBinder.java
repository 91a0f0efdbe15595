/*
 * Renders a group file message row on top of the emoji-reply message binder, whose bind runs
 * first. Each bind wires click and long-click on the row to the shared click listener. It decodes
 * the message content into a FileBean to show a type icon, file name and size, and labels the
 * sender from the local contact database when a contact matches. The icon given at construction is
 * handed back to the parent through getIcon.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.Utils;
import com.shengrendan.wheelview.util.ConvertUtils;

/** 文件消息 */
public class GroupFileMessageViewBinder
    extends EmojiReplyMessageViewBinder<GroupFileMessageViewBinder.Holder> {

  /**
   * Fixed per binder instance and returned unchanged by getIcon.
   */
  private final String icon;

  public GroupFileMessageViewBinder(String icon) {
    this.icon = icon;
  }

  @Override public Holder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
    return new Holder(
        layoutInflater.inflate(R.layout.item_file_message_group, parent, false));
  }

  @Override public void onBindViewHolder(Holder holder, final ChatMessage message) {
    super.onBindViewHolder(holder, message);

    if (clickListener != null) {
      // The row's position is read when the click happens, not at bind time.
      holder.layoutParent.setOnClickListener(
          v -> clickListener.clickFile(getPosition(holder), message));
      holder.layoutParent.setOnLongClickListener(v -> {
        clickListener.longClickMessage(v, getPosition(holder), message);
        // Returning true consumes the long press, so no click follows it.
        return true;
      });
    }
    // Content is parsed as JSON only when it mentions both fileName and fileUrl; otherwise the row
    // shows the generic file icon, an empty name and a size built from 0.
    if (message.getContent().contains("fileName") && message.getContent().contains("fileUrl")) {
      FileBean fileBean = new Gson().fromJson(message.getContent(), FileBean.class);
      holder.ivFileType.setImageResource(Utils.getFileIcon(fileBean.getFileName()));
      holder.tvMessage.setText(fileBean.getFileName());
      holder.tvMessageSize.setText(ConvertUtils.toFileSizeString(fileBean.getFileSize()));
    } else {
      holder.ivFileType.setImageResource(R.mipmap.icon_chat_wj_other);
      holder.tvMessage.setText("");
      holder.tvMessageSize.setText(ConvertUtils.toFileSizeString(0L));
    }

    // A matching local contact's display name wins; the name carried on the message is the
    // fallback.
    Contact contact = DbController.getInstance(MyApplication.getApplication())
        .queryContactById(message.getFromId());
    if (contact != null) {
      holder.tvName.setText(contact.getDisplayName());
    } else {
      holder.tvName.setText(message.getDisplayName());
    }
  }

  @Override protected String getIcon() {
    return icon;
  }

  @Override protected boolean normalState() {
    return false;
  }

  @Override protected int getDestroyStringId() {
    return 0;
  }

  static class Holder extends BaseMessageViewBinder.BaseMessageViewHolder {

    @BindView(R.id.layout_parent)
    RelativeLayout layoutParent;
    @BindView(R.id.iv_file_type)
    ImageView ivFileType;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_message_size)
    TextView tvMessageSize;
    @BindView(R.id.tv_name)
    TextView tvName;

    public Holder(View root) {
      super(root);
    }
  }
}
