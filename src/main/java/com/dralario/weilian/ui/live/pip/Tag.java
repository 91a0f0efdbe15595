/*
 * Holds three string constants, pip, list and seamless, used as floating-window tags.
 */
package com.dralario.weilian.ui.live.pip;

/**
 * 定义悬浮窗标签
 */
public final class Tag {
    public static final String PIP = "pip";
    public static final String LIST = "list";
    public static final String SEAMLESS = "seamless";
}
