/*
 * Immutable value pairing a sticker's category name with its image url; only the url has a getter,
 * and the category appears only in toString.
 */
package com.branezo.keyborad;

/**
 * 一张贴图：所属分类和图片地址。地址可以直接当图片发送（Glide 能加载的任意 url）。
 */
public class StickerItem {
    private final String category;
    private final String url;

    public StickerItem(String category, String url) {
        this.category = category;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "StickerItem{category='" + category + "', url='" + url + "'}";
    }
}
