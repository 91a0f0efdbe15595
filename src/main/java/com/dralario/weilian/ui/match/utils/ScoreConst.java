/*
 * Integer codes shared by the score screens: attention flags, home and away sides, event kinds and
 * their cancellations, the extra-time flag, list types and request types.
 */
package com.dralario.weilian.ui.match.utils;

public class ScoreConst {
    public static final int CODE_ATTENTION_TRUE = 1;
    public static final int CODE_ATTENTION_FALSE = 0;

    public static final int EVENT_TEAM_HOME = 1; //主队

    public static final int EVENT_TEAM_AWAY = 2;//客队

    public static final int EVENT_GOAL = 1;//进球

    public static final int EVENT_RED_CARD = 4;//红卡

    public static final int EVENT_GOAL_CANCEL = 50;//进球取消

    public static final int EVENT_RED_CARD_CANCEL = 52;//红卡取消

    /**
     * countMinutes in SelectService sets plus to 1 when a half runs past its regular length.
     */
    public static final int PLUS_DISPLAY_TRUE = 1;
    public static final int PLUS_DISPLAY_FALSE = 0;


    public static final int TYPE_OTHER = 0;

    public static final int TYPE_RESULT = 1;

    /**
     * The results request uses -1, which keeps it apart from the positive process and attention
     * codes.
     */
    public static final int REQ_TYPE_RESULT = -1;
    public static final int REQ_TYPE_PROCESS = 1;
    public static final int REQ_TYPE_ATTENTION = 2;

}
