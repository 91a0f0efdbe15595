/*
 * Wires ContactFragment's view fields and click handlers to the inflated layout, after the base
 * binding handles the base class's views. The constructor looks up required views, sets tvTitle,
 * ivAdd and indexBar, and routes clicks on iv_add and iv_search through debouncing listeners to
 * onAddFriend and onClick. unbind undoes all of this, then calls the base unbind.
 */
package com.dralario.weilian.ui.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment_ViewBinding;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class ContactFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private ContactFragment target;

  private View ivAddView;

  private View ivSearchView;

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onAddFriend'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    // Kept so unbind can remove the listener from the same view.
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFriend();
      }
    });
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.index, "field 'indexBar'", IndexBar.class);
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
    ContactFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivAdd = null;
    target.indexBar = null;

    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    super.unbind();
  }
}
