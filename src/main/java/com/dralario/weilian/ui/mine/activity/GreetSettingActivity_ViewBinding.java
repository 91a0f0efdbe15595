/*
 * Connects GreetSettingActivity's layout to its fields and its save handler. It finds the greeting
 * field, the character counter and the tv_right view, stores them on the activity, and wires
 * tv_right to confirm() through a debounced listener. unbind() clears the fields and that listener
 * once.
 */
package com.dralario.weilian.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class GreetSettingActivity_ViewBinding implements Unbinder {
  private GreetSettingActivity target;

  private View view7f0906b3;

  public GreetSettingActivity_ViewBinding(GreetSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GreetSettingActivity_ViewBinding(final GreetSettingActivity target, View source) {
    this.target = target;

    View view;
    target.editGreet = Utils.findRequiredViewAsType(source, R.id.edit_greet, "field 'editGreet'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tvCount'", TextView.class);
    // The tv_right view is bound as tvConfirm and also triggers confirm(), so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = Utils.castView(view, R.id.tv_right, "field 'tvConfirm'", TextView.class);
    view7f0906b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    GreetSettingActivity target = this.target;
    // A second unbind() throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editGreet = null;
    target.tvCount = null;
    target.tvConfirm = null;

    view7f0906b3.setOnClickListener(null);
    view7f0906b3 = null;
  }
}
