/*
 * Renders one row of LiveDetail.DataBean values: time, optional score, three numeric cells and an
 * update time, on backgrounds that alternate by position. Each numeric cell's text colour comes
 * from IndexNumService.getColor, comparing the value with the same field of the next item in the
 * adapter's list. Because of this, colours depend on item order and on the adapter already holding
 * the following item. The holder keeps the layout's default text colours so every bind can restore
 * them before comparing, since holders are recycled between items.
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
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ResourceUtils;

public class LiveDetailOuPViewBinder extends ItemViewBinder<LiveDetail.DataBean, LiveDetailOuPViewBinder.UIViewHolder> {

    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_detail_oup, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull LiveDetail.DataBean bean) {
        initData(holder, bean);
    }

    private void initData(UIViewHolder holder, LiveDetail.DataBean bean) {

        // Odd positions get colorPrimaryBg and even ones white; positions 0, 1, 2 give white,
        // colorPrimaryBg, white.
        if (getPosition(holder) % 2 != 0) {
            holder.valueRow.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryBg));
        } else {
            holder.valueRow.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }
        holder.time.setText(bean.getTime());
        // TextUtils.isEmpty is true for null as well as "". INVISIBLE keeps the score's layout
        // space while hiding it.
        if (!TextUtils.isEmpty(bean.getScore())) {
            holder.score.setText(bean.getScore());
            holder.score.setVisibility(View.VISIBLE);
        } else {
            holder.score.setVisibility(View.INVISIBLE);
        }
        // A close value of 1 blanks both outer cells and puts 封 in the middle one. Any other value
        // prints the three numbers through string concatenation.
        if (bean.getClose() != 1) {
            holder.home.setText(bean.getLeft()+"");
            holder.rangQiu.setText(bean.getMiddle()+"");
            holder.away.setText(bean.getRight()+"");
        } else {
            holder.home.setText("");
            holder.rangQiu.setText("封");
            holder.away.setText("");
        }

        // Status 1 formats changeTime with DateUtils.long2Date; any other status uses long2Time3.
        if (bean.getStatus() == 1) {
            holder.updateTime.setText(DateUtils.long2Date(bean.getChangeTime()));
        } else {
            holder.updateTime.setText(DateUtils.long2Time3(bean.getChangeTime()));
        }

        // Restore the cached defaults first. Otherwise a recycled holder would keep a comparison
        // colour from an earlier item, including on the last row, where no comparison runs.
        holder.home.setTextColor(holder.homeColors);
        holder.rangQiu.setTextColor(holder.rangQiuColors);
        holder.away.setTextColor(holder.awayColors);
        // The last item has no successor and keeps its default colours. For position p, each value
        // is compared with item p+1: in a list of 5 rows, positions 0 to 3 compare and position 4
        // does not.
        if (getAdapter().getItemCount() - 1 != getPosition(holder)) {

            // The cast requires the adapter's item at p+1 to be a LiveDetail.DataBean; any other
            // type there throws ClassCastException.
            int leftColor = IndexNumService.getColor(bean.getLeft(), ((LiveDetail.DataBean) getAdapter().getItems().get(getPosition(holder) + 1)).getLeft());
            // A colour of 0 from getColor means the cell keeps its default text colour.
            if (leftColor != 0) holder.home.setTextColor(leftColor);
            int middleColor = IndexNumService.getColor(bean.getMiddle(), ((LiveDetail.DataBean) getAdapter().getItems().get(getPosition(holder) + 1)).getMiddle());
            if (middleColor != 0) holder.rangQiu.setTextColor(middleColor);
            int rightColor = IndexNumService.getColor(bean.getRight(), ((LiveDetail.DataBean) getAdapter().getItems().get(getPosition(holder) + 1)).getRight());
            if (rightColor != 0) holder.away.setTextColor(rightColor);
        }
    }

    /**
     * Views are looked up once per holder. The ColorStateList fields keep the layout's original
     * text colours, which initData restores on every bind.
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
            // These are read in the constructor, before any setTextColor call, so they hold the
            // layout's own colours.
            homeColors = home.getTextColors();
            rangQiuColors = rangQiu.getTextColors();
            awayColors = away.getTextColors();
        }
    }
}
