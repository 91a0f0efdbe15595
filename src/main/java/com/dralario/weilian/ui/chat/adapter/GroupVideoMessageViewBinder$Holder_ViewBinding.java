package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Binds the video cover and the sender name on top of the base holder's bindings. llBg is looked
 * up by the holder itself and is not bound here.
 */
public class GroupVideoMessageViewBinder$Holder_ViewBinding extends BaseMessageViewBinder$BaseMessageViewHolder_ViewBinding {
  private GroupVideoMessageViewBinder.Holder target;

  @UiThread
  public GroupVideoMessageViewBinder$Holder_ViewBinding(GroupVideoMessageViewBinder.Holder target, View source) {
    super(target, source);

    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupVideoMessageViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;

    super.unbind();
  }
}
