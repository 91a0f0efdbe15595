/*
 * Fills one match row with a league label, start time, status text, team names, a total line and
 * per-period score cells for home and away. onCreateViewHolder inflates the row and UIViewHolder
 * caches its views. Each full bind runs initData, which sets visibility, colors and cell text from
 * the entity, then calls setState and setScoreColor. setScoreColor relies on isNotNull and
 * switchColor to color each home/away pair. Two width fields are shared by every row this binder
 * binds, and row clicks go to OnViewBinderInterface.onItemClick with the bound entity.
 */
package com.dralario.weilian.ui.match.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.BBImdlEntity;
import com.dralario.weilian.ui.match.utils.BBCompEnum;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class BBImdlViewBinder extends ItemViewBinder<BBImdlEntity, BBImdlViewBinder.UIViewHolder> {
    /**
     * The partial-bind overload compares the first payload with this value using equals. The int
     * is boxed to Integer, so only an Integer payload of 16 matches it.
     */
    public static int REFRESH_LIKE = 16;

    /**
     * The click lambda in onBindViewHolder calls this directly, so it must be non-null by the time
     * a row is clicked.
     */
    public OnViewBinderInterface onViewBinderInterface;
    private final int type;

    /**
     * Measured width of layout_away, cached once and reused for every later row. A value of 0
     * means not yet measured, and it is read again on the next bind.
     */
    private int teamLeftParentWidth;
    /**
     * Measured width of layout_home, cached and retried in the same way as teamLeftParentWidth.
     */
    private int teamRightParentWidth;

    public interface OnViewBinderInterface {

        void onDeletePosition(int position);

        void onItemClick(BBImdlEntity entity);
    }

    public BBImdlViewBinder(int type, OnViewBinderInterface onViewBinderInterface) {
        this.onViewBinderInterface = onViewBinderInterface;
        this.type = type;
    }

    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself. The parent is
        // still passed so the row's layout params are resolved.
        View root = inflater.inflate(R.layout.listview_item_bb_imdl, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull BBImdlEntity entity) {
        initData(holder, entity);
        // The listener is set again on every full bind so it captures this row's entity. A
        // recycled view would otherwise report the entity it showed before.
        holder.itemView.setOnClickListener(v -> {
            onViewBinderInterface.onItemClick(entity);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull BBImdlEntity entity, @NonNull List<?> payloads) {
        // With no payloads the row is fully rebound. Otherwise only the first payload is
        // inspected, and initData is not run, so the row keeps the contents from its last full
        // bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, entity);
        } else {
            Object tag = payloads.get(0);
            if (tag.equals(REFRESH_LIKE)) {
            }
        }
    }

    private void initData(UIViewHolder holder, BBImdlEntity obj) {
        // Every step runs inside one try block. An exception, for example from a short matchTime,
        // a bad color string or a null state, is printed, and the steps after it are skipped, so
        // those views keep what a previous bind put there.
        try {
            // An isInfo of 0 hides scoreInformation, and any other value shows it.
            if (obj.getIsInfo() == 0) {
                holder.scoreInformation.setVisibility(View.GONE);
            } else {
                holder.scoreInformation.setVisibility(View.VISIBLE);
            }
            // The video icon wins when both the video flag and the animation flag are 1. With
            // neither flag set, the icon is hidden.
            if (obj.getIsTv() == 1) {//有视频
                holder.live_status.setImageResource(R.drawable.score_live_video);
                holder.live_status.setVisibility(View.VISIBLE);
            } else if (obj.getIsAnimation() == 1) {//有动画
                holder.live_status.setImageResource(R.drawable.score_live_animation);
                holder.live_status.setVisibility(View.VISIBLE);
            } else {
                holder.live_status.setVisibility(View.GONE);
            }
            holder.teamName.setText(obj.getLeagueName());
            // This cast requires the teamName background to be a GradientDrawable. Any other
            // drawable throws ClassCastException, which the outer catch absorbs.
            GradientDrawable drawable = (GradientDrawable) holder.teamName.getBackground();
            if (!TextUtils.isEmpty(obj.getColor())) {
                // The color string is trimmed and passed to Color.parseColor, which accepts forms
                // like "#RRGGBB" and "#AARRGGBB". Unparseable text throws
                // IllegalArgumentException, which the outer catch handles.
                drawable.setColor(Color.parseColor(Utils.trim(obj.getColor())));
            } else {
                drawable.setColor(ResourceUtils.getColorById(R.color.colorPrimary));
            }
            // Characters 11 to 15 are taken. For a "yyyy-MM-dd HH:mm:ss" string this gives
            // "HH:mm". A string shorter than 16 characters throws and ends the bind.
            holder.time.setText(obj.getMatchTime().substring(11, 16));
            // The issue number and its separator line are shown or hidden together.
            if (!TextUtils.isEmpty(obj.getIssueNum())) {
                holder.weekNum.setText(obj.getIssueNum());
                holder.weekNum.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.weekNum.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            }

            // For state 1 or states 12 to 15, both score rows are hidden. The cells cleared here
            // are written again by the score steps below, but they stay out of view.
            if (obj.getState() == 1 ||
                    obj.getState() == 12 ||
                    obj.getState() == 13 ||
                    obj.getState() == 14 ||
                    obj.getState() == 15
            ) {
                holder.val1_home.setText("");
                holder.val2_home.setText("");
                holder.val3_home.setText("");
                holder.val4_home.setText("");
                holder.val6_home.setText("");

                holder.val1_away.setText("");
                holder.val2_away.setText("");
                holder.val3_away.setText("");
                holder.val4_away.setText("");
                holder.val6_away.setText("");

                holder.layout_value_away.setVisibility(View.GONE);
                holder.layout_value_home.setVisibility(View.GONE);
            } else {

                holder.layout_value_away.setVisibility(View.VISIBLE);
                holder.layout_value_home.setVisibility(View.VISIBLE);

            }
            // States 1 and 10 to 15 show only the BBCompEnum text, gray for 1 and 10 and red_mile3
            // for the rest. States 3, 5 and 7 also show only that text. Every other state appends
            // the progress time formatted by DateUtils.long2Time after a space.
            if (obj.getState() == 1 || obj.getState() == 10 || obj.getState() == 11 ||
                    obj.getState() == 12 ||
                    obj.getState() == 13 ||
                    obj.getState() == 14 ||
                    obj.getState() == 15) {
                if (obj.getState() == 1 || obj.getState() == 10) {
                    holder.state.setTextColor(ResourceUtils.getColorById(R.color.text_gray));
                } else {
                    holder.state.setTextColor(ResourceUtils.getColorById(R.color.red_mile3));
                }
                holder.state.setText(BBCompEnum.getValueByKey(obj.getState()));
            } else {
                if (obj.getState() == 3 ||
                        obj.getState() == 5 ||
                        obj.getState() == 7) {
                    holder.state.setTextColor(ResourceUtils.getColorById(R.color.information_comp));
                    holder.state.setText(BBCompEnum.getValueByKey(obj.getState()));
                } else {
                    holder.state.setTextColor(ResourceUtils.getColorById(R.color.information_comp));
                    holder.state.setText(BBCompEnum.getValueByKey(obj.getState())
                            + " " + DateUtils.long2Time(obj.getProgressTime()));
                }

            }
            // A total of 0 is shown as a dash, so it reads the same as having no total.
            if (obj.getAllScore() != 0) {
                holder.total.setText("总分:" + obj.getAllScore());
            } else {
                holder.total.setText("总分:-");
            }

            // A size-0 UNSPECIFIED spec lets each flag measure to its natural content width,
            // whatever its parent allows.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.homeFlag.measure(w, w);
            int homeFlagWidth = holder.homeFlag.getMeasuredWidth();

            holder.awayFlag.measure(w, w);
            int awayFlagWidth = holder.awayFlag.getMeasuredWidth();
            // requestLayout only schedules a layout pass. getMeasuredWidth returns the result of
            // the last measure, which is 0 for a view never laid out. The cache therefore stays 0
            // until a bind happens after that container has been measured.
            if (teamRightParentWidth == 0) {
                holder.layout_home.requestLayout();
                teamRightParentWidth = holder.layout_home.getMeasuredWidth();
            }
            if (teamLeftParentWidth == 0) {
                holder.layout_away.requestLayout();
                teamLeftParentWidth = holder.layout_away.getMeasuredWidth();;
            }
            if (teamRightParentWidth > 0) {
                // The name's max width is the container width minus the flag width minus 6dp. For
                // example, a 300px container, a 40px flag and 6dp of 18px give 242px.
                holder.homeName.setMaxWidth(teamRightParentWidth - homeFlagWidth - ResourceUtils.dp2px(6f));
            }
            if (teamLeftParentWidth > 0) {
                holder.awayName.setMaxWidth(teamLeftParentWidth - awayFlagWidth - ResourceUtils.dp2px(6f));
            }
            holder.homeName.setText(obj.getHomeName());
            holder.awayName.setText(obj.getAwayName());

            // Each period cell follows one rule, in which null and 0 count the same. A nonzero own
            // score is shown as is. Otherwise the cell shows "0" if the opponent's score is
            // nonzero, and blank if both are empty. For example, home null and away 25 give "0"
            // and "25"; both 0 give two blanks.
            if (obj.getHomeOneScore() != null && obj.getHomeOneScore() != 0) {
                holder.val1_home.setText("" + obj.getHomeOneScore());
            } else {
                if (obj.getAwayOneScore() != null && obj.getAwayOneScore() != 0) {
                    holder.val1_home.setText("0");
                } else {
                    holder.val1_home.setText("");
                }
            }

            if (obj.getHomeTwoScore() != null && obj.getHomeTwoScore() != 0) {
                holder.val2_home.setText("" + obj.getHomeTwoScore());
            } else {
                if (obj.getAwayTwoScore() != null && obj.getAwayTwoScore() != 0) {
                    holder.val2_home.setText("0");
                } else {
                    holder.val2_home.setText("");
                }
            }

            if (obj.getHomeThreeScore() != null && obj.getHomeThreeScore() != 0) {
                holder.val3_home.setText("" + obj.getHomeThreeScore());
            } else {
                if (obj.getAwayThreeScore() != null && obj.getAwayThreeScore() != 0) {
                    holder.val3_home.setText("0");
                } else {
                    holder.val3_home.setText("");
                }
            }

            if (obj.getHomeFourScore() != null && obj.getHomeFourScore() != 0) {
                holder.val4_home.setText("" + obj.getHomeFourScore());
            } else {
                if (obj.getAwayFourScore() != null && obj.getAwayFourScore() != 0) {
                    holder.val4_home.setText("0");
                } else {
                    holder.val4_home.setText("");
                }
            }

            // The add score is written to the fifth cell using the same rule as the numbered
            // periods.
            if (obj.getHomeAddScore() != null && obj.getHomeAddScore() != 0) {
                holder.val5_home.setText("" + obj.getHomeAddScore());
            } else {
                if (obj.getAwayAddScore() != null && obj.getAwayAddScore() != 0) {
                    holder.val5_home.setText("0");
                } else {
                    holder.val5_home.setText("");
                }
            }


            // The total uses the same empty rule as the period cells. Its color is set only when
            // this side's total is nonzero: colorPrimaryTextDark for state 10 and information_comp
            // otherwise.
            if (obj.getHomeScore() != null && obj.getHomeScore() != 0) {
                if (obj.getState() == 10) {
                    holder.val6_home.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                } else {
                    holder.val6_home.setTextColor(ResourceUtils.getColorById(R.color.information_comp));
                }
                holder.val6_home.setText("" + obj.getHomeScore());
            } else {
                if (obj.getAwayScore() != null && obj.getAwayScore() != 0) {
                    holder.val6_home.setText("0");
                } else {
                    holder.val6_home.setText("");
                }
            }


            // The away cells mirror the home rules, checking the home score as the opponent.
            if (obj.getAwayOneScore() != null && obj.getAwayOneScore() != 0) {
                holder.val1_away.setText("" + obj.getAwayOneScore());
            } else {
                if (obj.getHomeOneScore() != null && obj.getHomeOneScore() != 0) {
                    holder.val1_away.setText("0");
                } else {
                    holder.val1_away.setText("");
                }
            }

            if (obj.getAwayTwoScore() != null && obj.getAwayTwoScore() != 0) {
                holder.val2_away.setText("" + obj.getAwayTwoScore());
            } else {
                if (obj.getHomeTwoScore() != null && obj.getHomeTwoScore() != 0) {
                    holder.val2_away.setText("0");
                } else {
                    holder.val2_away.setText("");
                }
            }
            if (obj.getAwayThreeScore() != null && obj.getAwayThreeScore() != 0) {
                holder.val3_away.setText("" + obj.getAwayThreeScore());
            } else {
                if (obj.getHomeThreeScore() != null && obj.getHomeThreeScore() != 0) {
                    holder.val3_away.setText("0");
                } else {
                    holder.val3_away.setText("");
                }
            }

            if (obj.getAwayFourScore() != null && obj.getAwayFourScore() != 0) {
                holder.val4_away.setText("" + obj.getAwayFourScore());
            } else {
                if (obj.getHomeFourScore() != null && obj.getHomeFourScore() != 0) {
                    holder.val4_away.setText("0");
                } else {
                    holder.val4_away.setText("");
                }
            }

            if (obj.getAwayAddScore() != null && obj.getAwayAddScore() != 0) {
                holder.val5_away.setText("" + obj.getAwayAddScore());
            } else {
                if (obj.getHomeAddScore() != null && obj.getHomeAddScore() != 0) {
                    holder.val5_away.setText("0");
                } else {
                    holder.val5_away.setText("");
                }
            }
            // The away total is colored by state just as the home total is, again only when its
            // own value is nonzero.
            if (obj.getAwayScore() != null && obj.getAwayScore() != 0) {
                if (obj.getState() == 10) {
                    holder.val6_away.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
                } else {
                    holder.val6_away.setTextColor(ResourceUtils.getColorById(R.color.information_comp));
                }
                holder.val6_away.setText("" + obj.getAwayScore());
            } else {
                if (obj.getHomeScore() != null && obj.getHomeScore() != 0) {
                    holder.val6_away.setText("0");
                } else {
                    holder.val6_away.setText("");
                }
            }
            // This runs after all cells are filled and writes into the entity itself. Any change
            // it makes is seen by later reads of that entity, not by the text already set. A null
            // state throws on unboxing inside it, and the catch below takes that.
            setState(obj, obj.getState());
            setScoreColor(obj, holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置比分状态变化为0
     *
     */
    private void setState(BBImdlEntity entity, Integer state) {
        // For states 2, 4, 6 and 8, this replaces nulls with 0 for score periods one to four
        // respectively. Non-null values are left unchanged, and other states change nothing.
        if (state == 2) {
            if (entity.getHomeOneScore() == null) {
                entity.setHomeOneScore(0);
            }
            if (entity.getAwayOneScore() == null) {
                entity.setAwayOneScore(0);
            }
        }
        if (state == 4) {
            if (entity.getHomeTwoScore() == null) {
                entity.setHomeTwoScore(0);
            }
            if (entity.getAwayTwoScore() == null) {
                entity.setAwayTwoScore(0);
            }
        }
        if (state == 6) {
            if (entity.getHomeThreeScore() == null) {
                entity.setHomeThreeScore(0);
            }
            if (entity.getAwayThreeScore() == null) {
                entity.setAwayThreeScore(0);
            }
        }
        if (state == 8) {
            if (entity.getHomeFourScore() == null) {
                entity.setHomeFourScore(0);
            }
            if (entity.getAwayFourScore() == null) {
                entity.setAwayFourScore(0);
            }
        }
    }

    /**
     * 添加颜色 比分高的一方高亮，低的一方灰色，相同则都高亮
     *
     */
    private void setScoreColor(BBImdlEntity imdl, UIViewHolder holder) {

        // Only pairs in which both sides are nonzero are recolored. A pair with a null or 0 keeps
        // the text colors the cells already had, and the totals in the sixth cells are not
        // compared here.
        if (isNotNull(imdl.getAwayOneScore(), imdl.getHomeOneScore())) {
            switchColor(imdl.getAwayOneScore(), imdl.getHomeOneScore(), holder.val1_away, holder.val1_home);
        }

        if (isNotNull(imdl.getAwayTwoScore(), imdl.getHomeTwoScore())) {
            switchColor(imdl.getAwayTwoScore(), imdl.getHomeTwoScore(), holder.val2_away, holder.val2_home);
        }
        if (isNotNull(imdl.getAwayThreeScore(), imdl.getHomeThreeScore())) {
            switchColor(imdl.getAwayThreeScore(), imdl.getHomeThreeScore(), holder.val3_away, holder.val3_home);
        }
        if (isNotNull(imdl.getAwayFourScore(), imdl.getHomeFourScore())) {
            switchColor(imdl.getAwayFourScore(), imdl.getHomeFourScore(), holder.val4_away, holder.val4_home);
        }
        if (isNotNull(imdl.getAwayAddScore(), imdl.getHomeAddScore())) {
            switchColor(imdl.getAwayAddScore(), imdl.getHomeAddScore(), holder.val5_away, holder.val5_home);
        }

    }

    private void switchColor(Integer awayScore, Integer homeScore, TextView val_away, TextView val_home) {
        // Callers check both values for null first, since comparing the boxed Integers unboxes
        // them. For example, away 20 and home 25 make home colorPrimaryTextDark and away
        // text_gray.
        if (awayScore > homeScore) {//客队高亮
            val_away.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            val_home.setTextColor(ResourceUtils.getColorById(R.color.text_gray));
        } else if (awayScore < homeScore) {//主队高亮
            val_away.setTextColor(ResourceUtils.getColorById(R.color.text_gray));
            val_home.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
        } else {
            val_away.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
            val_home.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
        }
    }

    /**
     * Returns true only when both values are non-null and nonzero. For example, (0, 12) and (null,
     * 5) give false, while (3, 12) gives true.
     */
    private boolean isNotNull(Integer o1, Integer o2) {
        return !(o1 == null || o1 == 0) && !(o2 == null || o2 == 0);
    }

    /**
     * 通用持有者
     */

    public static class UIViewHolder extends RecyclerView.ViewHolder {

        ImageView live_status;
        TextView teamName;
        TextView time;
        TextView state;
        TextView week;
        TextView total;
        AutofitTextView awayName;
        TextView val1_away;
        TextView val2_away;
        TextView val3_away;
        TextView val4_away;
        TextView val5_away;
        TextView val6_away;
        AutofitTextView homeName;
        TextView homeFlag;
        TextView val1_home;
        TextView val2_home;
        TextView val3_home;
        TextView val4_home;
        TextView val5_home;
        TextView val6_home;
        TextView weekNum;
        TextView awayFlag;
        ConstraintLayout layout_home;
        ConstraintLayout layout_away;
        LinearLayout layout_value_home;
        LinearLayout layout_value_away;
        TextView scoreInformation;
        View line;

        /**
         * Looks up every row view once, so binds avoid repeated findViewById calls. The fields are
         * package-private so the enclosing binder can write to them directly.
         */
        UIViewHolder(View view) {
            super(view);
            this.scoreInformation = view.findViewById(R.id.scoreInformation);
            this.layout_value_home = view.findViewById(R.id.layout_value_home);
            this.layout_value_away = view.findViewById(R.id.layout_value_away);
            this.weekNum = view.findViewById(R.id.weekNum);;
            this.awayFlag = view.findViewById(R.id.awayFlag);;
            this.layout_home = view.findViewById(R.id.layout_home);;
            this.layout_away = view.findViewById(R.id.layout_away);;

            this.live_status = view.findViewById(R.id.live_status);
            this.line = view.findViewById(R.id.line);
            this.teamName = view.findViewById(R.id.teamName);
            this.time = view.findViewById(R.id.time);
            this.state = view.findViewById(R.id.state);
            this.week = view.findViewById(R.id.week);
            this.total = view.findViewById(R.id.total);
            this.awayName = view.findViewById(R.id.awayName);
            this.val1_away = view.findViewById(R.id.val1_away);
            this.val2_away = view.findViewById(R.id.val2_away);
            this.val3_away = view.findViewById(R.id.val3_away);
            this.val4_away = view.findViewById(R.id.val4_away);
            this.val5_away = view.findViewById(R.id.val5_away);
            this.val6_away = view.findViewById(R.id.val6_away);
            this.homeName = view.findViewById(R.id.homeName);
            this.homeFlag = view.findViewById(R.id.homeFlag);
            this.val1_home = view.findViewById(R.id.val1_home);
            this.val2_home = view.findViewById(R.id.val2_home);
            this.val3_home = view.findViewById(R.id.val3_home);
            this.val4_home = view.findViewById(R.id.val4_home);
            this.val5_home = view.findViewById(R.id.val5_home);
            this.val6_home = view.findViewById(R.id.val6_home);

        }

    }
}
