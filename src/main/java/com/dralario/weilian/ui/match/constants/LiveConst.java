/*
 * Flag values that mark a match as having video or animation.
 */
package com.dralario.weilian.ui.match.constants;

public class LiveConst {
    public static final int HAS_VIDEO_TRUE = 1;//有视频
    public static final int HAS_ANIMATION_TRUE = 1;//有动画
}
