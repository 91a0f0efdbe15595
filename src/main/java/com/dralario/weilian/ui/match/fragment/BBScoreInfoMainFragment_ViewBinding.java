/*
 * Binds the main fragment's pager and segmented tab layout fields to the views with the matching
 * ids in the inflated layout. unbind nulls both fields, and a repeated unbind call throws.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.dralario.weilian.R;
import com.dralario.weilian.widget.NoAnimationViewPager;

public class BBScoreInfoMainFragment_ViewBinding implements Unbinder {
  private BBScoreInfoMainFragment target;

  public BBScoreInfoMainFragment_ViewBinding(BBScoreInfoMainFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_ball_type, "field 'mViewPager'", NoAnimationViewPager.class);
    target.mTabLayout_2 = Utils.findRequiredViewAsType(source, R.id.tl_ball_type, "field 'mTabLayout_2'", SegmentTabLayout.class);
  }

  @Override
  public void unbind() {
    BBScoreInfoMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout_2 = null;
  }
}
