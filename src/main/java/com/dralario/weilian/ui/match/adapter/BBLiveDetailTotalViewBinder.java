/*
 * Binds one ImdlLiveBean history entry as a table row: a time label, an optional score, two or
 * three values and the time of the change. Each value is colored by IndexNumService against the
 * same field of the entry that follows it in the adapter's list, so binding reads neighbouring
 * items through getAdapter(). The type passed to the constructor picks a two-value layout or a
 * three-value layout that can show a closed state. The holder keeps each value cell's default
 * colors, so recycled rows can be reset before they are colored again.
 */
package com.dralario.weilian.ui.match.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.BBImdlLiveHistoryRes;
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ResourceUtils;

public class BBLiveDetailTotalViewBinder extends ItemViewBinder<BBImdlLiveHistoryRes.DataBean.ImdlLiveBean, BBLiveDetailTotalViewBinder.UIViewHolder> {

    // type 2 hides the middle column
    private int type;

    public BBLiveDetailTotalViewBinder(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_detail_total, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull BBImdlLiveHistoryRes.DataBean.ImdlLiveBean item) {
        // Logs every bound entry's toString output at warning level.
        Log.w("篮球指数", item.toString());
        initData(holder, item);
    }

    private void initData(UIViewHolder holder, BBImdlLiveHistoryRes.DataBean.ImdlLiveBean item) {
        // Rows alternate backgrounds: odd positions get colorPrimaryBg and even positions get
        // white.
        if (getPosition(holder) % 2 != 0) {
            holder.valueRow.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryBg));
        } else {
            holder.valueRow.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }

        // Status 1 with a section shows only the section. Otherwise the section, if present, and
        // the match time, if present, are joined by a newline: section "Q2" and time "08:31" give
        // "Q2\n08:31". Status 1 with an empty section falls through to that branch and shows only
        // the match time, and with neither value the label is empty.
        String timeStr = "";
        if (item.getStatus() == 1 && !TextUtils.isEmpty(item.getSection())) {
            timeStr = item.getSection();
        } else {
            if (!TextUtils.isEmpty(item.getSection())) {
                timeStr = item.getSection() + "\n";
            }
            if (!TextUtils.isEmpty(item.getMatchTime())) {
                timeStr += item.getMatchTime();
            }
        }

        holder.time.setText(timeStr);

        if (!TextUtils.isEmpty(item.getScore())) {
            holder.score.setText(item.getScore());
            holder.score.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the score's space, so the columns stay aligned from
            // row to row.
            holder.score.setVisibility(View.INVISIBLE);
        }

        // In the two-value layout the middle cell is removed with GONE, and close is not checked.
        if (type == 2) {
            holder.home.setText("" + item.getLeft());
            holder.away.setText("" + item.getRight());
            holder.rangQiu.setVisibility(View.GONE);
            holder.home.setVisibility(View.VISIBLE);
            holder.away.setVisibility(View.VISIBLE);
        } else {
            holder.rangQiu.setVisibility(View.VISIBLE);
            // A close value of 1 shows the closed mark in the middle and hides both side values
            // with INVISIBLE. Their old text is left in place, which is why the open branch always
            // sets it again.
            if (item.getClose() != 1) {
                holder.home.setText("" + item.getLeft());
                holder.rangQiu.setText(item.getMiddle());
                holder.away.setText("" + item.getRight());
                holder.home.setVisibility(View.VISIBLE);
                holder.away.setVisibility(View.VISIBLE);
            } else {
                holder.rangQiu.setText("封");
                holder.home.setVisibility(View.INVISIBLE);
                holder.away.setVisibility(View.INVISIBLE);
            }
        }

        // Status 1 formats the change time with long2Date, and every other status uses long2Time3.
        if (item.getStatus() == 1) {
            holder.updateTime.setText(DateUtils.long2Date(item.getChangeTime().longValue()));
        } else {
            holder.updateTime.setText(DateUtils.long2Time3(item.getChangeTime().longValue()));
        }

        // Default colors are restored first because this holder may still carry colors from an
        // earlier item, and the block below only overrides cells whose comparison returns a
        // nonzero color.
        holder.home.setTextColor(holder.homeColors);
        holder.rangQiu.setTextColor(holder.rangQiuColors);
        holder.away.setTextColor(holder.awayColors);
        // Each value is colored against the same field of the next item. The last row has no next
        // item, so it keeps the default colors.
        if (getAdapter().getItemCount() - 1 != getPosition(holder)) {
            // The cast requires every entry in the adapter's list to be an ImdlLiveBean. Position
            // + 1 is always in range, because the check above excludes the last row.
            int color1 = IndexNumService.getColor(item.getLeft(), ((BBImdlLiveHistoryRes.DataBean.ImdlLiveBean) getAdapter().getItems().get(getPosition(holder) + 1)).getLeft());
            if (color1 != 0) {
                holder.home.setTextColor(color1);
            }

            int color2 = IndexNumService.getColor(item.getMiddle(), ((BBImdlLiveHistoryRes.DataBean.ImdlLiveBean) getAdapter().getItems().get(getPosition(holder) + 1)).getMiddle());
            if (color2 != 0) {
                holder.rangQiu.setTextColor(color2);
            }

            int color3 = IndexNumService.getColor(item.getRight(), ((BBImdlLiveHistoryRes.DataBean.ImdlLiveBean) getAdapter().getItems().get(getPosition(holder) + 1)).getRight());
            if (color3 != 0) {
                holder.away.setTextColor(color3);
            }
        }
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {
        TableRow valueRow;
        TextView time, score, home, rangQiu, away, updateTime;
        ColorStateList homeColors, rangQiuColors, awayColors;

        /**
         * The default color lists are captured once, right after inflation and before any bind has
         * changed them.
         */
        UIViewHolder(View itemView) {
            super(itemView);
            valueRow = itemView.findViewById(R.id.valueRow);
            time = itemView.findViewById(R.id.time);
            score = itemView.findViewById(R.id.score);
            home = itemView.findViewById(R.id.home);
            rangQiu = itemView.findViewById(R.id.rangQiu);
            away = itemView.findViewById(R.id.away);
            updateTime = itemView.findViewById(R.id.updateTime);
            homeColors = home.getTextColors();
            rangQiuColors = rangQiu.getTextColors();
            awayColors = away.getTextColors();
        }
    }
}
