/*
 * Assigns the three search-chat row views to a SearchChatItemViewBinder.Holder by id in the
 * constructor and nulls them again in unbind. unbind clears the stored target first, so a second
 * call throws IllegalStateException instead of running twice.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralario.weilian.R;

public class SearchChatItemViewBinder$Holder_ViewBinding implements Unbinder {
    private SearchChatItemViewBinder.Holder target;

    public SearchChatItemViewBinder$Holder_ViewBinding(SearchChatItemViewBinder.Holder target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is absent or the view has the
        // wrong type.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_chat_icon, "field 'ivIcon'", ImageView.class);
        target.tvChatName = Utils.findRequiredViewAsType(source, R.id.tv_chat_name, "field 'tvChatName'", TextView.class);
        target.tvChatCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_count, "field 'tvChatCount'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchChatItemViewBinder.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvChatName = null;
        target.tvChatCount = null;
    }
}
