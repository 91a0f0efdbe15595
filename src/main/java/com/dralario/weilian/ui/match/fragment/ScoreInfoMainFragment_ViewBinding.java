/*
 * Attaches the tab bar and pager fields from the given root view in the constructor and clears
 * them in unbind. A second unbind throws IllegalStateException because the target is already
 * dropped. Each lookup fails when its id is missing or its view has another type.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.dralario.weilian.R;
import com.dralario.weilian.widget.NoAnimationViewPager;

public class ScoreInfoMainFragment_ViewBinding implements Unbinder {
  private ScoreInfoMainFragment target;

  public ScoreInfoMainFragment_ViewBinding(ScoreInfoMainFragment target, View source) {
    this.target = target;

    target.mTabLayout_2 = Utils.findRequiredViewAsType(source, R.id.tl_ball_type, "field 'mTabLayout_2'", SegmentTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_ball_type, "field 'mViewPager'", NoAnimationViewPager.class);
  }

  @Override
  public void unbind() {
    ScoreInfoMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout_2 = null;
    target.mViewPager = null;
  }
}
