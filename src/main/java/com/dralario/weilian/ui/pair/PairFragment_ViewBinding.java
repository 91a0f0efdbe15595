/*
 * Looks up the three views the fragment marks with @BindView in the inflated layout and stores
 * them in its fields, checking each one's ID and type; unbind clears those fields again.
 */
package com.dralario.weilian.ui.pair;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.CircleImageView;
import com.youqiu.statelayout.StateRelativeLayout;
import com.yuyakaido.android.cardstackview.CardStackView;

public class PairFragment_ViewBinding implements Unbinder {
  private PairFragment target;

  public PairFragment_ViewBinding(PairFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", StateRelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CardStackView.class);
  }

  @Override
  public void unbind() {
    PairFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.ivHeader = null;
    target.mRecyclerView = null;
  }
}
