/*
 * Renders one row of LiveDetail.DataBean values: time, optional score, two outer numbers, a middle
 * value formatted by ExpertService.Goal2GoalCn3, and an update time. Backgrounds alternate by
 * position. Each numeric cell's colour comes from IndexNumService.getColor, comparing the value
 * with the same field of the next adapter item. Cached default colours are restored before each
 * comparison so recycled holders start clean. Closed rows hide the outer cells by visibility
 * instead of clearing their text, so each open row must make them visible again.
 */
package com.dralario.weilian.ui.match.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.LiveDetail;
import com.dralario.weilian.ui.match.utils.ExpertService;
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ResourceUtils;

public class LiveDetailTotalViewBinder extends ItemViewBinder<LiveDetail.DataBean, LiveDetailTotalViewBinder.UIViewHolder> {

    private int type;
    private OnViewBinderInterface onViewBinderInterface;

    public LiveDetailTotalViewBinder(int type) {
        this.type = type;
    }

    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_detail_total, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull LiveDetail.DataBean bean) {
        initData(holder, bean);
    }

    private void initData(UIViewHolder holder, LiveDetail.DataBean bean) {

        // Odd positions get colorPrimaryBg and even ones white, e.g. position 3 is colorPrimaryBg.
        if (getPosition(holder) % 2 != 0) {
            holder.valueRow.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryBg));
        } else {
            holder.valueRow.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }
        holder.time.setText(bean.getTime());
        // Empty or null scores hide the label but keep its space.
        if (!TextUtils.isEmpty(bean.getScore())) {
            holder.score.setText(bean.getScore());
            holder.score.setVisibility(View.VISIBLE);
        } else {
            holder.score.setVisibility(View.INVISIBLE);
        }
        // Open rows set VISIBLE on the outer cells, which undoes an INVISIBLE left by an earlier
        // closed item on the same recycled holder. Closed rows show 封 in the middle and hide the
        // outer cells while leaving their old text in place.
        if (bean.getClose() != 1) {
            holder.home.setText(bean.getLeft() + "");
            // The middle value goes through Double.valueOf and Goal2GoalCn3 instead of being
            // printed raw like the outer values.
            holder.rangQiu.setText(ExpertService.Goal2GoalCn3(Double.valueOf(bean.getMiddle())));
            holder.away.setText(bean.getRight() + "");
            holder.home.setVisibility(View.VISIBLE);
            holder.away.setVisibility(View.VISIBLE);
        } else {
            holder.rangQiu.setText("封");
            holder.home.setVisibility(View.INVISIBLE);
            holder.away.setVisibility(View.INVISIBLE);
        }
        // Status 1 uses DateUtils.long2Date for changeTime; every other status uses long2Time3.
        if (bean.getStatus() == 1) {
            holder.updateTime.setText(DateUtils.long2Date(bean.getChangeTime()));
        } else {
            holder.updateTime.setText(DateUtils.long2Time3(bean.getChangeTime()));
        }

        // The reset must come before the comparison block, because the last row skips that block
        // and would otherwise keep a recycled colour.
        holder.home.setTextColor(holder.homeColors);
        holder.rangQiu.setTextColor(holder.rangQiuColors);
        holder.away.setTextColor(holder.awayColors);
        // Only rows with a successor are compared; position p reads item p+1, so in a 3-item list
        // positions 0 and 1 compare and position 2 keeps its defaults.
        if (getAdapter().getItemCount() - 1 != getPosition(holder)) {

            // The next item is cast to LiveDetail.DataBean, so the shared list must hold that type
            // at p+1; a getColor result of 0 leaves the default colour in place.
            int leftColor = IndexNumService.getColor(bean.getLeft(), ((LiveDetail.DataBean) getAdapter().getItems().get(getPosition(holder) + 1)).getLeft());
            // A colour of 0 from getColor means the default text colour is kept.
            if (leftColor != 0) holder.home.setTextColor(leftColor);
            int middleColor = IndexNumService.getColor(bean.getMiddle(), ((LiveDetail.DataBean) getAdapter().getItems().get(getPosition(holder) + 1)).getMiddle());
            if (middleColor != 0) holder.rangQiu.setTextColor(middleColor);
            int rightColor = IndexNumService.getColor(bean.getRight(), ((LiveDetail.DataBean) getAdapter().getItems().get(getPosition(holder) + 1)).getRight());
            if (rightColor != 0) holder.away.setTextColor(rightColor);
        }
    }

    /**
     * Looks up the row's views once. The three ColorStateList fields keep the layout's default
     * text colours for the reset in initData.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {
        TableRow valueRow;
        View underline_title;
        TextView  time, score, home, rangQiu, away, updateTime;
        ColorStateList homeColors, rangQiuColors, awayColors;

        UIViewHolder(View root) {
            super(root);
            valueRow = root.findViewById(R.id.valueRow);
            underline_title = root.findViewById(R.id.underline_title);

            time = root.findViewById(R.id.time);
            score = root.findViewById(R.id.score);
            home = root.findViewById(R.id.home);
            rangQiu = root.findViewById(R.id.rangQiu);
            away = root.findViewById(R.id.away);
            updateTime = root.findViewById(R.id.updateTime);
            // Captured in the constructor, before any bind changes the colours.
            homeColors = home.getTextColors();
            rangQiuColors = rangQiu.getTextColors();
            awayColors = away.getTextColors();
        }
    }

    /**
     * Replaces the callback; the constructor leaves it null until this is called.
     */
    public void setOnViewBinderInterface(OnViewBinderInterface onViewBinderInterface) {
        this.onViewBinderInterface = onViewBinderInterface;
    }

    /**
     * Receives a LiveDetail.DataBean row.
     */
    public interface OnViewBinderInterface {
        void onItemClick(LiveDetail.DataBean bean);
    }
}
