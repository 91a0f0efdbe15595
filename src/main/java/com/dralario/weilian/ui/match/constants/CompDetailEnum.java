/*
 * Maps match status codes to Chinese labels, with lookup in both list and single-key form. Code 6
 * is skipped, so lookups for 6 find no constant.
 */
package com.dralario.weilian.ui.match.constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 比赛状态：0:比赛异常;1:未开;2:上半场;3:中场;4:下半场;5:加时;7:点球决战,8:完,9:推迟
 * 10:中断,11:腰斩,12:取消,13:待定
 */

public enum CompDetailEnum {
    STATUS0(0, "比赛异常"),
    STATUS1(1, "未开"),
    STATUS2(2, "上半场"),
    STATUS3(3, "中场"),
    STATUS4(4, "下半场"),
    STATUS5(5, "加时"),
    STATUS7(7, "点球决战"),
    STATUS8(8, "完"),
    STATUS9(9, "推迟"),
    STATUS10(10, "中断"),
    STATUS11(11, "腰斩"),
    STATUS12(12, "取消"),
    STATUS13(13, "待定");

    private int key;
    private String value;

    public int getKey() {
        return key;
    }

    /**
     * The setters change the shared enum constant itself, so the change is seen everywhere for the
     * rest of the process.
     */
    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    CompDetailEnum(int key, String value) {
        this.value = value;
        this.key = key;
    }

    /**
     * Returns a new list of single-entry maps, one per constant in declaration order; e.g. the
     * first element is {0=比赛异常}.
     */
    public static List<Map<Integer, String>> queryAll() {
        List<Map<Integer, String>> result = new ArrayList<>();
        Map<Integer, String> map;
        for (CompDetailEnum en : CompDetailEnum.values()) {
            map = new HashMap<>();
            map.put(en.getKey(), en.getValue());
            result.add(map);
        }
        return result;
    }

    /**
     * Linear scan over the constants; an unknown key such as 6 or 14 returns the empty string, not
     * null.
     */
    public static String getValueByKey(int val) {
        for (CompDetailEnum en : CompDetailEnum.values()) {
            if (en.getKey() == val) {
                return en.getValue();
            }
        }
        return "";
    }

    /**
     * Prints both lookups to standard output as a manual check.
     */
    public static void main(String[] args) {
        System.out.println(CompDetailEnum.queryAll());

        System.out.println(CompDetailEnum.getValueByKey(1));
    }
}
