/*
 * Binds one company entry in a selectable list. A selected entry shows its name in the primary
 * colour on white and an unselected one on gray. Tapping a row reports its adapter position
 * through OnViewBinderInterface, so the host can change the selection and rebind.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.IndexNumRes;
import com.dralario.weilian.utils.ResourceUtils;

public class IndexNumber01CompanyViewBinder extends ItemViewBinder<IndexNumRes.DataBean.CompanyListBean, IndexNumber01CompanyViewBinder.UIViewHolder> {
    private OnViewBinderInterface onViewBinderInterface;

    public IndexNumber01CompanyViewBinder(OnViewBinderInterface onViewBinderInterface) {
        this.onViewBinderInterface = onViewBinderInterface;
    }


    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.recyclerview_item_indexnumber_company_01, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull IndexNumRes.DataBean.CompanyListBean childBean) {
        // The divider shows on every row except the last, found by comparing the holder position
        // with the item count minus one.
        if (getPosition(holder) != (getAdapter().getItemCount() - 1)) {
            holder.underLine.setVisibility(View.VISIBLE);
        }else {
            holder.underLine.setVisibility(View.GONE);
        }
        initData(holder, childBean);
        // The position is captured at bind time; a holder without a position (-1) gets no new
        // listener.
        int position = getPosition(holder);
        //判断当前Item的位置不为-1的时候说明可以获取到实体类的数据
        if (position >= 0) {
            //给Item布局加上点击事件
            holder.itemView.setOnClickListener(v -> {
                //回调点击位置
                onViewBinderInterface.onCompanyItemClick(position);
            });
        }

    }


    private void initData(UIViewHolder holder, IndexNumRes.DataBean.CompanyListBean childBean) {
        try {
            // Selection is read from the bean itself, so changing it means updating the bean and
            // rebinding the row.
            if (childBean.isSelected()) {
                holder.name.setTextColor(ResourceUtils.getColorById(R.color.colorPrimary));
                holder.layout_company.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            } else {
                holder.name.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
                holder.layout_company.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
            }
            holder.name.setText(childBean.getNameZh());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //定义接口
    public interface OnViewBinderInterface {
        /**
         * Receives the adapter position of the tapped company row.
         */
        void onCompanyItemClick(int position);
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RelativeLayout layout_company;
        View underLine;

        UIViewHolder(View itemView) {
            super(itemView);
            underLine = itemView.findViewById(R.id.underLine);
            layout_company = (RelativeLayout) itemView.findViewById(R.id.layout_company);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

}
