/*
 * Shows one list row per Winner as a match-event popup, with team names, scores, a highlighted
 * scoring side and an image chosen by event type. Each getView call inflates its own
 * R.layout.toast row, fills it from list.get(position) and plays a sound through VoiceUtils. The
 * sound therefore plays on every call, not once per item. Any exception while building the row is
 * printed and swallowed. If inflation itself fails, the method returns null.
 */
package com.dralario.weilian.ui.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.Winner;
import com.dralario.weilian.ui.match.utils.VoiceUtils;

import java.util.List;

public class ToastAdapter extends BaseAdapter {
    /**
     * Backing data, held by reference; getCount and getItem read it directly.
     */
    private List<Winner> list;
    private Context context;
    private LayoutInflater mInflater;

    public ToastAdapter(Context context, List<Winner> list) {

        this.list = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay stable while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays null if inflate throws, and that null is what gets returned after the catch.
        View view = null;
        try {
            view = LayoutInflater.from(context).inflate(R.layout.toast, parent, false);
            ImageView imgView = (ImageView) view.findViewById(R.id.img);
            ImageView projectionImg = (ImageView) view.findViewById(R.id.img_projection);
            TextView winnerTxt = (TextView) view.findViewById(R.id.winner);
            TextView teamTopTxt = (TextView) view.findViewById(R.id.team_top);
            TextView teamBottomTxt = (TextView) view.findViewById(R.id.team_bottom);
            TextView scoreTopTxt = (TextView) view.findViewById(R.id.score_team_top);
            TextView scoreBottomTxt = (TextView) view.findViewById(R.id.score_team_bottom);
            Winner winner = list.get(position);
            winnerTxt.setText(winner.getWinner());
            teamTopTxt.setText(winner.getTeam_top());
            teamBottomTxt.setText(winner.getTeam_bottom());
            scoreTopTxt.setText(winner.getScore_top());
            scoreBottomTxt.setText(winner.getScore_bottom());
            // If either name is over 7 characters, both team labels drop to 12sp so the two rows
            // stay the same size; e.g. an 8-character top name also shrinks a 3-character bottom
            // name.
            if (winner.getTeam_top().length() > 7 || winner.getTeam_bottom().length() > 7) {
                teamTopTxt.setTextSize(12f);
                teamBottomTxt.setTextSize(12f);
            }
            // Any event other than 0 or 1 leaves both score colours as inflated.
            if (winner.getEvent() == 0) {
                //本队(上队)进球
                scoreTopTxt.setTextColor(context.getResources().getColor(R.color.red_ml2));
            } else if (winner.getEvent() == 1) {
                //客队(下队)进球
                scoreBottomTxt.setTextColor(context.getResources().getColor(R.color.red_ml2));
            }
            // Type codes agree with FbStatsTypeEnum: 1 is GOAL, 50 is NO_GOAL.
            if (winner.getType() == 1) {
                view.findViewById(R.id.gif).setVisibility(View.VISIBLE);
                projectionImg.setVisibility(View.VISIBLE);
                imgView.setVisibility(View.GONE);
                VoiceUtils.play(VoiceUtils.GOAL);
            } else if (winner.getType() == 50) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.goal_cancelball);
                view.findViewById(R.id.gif).setVisibility(View.GONE);
                // Shown as in the goal case; only the image and gif swap.
                projectionImg.setVisibility(View.VISIBLE);
                VoiceUtils.play(VoiceUtils.GOAL);

            } else {
                VoiceUtils.play(VoiceUtils.REDCARD);
                imgView.setVisibility(View.VISIBLE);
                view.findViewById(R.id.gif).setVisibility(View.GONE);
                projectionImg.setVisibility(View.INVISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
