/*
 * Maps match status codes to Chinese display labels. getValueByKey scans the constants in order
 * and returns "" for a code with no constant, such as 6.
 */
package com.dralario.weilian.ui.match.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum CompEnum {
    STATUS0(0, "比赛异常"),
    STATUS1(1, "未开"),
    STATUS2(2, "上半场"),
    STATUS3(3, "中场"),
    STATUS4(4, "下半场"),
    STATUS5(5, "加时"),
    STATUS7(7, "点球决战"),
    STATUS8(8, "完场"),
    STATUS9(9, "推迟"),
    STATUS10(10, "中断"),
    STATUS11(11, "腰斩"),
    STATUS12(12, "取消"),
    STATUS13(13, "待定");

    private CompEnum(int key, String value) {
        this.value = value;
        this.key = key;
    }
    private String value;
    private int key;

    public int getKey() {
        return key;
    }

    /**
     * The setters change the shared constant for the whole process, so every later lookup sees the
     * new key or value.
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

    /**
     * 查询所有数据
     */
    public static List<Map<Integer, String>> queryAll(){

        // Builds one single-entry map per constant, in declaration order, rather than one combined
        // map.
        List<Map<Integer, String>> aList = new ArrayList<Map<Integer, String>>();
        for (CompEnum tEnum : CompEnum.values()) {
            Map<Integer, String> map = new HashMap<Integer, String>();
            map.put(tEnum.getKey(), tEnum.getValue());
            aList.add(map);
        }

        return aList;
    }

    /**
     * 根据key查询赛事状态值
     * @param key 赛事状态key
     * @return 赛事状态值
     */
    public static String getValueByKey(int key){
        for (CompEnum tEnum : CompEnum.values()) {
            if(tEnum.getKey() == key){
                return tEnum.getValue();
            }
        }
        return "";
    }

    /**
     * Prints the full list and the label for code 1 when run as a standalone program.
     */
    public static void main(String[] args) {
        System.out.println(queryAll());
        System.out.println(getValueByKey(1));
    }
}
