/*
 * Connects a SelectOtherFragment to its layout. The constructor fills the fragment's tvHideCount
 * and tvConfirm fields and sends clicks on confirm, select-all and select-reverse to its
 * onViewClicked, which branches on the view id. unbind undoes all of this and throws if called a
 * second time.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment_ViewBinding;

public class SelectOtherFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  /**
   * Null after unbind; the check at the top of unbind relies on this to reject a repeat call.
   */
  private SelectOtherFragment target;

  private View tvConfirmView;

  private View tvSelectAllView;

  private View tvSelectReverseView;

  public SelectOtherFragment_ViewBinding(final SelectOtherFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvHideCount = Utils.findRequiredViewAsType(source, R.id.tv_hide_count, "field 'tvHideCount'", TextView.class);
    View view;
    // Confirm is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // Clicks pass through a debouncing listener, so a rapid second tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "method 'onViewClicked'");
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_reverse, "method 'onViewClicked'");
    tvSelectReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectOtherFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvHideCount = null;
    target.tvConfirm = null;

    // Listeners are removed before the references are dropped, since each one holds the fragment
    // through the final target parameter.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvSelectReverseView.setOnClickListener(null);
    tvSelectReverseView = null;

    super.unbind();
  }
}
