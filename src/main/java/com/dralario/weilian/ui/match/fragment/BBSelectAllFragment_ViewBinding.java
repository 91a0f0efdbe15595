/*
 * Binds the select fragment's count label, confirm button and indexed list on top of the base
 * class's bindings. It attaches debouncing click listeners to confirm, select-all and
 * select-reverse, and all three route to onViewClicked. Each clicked view is kept in a field so
 * unbind can detach its listener.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment_ViewBinding;

import me.yokeyword.indexablerv.IndexableLayout;

public class BBSelectAllFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private BBSelectAllFragment target;

  private View view7f090610;

  private View view7f0906c2;

  private View view7f0906c4;

  public BBSelectAllFragment_ViewBinding(final BBSelectAllFragment target, View source) {
    // The base constructor runs first so the inherited fields are bound before this class's
    // fields.
    super(target, source);

    this.target = target;

    View view;
    target.tvHideCount = Utils.findRequiredViewAsType(source, R.id.tv_hide_count, "field 'tvHideCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f090610 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "method 'onViewClicked'");
    view7f0906c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_reverse, "method 'onViewClicked'");
    view7f0906c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BBSelectAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHideCount = null;
    target.tvConfirm = null;
    target.indexableLayout = null;

    // Removing the listeners stops the views from holding the fragment after unbind.
    view7f090610.setOnClickListener(null);
    view7f090610 = null;
    view7f0906c2.setOnClickListener(null);
    view7f0906c2 = null;
    view7f0906c4.setOnClickListener(null);
    view7f0906c4 = null;

    // The base bindings are cleared last, after this class has released its own views.
    super.unbind();
  }
}
