/*
 * Connects the clear-data view in ForgetSafePasswordActivity's layout to toLogin() through a
 * debounced click listener. No fields are assigned, so unbind() only detaches that listener.
 */
package com.dralario.weilian.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class ForgetSafePasswordActivity_ViewBinding implements Unbinder {
  private ForgetSafePasswordActivity target;

  private View view7f090603;

  public ForgetSafePasswordActivity_ViewBinding(ForgetSafePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetSafePasswordActivity_ViewBinding(final ForgetSafePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Bound only for its click; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_clear_data, "method 'toLogin'");
    view7f090603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
  }

  @Override
  public void unbind() {
    // With no activity fields to clear, the target reference is only checked and nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090603.setOnClickListener(null);
    view7f090603 = null;
  }
}
