/*
 * Binds a LineupRes item into an item_lineup row by handing its data to a LineUpView and sending
 * player taps to the callback given at construction. onCreateViewHolder inflates the row and the
 * holder looks up its views. onBindViewHolder then passes the item to initData, which schedules
 * the lineup load and attaches the player click listener.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.LineupRes;
import com.dralario.weilian.widget.LineUpView;

public class LineUpMainViewBinder extends ItemViewBinder<LineupRes, LineUpMainViewBinder.UIViewHolder> {

    public static int REFRESH_LIKE = 0x10;
    private OnViewBinderInterface onViewBinderInterface;

    /**
     * item中的接口按钮
     */
    public LineUpMainViewBinder(OnViewBinderInterface anInterface) {
        this.onViewBinderInterface = anInterface;
    }

    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_lineup, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull LineupRes data) {
        initData(holder, data);
    }

    private void initData(UIViewHolder holder, LineupRes data) {
        if (data != null) {
            // The lineup is set 50 ms later through postDelayed on the view itself, so it runs
            // from the view's message queue after the current bind returns; the null check runs at
            // that later time.
            holder.lineupLayout.postDelayed(() -> {
                if (holder.lineupLayout != null) {
                    holder.lineupLayout.setData(data.getData());
                }
            }, 50);
            // Every bind replaces the listener, so a recycled holder forwards taps, with the bean
            // the LineUpView supplies, to this binder's callback.
            holder.lineupLayout.setOnPlayerClick(bean -> onViewBinderInterface.onPlayerItemClick(bean));
        }
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initialisers run after super(root) has assigned itemView, so these lookups see the
         * inflated row without code in the constructor.
         */
        LinearLayout layout_parent = itemView.findViewById(R.id.layout_parent);
        LineUpView lineupLayout = itemView.findViewById(R.id.lineupLayout);

        UIViewHolder(View root) {
            super(root);
        }
    }

    /**
     * Receives the player bean from a tap inside the lineup view.
     */
    public interface OnViewBinderInterface {

        void onPlayerItemClick(LineupRes.DataBean.FirstPlayerBean.FirstBean bean);
    }
}
