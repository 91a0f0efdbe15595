/*
 * Typed static wrappers over one MMKV instance that store app settings, counters, tokens, chat
 * drafts and server hosts under the string keys declared here. The instance is opened once when
 * the class loads, in multi-process mode, so every process of the app reads and writes the same
 * store. Each reader takes or supplies a default that is returned when the key is absent. The
 * draft and host helpers build their own keys or defaults.
 */
package com.dralario.weilian.utils;

import com.dralario.weilian.MyApplication;
import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Set;

public class MMKVUtils {

    /**
     * NoticeUtils reads both counts and adds them together to get the badge number.
     */
    public static final String KEY_UNREAD_MSG_COUNT = "key_unread_msg_count";
    public static final String KEY_NEW_FRIEND_COUNT = "key_new_friend_count";
    public static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_BASE_HOST = "key_base_host";
    public static final String KEY_PUSH_TOKEN = "key_push_token";
    /**
     * Private, so the push-service token is reached only through saveTPNSToken and getTPNSToken.
     */
    private final static String KEY_TPNS_TOKEN = "key_tpns_token";

    /**
     * This is only a prefix. saveUserDraft and getUserDraft append the user and chat ids to it.
     */
    private static final String KEY_CHAT_DRAFT = "chat_draft";
    public static final String HAS_SELECT_DATA = "has_select_data";
    private static final String KEY_DYNAMICS_HOST = "dynamics_host";
    public static final String KEY_SHOW_DANMU = "key_show_danmu";
    /**
     * 在线设置
     */
    public static final String KEY_ONLINE_SETTING = "key_online_setting";

    /**
     * 阅读提醒设置
     */
    public static final String KEY_READ_SETTING = "key_read_setting";

    public static final String KEY_INPUT_SETTING = "key_input_setting";

    public static final String KEY_QR_CODE_SETTING = "key_qr_code_setting";
    public static final String KEY_QMT_SETTING = "key_qmt_setting";


    /**
     * 是否展示引导页
     */
    public static final String KEY_SHOWN_GUIDE_PAGE = "key_shown_guide_page";

    /**
     * 是否已经同意免责声明
     */
    public static final String KEY_GUIDE_LINE_AGREE = "key_guide_line_agree";


    /**
     * 新消息提醒设置
     */
    public static final String KEY_NEW_NOTICE_ALERT = "key_new_notice_alert";

    /**
     * 通知是否显示全部消息内容
     */
    public static final String KEY_NEW_NOTICE_FULL_DETAIL = "key_new_notice_full_detail";

    /**
     * 应用内新消息提示是否震动
     */
    public static final String KEY_INNER_NOTICE_VIBRATOR = "key_inner_notice_vibrator";

    /**
     * 应用内新消息提醒
     */
    public static final String KEY_INNER_NOTICE_ALERT = "key_inner_notice_alert";

    /**
     * 应用内新消息提示是否显示全部消息内容
     */
    public static final String KEY_INNER_NOTICE_FULL_DETAIL = "key_inner_notice_full_detail";

    /**
     * 小窗播放设置
     */
    public static final String KEY_FLOAT_PLAYER = "KEY_FLOAT_PLAYER";

    /**
     * 手动排序列表
     */
    public static final String KEY_NOTE_ORDER = "key_note_order";

    /**
     * 分类排序列表
     */
    public static final String KEY_NOTE_CATE_ORDER = "key_note_cate_order";

    /**
     * 是否已显示通知引导
     */
    public static final String KEY_NOTIFICATION_GUIDE_SHOWN = "key_notification_guide_shown";
    /**
     * 国家码
     */
    public static final String KEY_COUNTRY_CODE = "key_country_code";

    /**
     * 展示首次撤回弹窗
     */
    public static final String KEY_FIRST_RECALL_DIALOG = "key_first_recall_dialog";


    public static final String KEY_QR_CODE_URL = "key_qr_code_url";

    /**
     * 添加好友设置
     */
    public static final String KEY_ADD_FRIEND_SETTING = "key_add_friend_setting";

    /**
     * Static, so it is created at class load. MULTI_PROCESS_MODE lets several app processes share
     * the same file.
     */
    private static MMKV mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "");

    public static void setString(String key, String value) {
        mmkv.putString(key, value);
    }

    public static String getString(String key) {
        // Returns null, not an empty string, when the key was never written.
        return mmkv.getString(key, null);
    }

    public static String getString(String key, String d) {
        return mmkv.getString(key, d);
    }

    public static Set<String> getStringSet(String key) {
        // MMKV returns null for a key that was never written. A key written through setStringSet
        // with null reads back as an empty set instead.
        return mmkv.decodeStringSet(key);
    }

    public static void setStringSet(String key, Set<String> set) {
        // A null set is stored as an empty set, so the key exists afterwards and reads no longer
        // fall back to null.
        if (set == null) {
            mmkv.putStringSet(key, Collections.emptySet());
        } else {
            mmkv.putStringSet(key, set);
        }
    }


    public static boolean getBoolean(String key, boolean b) {
        return mmkv.decodeBool(key, b);
    }

    public static void putBoolean(String key, boolean b) {
        mmkv.putBoolean(key, b);
    }

    public static long getLong(String key) {
        // Missing keys read as 0.
        return getLong(key, 0);
    }

    public static long getLong(String key, long l) {
        return mmkv.decodeLong(key, l);
    }

    public static void setLong(String key, long value) {
        mmkv.putLong(key, value);
    }

    public static void putInt(String key, int i) {
        mmkv.putInt(key, i);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int i) {
        return mmkv.getInt(key, i);
    }

    public static void saveTPNSToken(Object token) {
        // String.valueOf turns a null token into the text "null", which is then stored like any
        // other token.
        mmkv.putString(KEY_TPNS_TOKEN, String.valueOf(token));
    }

    public static String getTPNSToken() {
        // Returns an empty string when no token was saved.
        return mmkv.getString(KEY_TPNS_TOKEN, "");
    }

    public static void remove(String key) {
        mmkv.remove(key).commit();
    }

    /**
     * 保存用户的输入框草稿
     */
    public static void saveUserDraft(int fromId, int toId, String draft) {
        // The key joins the prefix, the logged-in user's id and both chat ids. For example, user 7
        // with fromId 3 and toId 9 gives "chat_draft_7_3_9", so each account keeps its own draft
        // per conversation.
        mmkv.putString(KEY_CHAT_DRAFT + "_" + MyApplication.getApplication().getMyId() + "_" + fromId + "_" + toId, draft);
    }

    public static String getUserDraft(int fromId, int toId) {
        // Must build the same key as saveUserDraft. Returns null when no draft was saved for this
        // user and chat pair.
        return mmkv.getString(KEY_CHAT_DRAFT + "_" + MyApplication.getApplication().getMyId() + "_" + fromId + "_" + toId, null);
    }

    public static void saveDynamicsHost(String host) {
        mmkv.putString(KEY_DYNAMICS_HOST, host);
    }


    public static String getDynamicsHost() {
        // Falls back to the built-in dynamics address until saveDynamicsHost stores another one.
        return mmkv.getString(KEY_DYNAMICS_HOST, "http://api.host.example/serverapi/");
    }

    public static void setBaseUrl(String url) {
        mmkv.putString(KEY_BASE_HOST, url);
    }

    public static String getBaseUrl() {
        // Falls back to the built-in API address until setBaseUrl stores another one. A stored
        // value survives restarts.
        return mmkv.getString(KEY_BASE_HOST, "http://api.host.example/aapi/");
    }
}
