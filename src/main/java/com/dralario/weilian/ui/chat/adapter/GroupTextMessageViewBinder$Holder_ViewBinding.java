/*
 * Binds the three extra views of a group text message holder and clears them again, on top of the
 * base holder binding. The constructor lets the superclass bind its own views first. It then looks
 * up the message text, the sender name and the message container by id, and fails if any of them
 * is missing from the layout. Unbind nulls these fields before handing off to the superclass.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class GroupTextMessageViewBinder$Holder_ViewBinding extends BaseMessageViewBinder$BaseMessageViewHolder_ViewBinding {
  private GroupTextMessageViewBinder.Holder target;

  @UiThread
  public GroupTextMessageViewBinder$Holder_ViewBinding(GroupTextMessageViewBinder.Holder target,
      View source) {
    super(target, source);
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupTextMessageViewBinder.Holder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvName = null;
    target.layoutMessage = null;

    super.unbind();
  }
}
