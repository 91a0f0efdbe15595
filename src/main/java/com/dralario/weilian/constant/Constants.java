/*
 * Gathers app-wide constants: the platform id, local message-type codes, push channel ids and
 * keys, notification channel ids, input length limits and a network error code. It also holds a
 * base URL that is read lazily from MMKV storage through MMKVUtils and then cached.
 */
package com.dralario.weilian.constant;

import android.text.TextUtils;

import com.dralario.weilian.utils.MMKVUtils;

/**
 * 常量
 */
public class Constants {

    public static final int PLATFORM = 4; // 平台 Android：4

    // 本地消息类型
    public static final int MSG_TYPE_TEXT = 10000; // 文字消息
    /**
     * Message-type codes are not listed in numeric order, so check this block and the group block
     * below for a clash before adding one; today each value is distinct.
     */
    public static final int MSG_TYPE_IMAGE = 10001; // 图片消息
    public static final int MSG_TYPE_GROUP_NO_SPEAK = 10006; // 群聊禁言
    public static final int MSG_TYPE_GROUP_LIFT_BAN_USER = 10009; // 解禁成员
    public static final int MSG_TYPE_GROUP_KICK_OUT_USER = 10010; // 踢出成员
    public static final int MSG_TYPE_INPUT = 10005; // 正在输入消息
    public static final int MSG_TYPE_GROUP_OPEN_SPEAK = 10007; // 群聊解除禁言
    public static final int MSG_TYPE_INVITE_COUNT = 10015; // 邀请成员提示
    public static final int MSG_TYPE_READ_STATE = 10017; // 已读消息
    public static final int MSG_TYPE_GROUP_NOTICE = 10023; // 群公告
    public static final int MSG_TYPE_ADD_FRIEND_SUCCESS = 10022; // 已添加为好友WebSocket
    public static final int MSG_TYPE_BURN_AFTER_READ = 10025; // 阅后即焚
    public static final int MSG_TYPE_RECALL = 10024; // 消息撤回
    public static final int MSG_TYPE_ONLINE_STATE = 10026; // 上下线
    public static final int MSG_TYPE_VOICE = 10027; // 语音消息
    public static final int MSG_TYPE_VOICE_CANCEL = 10028; // 语音消息取消
    public static final int MSG_TYPE_VOICE_FINISH = 10029; // 语音消息结束
    public static final int MSG_TYPE_VOICE_BUSY = 10030; // 语音忙线
    public static final int MSG_TYPE_QUOTE = 10031; // 引用消息
    public static final int MSG_TYPE_EMOJI_REPLY = 10037; // 表情消息
    public static final int MSG_TYPE_DEL_FRIEND = 10032;//删除好友
    public static final int MSG_TYPE_ADD_FRIEND = 10033; // 收到好友申请
    public static final int MSG_TYPE_CHANGE_REMARK = 10034; // 修改备注
    public static final int MSG_TYPE_FILE = 10035; // 文件消息
    public static final int MSG_TYPE_VIDEO = 10036; // 视频
    public static final int MSG_TYPE_DELETE_MSG = 10040;//删除消息
    public static final int MSG_TYPE_GROUP_TOPPING = 10039; // 群置顶消息
    public static final int MSG_TYPE_SYSTEM_NOTICE = 10041; // 系统通知

    // 群群管理通知
    public static final int MSG_TYPE_GROUP_BANNED_USER = 10008;// 禁言成员
    /**
     * These share the numbering of the block above: 10008, 10011, 10012 and 10013 fill gaps left
     * there.
     */
    public static final int MSG_TYPE_GROUP_USER_JOIN = 10011; // 成员入群
    public static final int MSG_TYPE_GROUP_USER_OUT = 10012; // 成员退群
    public static final int MSG_TYPE_SYSTEM = 10013; // 系统消息

    // Message what
    public static final int MSG_TYPE_SOCKET_RECONNECT = 90001; // 重连socket

    // 上传文件最大值
    public static final long MAX_SIZE_PIC_VIDEO = 150;

    public static final String MIPUSH_ID = "YOUR_MIPUSH_APP_ID";
    public static final String MIPUSH_KEY = "YOUR_MIPUSH_APP_KEY";

    // TPNS推送通道
    public static final int PUSH_CHANNEL_TPNS = 2;

    // Umeng推送通道
    public static final int PUSH_CHANNEL_UMENG = 1;
    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    // 推送消息类型
    public static final int PUSH_MESSAGE_TYPE = 1;

    /**
     * Not final, so unlike the neighbouring constants these are read at run time, and any class
     * can reassign them.
     */
    public static int SEND_GROUP_MESSAGE_REQUEST_CODE = 1111;
    public static int SEND_GROUP_MESSAGE_RESULT_CODE = 2222;

    public static final String NOTIFICATION_CHANNEL_MESSAGE = "id_notification_channel_message"; // 消息通知Channel
    public static final String NOTIFICATION_CHANNEL_GROUP_MESSAGE = "id_notification_channel_group_message"; // 消息通知Channel

    public static final int SHORT_LENGTH_PASSWORD_INPUT = 6; // 密码最短长度
    public static final int MAX_LENGTH_PASSWORD_INPUT = 20; // 密码最大长度
    public static final int MAX_LENGTH_NICK_INPUT = 50; // 昵称最大长度
    public static final int SHORT_LENGTH_NICK_INPUT = 4; // 昵称最短长度
    public static final int MAX_LENGTH_GROUP_NOTICE_INPUT = 200; // 群公告最大字数
    public static final int MAX_LENGTH_GREET_INPUT = 1000; // 问候语的最大字数
    public static final int MAX_LENGTH_NOTE_CONTENT = 20000; // 笔记的大长度
    /**
     * Cache for getBaseUrl; it is private and has no setter here, so within this class it changes
     * only through the lazy load.
     */
    private static String BASE_URL;

    public static String getBaseUrl() {
        // A null or empty cache triggers a read from MMKV. Once a non-empty URL is cached, it is
        // returned for the rest of the process, so a URL saved later is not seen. If MMKV also
        // returns empty, every call reads again.
        if (TextUtils.isEmpty(BASE_URL)) {
            BASE_URL = MMKVUtils.getBaseUrl();
        }
        return BASE_URL;
    }

    public static final int NET_ERROR_CODE = -9999; // 网络异常


}
