/*
 * Links the holder's tvMessage to the R.id.tv_message view after the base holder's views are
 * bound. unbind clears that field before clearing the base bindings. Calling unbind a second time
 * throws IllegalStateException.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class TextMessageViewBinder$Holder_ViewBinding extends BaseMessageViewBinder$BaseMessageViewHolder_ViewBinding {
  private TextMessageViewBinder.Holder target;

  @UiThread
  public TextMessageViewBinder$Holder_ViewBinding(TextMessageViewBinder.Holder target, View source) {
    super(target, source);

    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    TextMessageViewBinder.Holder target = this.target;
    // The target is nulled on the first unbind, which marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    super.unbind();
  }
}
