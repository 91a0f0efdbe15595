/*
 * Connects five views of a UserInfoCardDialog to its fields and clears them again in unbind(). The
 * one-argument constructor searches the dialog window's decor view, so it must run after the
 * dialog's content is set. A missing or wrongly typed view makes findRequiredViewAsType throw with
 * the quoted field name.
 */
package com.dralario.weilian.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class UserInfoCardDialog_ViewBinding implements Unbinder {
  private UserInfoCardDialog target;

  public UserInfoCardDialog_ViewBinding(UserInfoCardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoCardDialog_ViewBinding(UserInfoCardDialog target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQRCode'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivQrIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon_qr, "field 'ivQrIcon'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip_qr_code, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoCardDialog target = this.target;
    // A second unbind() throws instead of doing nothing, because target is set to null before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.ivQRCode = null;
    target.tvUserName = null;
    target.ivQrIcon = null;
    target.tvTip = null;
  }
}
