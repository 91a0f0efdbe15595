/*
 * Setting values for range, the on/off buttons and the default goal voice.
 */
package com.dralario.weilian.ui.match.constants;

public class SettingConst {
    public static final int RANGE_ALL = 2;
    public static final int BTN_ON = 1;
    public static final int BTN_OFF = 2;
    public static final int GOAL_VOICE_DEFAULT = 1;
}
