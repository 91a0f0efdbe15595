/*
 * Holds page indices, type strings, preference key names and mutable process-wide state for the
 * basketball match selection screens. CURRENT_COMP_BB, REQ_DATE and TO_SELECT are non-final
 * statics, so any code can change them, and every reader sees the change.
 */
package com.dralario.weilian.ui.match.constants;

import com.dralario.weilian.utils.DateUtils;

public class BBSelectConst {


    public static final int PAGE_PROCESS_BB = -1;
    public static final int PAGE_IMDL_BB = 0;
    public static final int PAGE_RESULT_BB = 1;
    public static final int PAGE_ATTENTION_BB = 2;
    /**
     * Starts on the PAGE_IMDL_BB page, 0.
     */
    public static int CURRENT_COMP_BB = PAGE_IMDL_BB;
    public static String TYPE_0 = "0";
    public static String TYPE_1 = "1";
    public static String TYPE_2 = "2";
    public static String TYPE_3 = "3";
    public static String TYPE_4 = "4";

    /**
     * Computed once when the class is first loaded, so it keeps that day's value until reassigned.
     */
    public static String REQ_DATE = DateUtils.getDate();
    public static final int REQ_CODE_TYPE_0 = 0;
    public static final int REQ_CODE_TYPE_1 = 1;
    public static final int REQ_CODE_TYPE_2 = 2;

    public static String SELECTED_VALID_BB = "SELECTED_VALID_BB";
    public static String CURRENT_OPTIONS_IMMEDIATELY_BB = "CURRENT_OPTIONS_IMMEDIATELY_BB";
    public static String CURRENT_OPTIONS_OTHERS_BB = "CURRENT_OPTIONS_OTHERS_BB";

    public static boolean TO_SELECT = false;
}
