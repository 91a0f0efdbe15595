/*
 * Looks up the image viewer's page counter, preview pager, edit icon and spacer inside the given
 * root view and stores them in the activity's fields. It also attaches debounced click handlers to
 * the edit, save, download and more icons that forward to the activity's methods. Required lookups
 * throw if a view is missing or has the wrong type. unbind nulls those fields and detaches every
 * listener, and may be called once per binding.
 */
package com.dralario.weilian.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.luck.picture.lib.widget.PreviewViewPager;

public class ImageViewerActivity_ViewBinding implements Unbinder {
  private ImageViewerActivity target;

  /**
   * Each of these four view references exists so unbind can remove the listener set on it.
   */
  private View ivEditView;

  private View ivSaveView;

  private View ivDownloadView;

  private View ivMoreView;

  /**
   * Uses the activity window's decor view as the root, so every id is searched across the whole
   * window.
   */
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageViewerActivity_ViewBinding(final ImageViewerActivity target, View source) {
    this.target = target;

    target.pageIndex = Utils.findRequiredViewAsType(source, R.id.page_index, "field 'pageIndex'", TextView.class);
    target.previewViewPager = Utils.findRequiredViewAsType(source, R.id.preview_view_pager, "field 'previewViewPager'", PreviewViewPager.class);
    View view;
    // The edit icon is both stored in the activity's ivEdit field and given a click handler, so it
    // is looked up once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'clickEdit'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    // The save icon forwards to clickSharePic, while the download icon below forwards to
    // clickSavePic.
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'clickSharePic'");
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSharePic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'clickSavePic'");
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSavePic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'clickMore'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
  }

  @Override
  public void unbind() {
    ImageViewerActivity target = this.target;
    // Nulling target before the fields are cleared makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageIndex = null;
    target.previewViewPager = null;
    target.ivEdit = null;
    target.space = null;

    ivEditView.setOnClickListener(null);
    ivEditView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
