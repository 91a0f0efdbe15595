/*
 * Binds one best-player comparison row in a MultiType list: away and home avatars, shirt numbers,
 * shortened names, stat values, a bar for each side scaled against the larger value, and a
 * category label. onCreateViewHolder inflates the row, and its holder binds the views through
 * ButterKnife. onBindViewHolder hands each bean to initData, which does all the rendering. Bar
 * heights are at most 38 dp and are written into each bar's existing layout params.
 */
package com.dralario.weilian.ui.match.adapter;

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
import com.dralario.weilian.ui.match.entity.BBLiveImdlRes;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

/**
 * Keeps no per-row state, since everything shown lives in the holder, so one instance can serve
 * every row.
 */
public class BestPlayerViewBinder extends ItemViewBinder<BBLiveImdlRes.DataBean.BestPlayersBean, BestPlayerViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public BestPlayerViewBinder.UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself. parent only lets the
        // layout's own params be resolved.
        View view = inflater.inflate(R.layout.item_player_best, parent, false);
        return new UIViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull BBLiveImdlRes.DataBean.BestPlayersBean bean) {
        initData(holder, bean);
    }

    private void initData(UIViewHolder holder, BBLiveImdlRes.DataBean.BestPlayersBean bean) {
        ImageUtils.loadCircle(bean.getAwayPlayerLogo(), R.drawable.ic_place_holder_user_header, holder.playerIconAway);
        ImageUtils.loadCircle(bean.getHomePlayerLogo(), R.drawable.ic_place_holder_user_header, holder.playerIconHome);
        // The number gets the 号 suffix, so 23 gives "23号". The home side builds the same text by
        // concatenation.
        holder.numberScoreAway.setText(String.format("%s号", bean.getAwayPlayerNumber()));
        holder.nameScoreAway.setText(Utils.subLastName(bean.getAwayPlayerName()));
        // Appending an empty string turns the int into text. A bare int passed to setText would be
        // read as a string resource id.
        holder.scoreAway.setText(bean.getAwayValue()+"");

        holder.numberScoreHome.setText(bean.getHomePlayerNumber() + "号");
        holder.nameScoreHome.setText(Utils.subLastName(bean.getHomePlayerName()));
        holder.scoreHome.setText(bean.getHomeValue()+"");
        // The larger value sets the scale, so the leading side's bar gets the full 38 dp.
        int max = Math.max(bean.getAwayValue(), bean.getHomeValue());
        // When both values are zero there is no scale to divide by, so both bars take full height
        // in the neutral colour.
        if(max == 0){
            holder.progressScoreAway.getLayoutParams().height = ResourceUtils.dp2px(38);
            holder.progressScoreHome.getLayoutParams().height = ResourceUtils.dp2px(38);
            holder.progressScoreAway.setBackgroundColor(ResourceUtils.getColorById(R.color.progress_def));
            holder.progressScoreHome.setBackgroundColor(ResourceUtils.getColorById(R.color.progress_def));
        }else{
            // A side whose value is 0 keeps the default 38 dp height but is drawn in the neutral
            // colour.
            int away = 38, home = 38;
            if(bean.getAwayValue() == 0){
                holder.progressScoreAway.setBackgroundColor(ResourceUtils.getColorById(R.color.progress_def));
            }else{
                // Integer maths, multiplying before dividing. With away 12 and home 30, max is 30,
                // so away = 12*38/30 = 456/30 = 15 and home = 38.
                away = bean.getAwayValue() * 38/ max;
                holder.progressScoreAway.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimary));
            }
            if(bean.getHomeValue() == 0){
                holder.progressScoreHome.setBackgroundColor(ResourceUtils.getColorById(R.color.progress_def));
            }else{
                home = bean.getHomeValue() * 38/ max;
                // Home uses red_mile3 and away uses colorPrimary, so the two sides differ by
                // colour.
                holder.progressScoreHome.setBackgroundColor(ResourceUtils.getColorById(R.color.red_mile3));
            }
            // Both dp heights are converted to pixels only after both sides have been scaled.
            holder.progressScoreAway.getLayoutParams().height = ResourceUtils.dp2px(away);
            holder.progressScoreHome.getLayoutParams().height = ResourceUtils.dp2px(home);
        }
        // Types 1 to 5 pick the label: points, rebounds, assists, steals, blocks. Any other value
        // leaves the label text unchanged.
        if (bean.getType() == 1){
            holder.type.setText("得分");
        } else {
            if (bean.getType() == 2){
                holder.type.setText("篮板");
            } else {
                if (bean.getType() == 3){
                    holder.type.setText("助攻");
                } else {
                    if (bean.getType() == 4){
                        holder.type.setText("抢断");
                    } else {
                        if (bean.getType() == 5){
                            holder.type.setText("盖帽");
                        }
                    }

                }
            }
        }
    }

    /**
     * The fields are package-private and non-final so the binding class can assign them and later
     * null them.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.progress_score_away)
        View progressScoreAway;
        @BindView(R.id.score_away)
        TextView scoreAway;
        @BindView(R.id.player_icon_away)
        ImageView playerIconAway;
        @BindView(R.id.number_score_away)
        TextView numberScoreAway;
        @BindView(R.id.name_score_away)
        TextView nameScoreAway;
        @BindView(R.id.progress_score_home)
        View progressScoreHome;
        @BindView(R.id.score_home)
        TextView scoreHome;
        @BindView(R.id.player_icon_home)
        ImageView playerIconHome;
        @BindView(R.id.number_score_home)
        TextView numberScoreHome;
        @BindView(R.id.name_score_home)
        TextView nameScoreHome;
        UIViewHolder(View v) {
            super(v);
            // Fills every @BindView field from the row view. Each lookup is required, so none of
            // them stays null.
            ButterKnife.bind(this, v);
        }
    }
}
