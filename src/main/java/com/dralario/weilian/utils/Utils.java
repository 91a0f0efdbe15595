/*
 * Holds static helpers used across the app. They cover empty checks that accept null, view
 * visibility, forgiving number parsing and text formatting, contact grouping by first letter,
 * message-type text and forwarding rules, file type and icon lookup, and several system calls. The
 * only state is constant tables. Strings and colors come through ResourceUtils, and the
 * application object comes from MyApplication. groupingContact calls ToPinyinAndGetFirstChar for
 * each contact, and that method uses the two GB tables to turn a Chinese character into a letter.
 * getMsgTypeByFile relies on getMimeType, which works from getExtension and
 * guessMimeTypeByExtension.
 */
package com.dralario.weilian.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.service.ImService;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.model.ContactGroup;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通用工具方法
 */
public class Utils {

    /**
     * 没有配置渠道号时使用的渠道
     */
    private static final String DEFAULT_CHANNEL = "official";
    /**
     * 非字母开头的联系人归到这一组
     */
    private static final String LETTER_OTHER = "#";

    /**
     * Matches an optional minus sign, then digits, then optionally a dot followed by digits: "-3"
     * and "2.50" match, while "1.", ".5", "+1" and "1e3" do not.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    /**
     * GB2312 一级汉字（按拼音排序）各声母的起始编码，最后一个是结束边界
     */
    private static final int[] GB_LETTER_BOUNDARIES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA
    };
    /**
     * GB_LETTERS[i] covers codes from GB_LETTER_BOUNDARIES[i] up to but not including
     * GB_LETTER_BOUNDARIES[i + 1]. There are 23 letters and 24 boundaries, so i + 1 never goes
     * past the end. I, U and V have no entry.
     */
    private static final char[] GB_LETTERS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
            'S', 'T', 'W', 'X', 'Y', 'Z'
    };

    // ------------------------------------------------------------------ 判空

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Whitespace counts as content here, so " " is not empty, unlike isEditTextEmpty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * 输入框内容去掉首尾空白后是否为空
     */
    public static boolean isEditTextEmpty(EditText editText) {
        // Text made only of spaces or newlines counts as empty, and so do a null EditText and a
        // null Editable.
        return editText == null || editText.getText() == null || TextUtils.isEmpty(editText.getText().toString().trim());
    }

    // ------------------------------------------------------------------ View

    public static void hideView(View... views) {
        // Null entries are skipped. GONE also removes the view from layout, so neighbouring views
        // move into its space.
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setVisibility(View.GONE);
        }
    }

    public static void showView(View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从父布局中移除
     */
    public static void removeViewFormParent(View view) {
        // A view that already has a parent cannot be added to another, so this detaches it first;
        // a view without a ViewGroup parent is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 输入框默认不显示光标，点击后才显示
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void editCursorHideDefault(EditText editText) {
        if (editText == null) return;
        editText.setCursorVisible(false);
        // Returning false leaves the touch to the EditText's own handling, so focus and cursor
        // placement still happen. The cursor stays visible after the first press.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                editText.setCursorVisible(true);
            }
            return false;
        });
    }

    // ------------------------------------------------------------------ 数字/字符串

    public static int parseSafeStringToInt(String s) {
        // Surrounding spaces are trimmed, so " 42 " gives 42. Null, empty or unparseable text
        // gives 0, and so does overflow such as "3000000000". That makes a failed parse look the
        // same as a real 0.
        if (TextUtils.isEmpty(s)) return 0;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseSafeStringToLong(String s) {
        if (TextUtils.isEmpty(s)) return 0;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 是否是数字（整数或小数，可带负号）
     */
    public static boolean isNumber(String s) {
        // The text is trimmed before matching, so " 12 " counts as a number.
        return s != null && NUMBER_PATTERN.matcher(s.trim()).matches();
    }

    /**
     * 去掉所有空白字符（如服务端返回的 " #FF0000 "），null 返回 ""
     */
    public static String trim(String s) {
        // \s also removes inner whitespace, so "a b" becomes "ab".
        return s == null ? "" : s.replaceAll("\\s", "");
    }

    /**
     * num 占 total 的百分比（0-100 取整），total 为0时返回0
     */
    public static int getPercentage(int num, int total) {
        if (total <= 0) return 0;
        // The division uses float math and rounds to the nearest whole number: 1 of 3 gives 33,
        // and 2 of 3 gives 67. num above total goes over 100, e.g. 3 of 2 gives 150, and a total
        // of zero or less gives 0.
        return Math.round(num * 100f / total);
    }

    /**
     * num/total 的百分比文字，如 "85%"，total 为0时 "0%"
     */
    public static String percent(int num, int total) {
        return getPercentage(num, total) + "%";
    }

    /**
     * 秒数转成时长文字：30s、5min、2h、1d
     */
    public static String formatSec(Integer sec) {
        // Null counts as 0. Each unit rounds down, so 119 gives "1min", 7199 gives "1h" and 90000
        // gives "1d"; negative values fall into the seconds case.
        int s = sec == null ? 0 : sec;
        if (s < 60) return s + "s";
        if (s < 3600) return (s / 60) + "min";
        if (s < 86400) return (s / 3600) + "h";
        return (s / 86400) + "d";
    }

    /**
     * 检查密码长度（6-20位），不合格时自己弹提示
     */
    public static boolean checkPassword(String password) {
        int length = password == null ? 0 : password.length();
        // Both limits come from Constants and are inclusive. A null password counts as length 0
        // and fails. The toast text is filled in with both limits.
        if (length < Constants.SHORT_LENGTH_PASSWORD_INPUT || length > Constants.MAX_LENGTH_PASSWORD_INPUT) {
            ToastUtils.showCenter(ResourceUtils.getString(R.string.toast_password_length,
                    Constants.SHORT_LENGTH_PASSWORD_INPUT, Constants.MAX_LENGTH_PASSWORD_INPUT));
            return false;
        }
        return true;
    }

    /**
     * 关键字高亮
     */
    public static CharSequence searchLight(String keyword, String text) {
        if (text == null) return "";
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) return spannable;
        int color = ResourceUtils.getColorById(R.color.colorPrimary);
        // Both strings are lowercased with Locale.ROOT, so matching ignores case. Spans are placed
        // at the same indexes on the original text. Each search resumes after the previous match,
        // so "aa" in "aaaa" highlights two separate runs.
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int index = lowerText.indexOf(lowerKey);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lowerText.indexOf(lowerKey, index + keyword.length());
        }
        return spannable;
    }

    // ------------------------------------------------------------------ 球员/球队名

    /**
     * 球员名，太长时截断加省略号；null 返回 ""
     */
    public static String getName(String name) {
        if (name == null) return "";
        name = name.trim();
        // Names are trimmed and cut after six characters, so "ABCDEFGH" becomes "ABCDEF…"; a name
        // of six characters or fewer is returned whole.
        return name.length() > 6 ? name.substring(0, 6) + "…" : name;
    }

    /**
     * 取名字的最后一段（"·" 或空格分隔），如 "克里斯蒂亚诺·罗纳尔多" → "罗纳尔多"
     */
    public static String subLastName(String name) {
        if (name == null) return "";
        name = name.trim();
        // The name is split at the last '·', '.' or space, so "A. Bcd" gives "Bcd". A separator in
        // the last position leaves the name whole, e.g. "Jr." stays "Jr.".
        int index = Math.max(name.lastIndexOf('·'), Math.max(name.lastIndexOf('.'), name.lastIndexOf(' ')));
        return index >= 0 && index < name.length() - 1 ? name.substring(index + 1) : name;
    }

    /**
     * 球队名，超过5个字截断加省略号
     */
    public static String formatName(String name) {
        if (name == null) return "";
        name = name.trim();
        // Same as getName but with a limit of five characters, so "ABCDEFG" becomes "ABCDE…".
        return name.length() > 5 ? name.substring(0, 5) + "…" : name;
    }

    // ------------------------------------------------------------------ 联系人分组

    /**
     * 取首字母（汉字取拼音首字母），大写；不是字母/汉字时返回 "#"
     */
    public static String ToPinyinAndGetFirstChar(String text) {
        if (TextUtils.isEmpty(text)) return LETTER_OTHER;
        // Only the first character after trimming is examined. Text made only of whitespace
        // becomes ' ', which falls through to "#".
        char c = text.trim().isEmpty() ? ' ' : text.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        // The range is the basic CJK block; full-width letters, digits and other symbols outside
        // it give "#".
        if (c >= 0x4E00 && c <= 0x9FA5) {
            try {
                // A character this charset cannot encode comes back as a replacement instead of
                // two bytes. It then skips the table lookup and ends as "#".
                byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
                if (bytes.length == 2) {
                    // Masking with 0xFF turns Java's signed bytes into unsigned ones, e.g. byte
                    // -80 becomes 176, and the first byte forms the high half of the code.
                    int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
                    for (int i = 0; i < GB_LETTERS.length; i++) {
                        // A code outside every range leaves the loop and gives "#".
                        if (code >= GB_LETTER_BOUNDARIES[i] && code < GB_LETTER_BOUNDARIES[i + 1]) {
                            return String.valueOf(GB_LETTERS[i]);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return LETTER_OTHER;
    }

    /**
     * 按显示名首字母给联系人分组（同时设置每个联系人的letter），组按字母排序，"#" 在最后
     */
    public static List<ContactGroup> groupingContact(List<Contact> contacts) {
        // LinkedHashMap keeps contacts in input order within each letter; only the letters are
        // sorted afterwards. The contacts passed in are changed through setLetter, and a null list
        // gives an empty result.
        Map<String, List<Contact>> map = new LinkedHashMap<>();
        if (contacts != null) {
            for (Contact contact : contacts) {
                String letter = ToPinyinAndGetFirstChar(contact.getDisplayName());
                contact.setLetter(letter);
                List<Contact> list = map.get(letter);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(letter, list);
                }
                list.add(contact);
            }
        }
        List<String> letters = new ArrayList<>(map.keySet());
        // "#" always goes last and the other letters keep alphabetical order, so keys [#, M, B]
        // become [B, M, #].
        Collections.sort(letters, (a, b) -> {
            if (a.equals(b)) return 0;
            if (LETTER_OTHER.equals(a)) return 1;
            if (LETTER_OTHER.equals(b)) return -1;
            return a.compareTo(b);
        });
        List<ContactGroup> groups = new ArrayList<>();
        for (String letter : letters) {
            groups.add(new ContactGroup(letter, map.get(letter)));
        }
        return groups;
    }

    // ------------------------------------------------------------------ 消息

    /**
     * 会话/通知里显示的消息内容：文字和引用显示原文，其他类型显示类型说明
     */
    public static String getContentByChatType(int msgType, String content) {
        // Content is shown only for text and quote messages. Other known types show a type label,
        // the three voice-call outcomes share one label, and unknown types get a generic label.
        switch (msgType) {
            case Constants.MSG_TYPE_TEXT:
            case Constants.MSG_TYPE_QUOTE:
                return content == null ? "" : content;
            case Constants.MSG_TYPE_IMAGE:
                return ResourceUtils.getString(R.string.msg_type_image);
            case Constants.MSG_TYPE_VOICE:
                return ResourceUtils.getString(R.string.msg_type_voice);
            case Constants.MSG_TYPE_VIDEO:
                return ResourceUtils.getString(R.string.msg_type_video);
            case Constants.MSG_TYPE_FILE:
                return ResourceUtils.getString(R.string.msg_type_file);
            case Constants.MSG_TYPE_VOICE_CANCEL:
            case Constants.MSG_TYPE_VOICE_FINISH:
            case Constants.MSG_TYPE_VOICE_BUSY:
                return ResourceUtils.getString(R.string.msg_type_voice_call);
            default:
                return ResourceUtils.getString(R.string.msg_type_unknown);
        }
    }

    /**
     * 能否转发：文字、引用、图片、视频、文件
     */
    public static boolean enableForward(int msgType) {
        // Voice messages and call records are not in this list, so they cannot be forwarded.
        return msgType == Constants.MSG_TYPE_TEXT
                || msgType == Constants.MSG_TYPE_QUOTE
                || msgType == Constants.MSG_TYPE_IMAGE
                || msgType == Constants.MSG_TYPE_VIDEO
                || msgType == Constants.MSG_TYPE_FILE;
    }

    /**
     * 按文件类型决定发送的消息类型：图片、视频，其余按文件发送
     */
    public static int getMsgTypeByFile(File file) {
        String mimeType = getMimeType(file);
        // getMimeType never returns null because it falls back to octet-stream, so startsWith
        // always has a string to work on.
        if (mimeType.startsWith("image/")) {
            return Constants.MSG_TYPE_IMAGE;
        } else if (mimeType.startsWith("video/")) {
            return Constants.MSG_TYPE_VIDEO;
        }
        return Constants.MSG_TYPE_FILE;
    }

    /**
     * 语音消息内容（网络地址或本地路径）转成播放用的Uri
     */
    public static Uri getVoiceUri(String content) {
        // Content starting with "/" is taken as a local path and becomes a file Uri; anything
        // else, such as a network address, is parsed as is. Empty content gives Uri.EMPTY.
        if (TextUtils.isEmpty(content)) return Uri.EMPTY;
        if (content.startsWith("/")) return Uri.fromFile(new File(content));
        return Uri.parse(content);
    }

    // ------------------------------------------------------------------ 文件

    /**
     * 文件的MIME类型，识别不了时为 application/octet-stream
     */
    public static String getMimeType(File file) {
        String defaultType = "application/octet-stream";
        if (file == null) return defaultType;
        String name = file.getName();
        // Three lookups run in order: Android's MimeTypeMap, then the JDK's file-name table in
        // URLConnection, then the small switch below. The first non-empty answer wins.
        String extension = getExtension(name);
        String type = null;
        if (!TextUtils.isEmpty(extension)) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (TextUtils.isEmpty(type)) {
            type = URLConnection.guessContentTypeFromName(name);
        }
        if (TextUtils.isEmpty(type)) {
            type = guessMimeTypeByExtension(extension);
        }
        return TextUtils.isEmpty(type) ? defaultType : type;
    }

    /**
     * 按扩展名取文件图标
     */
    public static int getFileIcon(String fileName) {
        String ext = getExtension(fileName);
        // getExtension returns "" rather than null and lowercases the result, so the switch never
        // throws and "Report.PDF" matches "pdf".
        switch (ext) {
            case "doc":
            case "docx":
                return R.drawable.ic_file_word;
            case "xls":
            case "xlsx":
            case "csv":
                return R.drawable.ic_file_excel;
            case "ppt":
            case "pptx":
                return R.drawable.ic_file_ppt;
            case "pdf":
                return R.drawable.ic_file_pdf;
            case "zip":
            case "rar":
            case "7z":
            case "gz":
            case "tar":
                return R.drawable.ic_file_zip;
            case "txt":
            case "log":
            case "md":
                return R.drawable.ic_file_txt;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return R.drawable.ic_file_image;
            case "mp4":
            case "mov":
            case "avi":
            case "mkv":
            case "3gp":
                return R.drawable.ic_file_video;
            case "mp3":
            case "wav":
            case "aac":
            case "amr":
            case "m4a":
                return R.drawable.ic_file_audio;
            default:
                return R.drawable.ic_file_default;
        }
    }

    private static String getExtension(String name) {
        if (name == null) return "";
        int dot = name.lastIndexOf('.');
        // Only the text after the last dot counts, so "a.tar.gz" gives "gz" and ".bashrc" gives
        // "bashrc". No dot, or a trailing dot, gives "".
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    private static String guessMimeTypeByExtension(String ext) {
        // ext is never null here, because getExtension returns "" at worst, and "" falls to the
        // default null.
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "mov":
                return "video/quicktime";
            case "mp3":
                return "audio/mpeg";
            case "amr":
                return "audio/amr";
            case "aac":
                return "audio/aac";
            case "m4a":
                return "audio/mp4";
            case "wav":
                return "audio/wav";
            case "pdf":
                return "application/pdf";
            case "txt":
                return "text/plain";
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ 系统

    /**
     * 服务是否在运行
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        if (context == null || serviceClass == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Integer.MAX_VALUE removes the count limit on the list. On newer Android versions this
        // deprecated call lists only the caller's own services, and the match is made on the full
        // class name.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 启动聊天长连接服务，url 为 websocket 地址（ImService 读取 extra "url"）
     */
    public static void startImService(String url) {
        Context context = MyApplication.getApplication();
        Intent intent = new Intent(context, ImService.class);
        intent.putExtra("url", url);
        // The url reaches ImService only through the intent extra; each call sends a new start
        // request to the service.
        context.startService(intent);
    }

    /**
     * 复制到剪贴板
     */
    public static void copyToClipboard(String text, Context context) {
        if (context == null) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Null text is copied as "", and the clip carries the fixed label "text".
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /**
     * 渠道号：取 AndroidManifest 里 application 的 meta-data "UMENG_CHANNEL"，没有时为默认渠道
     */
    public static String getChannelId() {
        Context context = MyApplication.getApplication();
        if (context == null) return DEFAULT_CHANNEL;
        try {
            // GET_META_DATA is needed for metaData to be filled in. A numeric value is returned
            // through toString, and any lookup error falls back to the default channel.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object channel = metaData.get("UMENG_CHANNEL");
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    /**
     * 按语言设置生成Context：zh 简体中文，en 英文，其他按语言代码
     */
    public static Context attachBaseContext(Context context, String language) {
        Locale locale;
        // An empty value or "zh" gives simplified Chinese, and matching ignores case, so "EN"
        // gives English. Any other code, such as "ja", builds a Locale with a language but no
        // region.
        if (TextUtils.isEmpty(language) || "zh".equalsIgnoreCase(language)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("en".equalsIgnoreCase(language)) {
            locale = Locale.ENGLISH;
        } else {
            locale = new Locale(language);
        }
        // The current configuration is copied, so only the locale changes and other settings such
        // as font scale stay the same.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * 反射设置字段值（含父类的私有字段）
     */
    public static void setFieldValue(Object target, String fieldName, Object value) {
        if (target == null || fieldName == null) return;
        Class<?> clazz = target.getClass();
        // The search walks from the runtime class up through its superclasses, and the first
        // declaration found wins, so a subclass field hides a parent field with the same name. If
        // the field is found nowhere, nothing happens. Other failures, such as a value of the
        // wrong type, are logged and stop the search.
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    // ------------------------------------------------------------------ 图片选择器样式

    /**
     * 发图片/视频时选择器的样式（浅色，主题色按钮）
     */
    public static PictureSelectorUIStyle picSelectorUiStyle() {
        // Only the complete-button text color is set; everything else comes from the library's
        // preset style.
        PictureSelectorUIStyle style = PictureSelectorUIStyle.ofNewStyle();
        style.picture_bottom_completeTextColor = ResourceUtils.getColorById(R.color.colorPrimary);
        return style;
    }

    /**
     * 选头像时选择器的样式（深色）
     */
    public static PictureSelectorUIStyle iconSelectorUiStyle() {
        // Same as picSelectorUiStyle but built on the default preset, with the container
        // background also set to black.
        PictureSelectorUIStyle style = PictureSelectorUIStyle.ofDefaultStyle();
        style.picture_bottom_completeTextColor = ResourceUtils.getColorById(R.color.colorPrimary);
        style.picture_container_backgroundColor = Color.BLACK;
        return style;
    }
}
