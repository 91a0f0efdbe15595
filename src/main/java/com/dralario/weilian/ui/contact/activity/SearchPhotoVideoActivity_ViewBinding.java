/*
 * Connects SearchPhotoVideoActivity's layout views to its fields and click handlers through
 * ButterKnife. The constructor finds the forward and download icons, stores them in ivForward and
 * ivDownload, and finds tv_right. It attaches debouncing listeners that call onClick(View) for the
 * two icons and onClick() for tv_right. unbind undoes all of this.
 */
package com.dralario.weilian.ui.contact.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity_ViewBinding;

public class SearchPhotoVideoActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private SearchPhotoVideoActivity target;

  /**
   * The views are kept so unbind can remove their click listeners.
   */
  private View view7f09027c;

  private View view7f090270;

  private View view7f0906b3;

  public SearchPhotoVideoActivity_ViewBinding(SearchPhotoVideoActivity target) {
    // When binding to an activity, views are looked up in its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchPhotoVideoActivity_ViewBinding(SearchPhotoVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_forward, "field 'ivForward' and method 'onClick'");
    target.ivForward = Utils.castView(view, R.id.iv_forward, "field 'ivForward'", ImageView.class);
    view7f09027c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onClick'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    view7f090270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view7f0906b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchPhotoVideoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivForward = null;
    target.ivDownload = null;

    // The listeners are cleared so the views no longer reference the activity.
    view7f09027c.setOnClickListener(null);
    view7f09027c = null;
    view7f090270.setOnClickListener(null);
    view7f090270 = null;
    view7f0906b3.setOnClickListener(null);
    view7f0906b3 = null;

    // The base class bindings are cleared last.
    super.unbind();
  }
}
