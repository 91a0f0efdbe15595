/*
 * Converts a HistoryRes response into lists of HistoryEntity rows for three tables: head-to-head
 * matches from the vs list, recent matches from the home list, and recent matches from the away
 * list. It also maps integer result codes to short labels and color values. Each converter walks
 * its list in order and builds one entity per match. It joins match time and league into a
 * two-line date cell, and puts each concede or big-or-small value above its result label. The
 * color helpers read resources through ResourceUtils and return 0 for a null code, and every
 * method is static with no state kept between calls.
 */
package com.dralario.weilian.ui.match.utils;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.DetialCompEntity;
import com.dralario.weilian.ui.match.entity.HistoryEntity;
import com.dralario.weilian.ui.match.entity.HistoryRes;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DataService {
    /**
     * Single-method interface, so a lambda can implement it.
     */
    public interface Callback {
        void result(String result);
    }


    /**
     * Builds one entity per entry of data.vs, in list order. There is no null or empty check here,
     * so historyRes, its data, the vs list and data.statHomeInfo must be present. Each entry's
     * matchTime must have at least two characters or substring(2) throws.
     */
    public static List<HistoryEntity> jsonToHistory(HistoryRes historyRes) {
        List<HistoryEntity> list = new ArrayList<>();
        for (int i = 0; i < historyRes.getData().getVs().size(); i++) {
            HistoryEntity historyEntity = new HistoryEntity();
            // substring(2) drops the first two characters of the match time, and the newline
            // before the league name makes the cell render on two lines.
            historyEntity.setDate(historyRes.getData().getVs().get(i).getMatchTime().substring(2) + "\n" + historyRes.getData().getVs().get(i).getLeagueName());
            historyEntity.setHomeName(historyRes.getData().getVs().get(i).getHomeTeamName());
            // Appending "" turns each score into a string; the "top" pair holds the full scores
            // and the "bottom" pair the half-time scores.
            historyEntity.setScore_home_top(historyRes.getData().getVs().get(i).getHomeScore() + "");
            historyEntity.setScore_away_top(historyRes.getData().getVs().get(i).getAwayScore() + "");
            historyEntity.setScore_home_bottom(historyRes.getData().getVs().get(i).getHomeHalfScore() + "");
            historyEntity.setScore_away_bottom(historyRes.getData().getVs().get(i).getAwayHalfScore() + "");
            historyEntity.setAwayName(historyRes.getData().getVs().get(i).getAwayTeamName());
            // The choice rests on whether the result code is null. With no code the cell is empty;
            // otherwise it shows the Goal2GoalCn3 text of the concede value above the label from
            // getWinOrLose.
            if (historyRes.getData().getVs().get(i).getWinOrLose() == null) {
                historyEntity.setConcedePoints("");
            } else {
                historyEntity.setConcedePoints(ExpertService.Goal2GoalCn3(historyRes.getData().getVs().get(i).getConcedeBall()) + "\n" + getWinOrLose(historyRes.getData().getVs().get(i).getWinOrLose()));
            }
            // Same rule for the big-or-small cell, keyed on the bs code being null rather than on
            // the bigOrSmall value itself.
            if (historyRes.getData().getVs().get(i).getBs() == null) {
                historyEntity.setBigOrSmall("");
            } else {
                historyEntity.setBigOrSmall(ExpertService.Goal2GoalCn3(historyRes.getData().getVs().get(i).getBigOrSmall()) + "\n" + getBigOrSmall(historyRes.getData().getVs().get(i).getBs()));
            }
            // Every row in this list gets the team id of statHomeInfo, whichever side of the match
            // that team played.
            historyEntity.setTeamId(historyRes.getData().getStatHomeInfo().getTeamId());
            historyEntity.setHomeTeamId(historyRes.getData().getVs().get(i).getHomeTeamId());
            historyEntity.setAwayTeamId(historyRes.getData().getVs().get(i).getAwayTeamId());
            historyEntity.setHomeFlag(historyRes.getData().getVs().get(i).getHomeFlag());
            historyEntity.setAwayFlag(historyRes.getData().getVs().get(i).getAwayFlag());
            // Colors come from the same codes as the labels, so a null code yields color 0 and an
            // empty label together.
            historyEntity.setColor_winOrLose(getColor_winOrLose_bigOrSmall(historyRes.getData().getVs().get(i).getWinOrLose()));
            historyEntity.setColor_bigOrSmall(getColor_winOrLose_bigOrSmall(historyRes.getData().getVs().get(i).getBs()));
            list.add(historyEntity);
        }
        return list;
    }

    /**
     * Maps a big-or-small code: 3 gives 大, 1 gives 走 and 0 gives 小. Null or any other value gives
     * an empty string, which leaves only the top line in the cell.
     */
    private static String getBigOrSmall(Integer bigOrSmall) {
        if (bigOrSmall == null) {
            return "";
        }
        String result = "";
        if (bigOrSmall == 3) {
            result = "大";
        } else if (bigOrSmall == 1) {
            result = "走";
        } else if (bigOrSmall == 0) {
            result = "小";
        }
        return result;
    }

    /**
     * Same three-way mapping for the result code: 3 gives 赢, 1 gives 走 and 0 gives 输. Null or any
     * other code gives an empty string.
     */
    private static String getWinOrLose(Integer winOrLost) {
        if (winOrLost == null) {
            return "";
        }
        String result = "";
        if (winOrLost == 3) {
            result = "赢";
        } else if (winOrLost == 1) {
            result = "走";
        } else if (winOrLost == 0) {
            result = "输";
        }
        return result;
    }

    /**
     * Maps a result code to a color int: 3 reads red_mile3, 1 reads blue2 and 0 reads green3. Null
     * and any other code return the plain int 0 rather than a resource color.
     */
    public static int getColor_score(Integer getColor) {
        if (getColor == null) {
            return 0;
        }
        int result = 0;
        if (getColor == 3) {
            result = ResourceUtils.getColorById(R.color.red_mile3);
        } else if (getColor == 1) {
            result = ResourceUtils.getColorById(R.color.blue2);
        } else if (getColor == 0) {
            result = ResourceUtils.getColorById(R.color.green3);
        }
        return result;
    }

    /**
     * Same codes as getColor_score, except that 1 reads colorPrimaryTextDark instead of blue2.
     */
    public static int getColor_name(Integer getColor) {
        if (getColor == null) {
            return 0;
        }
        int result = 0;
        if (getColor == 3) {
            result = ResourceUtils.getColorById(R.color.red_mile3);
        } else if (getColor == 1) {
            result = ResourceUtils.getColorById(R.color.colorPrimaryTextDark);
        } else if (getColor == 0) {
            result = ResourceUtils.getColorById(R.color.green3);
        }
        return result;
    }

    /**
     * Besides null, there are only two outcomes: code 1 reads blue2, and every other non-null
     * code, including 0 and 3, reads colorPrimaryTextDark.
     */
    public static int getColor_vs(Integer getColor) {
        if (getColor == null) {
            return 0;
        }
        int result;
        if (getColor == 1) {
            result = ResourceUtils.getColorById(R.color.blue2);
        } else {
            result = ResourceUtils.getColorById(R.color.colorPrimaryTextDark);
        }

        return result;
    }

    /**
     * Same mapping as getColor_score: 3 reads red_mile3, 1 reads blue2, 0 reads green3, and
     * anything else gives 0. The three converters use it for both the result color and the
     * big-or-small color.
     */
    public static int getColor_winOrLose_bigOrSmall(Integer getColor) {
        if (getColor == null) {
            return 0;
        }
        int result = 0;
        if (getColor == 3) {
            result = ResourceUtils.getColorById(R.color.red_mile3);
        } else if (getColor == 1) {
            result = ResourceUtils.getColorById(R.color.blue2);
        } else if (getColor == 0) {
            result = ResourceUtils.getColorById(R.color.green3);
        }
        return result;
    }


    /**
     * Builds rows from data.home. A null response, null data or an empty home list returns a new
     * empty list instead of throwing. Once the list has entries, data.statHomeInfo must still be
     * present.
     */
    public static List<HistoryEntity> jsonToRecentHome(HistoryRes historyRes) {
        List<HistoryEntity> list = new ArrayList<>();
        if (historyRes == null || historyRes.getData() == null || Utils.isEmpty(historyRes.getData().getHome())) {
            return list;
        }
        for (int i = 0; i < historyRes.getData().getHome().size(); i++) {
            HistoryEntity historyEntity = new HistoryEntity();
            historyEntity.setDate(historyRes.getData().getHome().get(i).getMatchTime().substring(2) + "\n" + historyRes.getData().getHome().get(i).getLeagueName());
            historyEntity.setHomeName(historyRes.getData().getHome().get(i).getHomeTeamName());
            historyEntity.setScore_home_top(historyRes.getData().getHome().get(i).getHomeScore() + "");
            historyEntity.setScore_away_top(historyRes.getData().getHome().get(i).getAwayScore() + "");
            historyEntity.setScore_home_bottom(historyRes.getData().getHome().get(i).getHomeHalfScore() + "");
            historyEntity.setScore_away_bottom(historyRes.getData().getHome().get(i).getAwayHalfScore() + "");
            historyEntity.setAwayName(historyRes.getData().getHome().get(i).getAwayTeamName());
            // Unlike jsonToHistory, this branch tests the concede value itself. Exactly 0.0 shows
            // the literal "0", and any other value goes through Goal2GoalCn3; the result label,
            // possibly empty, is appended in both cases.
            if (historyRes.getData().getHome().get(i).getConcedeBall() == 0.0) {
                historyEntity.setConcedePoints("0" + "\n" + getWinOrLose(historyRes.getData().getHome().get(i).getWinOrLose()));
            } else {
                historyEntity.setConcedePoints(ExpertService.Goal2GoalCn3(historyRes.getData().getHome().get(i).getConcedeBall()) + "\n" + getWinOrLose(historyRes.getData().getHome().get(i).getWinOrLose()));
            }
            // Same zero test for the big-or-small value, with the bs label on the second line.
            if (historyRes.getData().getHome().get(i).getBigOrSmall() == 0.0) {
                historyEntity.setBigOrSmall("0" + "\n" + getBigOrSmall(historyRes.getData().getHome().get(i).getBs()));
            } else {
                historyEntity.setBigOrSmall(ExpertService.Goal2GoalCn3(historyRes.getData().getHome().get(i).getBigOrSmall()) + "\n" + getBigOrSmall(historyRes.getData().getHome().get(i).getBs()));
            }
            historyEntity.setTeamId(historyRes.getData().getStatHomeInfo().getTeamId());
            historyEntity.setHomeTeamId(historyRes.getData().getHome().get(i).getHomeTeamId());
            historyEntity.setAwayTeamId(historyRes.getData().getHome().get(i).getAwayTeamId());
            historyEntity.setHomeFlag(historyRes.getData().getHome().get(i).getHomeFlag());
            historyEntity.setAwayFlag(historyRes.getData().getHome().get(i).getAwayFlag());
            historyEntity.setColor_winOrLose(getColor_winOrLose_bigOrSmall(historyRes.getData().getHome().get(i).getWinOrLose()));
            historyEntity.setColor_bigOrSmall(getColor_winOrLose_bigOrSmall(historyRes.getData().getHome().get(i).getBs()));
            list.add(historyEntity);
        }
        return list;
    }


    /**
     * Mirrors jsonToRecentHome over data.away, with the same empty-list guard. The only other
     * difference is where the team id comes from.
     */
    public static List<HistoryEntity> jsonToRecentAway(HistoryRes historyRes) {
        List<HistoryEntity> list = new ArrayList<>();
        if (historyRes == null || historyRes.getData() == null || Utils.isEmpty(historyRes.getData().getAway())) {
            return list;
        }
        for (int i = 0; i < historyRes.getData().getAway().size(); i++) {
            HistoryEntity historyEntity = new HistoryEntity();
            historyEntity.setDate(historyRes.getData().getAway().get(i).getMatchTime().substring(2) + "\n" + historyRes.getData().getAway().get(i).getLeagueName());
            historyEntity.setHomeName(historyRes.getData().getAway().get(i).getHomeTeamName());
            historyEntity.setScore_home_top(historyRes.getData().getAway().get(i).getHomeScore() + "");
            historyEntity.setScore_away_top(historyRes.getData().getAway().get(i).getAwayScore() + "");
            historyEntity.setScore_home_bottom(historyRes.getData().getAway().get(i).getHomeHalfScore() + "");
            historyEntity.setScore_away_bottom(historyRes.getData().getAway().get(i).getAwayHalfScore() + "");
            historyEntity.setAwayName(historyRes.getData().getAway().get(i).getAwayTeamName());
            if (historyRes.getData().getAway().get(i).getConcedeBall() == 0.0) {
                historyEntity.setConcedePoints("0" + "\n" + getWinOrLose(historyRes.getData().getAway().get(i).getWinOrLose()));
            } else {
                historyEntity.setConcedePoints(ExpertService.Goal2GoalCn3(historyRes.getData().getAway().get(i).getConcedeBall()) + "\n" + getWinOrLose(historyRes.getData().getAway().get(i).getWinOrLose()));
            }
            if (historyRes.getData().getAway().get(i).getBigOrSmall() == 0.0) {
                historyEntity.setBigOrSmall("0" + "\n" + getBigOrSmall(historyRes.getData().getAway().get(i).getBs()));
            } else {
                historyEntity.setBigOrSmall(ExpertService.Goal2GoalCn3(historyRes.getData().getAway().get(i).getBigOrSmall()) + "\n" + getBigOrSmall(historyRes.getData().getAway().get(i).getBs()));
            }
            // The team id is taken from statAwayInfo, so every row in the away list carries that
            // team's id.
            historyEntity.setTeamId(historyRes.getData().getStatAwayInfo().getTeamId());
            historyEntity.setHomeTeamId(historyRes.getData().getAway().get(i).getHomeTeamId());
            historyEntity.setAwayTeamId(historyRes.getData().getAway().get(i).getAwayTeamId());
            historyEntity.setHomeFlag(historyRes.getData().getAway().get(i).getHomeFlag());
            historyEntity.setAwayFlag(historyRes.getData().getAway().get(i).getAwayFlag());
            historyEntity.setColor_winOrLose(getColor_winOrLose_bigOrSmall(historyRes.getData().getAway().get(i).getWinOrLose()));
            historyEntity.setColor_bigOrSmall(getColor_winOrLose_bigOrSmall(historyRes.getData().getAway().get(i).getBs()));
            list.add(historyEntity);
        }
        return list;
    }

    /**
     * Returns a new list of five DetialCompEntity objects that all hold the same fixed date,
     * names, competition and time; nothing depends on input.
     */
    public static List<DetialCompEntity> getCompList() {
        List<DetialCompEntity> list = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            DetialCompEntity entity = new DetialCompEntity();
            entity.setDate("12/2");
            entity.setHomeName("阿可");
            entity.setComp("德甲");
            entity.setAwayName("让车");
            entity.setTime("5");
            list.add(entity);
        }
        return list;
    }

    /**
     * Names longer than ten characters are cut to their first ten plus "...", so a
     * twelve-character name becomes thirteen characters. Names of ten or fewer come back
     * unchanged. Length counts UTF-16 units, and a null name throws NullPointerException.
     */
    public static String formatName(String name){
        return name.length()>10?name.substring(0,10)+"...":name;
    }

}
