// Stand-in for com.luck.picture.lib.style.PictureSelectorUIStyle (PictureSelector v2, partly
// served): colours of the picker screens, passed through setPictureUIStyle. The stand-in picker is
// the system's, so the style is only kept in the selection config.
package com.luck.picture.lib.style;

import android.graphics.Color;

public class PictureSelectorUIStyle {
    /** Status bar / title bar background. */
    public int picture_top_titleBarBackgroundColor = Color.parseColor("#393a3e");
    public int picture_statusBarBackgroundColor = Color.parseColor("#393a3e");
    public boolean picture_statusBarChangeTextColor;
    public int picture_top_titleTextColor = Color.WHITE;
    /** Bottom bar background. */
    public int picture_bottom_barBackgroundColor = Color.parseColor("#393a3e");
    /** Colour of the complete button once something is picked. */
    public int picture_bottom_completeTextColor = Color.parseColor("#FA632D");
    /** Background of the picker's grid. */
    public int picture_container_backgroundColor = Color.BLACK;

    /** The default (dark) style. */
    public static PictureSelectorUIStyle ofDefaultStyle() {
        return new PictureSelectorUIStyle();
    }

    /** A light style with dark status bar text. */
    public static PictureSelectorUIStyle ofNewStyle() {
        PictureSelectorUIStyle style = new PictureSelectorUIStyle();
        style.picture_top_titleBarBackgroundColor = Color.WHITE;
        style.picture_statusBarBackgroundColor = Color.WHITE;
        style.picture_statusBarChangeTextColor = true;
        style.picture_top_titleTextColor = Color.parseColor("#333333");
        style.picture_bottom_barBackgroundColor = Color.WHITE;
        style.picture_container_backgroundColor = Color.WHITE;
        return style;
    }
}
