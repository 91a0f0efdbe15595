/*
 * Wires SearchFilesActivity's layoutForward field and tv_right click handler on top of the base
 * class bindings. The constructor looks the views up and attaches the listener. unbind releases
 * them in reverse and then defers to the base unbind.
 */
package com.dralario.weilian.ui.contact.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity_ViewBinding;

public class SearchFilesActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private SearchFilesActivity target;

  private View tvRightView;

  public SearchFilesActivity_ViewBinding(SearchFilesActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SearchFilesActivity_ViewBinding(final SearchFilesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or it is not a ConstraintLayout.
    target.layoutForward = Utils.findRequiredViewAsType(source, R.id.layout_forward, "field 'layoutForward'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    // The debouncing listener drops a tap that follows another too quickly, so finish is not
    // triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFilesActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutForward = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;

    super.unbind();
  }
}
