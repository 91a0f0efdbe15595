/*
 * Binds the extra file card views of the file message holder and clears them again on unbind. The
 * base binding runs first, then the container, type icon, name and size are looked up as required
 * views. unbind clears these four fields and then calls the base unbind.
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
 * Binds the file card views on top of the base holder's bindings.
 */
public class FileMessageViewBinder$Holder_ViewBinding extends BaseMessageViewBinder$BaseMessageViewHolder_ViewBinding {
  private FileMessageViewBinder.Holder target;

  @UiThread
  public FileMessageViewBinder$Holder_ViewBinding(FileMessageViewBinder.Holder target, View source) {
    // The base binding must run first so the shared message views are set before the file fields.
    super(target, source);

    this.target = target;

    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", RelativeLayout.class);
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'ivFileType'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvMessageSize = Utils.findRequiredViewAsType(source, R.id.tv_message_size, "field 'tvMessageSize'", TextView.class);
  }

  @Override
  public void unbind() {
    FileMessageViewBinder.Holder target = this.target;
    // Calling unbind twice throws, as in the base binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutParent = null;
    target.ivFileType = null;
    target.tvMessage = null;
    target.tvMessageSize = null;

    // The base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
