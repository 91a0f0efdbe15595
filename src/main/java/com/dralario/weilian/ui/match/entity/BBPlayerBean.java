/*
 * Holds a basketball player-stats push: a two-dimensional String array of player rows and a
 * TeamStatBean with home and away stats as single strings. None of these strings are parsed here.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 篮球球员数据推送
 */
public class BBPlayerBean {
    /**
     * Rows may differ in length. The array is stored and returned without copying, so changes made
     * through the getter reach this bean.
     */
    private String[][] player;
    private TeamStatBean teamStat;

    public String[][] getPlayer() {
        return player;
    }

    public void setPlayer(String[][] player) {
        this.player = player;
    }

    public TeamStatBean getTeamStat() {
        return teamStat;
    }

    public void setTeamStat(TeamStatBean teamStat) {
        this.teamStat = teamStat;
    }

    public static class TeamStatBean {
        private String homeStats;
        private String awayStats;

        public String getHomeStats() {
            return homeStats;
        }

        public void setHomeStats(String homeStats) {
            this.homeStats = homeStats;
        }

        public String getAwayStats() {
            return awayStats;
        }

        public void setAwayStats(String awayStats) {
            this.awayStats = awayStats;
        }
    }
}
