/*
 * Looks up the image, sender-name and background-container views of a group image message row by
 * id and stores them on the holder, after the parent binding has bound the shared message views.
 * unbind clears these three fields, then the parent's, and throws IllegalStateException if called
 * a second time.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class GroupImageMessageViewBinder$Holder_ViewBinding extends BaseMessageViewBinder$BaseMessageViewHolder_ViewBinding {
  private GroupImageMessageViewBinder.Holder target;

  @UiThread
  public GroupImageMessageViewBinder$Holder_ViewBinding(GroupImageMessageViewBinder.Holder target,
      View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing from the inflated row or the view is not of
    // the given class.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_image_mesage_bg, "field 'llBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupImageMessageViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.llBg = null;

    super.unbind();
  }
}
