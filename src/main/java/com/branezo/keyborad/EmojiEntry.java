/*
 * Immutable pair of an emoji tag and a drawable resource id, held in the field unicode;
 * EmojiManager creates the pairs and EmojiViewBinder reads them.
 */
package com.branezo.keyborad;

/**
 * 一个表情：文字标签（如 "[smile]"，在文本里代表这个表情）和显示它的图片资源 id。
 */
public class EmojiEntry {
    private final String name;
    /**
     * 表情图片的资源 id（drawable）。
     */
    private final int unicode;

    public EmojiEntry(String name, int unicode) {
        this.name = name;
        this.unicode = unicode;
    }

    public String getName() {
        return name;
    }

    public int getUnicode() {
        return unicode;
    }
}
