/*
 * Attaches the five views of a chat history search row holder by id and releases them on unbind,
 * following ButterKnife's Unbinder contract. The constructor runs once per holder, and unbind runs
 * at most once after it.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

/**
 * Fills the chat history search row's views by id. Every lookup is required.
 */
public class SearchChatHistoryItemViewBinder$Holder_ViewBinding implements Unbinder {
  private SearchChatHistoryItemViewBinder.Holder target;

  @UiThread
  public SearchChatHistoryItemViewBinder$Holder_ViewBinding(SearchChatHistoryItemViewBinder.Holder target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws with the field name in the message, so layout
    // mismatches show up when the holder is built.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The divider is looked up as a plain View, so any view type in the layout satisfies it.
    target.cutLine = Utils.findRequiredView(source, R.id.cut_line, "field 'cutLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChatHistoryItemViewBinder.Holder target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.ivIcon = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvDate = null;
    target.cutLine = null;
  }
}
