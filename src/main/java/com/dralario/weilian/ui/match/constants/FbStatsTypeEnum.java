/*
 * Names football statistic and event codes with Chinese descriptions. The constants also include
 * codes 52 to 70, which are beyond the list in the comment above. The static valueOf(Integer) is
 * an overload beside the built-in valueOf(String). It returns a description, not a constant.
 * getLiveEventTypeList builds the code set used for live statistics.
 */
package com.dralario.weilian.ui.match.constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 0:即将开始
 * 1:进球
 * 2:角球
 * 3:黄牌
 * 4:红牌
 * 5:界外球
 * 6:任意球
 * 7:球门球
 * 8:点球
 * 9:换人
 * 10:上半场开始
 * 11:中场
 * 12:比赛结束
 * 13:半场比分
 * 15: 两黄变红
 * 16: 点球未进
 * 17: 乌龙球
 * 19：伤停补时
 * 21: 射正
 * 22: 射偏
 * 23：进攻
 * 24: 危险进攻
 * 25: 控球率
 * 26: 加时赛结束
 * 27：点球大战结束
 * 28：下半场开始
 * <p>
 * 50 取消进球
 * 51 取消黄牌
 **/

public enum FbStatsTypeEnum {

    COMING(0, "即将开始"),
    GOAL(1, "进球"),
    CORNER(2, "角球"),
    YELLOW(3, "黄牌"),
    RED(4, "红牌"),
    FOUL_BALL(5, "界外球"),
    KICK_BALL(6, "任意球"),
    GOAL_BALL(7, "球门球"),
    PENALTY_BALL(8, "点球"),
    SUBSTITUTION(9, "换人"),
    BEGIN(10, "上半场开始"),
    MIDFIELD(11, "中场"),
    END(12, "比赛结束"),
    HALF_SCORE(13, "半场比分"),
    TWO_YELLOW_TO_RED(15, "两黄变红"),
    PENALTY_MISS_BALL(16, "点球未进"),
    OWN_GOAL(17, "乌龙球"),
    INJURY_TIME(19, "伤停补时"),
    SHOT_ON_GOAL(21, "射正"),
    SHOT_WIDE_GOAL(22, "射偏"),
    ATTACK(23, "进攻"),
    DANGEROUS_ATTACK(24, "危险进攻"),
    BALL_CONTROL(25, "控球率"),
    OVER_TIME_END(26, "加时赛结束"),
    PENALTY_WAR_END(27, "点球大战结束"),
    SECOND_HALF(28, "下半场开始"),
    NO_GOAL(50, "进球取消"),
    NO_YELLOW(51, "黄牌取消"),
    NO_RED(52, "红牌取消"),
    NO_CORNER(53, "角球取消"),
    OPEN_TIME(54, "开赛时间变化"),
    STATE_MODIFY(55,"比赛状态异常变动"),
    HIDE_MATCH(60, "隐藏比赛"),
    SHOT(70, "射门");

    /**
     * Kept as Integer, so lookups compare with equals rather than ==.
     */
    private final Integer code;
    private final String desc;

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    FbStatsTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * A null or unknown code matches no constant and yields the empty string; e.g. 14 returns "".
     */
    public static String valueOf(Integer code) {
        for (FbStatsTypeEnum typeEnum : FbStatsTypeEnum.values()) {
            if (typeEnum.getCode().equals(code)) {
                return typeEnum.getDesc();
            }
        }
        return "";
    }

    /**
     * Returns a new modifiable list each call, in the order 23, 24, 25, 2, 3, 4, 21, 22.
     */
    public static List<Integer> getLiveEventTypeList() {
        List<Integer> list = new ArrayList<>();
        list.add(FbStatsTypeEnum.ATTACK.code);
        list.add(FbStatsTypeEnum.DANGEROUS_ATTACK.code);
        list.add(FbStatsTypeEnum.BALL_CONTROL.code);
        list.add(FbStatsTypeEnum.CORNER.code);
        list.add(FbStatsTypeEnum.YELLOW.code);
        list.add(FbStatsTypeEnum.RED.code);
        list.add(FbStatsTypeEnum.SHOT_ON_GOAL.code);
        list.add(FbStatsTypeEnum.SHOT_WIDE_GOAL.code);
        return list;
    }
}
