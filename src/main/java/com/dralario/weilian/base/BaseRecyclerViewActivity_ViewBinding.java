/*
 * Fills and clears the three public view fields of BaseRecyclerViewActivity. The constructors look
 * each id up under a root view and assign it to the activity. unbind nulls the fields and may only
 * run once.
 */
package com.dralario.weilian.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youqiu.statelayout.StateLinearLayout;

public class BaseRecyclerViewActivity_ViewBinding implements Unbinder {
  private BaseRecyclerViewActivity target;

  @UiThread
  public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target) {
    // The one-argument form uses the window's decor view as the root, so ids anywhere in the
    // activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception when the id is missing or the view has another
    // type. The quoted text names the field in that message.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewActivity target = this.target;
    // A second unbind throws. BaseActivity nulls its binder after unbinding to avoid this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped before its fields are cleared.
    this.target = null;

    target.mStateLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
