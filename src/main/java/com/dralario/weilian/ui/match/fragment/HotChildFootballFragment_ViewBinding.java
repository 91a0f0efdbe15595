/*
 * Binds the fragment's views from the inflated source view and wires debounced click handlers on
 * the round label and the refresh image, while the superclass binds the base fields first. The
 * required lookups fail when a view id is missing from the layout. unbind reverses all of this,
 * and it can run only once, because it nulls target before clearing anything.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment_ViewBinding;

public class HotChildFootballFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private HotChildFootballFragment target;

  /**
   * Keeps the curRound view so unbind can detach its click listener.
   */
  private View viewCurRound;

  /**
   * Holds the img_refresh view, kept only so unbind can detach its click listener.
   */
  private View viewMyAttentions;

  public HotChildFootballFragment_ViewBinding(final HotChildFootballFragment target, View source) {
    super(target, source);
    this.target = target;

    target.layout_round = Utils.findRequiredViewAsType(source, R.id.layout_round, "field 'layout_round'", LinearLayout.class);
    View view;
    // One lookup serves both the curRound field and its click listener.
    view = Utils.findRequiredView(source, R.id.curRound, "field 'curRound' and method 'onViewClicked'");
    target.curRound = Utils.castView(view, R.id.curRound, "field 'curRound'", TextView.class);
    viewCurRound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bg_dialog = Utils.findRequiredView(source, R.id.bg_dialog, "field 'bg_dialog'");
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    // img_refresh is looked up again as a plain View for the listener, since the field above was
    // already assigned from the first lookup.
    view = Utils.findRequiredView(source, R.id.img_refresh, "method 'onViewClicked'");
    viewMyAttentions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HotChildFootballFragment target = this.target;
    // target is cleared right after this check, so a second unbind call throws here instead of
    // clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_round = null;
    target.curRound = null;
    target.bg_dialog = null;
    target.imgRefresh = null;

    viewCurRound.setOnClickListener(null);
    viewCurRound = null;
    viewMyAttentions.setOnClickListener(null);
    viewMyAttentions = null;

    // Base-class bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
