/*
 * Looks up the shared message-row views under a row's root and assigns them to a
 * BaseMessageViewHolder. unbind clears them again, and it may run only once.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Binds the views shared by every message row. Only the avatar is required; the state, time,
 * select button and emoji list are optional, as not every row layout has them.
 */
public class BaseMessageViewBinder$BaseMessageViewHolder_ViewBinding implements Unbinder {
  private BaseMessageViewBinder.BaseMessageViewHolder target;

  @UiThread
  public BaseMessageViewBinder$BaseMessageViewHolder_ViewBinding(
      BaseMessageViewBinder.BaseMessageViewHolder target, View source) {
    this.target = target;

    // A missing or mistyped avatar view throws IllegalStateException here. The quoted text appears
    // only in that message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // Optional lookups leave the field null when the layout lacks the id. This is why
    // BaseMessageViewBinder checks these fields for null before using them.
    target.tvState = Utils.findOptionalViewAsType(source, R.id.tv_message_state, "field 'tvState'", TextView.class);
    target.tvMessageTime = Utils.findOptionalViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.ivSelect = Utils.findOptionalViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.emojiList = Utils.findOptionalViewAsType(source, R.id.rv_emoji_reply, "field 'emojiList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMessageViewBinder.BaseMessageViewHolder target = this.target;
    // The target is read and cleared first, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvState = null;
    target.tvMessageTime = null;
    target.ivSelect = null;
    target.emojiList = null;
  }
}
