/*
 * Fills the fields of the local file row's holder by view id and clears them again on unbind. The
 * constructor looks up the time, avatar, card container, file type icon, name, size, cancel button
 * and state text. findRequiredViewAsType throws if a view is missing or has the wrong type, and
 * puts the quoted field name in the error. unbind clears the same fields and can run only once.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Fills the local file row's views by id. Every lookup is required.
 */
public class FileLocalMessageViewBinder$Holder_ViewBinding implements Unbinder {
  private FileLocalMessageViewBinder.Holder target;

  @UiThread
  public FileLocalMessageViewBinder$Holder_ViewBinding(FileLocalMessageViewBinder.Holder target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the view is missing or has the
    // wrong type.
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", RelativeLayout.class);
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'ivFileType'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvMessageSize = Utils.findRequiredViewAsType(source, R.id.tv_message_size, "field 'tvMessageSize'", TextView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_message_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileLocalMessageViewBinder.Holder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so later calls reach the check
    // above.
    this.target = null;

    target.tvMessageTime = null;
    target.ivIcon = null;
    target.layoutParent = null;
    target.ivFileType = null;
    target.tvMessage = null;
    target.tvMessageSize = null;
    target.ivCancel = null;
    target.tvState = null;
  }
}
