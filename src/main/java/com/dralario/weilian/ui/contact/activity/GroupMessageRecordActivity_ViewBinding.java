/*
 * Connects GroupMessageRecordActivity's toolbar and create-message views to its fields and clears
 * them again, on top of the fields handled by the base binding.
 */
package com.dralario.weilian.ui.contact.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity_ViewBinding;

public class GroupMessageRecordActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private GroupMessageRecordActivity target;

  public GroupMessageRecordActivity_ViewBinding(GroupMessageRecordActivity target) {
    // Binds against the activity's window decor view, so the content layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMessageRecordActivity_ViewBinding(GroupMessageRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llBaseHeader = Utils.findRequiredView(source, R.id.toolbar, "field 'llBaseHeader'");
    target.tvCreateMessage = Utils.findRequiredViewAsType(source, R.id.tv_create_message, "field 'tvCreateMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupMessageRecordActivity target = this.target;
    // A second unbind throws. The target is cleared first so that this check holds, and the base
    // class clears its own fields last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBaseHeader = null;
    target.tvCreateMessage = null;

    super.unbind();
  }
}
