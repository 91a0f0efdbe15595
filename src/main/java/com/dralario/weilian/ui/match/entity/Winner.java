/*
 * One goal or red-card alert entry, as built by FBImdlFragment.alert. There the top and bottom
 * fields take the home and away names and counts, event is 0 for the home side and 1 for any other
 * side, and type is the push type, 1 or 4.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 进球/红牌提示的一项
 */
public class Winner {
    private String winner;
    private String team_top;
    private String team_bottom;
    /**
     * Scores are strings, so the caller converts counts with String.valueOf before setting them.
     */
    private String score_top;
    private String score_bottom;
    private int event;
    private int type;

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getTeam_top() {
        return team_top;
    }

    public void setTeam_top(String team_top) {
        this.team_top = team_top;
    }

    public String getTeam_bottom() {
        return team_bottom;
    }

    public void setTeam_bottom(String team_bottom) {
        this.team_bottom = team_bottom;
    }

    public String getScore_top() {
        return score_top;
    }

    public void setScore_top(String score_top) {
        this.score_top = score_top;
    }

    public String getScore_bottom() {
        return score_bottom;
    }

    public void setScore_bottom(String score_bottom) {
        this.score_bottom = score_bottom;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
