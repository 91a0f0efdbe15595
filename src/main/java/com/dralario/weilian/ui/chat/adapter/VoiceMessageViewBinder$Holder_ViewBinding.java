/*
 * Fills the voice holder's fields for ButterKnife: the base holder's views are bound first, then
 * the bubble container, play button and duration text are required, while the red dot is optional.
 * unbind nulls all four before the base fields are cleared.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Binds the voice bubble views on top of the base holder's bindings. The red dot is optional, as
 * the sender's own layout has none.
 */
public class VoiceMessageViewBinder$Holder_ViewBinding extends BaseMessageViewBinder$BaseMessageViewHolder_ViewBinding {
  private VoiceMessageViewBinder.Holder target;

  @UiThread
  public VoiceMessageViewBinder$Holder_ViewBinding(VoiceMessageViewBinder.Holder target, View source) {
    super(target, source);

    this.target = target;

    target.layoutVoice = Utils.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice'");
    // Required lookups throw when the view is missing, so every voice layout must contain
    // layout_voice, iv_voice_btn and tv_voice_time.
    target.ivBtn = Utils.findRequiredViewAsType(source, R.id.iv_voice_btn, "field 'ivBtn'", ImageView.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    // Left null when the layout has no iv_red_dot; refreshReadState checks for that null before
    // touching the dot.
    target.ivRedDot = Utils.findOptionalViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", View.class);
  }

  @Override
  public void unbind() {
    VoiceMessageViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind fails at once instead of touching
    // a holder that is already cleared.
    this.target = null;

    target.layoutVoice = null;
    target.ivBtn = null;
    target.tvVoiceTime = null;
    target.ivRedDot = null;

    super.unbind();
  }
}
