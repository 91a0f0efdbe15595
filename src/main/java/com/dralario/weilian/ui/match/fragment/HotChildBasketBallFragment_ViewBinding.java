/*
 * Binds the views of a basketball fragment's layout to its fields and click handlers with
 * ButterKnife, on top of the base recycler-view bindings. The constructor looks up each required
 * view in source, which throws if an id is absent, and keeps the clickable views so that unbind
 * can detach their listeners. unbind may run only once; it clears the fields and listeners, then
 * defers to the base class.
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

public class HotChildBasketBallFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private HotChildBasketBallFragment target;

  private View curRoundView;

  private View myAttentionsView;

  public HotChildBasketBallFragment_ViewBinding(final HotChildBasketBallFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.layout_round = Utils.findRequiredViewAsType(source, R.id.layout_round, "field 'layout_round'", LinearLayout.class);
    View view;
    // One lookup serves both the curRound field and its click listener; DebouncingOnClickListener
    // suppresses rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.curRound, "field 'curRound' and method 'onViewClicked'");
    target.curRound = Utils.castView(view, R.id.curRound, "field 'curRound'", TextView.class);
    curRoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bg_dialog = Utils.findRequiredView(source, R.id.bg_dialog, "field 'bg_dialog'");
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    // img_refresh is looked up again for its listener, stored as myAttentionsView, and routed to
    // the no-argument onViewClicked overload.
    view = Utils.findRequiredView(source, R.id.img_refresh, "method 'onViewClicked'");
    myAttentionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HotChildBasketBallFragment target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layout_round = null;
    target.curRound = null;
    target.bg_dialog = null;
    target.imgRefresh = null;

    curRoundView.setOnClickListener(null);
    curRoundView = null;
    myAttentionsView.setOnClickListener(null);
    myAttentionsView = null;

    super.unbind();
  }
}
