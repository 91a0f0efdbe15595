/*
 * Shows one Spanned item as the footer row of a MultiType list, with its styling kept. The holder
 * looks up its single TextView once when it is created. Each bind then only sets the text.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;

public class HistoryEngagementFooterViewBinder extends ItemViewBinder<Spanned, HistoryEngagementFooterViewBinder.Holder> {

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.footer_history_engagement, parent, false);
        return new Holder(root);
    }

    @Override
    public void onBindViewHolder(Holder holder, Spanned item) {
        // Passing the Spanned straight to setText keeps its spans, such as colours and sizes.
        holder.tvText.setText(item);
    }


    static class Holder extends RecyclerView.ViewHolder {
        TextView tvText;
        public Holder(View root) {
            super(root);
            // If the layout has no tv_footer view, tvText stays null and onBindViewHolder throws a
            // NullPointerException.
            tvText = (TextView) root.findViewById(R.id.tv_footer);
        }
    }

}
