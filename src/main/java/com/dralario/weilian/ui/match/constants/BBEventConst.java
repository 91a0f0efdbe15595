/*
 * Marks whether a basketball status value changed (1) or stayed the same (0).
 */
package com.dralario.weilian.ui.match.constants;

public class BBEventConst {
    public static final int VALUE_CHANGE_TRUE = 1;//状态值变化
    public static final int VALUE_CHANGE_FALSE = 0;//状态值未变化
}
