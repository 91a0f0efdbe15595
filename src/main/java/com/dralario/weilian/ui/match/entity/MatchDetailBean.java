/*
 * Abstract contract with no state: subclasses supply every answer, including availability flags,
 * an int match id, team text and a sport code.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 比赛详情头部数据（足球 DTMain、篮球 BBDTMain）：详情页据此决定视频、动画按钮和标题。
 */
public abstract class MatchDetailBean {

    public abstract boolean hasVideo();

    public abstract boolean hasCollect();

    public abstract boolean dataIsNull();

    public abstract int getMatchId();

    public abstract boolean hasAnim();

    public abstract String getTeams();

    /**
     * 1 足球，2 篮球
     */
    public abstract int getMatchType();
}
