/*
 * Binds the extra views of the group file message holder and clears them again on unbind. The base
 * binding runs first, then the file container, type icon, name, size and sender name are looked up
 * as required views, each throwing with its field name if missing. unbind clears these five fields
 * and then calls the base unbind.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Binds the group file card views and the sender name on top of the base holder's bindings.
 */
public class GroupFileMessageViewBinder$Holder_ViewBinding extends BaseMessageViewBinder$BaseMessageViewHolder_ViewBinding {
  private GroupFileMessageViewBinder.Holder target;

  @UiThread
  public GroupFileMessageViewBinder$Holder_ViewBinding(GroupFileMessageViewBinder.Holder target, View source) {
    // The shared message views are bound by the base class before the group file fields.
    super(target, source);

    this.target = target;

    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", RelativeLayout.class);
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'ivFileType'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvMessageSize = Utils.findRequiredViewAsType(source, R.id.tv_message_size, "field 'tvMessageSize'", TextView.class);
    // Group layouts must also provide tv_name; without it this binding throws.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupFileMessageViewBinder.Holder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutParent = null;
    target.ivFileType = null;
    target.tvMessage = null;
    target.tvMessageSize = null;
    target.tvName = null;

    // The base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
