/*
 * Fills one index row from a ZhiBean: a time label, a score, an opening trio of left, middle and
 * right values, and a latest trio. The latest left and right cells get optional background colors.
 * Rows come from item_index, and the Holder constructor finds their views through ButterKnife. One
 * click listener, set through setOnClickListener, is attached to every row at bind time. The
 * divider line is hidden only on the adapter's last row.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.live.entity.LiveImdlRes;
import com.dralario.weilian.ui.match.utils.ExpertService;
import com.dralario.weilian.utils.ResourceUtils;

public class IndexItemViewBinder extends ItemViewBinder<LiveImdlRes.ZhiBean, IndexItemViewBinder.Holder> {
    /**
     * Shared by all rows and read only in onBindViewHolder, so setting it affects just the rows
     * bound after the call. A null value clears the row's click handler.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_index, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull LiveImdlRes.ZhiBean item) {
        holder.itemView.setOnClickListener(onClickListener);
        // The time color is chosen by exact string match: "早" is green, "未" is red, and any other
        // value, including null, gets the default dark text color. Each branch sets a color, so a
        // recycled holder never keeps the previous row's color.
        if ("早".equals(item.getTime())) {
            holder.tvTime.setTextColor(ResourceUtils.getColorById(R.color.green_ml));
        } else if ("未".equals(item.getTime())) {
            holder.tvTime.setTextColor(ResourceUtils.getColorById(R.color.red_ml2));
        } else {
            holder.tvTime.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
        }
        holder.tvTime.setText(item.getTime());
        holder.tvScore.setText(item.getScore());
        // Appending "" turns the value into text, so a null value would appear as the word null.
        holder.tvIndexBeginningLeft.setText(item.getLeft() + "");
        // The middle value is passed through Double.valueOf and then formatted by
        // ExpertService.Goal2GoalCn3 rather than shown raw. The latest middle value below is
        // handled the same way.
        holder.tvIndexBeginningMiddle.setText(ExpertService.Goal2GoalCn3(Double.valueOf(item.getMiddle())));
        holder.tvIndexBeginningRight.setText(item.getRight() + "");

        holder.tvIndexImmediatelyLeft.setText(item.getEndLeft() + "");
        holder.tvIndexImmediatelyMiddle.setText(ExpertService.Goal2GoalCn3(Double.valueOf(item.getEndMiddle())));
        holder.tvIndexImmediatelyRight.setText(item.getEndRight() + "");

        // A color of 0 means none was given, so white is used. Any other value is passed to
        // ResourceUtils.getColorById as a color resource id. Both cells are always assigned a
        // background, so recycled rows are reset.
        if (item.getLeftColor() == 0) {
            holder.tvIndexImmediatelyLeft.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        } else {
            holder.tvIndexImmediatelyLeft.setBackgroundColor(ResourceUtils.getColorById(item.getLeftColor()));
        }

        if (item.getRightColor() == 0) {
            holder.tvIndexImmediatelyRight.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        } else {
            holder.tvIndexImmediatelyRight.setBackgroundColor(ResourceUtils.getColorById(item.getRightColor()));
        }

        // getPosition gives the holder's position in the adapter. For example, with 4 items only
        // position 3 hides the divider. The VISIBLE branch is needed because a recycled holder may
        // have been the last row before.
        if (getPosition(holder) == getAdapter().getItemCount() - 1) {
            holder.cutLine.setVisibility(View.GONE);
        } else {
            holder.cutLine.setVisibility(View.VISIBLE);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_index_beginning_left)
        TextView tvIndexBeginningLeft;
        @BindView(R.id.tv_index_beginning_middle)
        TextView tvIndexBeginningMiddle;
        @BindView(R.id.tv_index_beginning_right)
        TextView tvIndexBeginningRight;
        @BindView(R.id.tv_index_immediately_left)
        TextView tvIndexImmediatelyLeft;
        @BindView(R.id.tv_index_immediately_middle)
        TextView tvIndexImmediatelyMiddle;
        @BindView(R.id.tv_index_immediately_right)
        TextView tvIndexImmediatelyRight;
        @BindView(R.id.cut_line)
        View cutLine;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
