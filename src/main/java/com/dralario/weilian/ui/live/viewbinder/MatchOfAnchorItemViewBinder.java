/*
 * Shows one match published by an anchor: kickoff time, home and away team, and a league tag.
 * Tapping the row opens MatchDetailActivity with the match id and sport id. The tag's background
 * is either a rounded shape filled with the item's color string or the background the Holder
 * captured from the layout. That captured drawable lets recycled rows go back to the original
 * look.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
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
import com.dralario.weilian.ui.live.entity.AnchorReserveMatch;
import com.dralario.weilian.ui.match.activity.MatchDetailActivity;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 用于主播发布的赛事页
 */
public class MatchOfAnchorItemViewBinder extends ItemViewBinder<AnchorReserveMatch, MatchOfAnchorItemViewBinder.Holder> {

    public MatchOfAnchorItemViewBinder() {
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.layout_item_match_of_anchor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull AnchorReserveMatch item) {
        holder.tvMatchTime.setText(item.getMatchTime());
        holder.tvHomeTeam.setText(item.getHomeName());
        holder.tvGuestTeam.setText(item.getAwayName());
        holder.tvMatchTag.setText(item.getLeagueName());
        // A new click listener is set on every bind, replacing the one left from the row's
        // previous item.
        holder.itemView.setOnClickListener(v -> MatchDetailActivity.enterMatchDetailActivity(v.getContext(), item.getMatchId(), item.getSportId(), null));

        // The background is only replaced when a color string is present. With a null or empty
        // color, the tag gets back the background it had when the layout was inflated.
        if (!TextUtils.isEmpty(item.getColor())) {
            // The eight radii are x,y pairs starting at the top-left corner and going clockwise.
            // So the top-left, bottom-right and bottom-left corners are rounded by 6dp, and the
            // top-right corner only by 1dp.
            float[] nf = new float[]{ResourceUtils.dp2px(6), ResourceUtils.dp2px(6),ResourceUtils.dp2px(1),ResourceUtils.dp2px(1),ResourceUtils.dp2px(6),ResourceUtils.dp2px(6),ResourceUtils.dp2px(6),ResourceUtils.dp2px(6)};
            // A zero inset with null inner radii adds no cut-out, so the shape is filled solid.
            RectF rectF = new RectF(0, 0, 0, 0);
            RoundRectShape roundRectShape = new RoundRectShape(nf, rectF, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            // The color string must be in a format Color.parseColor accepts, such as #RRGGBB.
            // Otherwise parseColor throws IllegalArgumentException.
            shapeDrawable.getPaint().setColor(Color.parseColor(item.getColor()));//内容区域颜色
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            holder.tvMatchTag.setBackground(shapeDrawable);
        } else {
            holder.tvMatchTag.setBackground(holder.defaultTagBackground);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_match_time)
        TextView tvMatchTime;
        @BindView(R.id.tv_home_team)
        TextView tvHomeTeam;
        @BindView(R.id.tv_guest_team)
        TextView tvGuestTeam;
        @BindView(R.id.tv_match_tag)
        TextView tvMatchTag;

        /**
         * The tag's background as inflated, captured before any bind can replace it.
         */
        Drawable defaultTagBackground;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This has to follow ButterKnife.bind, because tvMatchTag is null until then.
            defaultTagBackground = tvMatchTag.getBackground();
        }
    }

}
