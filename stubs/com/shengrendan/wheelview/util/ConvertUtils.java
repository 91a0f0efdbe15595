// Stand-in for com.shengrendan.wheelview.util.ConvertUtils (a private library, not served here), a
// small working replacement written from the app's calls: formats a file size for the chat's file
// messages.
package com.shengrendan.wheelview.util;

import java.util.Locale;

public class ConvertUtils {
    private static final long KB = 1024L;
    private static final long MB = KB * 1024L;
    private static final long GB = MB * 1024L;

    private ConvertUtils() {
    }

    /**
     * A byte count as a short text in 1024 steps: "512B", "1.5KB", "2.3MB", "1.1GB" (one decimal,
     * dropped when it is 0). Negative counts read as 0B.
     */
    public static String toFileSizeString(long fileSize) {
        if (fileSize < 0) {
            fileSize = 0;
        }
        if (fileSize < KB) {
            return fileSize + "B";
        } else if (fileSize < MB) {
            return format(fileSize / (double) KB) + "KB";
        } else if (fileSize < GB) {
            return format(fileSize / (double) MB) + "MB";
        } else {
            return format(fileSize / (double) GB) + "GB";
        }
    }

    private static String format(double value) {
        String text = String.format(Locale.US, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
