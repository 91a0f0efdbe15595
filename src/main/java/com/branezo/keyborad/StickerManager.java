/*
 * Scans the bundled sticker assets on each init call and keeps the resulting categories in a
 * process-wide singleton. init rebuilds the list from scratch: it gathers category names from the
 * top-level listing, lists each folder, keeps image files in name order and drops categories left
 * empty. Readers get a snapshot copy, and init and getStickerCategories synchronize on the same
 * instance, so a reader does not see a half-built list.
 */
package com.branezo.keyborad;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 贴图管理：贴图随应用放在 assets/sticker/ 下，每个子目录是一个分类，目录里的每张图片是一张贴图，
 * 地址为 file:///android_asset/sticker/分类/文件名（收发双方都装着同一个应用，所以按地址发送即可显示）。
 */
public class StickerManager {
    private static final String TAG = "EmotionKit";
    static final String STICKER_DIR = "sticker";
    private static final String ASSET_URL = "file:///android_asset/";

    private static final StickerManager INSTANCE = new StickerManager();

    private final List<StickerCategory> stickerCategories = new ArrayList<>();

    private StickerManager() {
    }

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    /**
     * 从 assets 读出全部贴图分类；重复调用会重新读取。
     */
    synchronized void init(Context context) {
        // Clearing first makes a repeat call replace the list rather than append to it; on an
        // IOException the list keeps whatever categories were added before the failure.
        stickerCategories.clear();
        AssetManager assets = context.getAssets();
        try {
            String[] entries = assets.list(STICKER_DIR);
            // A null listing leaves the list empty, and the return also skips the count log at the
            // end.
            if (entries == null) {
                return;
            }
            // Some asset managers list nested paths ("default/a.png") instead of the child folder
            // ("default"), so only the first path segment names the category.
            Set<String> categories = new TreeSet<>();
            // The TreeSet merges the repeated folder names that nested paths produce and sorts the
            // categories by name. For example, entries "b/x.png", "a" and "b/y.png" give
            // categories a, then b.
            for (String entry : entries) {
                int slash = entry.indexOf('/');
                categories.add(slash > 0 ? entry.substring(0, slash) : entry);
            }
            for (String name : categories) {
                String[] files = assets.list(STICKER_DIR + "/" + name);
                if (files == null || files.length == 0) {
                    continue;
                }
                // Sorting by file name fixes the sticker order, and so decides which file becomes
                // the category cover.
                Arrays.sort(files);
                StickerCategory category = new StickerCategory(name);
                for (String file : files) {
                    // Entries without one of the five image extensions are skipped.
                    if (isImage(file)) {
                        category.addSticker(new StickerItem(name, ASSET_URL + STICKER_DIR + "/" + name + "/" + file));
                    }
                }
                if (!category.getStickers().isEmpty()) {
                    stickerCategories.add(category);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "read stickers failed", e);
        }
        Log.w(TAG, "sticker categories: " + stickerCategories.size());
    }

    private static boolean isImage(String file) {
        // Lowercasing makes the extension check case-insensitive, so A.PNG counts.
        String name = file.toLowerCase();
        return name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".jpg")
                || name.endsWith(".jpeg") || name.endsWith(".webp");
    }

    public synchronized List<StickerCategory> getStickerCategories() {
        // Copying before wrapping hands out a snapshot, so a later init does not change a list
        // already returned.
        return Collections.unmodifiableList(new ArrayList<>(stickerCategories));
    }
}
