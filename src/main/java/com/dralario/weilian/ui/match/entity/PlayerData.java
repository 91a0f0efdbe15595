/*
 * Pairs a label with a value, both text and both null until set; no formatting or validation
 * happens here.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 球员弹窗的一项数据
 */
public class PlayerData {
    private String desc;
    private String value;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
