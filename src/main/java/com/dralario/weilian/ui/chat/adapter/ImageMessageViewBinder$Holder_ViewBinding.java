/*
 * Binds the image holder's views with Butter Knife on top of the base holder's binding. The
 * constructor lets the base binding fill the shared fields first, then requires iv_img. unbind
 * clears ivImg and then calls the base unbind.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Binds the image view on top of the base holder's bindings.
 */
public class ImageMessageViewBinder$Holder_ViewBinding extends BaseMessageViewBinder$BaseMessageViewHolder_ViewBinding {
  private ImageMessageViewBinder.Holder target;

  @UiThread
  public ImageMessageViewBinder$Holder_ViewBinding(ImageMessageViewBinder.Holder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout has no iv_img or it is not an ImageView.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageMessageViewBinder.Holder target = this.target;
    // target is nulled on the first call, so a second unbind throws here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;

    super.unbind();
  }
}
