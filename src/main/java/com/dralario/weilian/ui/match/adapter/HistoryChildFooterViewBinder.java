/*
 * Binds a history footer item to a single text row inside a multi-type list. The constructor flag
 * picks one of two footer layouts when each holder is created, and every bind renders the item's
 * content into the holder's text view as HTML.
 */
package com.dralario.weilian.ui.match.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.HistoryFooter;

/**
 * ================================================
 * 描    述：历史交锋尾部的多布局
 * ================================================
 */
public class HistoryChildFooterViewBinder extends ItemViewBinder<HistoryFooter, HistoryChildFooterViewBinder.UIViewHolder> {

    /**
     * Fixed for the binder's lifetime; true inflates item_history_child_footer, false the _bb
     * variant.
     */
    private boolean isFootball;

    public HistoryChildFooterViewBinder(boolean isFootball) {
        this.isFootball = isFootball;
    }

    @Override
    public UIViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(isFootball ? R.layout.item_history_child_footer : R.layout.item_history_child_footer_bb , parent, false);
        return new UIViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UIViewHolder holder, HistoryFooter item) {
        initData(holder , item);
    }

    private void initData(UIViewHolder holder, HistoryFooter item) {
        // The content is parsed as HTML, so markup tags in it show as styled text rather than
        // literally.
        holder.text.setText(Html.fromHtml(item.getContent()));
    }


    public static class UIViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.text)
        TextView text;

        UIViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
