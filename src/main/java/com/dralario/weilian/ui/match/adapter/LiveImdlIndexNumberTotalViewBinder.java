/*
 * Renders LiveImdlRes.ZhiBean rows in item_live_imdl_rangqiu. Each row shows time, score, three
 * chu values and three ji values, with the middle ones formatted by ExpertService.Goal2GoalCn3,
 * and a title row appears only at position 0. Row backgrounds alternate by position, the time
 * label's colour depends on its exact text, and the ji1 and ji3 backgrounds come from colour
 * resource ids carried by the bean. A tap on the row goes to onTotalItemClick of the callback set
 * in the constructor or through the setter.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.live.entity.LiveImdlRes;
import com.dralario.weilian.ui.match.utils.ExpertService;
import com.dralario.weilian.utils.ResourceUtils;

public class LiveImdlIndexNumberTotalViewBinder extends ItemViewBinder<LiveImdlRes.ZhiBean, LiveImdlIndexNumberTotalViewBinder.UIViewHolder> {


    private OnViewBinderInterface onViewBinderInterface;

    /**
     * item中的接口按钮
     */
    public LiveImdlIndexNumberTotalViewBinder(OnViewBinderInterface anInterface) {
        this.onViewBinderInterface = anInterface;
    }

    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_imdl_rangqiu, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull LiveImdlRes.ZhiBean data) {
        initData(holder, data);
        // The listener is set on every bind so a recycled holder reports its current bean. The
        // callback must be non-null when a tap happens.
        holder.itemView.setOnClickListener(v -> onViewBinderInterface.onTotalItemClick(data));
    }

    private void initData(UIViewHolder holder, LiveImdlRes.ZhiBean data) {
        // Only adapter position 0 shows titleRow. GONE elsewhere means the title takes no space in
        // later rows.
        if (getPosition(holder) == 0) {
            holder.titleRow.setVisibility(View.VISIBLE);
        } else {
            holder.titleRow.setVisibility(View.GONE);
        }
        // Odd positions are gray6 and even ones white; the ji cells below reuse this parity.
        if (getPosition(holder) % 2 == 1) {
            holder.layout_item.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
        } else {
            holder.layout_item.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }

        // The exact text 早 gives green3 and 未 gives red_mile3. Anything else, null included since
        // equals on a literal returns false for null, gives colorPrimaryTextDark.
        if ("早".equals(data.getTime())) {
            holder.time.setTextColor(ResourceUtils.getColorById(R.color.green3));
        } else if ("未".equals(data.getTime())) {
            holder.time.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
        } else {
            holder.time.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
        }
        holder.time.setText(data.getTime());
        holder.score.setText(data.getScore());

        // The chu cells take getLeft, getMiddle and getRight, and the ji cells take the getEnd
        // counterparts. Only the middles are formatted; the outer values are concatenated with "".
        holder.chu1.setText(data.getLeft() + "");
        holder.chu2.setText(ExpertService.Goal2GoalCn3(Double.valueOf(data.getMiddle())));
        holder.chu3.setText(data.getRight() + "");
        holder.ji1.setText(data.getEndLeft() + "");
        holder.ji2.setText(ExpertService.Goal2GoalCn3(Double.valueOf(data.getEndMiddle())));
        holder.ji3.setText(data.getEndRight() + "");

        // getLeftColor is a colour resource id and 0 means none. With 0, the cell copies its row
        // stripe, e.g. position 3 gives gray6; a nonzero id is resolved through getColorById.
        if (data.getLeftColor() == 0) {
            if (getPosition(holder) % 2 == 1) {
                holder.ji1.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
            } else {
                holder.ji1.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            }
        } else {
            holder.ji1.setBackgroundColor(ResourceUtils.getColorById(data.getLeftColor()));
        }
        // Same rule for ji3 using getRightColor; this resets the background on every bind, so
        // recycled cells never keep an earlier highlight.
        if (data.getRightColor() == 0) {
            if (getPosition(holder) % 2 == 1) {
                holder.ji3.setBackgroundColor(ResourceUtils.getColorById(R.color.gray6));
            } else {
                holder.ji3.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
            }
        } else {
            holder.ji3.setBackgroundColor(ResourceUtils.getColorById(data.getRightColor()));
        }
    }


    /**
     * Fields initialise from itemView after super(root) has set it, so each lookup happens once
     * per holder.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {

        TableRow layout_item = itemView.findViewById(R.id.layout_item);
        TableRow titleRow = itemView.findViewById(R.id.titleRow);
        View underline_title = itemView.findViewById(R.id.underline_title);

        TextView time = itemView.findViewById(R.id.time);
        TextView score = itemView.findViewById(R.id.score);

        TextView chu1 = itemView.findViewById(R.id.chu1);
        TextView chu2 = itemView.findViewById(R.id.chu2);
        TextView chu3 = itemView.findViewById(R.id.chu3);

        TextView ji1 = itemView.findViewById(R.id.ji1);
        TextView ji2 = itemView.findViewById(R.id.ji2);
        TextView ji3 = itemView.findViewById(R.id.ji3);

        UIViewHolder(View root) {
            super(root);
        }
    }

    /**
     * Replaces the callback given at construction; the click lambda reads the field when tapped,
     * so the latest value is used.
     */
    public void setOnViewBinderInterface(OnViewBinderInterface onViewBinderInterface) {
        this.onViewBinderInterface = onViewBinderInterface;
    }

    /**
     * Receives the bean of the tapped row.
     */
    public interface OnViewBinderInterface {
        void onTotalItemClick(LiveImdlRes.ZhiBean bean);
    }
}
