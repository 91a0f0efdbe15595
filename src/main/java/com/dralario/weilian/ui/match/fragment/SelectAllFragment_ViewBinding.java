/*
 * Wires a SelectAllFragment to its layout. The constructor looks up the hide-count label, the
 * confirm button and the IndexableLayout and stores them in the fragment's fields. It routes
 * clicks on confirm, select-all and select-reverse to the fragment's single onViewClicked, which
 * tells them apart by view id. unbind undoes every step so the fragment and its views can be
 * released, and it may run only once after construction.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment_ViewBinding;

import me.yokeyword.indexablerv.IndexableLayout;

public class SelectAllFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  /**
   * Held only so unbind can clear the fragment's fields; it becomes null in unbind, which is how a
   * second unbind call is detected.
   */
  private SelectAllFragment target;

  private View tvConfirmView;

  private View tvSelectAllView;

  private View tvSelectReverseView;

  public SelectAllFragment_ViewBinding(final SelectAllFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvHideCount = Utils.findRequiredViewAsType(source, R.id.tv_hide_count, "field 'tvHideCount'", TextView.class);
    View view;
    // The confirm view is both a field and a click source, so it is found once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // Each click passes through a debouncing listener, so a rapid repeat tap is dropped instead of
    // running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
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
    SelectAllFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvHideCount = null;
    target.tvConfirm = null;
    target.indexableLayout = null;

    // Listeners are detached before the view references are dropped, because each anonymous
    // listener holds the fragment and would keep it reachable through the view.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvSelectReverseView.setOnClickListener(null);
    tvSelectReverseView = null;

    // The base class clears its own bindings last, after this class has released its fields and
    // listeners.
    super.unbind();
  }
}
