/*
 * Maps the one-letter position keys F, M, D and G to their display names.
 */
package com.dralario.weilian.ui.match.constants;

/**
 * 球员位置：F 前锋，M 中场，D 后卫，G 守门员
 */
public enum InjuryEnum {
    F("F", "前锋"),
    M("M", "中场"),
    D("D", "后卫"),
    G("G", "守门员");

    private final String key;
    private final String value;

    InjuryEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * 没有对应位置时返回空字符串
     */
    public static String getValueByKey(String key) {
        for (InjuryEnum en : InjuryEnum.values()) {
            // equals is called on each constant's key, so a null key matches nothing and gets ""
            // without throwing. Matching is case-sensitive, so "f" also gets "".
            if (en.getKey().equals(key)) {
                return en.getValue();
            }
        }
        return "";
    }
}
