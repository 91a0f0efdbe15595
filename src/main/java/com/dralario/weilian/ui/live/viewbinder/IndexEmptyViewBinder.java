/*
 * Shows a placeholder row for an empty list in a MultiType adapter. If the String item is
 * non-empty, it replaces the message text from the layout. The holder finds its TextView once,
 * when it is created.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;

public class IndexEmptyViewBinder extends ItemViewBinder<String, IndexEmptyViewBinder.Holder> {

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_empty_index, parent, false);
        return new Holder(root);
    }

    @Override
    public void onBindViewHolder(Holder holder, String item) {
        // A null or empty item leaves the text as it is. A new holder keeps the layout's default
        // message, but a recycled holder keeps the last non-empty message it showed.
        if (!TextUtils.isEmpty(item)) {
            holder.tvNoData.setText(item);
        }
    }


    static class Holder extends RecyclerView.ViewHolder {
        TextView tvNoData;
        public Holder(View root) {
            super(root);
            tvNoData = (TextView) root.findViewById(R.id.tv_no_data);
        }
    }

}
