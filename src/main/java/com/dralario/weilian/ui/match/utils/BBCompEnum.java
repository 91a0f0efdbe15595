/*
 * Maps each integer basketball match-status code to the label shown for it. Both lookups scan the
 * constants in declaration order. queryAll wraps every constant in its own single-entry map, so
 * callers get one key-to-label pair per list element. getValueByKey falls back to an empty string
 * when no constant carries the code.
 */
package com.dralario.weilian.ui.match.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum  BBCompEnum {
    STATUS0(0, "比赛异常"),
    STATUS1(1, "未开"),
    STATUS2(2, "1st"),
    STATUS3(3, "1st 完"),
    STATUS4(4, "2nd"),
    STATUS5(5, "2nd 完"),
    /**
     * STATUS5_1 carries key 6; lookups go by key, not by constant name.
     */
    STATUS5_1(6, "3rd"),
    STATUS7(7, "3rd 完"),
    STATUS8(8, "4th"),
    STATUS9(9, "加时"),
    STATUS10(10, "完场"),
    STATUS11(11, "中断"),
    STATUS12(12, "取消"),
    STATUS13(13, "推迟"),
    STATUS14(14, "腰斩"),
    STATUS15(15, "待定");

    /**
     * key
     */
    private int key;
    private String value;

    private BBCompEnum(int key, String value) {
        this.value = value;
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 获取全部values
     *
     * @return
     */
    public static List<Map<Integer, String>> queryAll() {
        List<Map<Integer, String>> list = new ArrayList<>();
        // Each map holds exactly one pair, so the list has one element per constant, 16 in all, in
        // declaration order.
        for (BBCompEnum bbce : BBCompEnum.values()) {
            Map<Integer, String> map = new HashMap<Integer, String>();
            map.put(bbce.getKey(), bbce.getValue());
            list.add(map);
        }
        return list;
    }

    /**
     * 通过key 获取value
     *
     * @param key
     * @return
     */
    public static String getValueByKey(int key) {
        // Linear scan over keys 0 to 15, each used once, so the first match is the only one; any
        // other key, e.g. 16 or -1, reaches the empty-string return.
        for (BBCompEnum bbce : BBCompEnum.values()) {
            if (bbce.getKey() == key) {
                return bbce.getValue();
            }
        }
        return "";
    }

    public static void main(String[] args) {
        System.out.println(queryAll());
        System.out.println(getValueByKey(1));
    }

}
