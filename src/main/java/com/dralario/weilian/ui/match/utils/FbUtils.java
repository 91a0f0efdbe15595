/*
 * Computes widths for match items laid out two per row, builds match-minute text from a start time
 * in seconds, and tests integer match status codes.
 */
package com.dralario.weilian.ui.match.utils;

import com.dralario.weilian.utils.ResourceUtils;

public class FbUtils {

    /**
     * 即时赛果，每二个比赛item占满一行
     */
    public static int getInformationMatchItemWidth_parent_normal() {
        // Screen width less 7 dp, halved with integer division, so an odd remainder pixel is
        // dropped.
        return (ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(7.0F)) / 2;
    }

    public static int getInformationMatchItemWidth_parent_last() {
        return (ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(-2.0F) + ResourceUtils.dp2px(24.0F)) / 2;
    }

    public static int getInformationMatchItemWidth_content() {
        return (ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(7.0F) - ResourceUtils.dp2px(24.0F)) / 2;
    }

    /**
     * @param startTimeSec 秒
     */
    public static String getFirstHalfTime(long startTimeSec) {
        // Elapsed whole minutes since the start, plus one, so 0 to 59 seconds shows "1". At 2700
        // seconds the value is 46, which shows as "45+".
        long min = (System.currentTimeMillis() / 1000 - startTimeSec) / 60 + 1;
        return min > 45 ? "45+" : min + "";
    }

    public static String getSecondHalfTime(long startTimeSec) {
        // Counts from 46 instead of 1, so 2700 seconds after the second-half start gives 91, which
        // shows as "90+".
        long min = (System.currentTimeMillis() / 1000 - startTimeSec) / 60 + 45 + 1;
        return min > 90 ? "90+" : min + "";
    }

    /**
     * 未开始：状态 0、1 及 9 至 13
     */
    public static boolean isAllNoStart(int status) {
        // Covers exactly the union of isExceptionNoStart and isNormalNoStart.
        return status == 0
                || status == 1
                || status == 9
                || status == 10
                || status == 11
                || status == 12
                || status == 13;
    }

    /**
     * 非正常的未开始：状态 0 及 9 至 13
     */
    public static boolean isExceptionNoStart(int status) {
        return status == 0
                || status == 9
                || status == 10
                || status == 11
                || status == 12
                || status == 13;
    }

    /**
     * 正常的：未开始
     */
    public static boolean isNormalNoStart(int status) {
        return status == 1;
    }

    /**
     * 比赛进行中（状态 2 至 7）
     */
    public static boolean isStarting(int status) {
        return status >= 2 && status <= 7;
    }

    /**
     * 比赛进行中，不包括中场（状态 3）
     */
    public static boolean isStarting_no_center(int status) {
        return status >= 2 && status <= 7 && status != 3;
    }
}
