/*
 * Fills the video holder's fields for ButterKnife: the base class binds the shared message views
 * first, then the required cover image is looked up, and unbind clears it before handing back to
 * the base.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Binds the video cover view on top of the base holder's bindings.
 */
public class VideoMessageViewBinder$Holder_ViewBinding extends BaseMessageViewBinder$BaseMessageViewHolder_ViewBinding {
  private VideoMessageViewBinder.Holder target;

  @UiThread
  public VideoMessageViewBinder$Holder_ViewBinding(VideoMessageViewBinder.Holder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout has no iv_img, so every layout wrapped in this
    // Holder must contain it.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoMessageViewBinder.Holder target = this.target;
    // Clearing target first makes a second unbind throw, instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;

    super.unbind();
  }
}
