/*
 * Binds the chat fragment's title text, add icon and search icon from the given root view, after
 * the base class has bound its own views. It wires both icons to the fragment's click handlers
 * through Butter Knife's debouncing listener. unbind releases these fields and listeners before
 * the base bindings, and may run only once per binding.
 */
package com.dralario.weilian.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment_ViewBinding;

public class ChatFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private ChatFragment target;

  /**
   * Kept only so unbind can detach the click listener; the same view also goes into the fragment's
   * ivAdd field.
   */
  private View ivAddView;

  private View ivSearchView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClickAdd'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    // The search icon gets a click handler but no fragment field, so only this binding holds a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind finds target already nulled and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivAdd = null;

    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    super.unbind();
  }
}
