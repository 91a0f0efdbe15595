/*
 * Wires FbZhiMainFragment's pager and tab bar fields from its inflated view. The constructor looks
 * up both ids and fails if either view is missing or of the wrong type. unbind nulls both fields
 * and drops the target.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.MySegmentTabLayout;
import com.dralario.weilian.widget.NoAnimationViewPager;

public class FbZhiMainFragment_ViewBinding implements Unbinder {
  private FbZhiMainFragment target;

  public FbZhiMainFragment_ViewBinding(FbZhiMainFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_ball_type, "field 'mViewPager'", NoAnimationViewPager.class);
    target.mTabLayout_2 = Utils.findRequiredViewAsType(source, R.id.tl_ball_type, "field 'mTabLayout_2'", MySegmentTabLayout.class);
  }

  @Override
  public void unbind() {
    FbZhiMainFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout_2 = null;
  }
}
