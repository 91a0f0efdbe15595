/*
 * Static table of emoji tags and drawable ids, filled once in a static initializer. A map serves
 * tag lookups, for ChatGifTextView among others, and a list keeps the insertion order for the
 * panel.
 */
package com.branezo.keyborad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情表：每个表情的标签（如 "[smile]"）对应一张图片。顺序即表情面板里的顺序。
 */
public class EmojiManager {

    private static final Map<String, Integer> EMOJI_MAP = new LinkedHashMap<>();
    private static final List<EmojiEntry> EMOJI_ENTRIES = new ArrayList<>();

    static {
        add("[smile]", R.drawable.emoji_smile);
        add("[laugh]", R.drawable.emoji_laugh);
        add("[grin]", R.drawable.emoji_grin);
        add("[wink]", R.drawable.emoji_wink);
        add("[shy]", R.drawable.emoji_shy);
        add("[love]", R.drawable.emoji_love);
        add("[kiss]", R.drawable.emoji_kiss);
        add("[cool]", R.drawable.emoji_cool);
        add("[surprise]", R.drawable.emoji_surprise);
        add("[sleepy]", R.drawable.emoji_sleepy);
        add("[cry]", R.drawable.emoji_cry);
        add("[angry]", R.drawable.emoji_angry);
        add("[thumbsup]", R.drawable.emoji_thumbsup);
        add("[ok]", R.drawable.emoji_ok);
        add("[clap]", R.drawable.emoji_clap);
        add("[heart]", R.drawable.emoji_heart);
        add("[rose]", R.drawable.emoji_rose);
        add("[gift]", R.drawable.emoji_gift);
        add("[football]", R.drawable.emoji_football);
        add("[basketball]", R.drawable.emoji_basketball);
        add("[goal]", R.drawable.emoji_goal);
    }

    /**
     * Both collections are written together; a repeated tag would replace the map value but add a
     * second list entry.
     */
    private static void add(String name, int res) {
        EMOJI_MAP.put(name, res);
        EMOJI_ENTRIES.add(new EmojiEntry(name, res));
    }

    /**
     * 全部表情（只读）。
     */
    public static List<EmojiEntry> getEmojiEntries() {
        return Collections.unmodifiableList(EMOJI_ENTRIES);
    }

    /**
     * 标签对应的图片资源 id，不认识的标签返回 0。
     */
    public static int getIconByTag(String tag) {
        // A null tag or an unknown tag both give 0, which callers such as ChatGifTextView treat as
        // no image.
        Integer res = tag == null ? null : EMOJI_MAP.get(tag);
        return res == null ? 0 : res;
    }
}
