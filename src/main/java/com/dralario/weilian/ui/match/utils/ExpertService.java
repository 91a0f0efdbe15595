/*
 * Turns a handicap in goals into its Chinese quarter-goal label.
 */
package com.dralario.weilian.ui.match.utils;

public class ExpertService {

    /**
     * 盘口，每 0.25 球一档
     */
    private static final String[] GOAL_CN = {"平手", "平/半", "半球", "半/一", "一球", "一/球半", "球半", "球半/两",
            "两球", "两/两球半", "两球半", "两球半/三", "三球", "三/三球半", "三球半", "三球半/四", "四球"};

    /**
     * 让球数转成盘口文字，受让（负数）前加“受”，如 0.75 为“半/一”，-1 为“受一球”；超出的档位按数字显示。
     */
    public static String Goal2GoalCn3(double goal) {
        // The size is rounded to the nearest quarter: -1.25 gives quarter 5 with the prefix. 4.25
        // gives 17, one past the table's last index 16, so the plain number is formatted instead.
        int quarters = (int) Math.round(Math.abs(goal) * 4);
        String text = quarters < GOAL_CN.length ? GOAL_CN[quarters] : IndexNumService.getIntegerStr(Math.abs(goal));
        return goal < 0 ? "受" + text : text;
    }
}
