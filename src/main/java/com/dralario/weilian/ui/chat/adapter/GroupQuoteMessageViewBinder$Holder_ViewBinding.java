/*
 * Binds the sender-name and message-container views of a group quote row to the holder by id, on
 * top of the quote views bound by the parent constructor. unbind clears these two fields before
 * delegating upward and throws if called twice.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class GroupQuoteMessageViewBinder$Holder_ViewBinding extends QuoteMessageViewBinder$Holder_ViewBinding {
  private GroupQuoteMessageViewBinder.Holder target;

  @UiThread
  public GroupQuoteMessageViewBinder$Holder_ViewBinding(GroupQuoteMessageViewBinder.Holder target,
      View source) {
    super(target, source);

    this.target = target;

    // Both ids must be present in the group quote layout, or the lookup throws.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupQuoteMessageViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.layoutMessage = null;

    super.unbind();
  }
}
