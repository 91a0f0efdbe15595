/*
 * Connects SelectAtMemberActivity to its layout. The constructor finds the search box and the
 * clear button in the given root view and stores them in the activity's fields. It also makes a
 * click on the clear button call clearInput. unbind undoes this: it nulls the fields and detaches
 * the listener before the parent binding clears its own views.
 */
package com.dralario.weilian.ui.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity_ViewBinding;

public class SelectAtMemberActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private SelectAtMemberActivity target;

  private View clearInputView;

  public SelectAtMemberActivity_ViewBinding(SelectAtMemberActivity target) {
    // When no root is given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectAtMemberActivity_ViewBinding(final SelectAtMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'ivClear' and method 'clearInput'");
    target.ivClear = Utils.castView(view, R.id.iv_clear_input, "field 'ivClear'", ImageView.class);
    clearInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput();
      }
    });
  }

  @Override
  public void unbind() {
    SelectAtMemberActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.ivClear = null;

    clearInputView.setOnClickListener(null);
    clearInputView = null;

    super.unbind();
  }
}
