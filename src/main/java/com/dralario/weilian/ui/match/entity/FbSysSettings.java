/*
 * Carries one set of football alert preferences as plain fields, with no logic beyond getters and
 * setters. An object is built either empty through the no-arg constructor or all at once through
 * the column-ordered constructor. id is a boxed Long, so it can be null on an object that has not
 * been given one, while every other field is a primitive int.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * Football alert settings, one row in FB_SYS_SETTINGS. Switches hold 1 for on and 2 for off;
 * range picks which matches alerts apply to.
 */
public class FbSysSettings {
    private Long id;
    private int range;
    private int goal_tip_voice;
    /**
     * Home and guest goal sounds are separate switches, so each side can be turned on or off
     * independently.
     */
    private int goal_voice_home;
    private int goal_voice_guest;
    private int goal_shake;
    private int red_card_voice;
    private int red_card_shake;
    private int ranking;
    private int yellow;
    private int corner;

    /**
     * Leaves every int at 0, which is neither the on value 1 nor the off value 2, so each switch
     * needs an explicit value before use.
     */
    public FbSysSettings() {
    }

    /**
     * Argument order follows the FB_SYS_SETTINGS columns, as FbSysSettingsDao reads them.
     */
    public FbSysSettings(Long id, int range, int goal_tip_voice, int goal_voice_home, int goal_voice_guest, int goal_shake, int red_card_voice, int red_card_shake, int ranking, int yellow, int corner) {
        // Ten of the eleven parameters are ints, so swapping two arguments still compiles and
        // silently stores a value in the wrong setting; check call sites against the column order.
        this.id = id;
        this.range = range;
        this.goal_tip_voice = goal_tip_voice;
        this.goal_voice_home = goal_voice_home;
        this.goal_voice_guest = goal_voice_guest;
        this.goal_shake = goal_shake;
        this.red_card_voice = red_card_voice;
        this.red_card_shake = red_card_shake;
        this.ranking = ranking;
        this.yellow = yellow;
        this.corner = corner;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getGoal_tip_voice() {
        return goal_tip_voice;
    }

    public void setGoal_tip_voice(int goal_tip_voice) {
        this.goal_tip_voice = goal_tip_voice;
    }

    public int getGoal_voice_home() {
        return goal_voice_home;
    }

    public void setGoal_voice_home(int goal_voice_home) {
        this.goal_voice_home = goal_voice_home;
    }

    public int getGoal_voice_guest() {
        return goal_voice_guest;
    }

    public void setGoal_voice_guest(int goal_voice_guest) {
        this.goal_voice_guest = goal_voice_guest;
    }

    public int getGoal_shake() {
        return goal_shake;
    }

    public void setGoal_shake(int goal_shake) {
        this.goal_shake = goal_shake;
    }

    public int getRed_card_voice() {
        return red_card_voice;
    }

    public void setRed_card_voice(int red_card_voice) {
        this.red_card_voice = red_card_voice;
    }

    public int getRed_card_shake() {
        return red_card_shake;
    }

    public void setRed_card_shake(int red_card_shake) {
        this.red_card_shake = red_card_shake;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getYellow() {
        return yellow;
    }

    public void setYellow(int yellow) {
        this.yellow = yellow;
    }

    public int getCorner() {
        return corner;
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }
}
