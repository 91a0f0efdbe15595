/*
 * Looks up the single tv_state view of a RoomStateViewBinder.Holder from a row view and stores it
 * in the holder. unbind nulls it. A second unbind throws IllegalStateException, because the first
 * one clears the target reference.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class RoomStateViewBinder$Holder_ViewBinding implements Unbinder {
  private RoomStateViewBinder.Holder target;

  @UiThread
  public RoomStateViewBinder$Holder_ViewBinding(RoomStateViewBinder.Holder target, View source) {
    this.target = target;

    // Throws if tv_state is absent from the source view or is not a TextView.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomStateViewBinder.Holder target = this.target;
    // Only the first unbind passes this check, because target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvState = null;
  }
}
