/*
 * Shared mutable settings for match filtering: the TO_SELECT switch, the match-type option codes,
 * the request date and the MMKV key names that SelectService reads and writes.
 */
package com.dralario.weilian.ui.match.utils;

import com.dralario.weilian.utils.DateUtils;

public class SelectConst {

    /**
     *  是要展示 选择时的日期、当前选项    还是展示当前日期、全赛事
     */
    public static boolean TO_SELECT = false;
    /**
     * In FootballService, codes 2, 3 and 4 each pick their own live endpoint, and the remaining
     * codes use the default one.
     */
    public static final int REQ_CODE_TYPE_0 = 0;
    public static final int REQ_CODE_TYPE_1 = 1;
    public static final int REQ_CODE_TYPE_2 = 2;
    public static final int REQ_CODE_TYPE_3 = 3;
    public static final int REQ_CODE_TYPE_4 = 4;
    public static String TYPE_0 = "0";
    public static String TYPE_1 = "1";
    public static String TYPE_2 = "2";
    public static String TYPE_3 = "3";
    public static String TYPE_4 = "4";

    /**
     * Set to today's date when the class loads. SelectService treats null as live mode, so
     * assigning null switches its save and option branches.
     */
    public static String REQ_DATE= DateUtils.getDate();
    /**
     * These are MMKV key names, not values.
     */
    public static String SELECTED_VALID="SELECTED_VALID";
    public static String CURRENT_OPTIONS_IMMEDIATELY="CURRENT_OPTIONS_IMMEDIATELY";
    public static String CURRENT_OPTIONS_OTHERS="CURRENT_OPTIONS_OTHERS";
}
