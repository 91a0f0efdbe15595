/*
 * Fills the call record holder's fields for ButterKnife: the base holder's views are bound first,
 * then the required message text view; unbind clears it before the base fields.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Binds the call record text on top of the base holder's bindings.
 */
public class VoiceCallViewBinder$Holder_ViewBinding extends BaseMessageViewBinder$BaseMessageViewHolder_ViewBinding {
  private VoiceCallViewBinder.Holder target;

  @UiThread
  public VoiceCallViewBinder$Holder_ViewBinding(VoiceCallViewBinder.Holder target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no tv_message, so both the plain and the sender-side call layouts
    // must provide it.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceCallViewBinder.Holder target = this.target;
    // A second unbind throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    super.unbind();
  }
}
