/*
 * Binds an Integer item to a footer row that shows the contact total. The row is inflated once per
 * holder, and each rebind only rewrites its text.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

/** 联系人列表底部的联系人总数 */
public class ContactCountFooterItemViewBinder extends ItemViewBinder<Integer, ContactCountFooterItemViewBinder.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_contact_count_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Integer count) {
        // The count is fed into the args_contact_count format string through ResourceUtils, so the
        // wording around the number comes from that resource. A count of 0 is shown as is.
        holder.tvCount.setText(ResourceUtils.getString(R.string.args_contact_count, count));
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvCount;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }
}
