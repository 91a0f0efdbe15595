/*
 * Draws a football lineup on a pitch background. setData clears the view, adds a team strip at the
 * top and bottom, then places each starting player's avatar, number-and-name label and event icons
 * at absolute positions. All positions and sizes come from a 1077×2262 design grid scaled by the
 * width measured in onMeasure, so setData relies on measurement having run first; before that,
 * scale is 1 and mHeight is 0. Home players are laid out downward from an origin near the top,
 * away players upward from an origin near the bottom. Taps on an avatar or label report that
 * player to the OnPlayerClick listener.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.LineupRes;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineUpView extends RelativeLayout {

    private static final String TAG = "LineUpView";

    private int mWidth;
    private int mHeight;
    /**
     * Reference layout size; every design-unit coordinate and size below is multiplied by scale,
     * which is the measured width divided by designWidth.
     */
    private int designWidth = 1077;
    private int designHeight = 2262;

    /**
     * Starts at 1 and is recomputed on every measure pass; setData uses whatever value was current
     * when it ran.
     */
    private float scale = 1;

    /**
     * Screen-pixel origins for player coordinates, rebuilt on each setData call that carries
     * player data.
     */
    private Point homeOriginPoint;

    private Point awayOriginPoint;

    /**
     * Looked up at tap time, so it may be set before or after setData.
     */
    private OnPlayerClick onPlayerClick;

    public LineUpView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LineUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LineUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        Log.w(TAG, "initView;mWidth:" + mWidth + ";mHeight:" + mHeight);
        setBackgroundResource(R.mipmap.football_field);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.mWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.mHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.w(TAG, "onMeasure;mWidth:" + mWidth + ";mHeight:" + mHeight);
        // Example: a width of 1080 gives scale 1080/1077 ≈ 1.0028 and fitHeight (int)(1.0028 ×
        // 2262) = 2268.
        this.scale = mWidth * 1.0f / designWidth;
        Log.w(TAG, "onMeasure;scale:" + scale);
        int fitHeight = (int) (scale * designHeight);
        Log.w(TAG, "onMeasure;fitHeight:" + fitHeight);
        // 如果高度不够会导致底部留白,因此调整一下高度
        if (mHeight < fitHeight) {
            // mHeight only grows here, and addTeamInfo uses it to pin the away strip to the
            // bottom, so it must match the enlarged measured size.
            mHeight = fitHeight;
            setMeasuredDimension(mWidth, fitHeight);
        }
    }

    public void setData(LineupRes.DataBean lineUpData) {
        Log.w(TAG, "setData;mWidth:" + mWidth + ";mHeight:" + mHeight + ";scale:" + scale);
        // Clearing first makes repeated calls replace the previous lineup rather than stack on it;
        // with null data or a null lineup the view ends up empty.
        removeAllViews();
        if (lineUpData == null || lineUpData.getLineUp() == null) {
            return;
        }
        // 添加双方信息
        addTeamInfo(lineUpData.getLineUp());
        // The team strips stay visible even when there is no starting-player data.
        if (lineUpData.getFirstPlayer() == null) {
            return;
        }
        // 主客队球员坐标的原点
        homeOriginPoint = new Point((int) (scale * 30), (int) (scale * 110));
        // The away origin sits at design y 2150, 112 units above the 2262 bottom, and its y axis
        // runs upward (see calculateAwayPlayerPosition).
        awayOriginPoint = new Point((int) (scale * 30), (int) (scale * 2150));
        // Avatar side in pixels: 30dp further scaled. It is shared by every avatar and used to
        // centre each avatar on its point.
        int size = (int) (ResourceUtils.dp2px(30) * scale);
        // 主队球员
        if (!Utils.isEmpty(lineUpData.getFirstPlayer().getHome())) {
            addPlayers(lineUpData.getFirstPlayer().getHome(), size, true);
        }
        // 客队球员
        if (!Utils.isEmpty(lineUpData.getFirstPlayer().getAway())) {
            addPlayers(lineUpData.getFirstPlayer().getAway(), size, false);
        }
    }

    /**
     * Builds one team's players: home selects white label text and the downward mapping, away
     * selects black text and the upward mapping. Each player adds an avatar, a label and up to two
     * icon groups as direct children of this layout.
     */
    private void addPlayers(List<LineupRes.DataBean.FirstPlayerBean.FirstBean> players, int size, boolean home) {
        for (LineupRes.DataBean.FirstPlayerBean.FirstBean player : players) {
            Log.w(TAG, "主队球员信息:" + player.toString());
            // 球员头像
            ImageView logo = new ImageView(getContext());
            // An id is needed because the label and icon layout rules reference the avatar.
            logo.setId(generateViewId());
            RelativeLayout.LayoutParams layoutParams = new LayoutParams(size, size);
            addView(logo, layoutParams);
            ImageUtils.loadCircle(player.getLogo(), R.drawable.picture_icon_placeholder, logo);
            // 球员名称
            TextView tvName = new TextView(getContext());
            tvName.setSingleLine(true);
            tvName.setEllipsize(TextUtils.TruncateAt.END);
            tvName.setId(generateViewId());
            tvName.setTextColor(home ? Color.WHITE : Color.BLACK);
            tvName.setTextSize(10 * scale);
            LayoutParams tvNameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The avatar has no rules, so its layout top is 0 and BELOW puts the label's layout
            // top at size. setY runs before layout while getTop is still 0, so the label ends at
            // destY + size/2, just under the avatar.
            tvNameLp.addRule(BELOW, logo.getId());
            addView(tvName, tvNameLp);

            // Example: number 10 and name "A·B" give "10 B", and the span below covers indices 0
            // to 2, so only the number is bold italic.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(player.getNumber() + " " + getShortName(player.getName()));
            stringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, String.valueOf(player.getNumber()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(stringBuilder);

            // x and y are player grid units; each unit is 10 design units.
            int px = player.getX();
            int py = player.getY();
            // 要计算得到在屏幕上的绝对位置,然后放置
            Point destPoint = home ? calculateHomePlayerPosition(px, py) : calculateAwayPlayerPosition(px, py);
            // Subtracting half the size centres the avatar on its point; the avatar's layout
            // position is 0,0, so these values are its final position.
            logo.setX(destPoint.getX() - size / 2f);
            logo.setY(destPoint.getY() - size / 2f);
            // 居中放置
            tvName.setX(destPoint.getX() - tvName.getPaint().measureText(tvName.getText().toString()) / 2f);
            tvName.setY(destPoint.getY() - size / 2f);

            // 添加事件图标
            if (!Utils.isEmpty(player.getIncidentsList())) {
                List<Integer> topIcons = new ArrayList<>();
                List<Integer> bottomIcons = new ArrayList<>();
                // Holds the minute of the last type 9 incident in the list; 0 means no minute
                // label is drawn.
                int changeTime = 0;
                for (LineupRes.DataBean.FirstPlayerBean.FirstBean.IncidentsListBean incidentBean : player.getIncidentsList()) {
                    // Each listed type code adds one drawable to the top or bottom group; codes
                    // not listed add nothing.
                    switch (incidentBean.getType()) {
                        case 1:
                            bottomIcons.add(R.drawable.analysis_event_goal_white);
                            break;
                        case 71:
                            bottomIcons.add(R.drawable.icon_assist_white);
                            break;
                        case 8:
                            bottomIcons.add(R.drawable.analysis_event_point_white);
                            break;
                        case 3:
                            topIcons.add(R.drawable.analysis_event_yellow_white);
                            break;
                        case 15:
                            topIcons.add(R.drawable.analysis_event_turnred_white);
                            break;
                        case 4:
                            topIcons.add(R.drawable.analysis_event_red_white);
                            break;
                        case 9:
                            changeTime = incidentBean.getMinute();
                            topIcons.add(R.drawable.icon_put_off_white);
                            break;
                        case 17:
                            bottomIcons.add(R.drawable.analysis_event_oolong_white);
                            break;
                    }
                }
                // Event icon side: 12dp, scaled by scale.
                int iconSize = (int) (ResourceUtils.dp2px(12) * scale);
                if (!Utils.isEmpty(topIcons)) {
                    // A lone top icon is drawn on its own unless it is the type 9 icon, which
                    // always goes through the row so that its minute label can follow it.
                    if (topIcons.size() == 1 && topIcons.get(0) != R.drawable.icon_put_off_white) {
                        ImageView iconView = createIcon(topIcons.get(0));
                        LayoutParams iconLayoutParams = new LayoutParams(iconSize, iconSize);
                        // ALIGN_TOP keeps the layout top at the avatar's top (0), so setY gives
                        // the final top: 30% of the icon height above the avatar's top edge. The
                        // icon starts at the avatar's horizontal centre.
                        iconLayoutParams.addRule(ALIGN_TOP, logo.getId());
                        iconView.setX(destPoint.getX());
                        iconView.setY(destPoint.getY() - size / 2f - iconSize * 0.3f);
                        addView(iconView, iconLayoutParams);
                    } else {
                        LinearLayout hLinearLayout = new LinearLayout(getContext());
                        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LayoutParams hParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        for (Integer topIcon : topIcons) {
                            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                            linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                            hLinearLayout.addView(createIcon(topIcon), linearLayoutParams);

                            // Example: a type 9 incident at minute 63 adds the label "63'" right
                            // after that icon in the same row.
                            if (topIcon == R.drawable.icon_put_off_white && changeTime != 0) {
                                TextView tv = new TextView(getContext());
                                tv.setTextColor(Color.WHITE);
                                tv.setTextSize(11 * scale);
                                String changeTimeText = changeTime + "'";
                                tv.setText(changeTimeText);
                                LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                tvLp.gravity = Gravity.CENTER_VERTICAL;
                                hLinearLayout.addView(tv, tvLp);
                            }
                        }
                        hParams.addRule(ALIGN_TOP, logo.getId());
                        hLinearLayout.setX(destPoint.getX());
                        hLinearLayout.setY(destPoint.getY() - size / 2f - iconSize * 0.3f);
                        addView(hLinearLayout, hParams);
                    }
                }
                if (!Utils.isEmpty(bottomIcons)) {
                    // Bottom icons have no label, so a single one is always drawn alone.
                    if (bottomIcons.size() == 1) {
                        ImageView iconView = createIcon(bottomIcons.get(0));
                        LayoutParams iconLayoutParams = new LayoutParams(iconSize, iconSize);
                        // ALIGN_BOTTOM puts the layout bottom at the avatar's bottom (size), so
                        // the final top is destY + size/2 − 0.7 × iconSize, overlapping the
                        // avatar's lower edge.
                        iconLayoutParams.addRule(ALIGN_BOTTOM, logo.getId());
                        iconView.setX(destPoint.getX());
                        iconView.setY(destPoint.getY() - size / 2f + iconSize * 0.3f);
                        addView(iconView, iconLayoutParams);
                    } else {
                        LinearLayout hLinearLayout = new LinearLayout(getContext());
                        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LayoutParams hParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        for (Integer bottomIcon : bottomIcons) {
                            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                            hLinearLayout.addView(createIcon(bottomIcon), linearLayoutParams);
                        }
                        hParams.addRule(ALIGN_BOTTOM, logo.getId());
                        hLinearLayout.setX(destPoint.getX());
                        hLinearLayout.setY(destPoint.getY() - size / 2f + iconSize * 0.3f);
                        addView(hLinearLayout, hParams);
                    }
                }
            }
            // Both listeners capture this iteration's player, so either view reports the same
            // player.
            logo.setOnClickListener((v) -> {
                if (onPlayerClick != null) {
                    onPlayerClick.onClick(player);
                }
            });
            tvName.setOnClickListener((v) -> {
                if (onPlayerClick != null) {
                    onPlayerClick.onClick(player);
                }
            });
        }
    }

    /**
     * CENTER_INSIDE keeps the drawable's aspect ratio inside the square icon bounds.
     */
    private ImageView createIcon(Integer icon) {
        ImageView iconView = new ImageView(getContext());
        iconView.setImageResource(icon);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return iconView;
    }

    /**
     * Keeps only the part after the last middle dot, so "A·B·C" gives "C". A name without a dot
     * comes back whole, and a name made only of dots splits to an empty array and is returned
     * unchanged.
     */
    private String getShortName(String name) {
        String[] spList = name.split("·");
        if (spList.length == 0) {
            return name;
        }
        return spList[spList.length - 1];
    }

    /**
     * Builds two strips of equal height, 110 design units, each holding a logo, a bold team name,
     * the formation and the coach. The home strip stays at the top and the away strip is moved to
     * the bottom.
     */
    private void addTeamInfo(LineupRes.DataBean.LineUpBean lineup) {
        // 主队信息
        RelativeLayout homeTeam = new RelativeLayout(getContext());
        homeTeam.setId(generateViewId());
        // Matches the home origin's y in setData, so the top strip ends where home coordinates
        // begin.
        int height = (int) (110 * scale);
        ImageView homeLogo = new ImageView(getContext());
        homeLogo.setId(generateViewId());
        int size = (int) (ResourceUtils.dp2px(24) * scale);
        LayoutParams lpHomeLogo = new LayoutParams(size, size);
        lpHomeLogo.addRule(CENTER_VERTICAL);
        lpHomeLogo.addRule(ALIGN_PARENT_START);
        homeTeam.addView(homeLogo, lpHomeLogo);
        // 队名
        TextView tvHomeName = new TextView(getContext());
        tvHomeName.setId(generateViewId());
        LayoutParams lpHomeName = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvHomeName.setTextColor(Color.WHITE);
        tvHomeName.setTextSize(12 * scale);
        tvHomeName.setTypeface(Typeface.DEFAULT_BOLD);
        lpHomeName.addRule(CENTER_VERTICAL);
        // The name follows the logo and the formation follows the name, chained by ids; the coach
        // is pinned to the strip's end.
        lpHomeName.addRule(END_OF, homeLogo.getId());
        lpHomeName.setMargins((int) (ResourceUtils.dp2px(8) * scale), 0, 0, 0);
        homeTeam.addView(tvHomeName, lpHomeName);
        // 阵型
        TextView tvHomeFormation = new TextView(getContext());
        LayoutParams lpHomeFormation = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvHomeFormation.setTextColor(Color.WHITE);
        tvHomeFormation.setTextSize(12 * scale);
        lpHomeFormation.addRule(CENTER_VERTICAL);
        lpHomeFormation.addRule(END_OF, tvHomeName.getId());
        lpHomeFormation.setMargins((int) (ResourceUtils.dp2px(13) * scale), 0, 0, 0);
        homeTeam.addView(tvHomeFormation, lpHomeFormation);
        // 主教练
        TextView tvHomeCoach = new TextView(getContext());
        tvHomeCoach.setTextColor(Color.WHITE);
        tvHomeCoach.setTextSize(12 * scale);
        LayoutParams lpHomeCoach = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpHomeCoach.addRule(CENTER_VERTICAL);
        lpHomeCoach.addRule(ALIGN_PARENT_END);
        homeTeam.addView(tvHomeCoach, lpHomeCoach);

        // 客队信息
        RelativeLayout awayTeam = new RelativeLayout(getContext());
        awayTeam.setId(generateViewId());
        ImageView awayLogo = new ImageView(getContext());
        awayLogo.setId(generateViewId());
        LayoutParams lpAwayLogo = new LayoutParams(size, size);
        lpAwayLogo.addRule(CENTER_VERTICAL);
        lpAwayLogo.addRule(ALIGN_PARENT_START);
        awayTeam.addView(awayLogo, lpAwayLogo);
        // 队名
        TextView tvAwayName = new TextView(getContext());
        tvAwayName.setId(generateViewId());
        LayoutParams lpAwayName = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvAwayName.setTextColor(Color.WHITE);
        tvAwayName.setTextSize(12 * scale);
        tvAwayName.setTypeface(Typeface.DEFAULT_BOLD);
        lpAwayName.addRule(CENTER_VERTICAL);
        lpAwayName.addRule(END_OF, awayLogo.getId());
        lpAwayName.setMargins((int) (ResourceUtils.dp2px(8) * scale), 0, 0, 0);
        awayTeam.addView(tvAwayName, lpAwayName);
        // 阵型
        TextView tvAwayFormation = new TextView(getContext());
        LayoutParams lpAwayFormation = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvAwayFormation.setTextColor(Color.WHITE);
        tvAwayFormation.setTextSize(12 * scale);
        lpAwayFormation.addRule(CENTER_VERTICAL);
        lpAwayFormation.addRule(END_OF, tvAwayName.getId());
        lpAwayFormation.setMargins((int) (ResourceUtils.dp2px(13) * scale), 0, 0, 0);
        awayTeam.addView(tvAwayFormation, lpAwayFormation);
        // 主教练
        TextView tvAwayCoach = new TextView(getContext());
        tvAwayCoach.setTextColor(Color.WHITE);
        tvAwayCoach.setTextSize(12 * scale);
        LayoutParams lpAwayCoach = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpAwayCoach.addRule(CENTER_VERTICAL);
        lpAwayCoach.addRule(ALIGN_PARENT_END);
        awayTeam.addView(tvAwayCoach, lpAwayCoach);

        LayoutParams lpHomeTeam = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // The 30-unit side margins match the x of both player origins.
        lpHomeTeam.setMargins((int) (30 * scale), 0, (int) (30 * scale), 0);
        addView(homeTeam, lpHomeTeam);
        LayoutParams lpAwayTeam = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lpAwayTeam.setMargins((int) (30 * scale), 0, (int) (30 * scale), 0);
        addView(awayTeam, lpAwayTeam);
        // Uses the measured, possibly enlarged, mHeight, so setData must run after measurement for
        // this strip to reach the bottom edge.
        awayTeam.setY(mHeight - height);
        // 信息填充
        ImageUtils.loadCircle(lineup.getHomeLogo(), R.drawable.picture_icon_placeholder, homeLogo);
        ImageUtils.loadCircle(lineup.getAwayLogo(), R.drawable.picture_icon_placeholder, awayLogo);
        // A null manager shows "——" inside the coach prefix string.
        String coach = lineup.getHomeManager() == null ? "——" : lineup.getHomeManager();
        tvHomeCoach.setText(ResourceUtils.getString(R.string.prefix_coach, coach));
        tvAwayCoach.setText(ResourceUtils.getString(R.string.prefix_coach, lineup.getAwayManager() == null ? "——" : lineup.getAwayManager()));
        tvHomeName.setText(lineup.getHomeTeamName());
        tvAwayName.setText(lineup.getAwayTeamName());
        tvHomeFormation.setText(lineup.getHomeFormation());
        tvAwayFormation.setText(lineup.getAwayFormation());
    }

    /**
     * 根据球员的相对位置, 计算在屏幕上的绝对位置
     */
    private Point calculateHomePlayerPosition(int px, int py) {
        // Example: with scale 1, player (50, 20) maps to (30 + 500, 110 + 200) = (530, 310).
        return new Point((int) (homeOriginPoint.x + px * 10 * scale), (int) (homeOriginPoint.y + py * 10 * scale));
    }

    /**
     * 客队球员的位置是倒过来的, 原点在左下角, 因此纵坐标向上计算
     */
    private Point calculateAwayPlayerPosition(int px, int py) {
        // Example: with scale 1, player (50, 20) maps to (530, 2150 − 200) = (530, 1950).
        return new Point((int) (awayOriginPoint.x + px * 10 * scale), (int) (awayOriginPoint.y - py * 10 * scale));
    }

    public void setOnPlayerClick(OnPlayerClick onPlayerClick) {
        this.onPlayerClick = onPlayerClick;
    }

    public interface OnPlayerClick {
        /**
         * Receives the bean of the player whose avatar or label was tapped.
         */
        void onClick(LineupRes.DataBean.FirstPlayerBean.FirstBean data);
    }

    /**
     * A mutable pixel pair used for origins and player points; the calculators read x and y
     * directly.
     */
    private static class Point {
        private int x;
        private int y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
