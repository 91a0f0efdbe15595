/*
 * Fills a recommended live room card from a RoomBean: anchor name, audience count, title, sport
 * category, rounded thumbnail and a live state tag. When the room's state is 1, the tag's start
 * animation is posted with a delay. The Runnable is kept on the Holder so the next bind can cancel
 * it. Taps go to a VideoItemViewBinder.VideoItemClickListener with the current position and the
 * room. Every card except the last gets a 20dp right margin.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.dralario.weilian.widget.LiveStateTag;

public class OfflineRecommendLiveViewBinder extends ItemViewBinder<RoomBean, OfflineRecommendLiveViewBinder.Holder> {
    /**
     * May stay null; taps are then ignored.
     */
    private VideoItemViewBinder.VideoItemClickListener videoItemClickListener;

    public void setVideoItemClickListener(VideoItemViewBinder.VideoItemClickListener videoItemClickListener) {
        this.videoItemClickListener = videoItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.layout_item_offline_recommend_live, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull RoomBean item) {
        holder.tvAnchor.setText(item.getNickName());
        holder.tvAudienceCount.setText(item.getFinalShowNum());
        holder.tvTitle.setText(item.getTitle());
        // Only matchType 1 shows football; every other value shows basketball.
        if (item.getMatchType() == 1){
            holder.tvCategory.setText(R.string.football);
        }else {
            holder.tvCategory.setText(R.string.basketball);
        }

        // Loads the cover with 2dp rounded corners, using live_default as the placeholder.
        ImageUtils.loadImageWithCorner(holder.ivThumb,item.getCover(),R.mipmap.live_default,ResourceUtils.dp2px(2));
        // Cancels any task still pending from the previous item, so it cannot start the animation
        // on this row. It is cleared before a new one may be posted.
        holder.stateTag.removeCallbacks(holder.startTask);
        holder.startTask = null;
        // State 1 calls setState(0), then after 200ms start(800). Any other state calls
        // setState(1) and posts nothing.
        if (item.getState() == 1){
            holder.stateTag.setState(0);
            holder.startTask = () -> {
                // Checks for null because unbind may have cleared stateTag before the delayed task
                // runs.
                if (holder.stateTag != null) {
                    holder.stateTag.start(800);
                }
            };
            holder.stateTag.postDelayed(holder.startTask, 200);
        }else {
            holder.stateTag.setState(1);
        }
        holder.itemView.setOnClickListener(v -> {
            if (videoItemClickListener != null) {
                videoItemClickListener.onItemClickListener(getPosition(holder), item);
            }
        });
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The same layout params object is changed in place. The last card gets no right margin,
        // and every other card gets 20dp, which also resets recycled holders.
        if (getPosition(holder) == getAdapter().getItemCount() - 1 ){
            holder.itemView.setLayoutParams(layoutParams);
            layoutParams.setMargins(0, 0, 0, 0);
        }else {
            layoutParams.setMargins(0, 0, ResourceUtils.dp2px(20), 0);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tag_live_state)
        LiveStateTag stateTag;
        @BindView(R.id.tv_category)
        TextView tvCategory;
        @BindView(R.id.tv_anchor)
        TextView tvAnchor;
        @BindView(R.id.tv_audience_count)
        TextView tvAudienceCount;
        /**
         * The Runnable currently posted on stateTag, or null when none is pending.
         */
        Runnable startTask;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
