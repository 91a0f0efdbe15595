/*
 * Connects LiveMainFragment's annotated fields to views in the given layout and later releases
 * them. The constructor looks up each id in source, checks its type and assigns the view to its
 * field. It also wires tv_company's clicks to onViewClicked through a debouncing listener. unbind
 * nulls every field and removes that click listener, so the fragment no longer holds the views. It
 * may run only once per binding.
 */
package com.dralario.weilian.ui.match.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.dralario.weilian.R;
import com.dralario.weilian.widget.CircleProgressBar;
import com.dralario.weilian.widget.HorizontalProgressBar;

public class LiveMainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private LiveMainFragment target;

  /**
   * Kept only so unbind can remove the click listener from the tv_company view.
   */
  private View tvCompanyView;

  public LiveMainFragment_ViewBinding(final LiveMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The
    // message names the field, so a layout mismatch fails at bind time rather than later.
    target.numLeftClpb1 = Utils.findRequiredViewAsType(source, R.id.num_left_clpb1, "field 'numLeftClpb1'", TextView.class);
    target.circleProgressBar1 = Utils.findRequiredViewAsType(source, R.id.circleProgressBar1, "field 'circleProgressBar1'", CircleProgressBar.class);
    target.numRightClpb1 = Utils.findRequiredViewAsType(source, R.id.num_right_clpb1, "field 'numRightClpb1'", TextView.class);
    target.numLeftClpb2 = Utils.findRequiredViewAsType(source, R.id.num_left_clpb2, "field 'numLeftClpb2'", TextView.class);
    target.circleProgressBar2 = Utils.findRequiredViewAsType(source, R.id.circleProgressBar2, "field 'circleProgressBar2'", CircleProgressBar.class);
    target.numRightClpb2 = Utils.findRequiredViewAsType(source, R.id.num_right_clpb2, "field 'numRightClpb2'", TextView.class);
    target.numLeftClpb3 = Utils.findRequiredViewAsType(source, R.id.num_left_clpb3, "field 'numLeftClpb3'", TextView.class);
    target.circleProgressBar3 = Utils.findRequiredViewAsType(source, R.id.circleProgressBar3, "field 'circleProgressBar3'", CircleProgressBar.class);
    target.numRightClpb3 = Utils.findRequiredViewAsType(source, R.id.num_right_clpb3, "field 'numRightClpb3'", TextView.class);
    target.numLeftHoripb1 = Utils.findRequiredViewAsType(source, R.id.num_left_horipb1, "field 'numLeftHoripb1'", TextView.class);
    target.horizontalProgressBar1 = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar1, "field 'horizontalProgressBar1'", HorizontalProgressBar.class);
    target.horizontalProgressBar1Full = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar1_full, "field 'horizontalProgressBar1Full'", HorizontalProgressBar.class);
    target.numRightHoripb1 = Utils.findRequiredViewAsType(source, R.id.num_right_horipb1, "field 'numRightHoripb1'", TextView.class);
    target.numLeftHoripb3 = Utils.findRequiredViewAsType(source, R.id.num_left_horipb3, "field 'numLeftHoripb3'", TextView.class);
    target.numLeftHoripb4 = Utils.findRequiredViewAsType(source, R.id.num_left_horipb4, "field 'numLeftHoripb4'", TextView.class);
    target.numLeftHoripb5 = Utils.findRequiredViewAsType(source, R.id.num_left_horipb5, "field 'numLeftHoripb5'", TextView.class);
    target.numLeftHoripb2 = Utils.findRequiredViewAsType(source, R.id.num_left_horipb2, "field 'numLeftHoripb2'", TextView.class);
    target.horizontalProgressBar2 = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar2, "field 'horizontalProgressBar2'", HorizontalProgressBar.class);
    target.horizontalProgressBar2Full = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar2_full, "field 'horizontalProgressBar2Full'", HorizontalProgressBar.class);
    target.numRightHoripb2 = Utils.findRequiredViewAsType(source, R.id.num_right_horipb2, "field 'numRightHoripb2'", TextView.class);
    target.numRightHoripb5 = Utils.findRequiredViewAsType(source, R.id.num_right_horipb5, "field 'numRightHoripb5'", TextView.class);
    target.numRightHoripb4 = Utils.findRequiredViewAsType(source, R.id.num_right_horipb4, "field 'numRightHoripb4'", TextView.class);
    target.numRightHoripb3 = Utils.findRequiredViewAsType(source, R.id.num_right_horipb3, "field 'numRightHoripb3'", TextView.class);
    target.layoutDataParent = Utils.findRequiredViewAsType(source, R.id.layout_data_parent, "field 'layoutDataParent'", LinearLayout.class);
    // tv_company is fetched once as a plain View for the listener and then cast for the field. The
    // message names both the field and the click method that need it.
    View view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onViewClicked'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    tvCompanyView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap cannot open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.mTabLayout_2 = Utils.findRequiredViewAsType(source, R.id.tl_ball_type, "field 'mTabLayout_2'", SegmentTabLayout.class);
  }

  @Override
  public void unbind() {
    LiveMainFragment target = this.target;
    // A second unbind fails with an exception instead of running on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the views be released while the fragment object lives on; code
    // that runs later, such as the header callback, must not touch these fields.
    target.numLeftClpb1 = null;
    target.circleProgressBar1 = null;
    target.numRightClpb1 = null;
    target.numLeftClpb2 = null;
    target.circleProgressBar2 = null;
    target.numRightClpb2 = null;
    target.numLeftClpb3 = null;
    target.circleProgressBar3 = null;
    target.numRightClpb3 = null;
    target.numLeftHoripb1 = null;
    target.horizontalProgressBar1 = null;
    target.horizontalProgressBar1Full = null;
    target.numRightHoripb1 = null;
    target.numLeftHoripb3 = null;
    target.numLeftHoripb4 = null;
    target.numLeftHoripb5 = null;
    target.numLeftHoripb2 = null;
    target.horizontalProgressBar2 = null;
    target.horizontalProgressBar2Full = null;
    target.numRightHoripb2 = null;
    target.numRightHoripb5 = null;
    target.numRightHoripb4 = null;
    target.numRightHoripb3 = null;
    target.layoutDataParent = null;
    target.tvCompany = null;
    target.flContent = null;
    target.mTabLayout_2 = null;

    // Removing the listener drops the view's reference to this binding and, through it, to the
    // fragment.
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
  }
}
