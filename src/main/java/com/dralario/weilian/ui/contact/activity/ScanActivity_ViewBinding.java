/*
 * Connects ScanActivity to its layout. It finds the no-result tip and the right-hand title text,
 * stores the tip in the activity's field, and routes clicks on both through debounced listeners to
 * scanAgain and openPhoto. unbind detaches both listeners and clears the field, and a second
 * unbind throws IllegalStateException.
 */
package com.dralario.weilian.ui.contact.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View tvScanNoResultView;

  private View tvRightView;

  public ScanActivity_ViewBinding(ScanActivity target) {
    // The decor view is the search root, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_scan_no_result, "field 'tvNoResult' and method 'scanAgain'");
    target.tvNoResult = Utils.castView(view, R.id.tv_scan_no_result, "field 'tvNoResult'", TextView.class);
    tvScanNoResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanAgain();
      }
    });
    // tv_right is looked up only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'openPhoto'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.tvNoResult = null;

    tvScanNoResultView.setOnClickListener(null);
    tvScanNoResultView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
