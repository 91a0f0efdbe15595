/*
 * Binds the local video holder's views. It implements Unbinder itself, with no base binding to
 * call, so the constructor fills all four fields: ivIcon, ivImg, tvState and tvMessageTime. unbind
 * clears target first and then nulls each field, so calling it twice throws IllegalStateException.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Fills the holder's four views by id. Every lookup is required.
 */
public class LocalVideoViewBinder$Holder_ViewBinding implements Unbinder {
  private LocalVideoViewBinder.Holder target;

  @UiThread
  public LocalVideoViewBinder$Holder_ViewBinding(LocalVideoViewBinder.Holder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    // tvState reads the view with id tv_message_state, not an id matching the field name.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_message_state, "field 'tvState'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivImg = null;
    target.tvState = null;
    target.tvMessageTime = null;
  }
}
