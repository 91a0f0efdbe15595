/*
 * Base class for the app's confirm dialogs: a title, a content area filled by the subclass, and
 * cancel and confirm buttons. onCreate sets the shared layout, binds the views, widens the window
 * to the screen width, adds the subclass view, and then sets the side margins of the root. The
 * button handlers close the dialog first and then call the listener. The text setters only work
 * once onCreate has bound the views.
 */
package com.dralario.weilian.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 表示对话框的基类
 *
 */
public abstract class BaseDialog extends AlertDialog {

  public interface OnClickListener {

    void onCancel();

    void onConfirm();
  }
  @BindView(R.id.tv_title_dialog)
  TextView tvTitle;
  @BindView(R.id.tv_cancel)
  TextView tvCancel;
  @BindView(R.id.tv_confirm)
  TextView tvConfirm;
  @BindView(R.id.fl_content)
  FrameLayout flContent;

  @BindView(R.id.ll_root)
  LinearLayout llRoot;

  /**
   * The subclass may replace this; a null listener just means the buttons close the dialog.
   */
  protected BaseDialog.OnClickListener onClickListener;

  /**
   * 一侧最大的可偏离宽
   */
  private int horizontalMargin = ResourceUtils.dp2px(48.0F);

  BaseDialog(Context context) {
    super(context, R.style.baseDialog);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_base_dialog);
    // Binding must follow setContentView because the views are looked up in that layout.
    ButterKnife.bind(this);

    // 设置宽度
    Window window = getWindow();
    if (window != null) {
      final WindowManager.LayoutParams attributes = window.getAttributes();
      // Makes the window as wide as the screen, so the width of the visible box comes from the
      // root margins below rather than from the dialog theme.
      attributes.width = ResourceUtils.getScreenWidth();
      window.setAttributes(attributes);
    }

    // Called after binding so flContent exists; a subclass that returns null leaves the content
    // area empty.
    View view = setContentView();
    if (view != null) {
      flContent.addView(view);
    }
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llRoot.getLayoutParams();
    // Changed in place before the first layout pass, so no setLayoutParams call is needed here.
    layoutParams.setMargins(horizontalMargin,0,horizontalMargin,0);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  /**
   * 设置内容View
   */
  protected abstract View setContentView();

  @OnClick(R.id.tv_cancel)
  public void onCancel() {
    // Closes the dialog before calling the listener, so the listener runs with the dialog already
    // dismissed.
    dismiss();
    if (onClickListener != null) {
      onClickListener.onCancel();
    }
  }

  @OnClick(R.id.tv_confirm)
  public void onConfirm() {
    dismiss();
    if (onClickListener != null) {
      onClickListener.onConfirm();
    }
  }

  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public void setTitle(String text) {
    // The views are null until onCreate; text set before that is dropped, not saved.
    if (tvTitle != null) {
      tvTitle.setText(text);
    }
  }

  @Override
  public void setTitle(int resid) {
    if (tvTitle != null) {
      tvTitle.setText(resid);
    }
  }

  public void setCancel(String text) {
    if (tvCancel != null) {
      tvCancel.setText(text);
    }
  }

  public void setCancel(int resid) {
    if (tvCancel != null) {
      tvCancel.setText(resid);
    }
  }

  public void setConfirm(String text) {
    if (tvConfirm != null) {
      tvConfirm.setText(text);
    }
  }

  public void setConfirm(int resid) {
    if (tvConfirm != null) {
      tvConfirm.setText(resid);
    }
  }

  /**
   * Unlike onCreate, this runs after layout, so setLayoutParams is called to make the root lay
   * itself out again. It needs llRoot, which is bound only in onCreate.
   */
  public void setHorizontalMargin(int horizontalMargin) {
    this.horizontalMargin = horizontalMargin;
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llRoot.getLayoutParams();
    layoutParams.setMargins(horizontalMargin,0,horizontalMargin,0);
    llRoot.setLayoutParams(layoutParams);
  }
}
