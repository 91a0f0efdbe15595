/*
 * Shared numeric and string codes for match request types, home/away pages, sport types, odds
 * types, select filters and chat message kinds. Several constants share a value, for example
 * REQ_TYPE_PROCESS and REQ_TYPE_HISTORY are both 1, so a value means something only in the context
 * that receives it.
 */
package com.dralario.weilian.ui.match.constants;

public class MatchConstants {
    public static final int REQ_TYPE_PROCESS = 1;//比赛进程
    public static final int REQ_TYPE_RESULT = -1;//比赛结果
    public static final int REQ_TYPE_HISTORY = 1;//历史交锋
    public static final int REQ_TYPE_RECENT = 2;//近期战绩
    public static final int REQ_TYPE_COMP = 3;
    public static final int PAGE_HOME = 0;//主队
    public static final int PAGE_AWAY = 1;//客队
    public static final int TYPE_FOOTBALL = 1;//足球类型
    public static final int TYPE_BASKETBALL = 2;//篮球类型
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_TOTAL = 3;
    public static final int TOTAL = 3;
    /**
     * YAPAN/OUPEI and TYPE_YAPAN/TYPE_OUPEI use opposite numbers, 1/2 and 2/1, so match a value
     * against the pair its receiver expects.
     */
    public static final int YAPAN = 1;
    public static final int OUPEI = 2;
    public static  final int TYPE_YAPAN = 2;//亚盘类型
    public static  final int TYPE_OUPEI = 1;//欧赔类型
    public static final String HAS_SELECT_DATA_BB = "has_select_data_bb";//是否展示选择按钮

    /**
     * The select filter codes are non-final strings and can be reassigned at runtime.
     */
    public static String SELECT_All = "2";//全部
    public static String SELECT_FALSE = "1";//否
    public static String SELECT_TRUE = "0";//是
    public static String SELECT_REVERSE = "3";//取反
    /**
     * Chat message type codes are a letter plus two digits, compared as strings.
     */
    public static final String CHAT_MESSAGE = "M01";//在线聊天
    public static final String WELCOME_MESSAGE = "L01";//入场欢迎信息
    public static final String USER_SHUTUP = "B01";//禁言
    public static final String USER_FREE = "D01";//解禁
    public static final String ANCHOR_OFF_AIR = "F01";//停止直播
    public static final String ROOMATTENDANT_MESSAGE = "T01";//个人建议
    public static final String SYSTEM_MESSAGE = "S01";//系统公告
}
