/*
 * Connects the tvWelcome field of WelComeItemViewBinder.Holder to the row's tv_welcome view and
 * throws if that view is missing or is not a TextView. Unbind nulls the field and throws if it is
 * called a second time.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class WelComeItemViewBinder$Holder_ViewBinding implements Unbinder {
  private WelComeItemViewBinder.Holder target;

  @UiThread
  public WelComeItemViewBinder$Holder_ViewBinding(WelComeItemViewBinder.Holder target,
      View source) {
    this.target = target;

    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelComeItemViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWelcome = null;
  }
}
