/*
 * Connects GroupActivity's search box and clear icon to views found under the given root view, and
 * calls clearInput when the icon is clicked through a debouncing listener. unbind undoes all of
 * this and may run only once.
 */
package com.dralario.weilian.ui.contact.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity_ViewBinding;

public class GroupActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private GroupActivity target;

  private View ivClearView;

  public GroupActivity_ViewBinding(GroupActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  public GroupActivity_ViewBinding(final GroupActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    View view;
    target.ivClear = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'ivClear' and method 'clearInput'"), R.id.iv_clear_input, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput();
      }
    });
  }

  @Override
  public void unbind() {
    GroupActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.ivClear = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;

    // The base class clears its own views after this class's views are cleared.
    super.unbind();
  }
}
