/*
 * Attaches a friend request row holder's views by id and releases them on unbind, following
 * ButterKnife's Unbinder contract. The constructor must run once per holder before any holder
 * field is read. unbind may run at most once after that.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Fills the friend request row's views by id. Every lookup is required.
 */
public class FriendRequestItemViewBinder$Holder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; setting it to null marks this binding as spent.
   */
  private FriendRequestItemViewBinder.Holder target;

  @UiThread
  public FriendRequestItemViewBinder$Holder_ViewBinding(FriendRequestItemViewBinder.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message. A layout change therefore fails here, rather than later as a null field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvRequestMessage = Utils.findRequiredViewAsType(source, R.id.tv_request_message, "field 'tvRequestMessage'", TextView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    // The divider is looked up as a plain View, so any view type in the layout satisfies it.
    target.cutLine = Utils.findRequiredView(source, R.id.cut_line, "field 'cutLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendRequestItemViewBinder.Holder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.ivIcon = null;
    target.tvName = null;
    target.tvSource = null;
    target.tvRequestMessage = null;
    target.tvAccept = null;
    target.tvRefuse = null;
    target.tvState = null;
    target.llBtn = null;
    target.cutLine = null;
  }
}
