/*
 * Connects SelectMainActivity's back image to onViewClicked through a debouncing click listener,
 * after the base binding has bound the base views. unbind clears this class's own listener and
 * reference first and then hands off to the base unbind.
 */
package com.dralario.weilian.ui.match.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseTabActivity_ViewBinding;

public class SelectMainActivity_ViewBinding extends BaseTabActivity_ViewBinding {
  private SelectMainActivity target;

  private View imgBack;

  @UiThread
  public SelectMainActivity_ViewBinding(SelectMainActivity target) {
    // Uses the activity window's decor view as the root in which img_back is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMainActivity_ViewBinding(final SelectMainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if img_back is missing from the layout; the description string names the bound method
    // in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgBack.setOnClickListener(null);
    imgBack = null;

    super.unbind();
  }
}
