/*
 * Fills a live-room card with a cover sized from the screen width, the anchor name and title, the
 * audience count, a state tag, an optional category label colored from the room's data, a rounded
 * thumbnail and a click callback. Horizontal margins alternate with the row's place in its run of
 * same-type items. The tag's start is posted as a runnable stored on the holder, and every bind
 * cancels that runnable before it may post a new one.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.live.entity.RoomBean;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.LiveStateTag;

public class VideoItemViewBinder extends ItemViewBinder<RoomBean,VideoItemViewBinder.Holder> {

    /**
     * Optional; while it is null, taps on a card do nothing.
     */
    private VideoItemClickListener videoItemClickListener;

    /**
     * Read on every bind, so a change through setShowMatchType reaches only rows bound afterwards.
     */
    private boolean showMatchType = false;

    public VideoItemViewBinder() {
    }

    public VideoItemViewBinder(boolean showMatchType) {
        this.showMatchType = showMatchType;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new Holder(layoutInflater.inflate(R.layout.layout_item_video_live, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull RoomBean roomBean) {
        // Height keeps a 142:350 ratio to the screen width minus 25dp; on a 1080px screen where
        // 25dp is 75px it is 1005 * 142 / 350 = 407.7, truncated to 407.
        holder.rlCover.getLayoutParams().height = (int)((ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(25)) * 142.0F / 350.0F);

        // Plain text is used only when the name is present and there is no keyword. An empty name
        // yields an empty string even with a keyword; otherwise Utils.searchLight receives the
        // keyword and the name.
        if (!TextUtils.isEmpty(roomBean.getNickName()) && TextUtils.isEmpty(roomBean.getKeyWord())){
            holder.tvAnchor.setText(roomBean.getNickName());
        }else {
            holder.tvAnchor.setText(!TextUtils.isEmpty(roomBean.getNickName()) ?  Utils.searchLight(roomBean.getKeyWord(), roomBean.getNickName()) : "");
        }

        holder.tvAudienceCount.setText(roomBean.getFinalShowNum());

        if (!TextUtils.isEmpty(roomBean.getTitle()) && TextUtils.isEmpty(roomBean.getKeyWord())){
            holder.tvTitle.setText(roomBean.getTitle());
        }else {
            holder.tvTitle.setText(!TextUtils.isEmpty(roomBean.getTitle()) ? Utils.searchLight(roomBean.getKeyWord(), roomBean.getTitle()) : "");
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

        // A left card gets only a right margin and a right card only a left margin, so the 4.5dp
        // sits on the inner side.
        if (isLeft(getPosition(holder))){
            params.rightMargin = ResourceUtils.dp2px(4.5f);
            params.leftMargin = 0;
        }else {
            params.leftMargin = ResourceUtils.dp2px(4.5f);
            params.rightMargin = 0;
        }

        // Cancels a start posted by an earlier bind of this recycled holder; without this, a row
        // rebound to a room in another state could still have its tag started 200ms later.
        holder.stateTag.removeCallbacks(holder.startStateRunnable);
        holder.startStateRunnable = null;
        // State 1 sets tag state 0 and starts the tag with 800 after a 200ms delay. State 3 sets
        // tag state 1 without starting it. Any other state hides the tag.
        if (roomBean.getState() == 1){
            holder.stateTag.setState(0);
            holder.startStateRunnable = () -> {
                if (holder.stateTag != null) holder.stateTag.start(800);
            };
            holder.stateTag.postDelayed(holder.startStateRunnable,200);
            holder.stateTag.setVisibility(View.VISIBLE);
        }else if (roomBean.getState() == 3){
            holder.stateTag.setState(1);
            holder.stateTag.setVisibility(View.VISIBLE);
        }else {
            holder.stateTag.setVisibility(View.GONE);
        }

        if (showMatchType){

            holder.tvMatchType.setText(roomBean.getNavName());

            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            if (!TextUtils.isEmpty(roomBean.getColor())) holder.tvMatchType.setTextColor(Color.parseColor(roomBean.getColor()));

            if (!TextUtils.isEmpty(roomBean.getBgColor())) {

                // Holds x/y radius pairs for the top-left, top-right, bottom-right and bottom-left
                // corners; every corner is 4dp except top-right, which is 1dp.
                float[] outR = new float[] {ResourceUtils.dp2px(4),ResourceUtils.dp2px(4),
                        ResourceUtils.dp2px(1),ResourceUtils.dp2px(1),
                        ResourceUtils.dp2px(4),ResourceUtils.dp2px(4),
                        ResourceUtils.dp2px(4),ResourceUtils.dp2px(4) };
                RectF inset = new RectF(0, 0, 0, 0);
                RoundRectShape roundRectShape = new RoundRectShape(outR, inset, null);
                ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
                shapeDrawable.getPaint().setColor(Color.parseColor(roomBean.getBgColor()));
                shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
                holder.tvMatchType.setBackground(shapeDrawable);
            }

        }else {
            // Clears both so that a recycled row does not keep a label from an earlier room.
            holder.tvMatchType.setText("");
            holder.tvMatchType.setBackground(null);
        }

        ImageUtils.loadImageWithCorner(holder.ivThumb, roomBean.getCover(), R.mipmap.live_default, ResourceUtils.dp2px(6f));
        // The listener and the position are read at click time, so a listener set after binding
        // still fires and gets the holder's current position.
        holder.itemView.setOnClickListener(v -> {
            if (videoItemClickListener != null) videoItemClickListener.onItemClickListener(getPosition(holder),roomBean);
        });
    }

    // Items alternate left/right within each run of the same view type
    private boolean isLeft(int position){
        // Values of 0 or below count as left. Walking back to the nearest item of another type
        // makes the first item of each run left: for types A,B,B,B, position 1 gives 1 (left),
        // position 2 gives 2 (right) and position 3 gives 3 (left). With no other type before it,
        // even positions are left.
        if (position <= 0) return true;
        int viewType = getAdapter().getItemViewType(position);
        for (int i = position - 1 ; i >= 0; i--){
            if (getAdapter().getItemViewType(i) != viewType) {
                return (position - i) % 2 != 0;
            }
        }
        return position % 2 == 0;
    }

    public void setVideoItemClickListener(VideoItemClickListener videoItemClickListener) {
        this.videoItemClickListener = videoItemClickListener;
    }

    protected  static class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.rl_cover)
        RelativeLayout rlCover;
        @BindView(R.id.tag_live_state)
        LiveStateTag stateTag;
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;
        @BindView(R.id.tv_anchor)
        TextView tvAnchor;
        @BindView(R.id.tv_audience_count)
        TextView tvAudienceCount;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_match_type)
        TextView tvMatchType;

        Runnable startStateRunnable;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setShowMatchType(boolean showMatchType) {
        this.showMatchType = showMatchType;
    }

    public interface VideoItemClickListener {
        void onItemClickListener(int position, RoomBean roomBean);
    }
}
