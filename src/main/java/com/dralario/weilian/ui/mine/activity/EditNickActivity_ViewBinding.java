/*
 * Connects EditNickActivity's layout to its fields and click handlers. It looks up the nickname
 * field, clear icon and confirm button, stores them on the activity, and wires the icon to
 * clearInput() and the button to confirm() through debounced listeners. unbind() reverses all of
 * this once.
 */
package com.dralario.weilian.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class EditNickActivity_ViewBinding implements Unbinder {
  private EditNickActivity target;

  /**
   * Keeps the clear icon view so unbind() can detach its click listener.
   */
  private View view7f090266;

  private View view7f090610;

  public EditNickActivity_ViewBinding(EditNickActivity target) {
    // Searches the activity's whole decor view, so the ids must exist somewhere in the window's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public EditNickActivity_ViewBinding(final EditNickActivity target, View source) {
    this.target = target;

    View view;
    target.editNick = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'editNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'ivClear' and method 'clearInput'");
    target.ivClear = Utils.castView(view, R.id.iv_clear_input, "field 'ivClear'", ImageView.class);
    view7f090266 = view;
    // The debounced listener drops rapid repeat taps, so a double tap does not clear the field
    // twice or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f090610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    EditNickActivity target = this.target;
    // A second unbind() throws instead of silently succeeding, because target has already been set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNick = null;
    target.ivClear = null;
    target.tvConfirm = null;

    // Listeners are removed so the views no longer reference the activity through these anonymous
    // classes.
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f090610.setOnClickListener(null);
    view7f090610 = null;
  }
}
