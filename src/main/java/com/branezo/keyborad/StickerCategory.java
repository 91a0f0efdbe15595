/*
 * Holds one sticker category's items in the order StickerManager adds them through the
 * package-private addSticker; readers get a read-only view and a cover url taken from the first
 * item.
 */
package com.branezo.keyborad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一组贴图，对应表情面板里的一页。
 */
public class StickerCategory {
    private final String name;
    private final List<StickerItem> stickers = new ArrayList<>();

    public StickerCategory(String name) {
        this.name = name;
    }

    void addSticker(StickerItem item) {
        stickers.add(item);
    }

    public List<StickerItem> getStickers() {
        // The wrapper is a live view, so later addSticker calls show through it, but callers
        // cannot change the list.
        return Collections.unmodifiableList(stickers);
    }

    /**
     * 分类图标用第一张贴图，没有贴图时为 null。
     */
    public String getCoverUrl() {
        return stickers.isEmpty() ? null : stickers.get(0).getUrl();
    }
}
