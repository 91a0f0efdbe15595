/*
 * Binds GroupMessageSelectActivity's views from a root view. The base class binding runs first;
 * then three required views are looked up and stored in the activity's fields, and two of them are
 * wired to activity methods through debounced click listeners. unbind reverses this: it detaches
 * the listeners and nulls the fields, then hands off to the base unbind.
 */
package com.dralario.weilian.ui.contact.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity_ViewBinding;

public class GroupMessageSelectActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  /**
   * Set to null by unbind, which is what makes a second unbind throw.
   */
  private GroupMessageSelectActivity target;

  /**
   * Kept only so unbind can detach the listener from the same view object it was set on.
   */
  private View tvRightView;

  private View tvNextStepView;

  public GroupMessageSelectActivity_ViewBinding(GroupMessageSelectActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMessageSelectActivity_ViewBinding(final GroupMessageSelectActivity target,
      View source) {
    // Base fields are bound before this class's fields and are released after them in unbind.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'setTvRight'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvRight();
      }
    });
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'sendMessage'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    // Debounced clicks on the next-step view call sendMessage on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    GroupMessageSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.edtSearch = null;
    target.tvNextStep = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;

    // Base bindings are released last, mirroring the order used in the constructor.
    super.unbind();
  }
}
