/*
 * Plain holder for one round choice: a round number, the text to show for it and a separate
 * curRound value, with no method relating or checking the three.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 轮次选择的一项
 */
public class HotRound {
    private int round;
    private String roundStr;
    private int curRound;

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public String getRoundStr() {
        return roundStr;
    }

    public void setRoundStr(String roundStr) {
        this.roundStr = roundStr;
    }

    public int getCurRound() {
        return curRound;
    }

    public void setCurRound(int curRound) {
        this.curRound = curRound;
    }
}
