/*
 * Maps text-live event type codes to drawable resource ids, with one constant per known code and a
 * lookup by code.
 */
package com.dralario.weilian.ui.match.constants;

import com.dralario.weilian.R;

/**
 * 文字直播事件类型对应的图标（类型见 FbStatsTypeEnum，0 为即将开始/一般说明；101 为即将开始的提示）
 */
public enum FbTextLiveEnum {
    /**
     * Several codes share R.drawable.icon_prompt, so the drawable alone cannot tell which event
     * type it came from.
     */
    START(0, R.drawable.icon_prompt),
    GOAL(1, R.drawable.analysis_event_goal),
    CORNER(2, R.drawable.instant_nor_corner),
    YELLOW(3, R.drawable.analysis_event_yellow),
    RED(4, R.drawable.analysis_event_red),
    POINT(8, R.drawable.analysis_event_point),
    CHANGE(9, R.drawable.analysis_event_in),
    FIRST_HALF(10, R.drawable.icon_prompt),
    HALF_TIME(11, R.drawable.icon_prompt),
    END(12, R.drawable.icon_prompt),
    HALF_SCORE(13, R.drawable.icon_prompt),
    TWO_YELLOW(15, R.drawable.analysis_event_turnred),
    POINT_MISS(16, R.drawable.goal_cancelball),
    OWN_GOAL(17, R.drawable.analysis_event_oolong),
    INJURY_TIME(19, R.drawable.icon_prompt),
    SECOND_HALF(28, R.drawable.icon_prompt),
    COMING(101, R.drawable.icon_prompt);

    private final int type;
    private final int imgSrc;

    FbTextLiveEnum(int type, int imgSrc) {
        this.type = type;
        this.imgSrc = imgSrc;
    }

    /**
     * 没有图标的类型返回 0（该行不显示）
     */
    public static int valueOf(int type) {
        // This overload takes an int and returns a drawable id, unlike the enum's built-in
        // valueOf(String). It scans values() in order, so valueOf(3) gives analysis_event_yellow,
        // while valueOf(5) matches no constant.
        for (FbTextLiveEnum en : FbTextLiveEnum.values()) {
            if (en.type == type) {
                return en.imgSrc;
            }
        }
        return 0;
    }
}
