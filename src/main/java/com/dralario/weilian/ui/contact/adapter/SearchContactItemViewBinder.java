/*
 * Binds SearchBean results to rows with a rounded avatar and a name, coloring the keyword carried
 * by each bean. Taps go to an optional listener with the adapter position and the bean.
 */
package com.dralario.weilian.ui.contact.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.contact.model.SearchBean;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

/** 综合搜索结果中的联系人或群：头像和名字（备注优先），名字中的关键字高亮 */
public class SearchContactItemViewBinder extends ItemViewBinder<SearchBean, SearchContactItemViewBinder.Holder> {

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_search_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull SearchBean bean) {
        // dp2px takes a float here, giving the same 4dp corner radius as the other rows.
        ImageUtils.loadImageWithCorner(holder.ivIcon, bean.getHeadImg(), R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4f));
        // A null or empty remark falls back to the nickname. For example, remark "" with nickname
        // "abc" shows "abc".
        String name = TextUtils.isEmpty(bean.getRemark()) ? bean.getNickName() : bean.getRemark();
        // The keyword comes from the bean rather than from a binder field, so each result
        // highlights its own term. A null name shows as empty text.
        holder.tvName.setText(HighLightText.get(name, bean.getKeyword()));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                // The position is read at tap time, and the bean is the one captured at bind time.
                onItemClick.onItemClick(getPosition(holder), bean);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position, SearchBean bean);
    }
}
