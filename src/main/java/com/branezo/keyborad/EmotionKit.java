/*
 * Holds process-wide static state for the emoji keyboard: the application context, the factory for
 * sticker cells and the current sticker click listener. init must run first: it stores the loader
 * and starts StickerManager with the same context. Until then getStickerLoader returns null.
 */
package com.branezo.keyborad;

import android.content.Context;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 表情键盘的入口：应用启动时 init，给出贴图格子的 ItemViewBinder 创建方式（贴图的显示由应用决定），
 * 并读取贴图；聊天页用 setStickerListener 接收点中的贴图。
 */
public class EmotionKit {

    /**
     * 按列数创建贴图格子的 binder。
     */
    public interface StickerLoader {
        ItemViewBinder<StickerItem, ?> getStickerViewBinder(int columns);
    }

    /**
     * 点中了一张贴图。
     */
    public interface StickerListener {
        void onStickerClick(StickerItem sticker);
    }

    private static Context context;
    private static StickerLoader stickerLoader;
    private static StickerListener stickerListener;

    public static void init(Context context, StickerLoader stickerLoader) {
        // Stores the application context when one is available, and the given context otherwise.
        EmotionKit.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EmotionKit.stickerLoader = stickerLoader;
        StickerManager.getInstance().init(EmotionKit.context);
    }

    public static StickerLoader getStickerLoader() {
        return stickerLoader;
    }

    /**
     * Replaces any earlier listener; only one page at a time receives sticker clicks.
     */
    public static void setStickerListener(StickerListener listener) {
        stickerListener = listener;
    }

    public static StickerListener getStickerListener() {
        return stickerListener;
    }
}
