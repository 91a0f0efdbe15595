/*
 * Wires ForwardActivity's views to its fields in the constructor and releases them in unbind. Both
 * tab labels call the same target.onClick, which receives the clicked view, and the clear icon
 * calls clearInput. Each of these clicks goes through a debouncing listener. unbind clears this
 * class's fields and listeners before handing over to the base binding.
 */
package com.dralario.weilian.ui.contact.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewActivity_ViewBinding;

/**
 * Binds the two tab labels, the search box, its clear icon and the confirm button, and routes
 * the tab and clear clicks to the activity. The list views are bound by the base binding.
 */
public class ForwardActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  /**
   * Nulled by unbind, so a second unbind finds null and throws.
   */
  private ForwardActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View ivClearInputView;

  private View tvRecentView;

  private View tvContactView;

  public ForwardActivity_ViewBinding(ForwardActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ForwardActivity_ViewBinding(final ForwardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // from this description.
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onClick'");
    target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", TextView.class);
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recent, "field 'tvRecent' and method 'onClick'");
    target.tvRecent = Utils.castView(view, R.id.tv_recent, "field 'tvRecent'", TextView.class);
    tvRecentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etSearch and tvRight only have their fields set; no listener is attached to them here.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput' and method 'clearInput'");
    target.ivClearInput = Utils.castView(view, R.id.iv_clear_input, "field 'ivClearInput'", ImageView.class);
    ivClearInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput();
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is already null.
    ForwardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContact = null;
    target.tvRecent = null;
    target.etSearch = null;
    target.ivClearInput = null;
    target.tvRight = null;

    ivClearInputView.setOnClickListener(null);
    ivClearInputView = null;
    tvRecentView.setOnClickListener(null);
    tvRecentView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;

    super.unbind();
  }
}
