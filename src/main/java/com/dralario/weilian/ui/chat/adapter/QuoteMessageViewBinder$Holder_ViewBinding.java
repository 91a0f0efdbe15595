/*
 * Links the four view fields of QuoteMessageViewBinder.Holder to views found by id in the row,
 * after the base binding has set the shared fields, and nulls them on unbind. Each lookup throws
 * when the id is missing or the view has the wrong type, and names the field in the error.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class QuoteMessageViewBinder$Holder_ViewBinding extends BaseMessageViewBinder$BaseMessageViewHolder_ViewBinding {
  private QuoteMessageViewBinder.Holder target;

  public QuoteMessageViewBinder$Holder_ViewBinding(QuoteMessageViewBinder.Holder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvQuoteNick = Utils.findRequiredViewAsType(source, R.id.tv_quote_nick, "field 'tvQuoteNick'", TextView.class);
    target.flQuoteContent = Utils.findRequiredViewAsType(source, R.id.fl_quote_content, "field 'flQuoteContent'", FrameLayout.class);
    target.verLine = Utils.findRequiredView(source, R.id.ver_line, "field 'verLine'");
  }

  /**
   * target is nulled first, so a second unbind throws IllegalStateException. This class clears its
   * own fields before the base clears the shared ones.
   */
  @Override
  public void unbind() {
    QuoteMessageViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvQuoteNick = null;
    target.flQuoteContent = null;
    target.verLine = null;

    super.unbind();
  }
}
