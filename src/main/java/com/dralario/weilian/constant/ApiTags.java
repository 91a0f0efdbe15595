/*
 * Holds the string tags that name each network request, so code refers to a request through a
 * shared constant rather than a literal. Every value is a compile-time String constant, so the
 * compiler copies it into each class that reads it, and a changed value only takes effect in the
 * classes that are recompiled. All values here are distinct. A new value that repeated an existing
 * string would make two requests indistinguishable wherever tags are compared with equals.
 */
package com.dralario.weilian.constant;

/**
 * 接口tag
 */
public class ApiTags {

    /**
     * Unlike every other value here, this one has no request_ prefix, so code that recognises tags
     * by that prefix would skip it.
     */
    public static final String REQUEST_UPDATE_DESTROY_PASSWORD = "update_destroy_password";

    public static final String REQUEST_DYNAMIC_KEY = "request_dynamic_key";

    /**
     * From here on, most values are the constant name in lower case, so a tag seen in a log leads
     * back to its constant; the exceptions are noted below.
     */
    public static final String REQUEST_CHECK_UPDATE = "request_check_update";
    public static final String REQUEST_LOGIN = "request_login";
    public static final String REQUEST_REGISTER = "request_register";
    public static final String REQUEST_RESET_PASSWORD = "request_reset_password";
    public static final String REQUEST_CHECK_SMS_CODE = "request_check_sms_code";
    public static final String REQUEST_SEND_SMS_CODE = "request_send_sms_code";
    public static final String REQUEST_CAPTCHA_IMAGE = "request_captcha_image";
    public static final String REQUEST_SLIDING_VER = "request_sliding_ver";
    public static final String REQUEST_CHECK_SLIDING = "request_check_sliding";
    public static final String REQUEST_VER_TOKEN = "request_ver_token";

    public static final String REQUEST_PAIR_MATCH = "request_pair_match";


    public static final String REQUEST_CHAT_LIST = "request_chat_list";
    public static final String REQUEST_CHAT_HISTORY = "request_chat_history";
    public static final String REQUEST_INVITE_LIST = "request_invite_list";
    public static final String REQUEST_LEAVE_GROUP = "request_leave_group";
    public static final String REQUEST_MY_GROUP = "request_my_group";
    public static final String REQUEST_COMPLAINT_USER = "request_complaint_user";
    public static final String REQUEST_UPDATE_TOKEN = "request_update_token";

    public static final String REQUEST_CHAT_TOKEN = "request_chat_token";

    public static final String REQUEST_GROUP_INFO = "request_group_info";

    public static final String REQUEST_GROUP_COUNT_INFO = "request_group_count_info";

    public static final String REQUEST_SCAN_QR_CODE_IS_JOIN_GROUP = "request_scan_qr_code_is_join_group";
    /**
     * The two QR-scan tags share everything up to their last words, is_join_group versus
     * enter_group.
     */
    public static final String REQUEST_SCAN_QR_CODE_ENTER_GROUP = "request_scan_qr_code_enter_group";

    /**
     * This value is a prefix of the four member tags that extend it (set_speakable, set_manager,
     * delete and add), so only an exact equals comparison separates them; a startsWith check would
     * match all five.
     */
    public static final String REQUEST_GROUP_MEMBER = "request_group_member";

    public static final String REQUEST_GROUP_MEMBER_SET_SPEAKABLE = "request_group_member_set_speakable";
    public static final String REQUEST_GROUP_MEMBER_SET_MANAGER = "request_group_member_set_manager";
    public static final String REQUEST_GROUP_MEMBER_DELETE = "request_group_member_delete";

    public static final String REQUEST_GROUP_TOPPING_MSG = "request_group_topping_msg";

    public static final String REQUEST_UPDATE_GREET = "request_update_greet";
    /**
     * This value is upper case, unlike its neighbours; String.equals is case-sensitive, so the
     * lower-case spelling would be a different tag.
     */
    public static final String REQUEST_UPDATE_ADD_ME_METHOD = "REQUEST_UPDATE_ADD_ME_METHOD";
    public static final String REQUEST_REQUEST_CONTACT_LIST = "request_request_contact_list";
    /**
     * The value of REQUEST_REQUEST_CONTACT_LIST is a prefix of this one, so the two differ only by
     * the trailing _all.
     */
    public static final String REQUEST_REQUEST_CONTACT_LIST_ALL = "request_request_contact_list_all";
    public static final String REQUEST_REQUEST_FRIENDS_LIST = "request_request_friends_list";
    public static final String REQUEST_REQUEST_COUNT = "request_request_count";
    public static final String REQUEST_OFFLINE_TIME_DESTROY_SETTING = "request_offline_time_destroy_setting";

    public static final String REQUEST_INIT_CONTACT = "request_init_contact";
    public static final String REQUEST_LOGIN_OUT = "request_login_out";
    public static final String REQUEST_UPLOAD_FILES = "request_upload_files";

    public static final String REQUEST_GROUP_MEMBER_ADD = "request_group_member_add";
    /**
     * One-side friend deletion has its own tag, distinct from REQUEST_DELETE_FRIEND further down.
     */
    public static final String REQUEST_DELETE_ONE_SIDE_FRIEND = "request_delete_one_side_friend";

    /**
     * Upper case like REQUEST_UPDATE_ADD_ME_METHOD, so it too must be matched with exact case.
     */
    public static final String REQUEST_CHAT_EMOJI_REPLY = "REQUEST_CHAT_EMOJI_REPLY";

    /**
     * Differs from REQUEST_UPLOAD_FILES only by the missing final s, in both name and value; the
     * two are separate tags.
     */
    public static final String REQUEST_UPLOAD_FILE = "request_upload_file";
    public static final String REQUEST_UPLOAD_PICS = "request_upload_pics";
    public static final String REQUEST_UPLOAD_VOICE = "request_upload_voice";
    public static final String REQUEST_GROUP_NOTICE = "request_group_notice";
    public static final String REQUEST_USER_SETTINGS = "request_user_settings";
    public static final String REQUEST_UPDATE_USER_SETTINGS = "request_update_user_settings";

    public static final String REQUEST_USER_INFO = "request_user_info";

    public static final String REQUEST_UPDATE_GROUP_ICON = "request_update_group_icon";
    public static final String REQUEST_NOTICE_SETTINGS = "request_notice_settings";
    public static final String REQUEST_UPDATE_GROUP_NAME = "request_update_group_name";
    public static final String REQUEST_UPDATE_GROUP_HAS_CHECK = "request_update_group_has_check";
    public static final String REQUEST_CHANGE_USER_NO_DISTURBING = "request_change_user_no_disturbing";

    public static final String REQUEST_QUERY_QR_CODE_URL = "request_query_qr_code_url";
    /**
     * This value and the next one are camel case and do not follow their constant names, so a log
     * search on the lower-cased name will not find them.
     */
    public static final String REQUEST_QUERY_QR_CODE_URL_GROUP_APPLY = "request_query_groupApplyFor";
    public static final String REQUEST_GROUP_UPDATE_GROUP_APPLY_FOR = "request_group_updateGroupApplyFor";

    public static final String REQUEST_CHECK_MOBILE = "request_check_mobile";
    public static final String REQUEST_CHECK_NICK_NAME = "request_check_nick_name";
    public static final String REQUEST_CHANGE_NICK_NAME = "request_change_nick_name";
    public static final String REQUEST_OPEN_OR_UPDATE_SAFE_LOCK = "request_open_or_update_safe_lock";
    public static final String REQUEST_CLOSE_SAFE_LOCK = "request_close_safe_lock";
    public static final String REQUEST_CHECK_SECURITY_PASSWORD = "request_check_security_password";
    public static final String REQUEST_CHANGE_PASSWORD = "request_change_password";
    public static final String REQUEST_CHAT_CHANGE_MESSAGE_TOPPING_STATUS = "request_chat_change_message_topping_status";
    public static final String REQUEST_QUERY_USER_INFO_BY_NUMBER = "request_query_user_info_by_number";
    /**
     * By-number and by-id lookups have separate tags, so the two can be told apart even when both
     * are pending at once.
     */
    public static final String REQUEST_QUERY_USER_INFO_BY_ID = "request_query_user_info_by_id";

    public static final String REQUEST_CHANGE_REMARK_NAME = "request_change_remark_name";

    public static final String REQUEST_CLEAR_CHAT_RECORDS = "request_clear_chat_records";
    public static final String REQUEST_CHAT_REMOVE_GROUP_TOP_MESSAGE = "request_chat_remove_group_top_message";

    public static final String REQUEST_REQUEST_PAIRS = "request_request_pairs";
    public static final String REQUEST_DELETE_FRIEND = "request_delete_friend";

    public static final String REQUEST_TRANSFER_ROLE = "request_transfer_role";
    public static final String REQUEST_SEND_MESSAGE = "request_send_message";
    public static final String REQUEST_ADD_FRIEND = "request_add_friend";

    public static final String REQUEST_DISPOSE_FRIEND_REQUEST = "request_dispose_friend_request";

    public static final String REQUEST_CHAT_TOP = "request_chat_top";
    public static final String REQUEST_POST_PUSH_TOKEN = "request_post_push_token";
    public static final String REQUEST_GROUP_NO_SPEAKING = "request_group_no_speaking";

    public static final String REQUEST_UPDATE_NOTICE_SETTINGS = "request_update_notice_settings";
    public static final String REQUEST_CREATE_GROUP = "request_create_group";

    public static final String REQUEST_CLOSE_ACCOUNT = "request_close_account";
    public static final String REQUEST_MSG_INFO = "request_msg_info";
    public static final String REQUEST_UPDATE_PUSH = "request_update_push";
    public static final String REQUEST_COMPLAINT_GROUP = "request_complaint_group";
    public static final String REQUEST_UNREAD_MSG = "request_unread_msg";

    public static final String REQUEST_EXPRESSION = "request_expression";
    /**
     * Mixed-case value that does not follow the constant name; it has to be matched exactly.
     */
    public static final String REQUEST_PC_QR_CODE_LOGIN = "request_PC_QRCode_login";
    public static final String REQUEST_CHANGE_SEX = "request_change_sex";
    public static final String REQUEST_CHANGE_BIRTHDAY = "request_change_birthday";

    public static final String REQUEST_DELETE_CHAT = "request_delete_chat";

    public static final String REQUEST_DELETE_GROUP = "request_delete_group";

    public static final String REQUEST_TRANSPOND_MSG = "request_transpond_msg";
    public static final String REQUEST_RECALL_MESSAGE = "request_recall_message";
    public static final String REQUEST_DELETE_MSG = "request_delete_msg";
    public static final String REQUEST_MEDIUM_MSG = "request_medium_msg";

    /**
     * The value spells the middle word differently from the constant name, so search for the
     * constant rather than for the lower-cased name.
     */
    public static final String REQUEST_SYSTEM_NOTICE_LIST = "request_system_iotice_list";

    public static final String REQUEST_ADD_NOTE_CATE = "request_add_note_cate";
    public static final String REQUEST_EDIT_CATE = "request_edit_cate";
    /**
     * This value joins note and cate without an underscore, unlike REQUEST_ADD_NOTE_CATE and
     * REQUEST_NOTE_CATE_LIST.
     */
    public static final String REQUEST_DELETE_NOTECATE = "request_delete_notecate";
    public static final String REQUEST_NOTE_CATE_LIST = "request_note_cate_list";

    public static final String REQUEST_ADD_NOTE = "request_add_note";
    public static final String REQUEST_EDIT_NOTE = "request_edit_note";
    public static final String REQUEST_DELETE_NOTE_CONTENT = "request_delete_note_content";
    /**
     * REQUEST_NOTE_CATE_LIST and this tag use the same words in swapped order and are different
     * tags.
     */
    public static final String REQUEST_CATE_NOTE_LIST = "request_cate_note_list";
    public static final String REQUEST_NOTE_COLOR = "request_note_color";

    public static final String REQUEST_SET_USER_ICON = "request_set_user_icon";
    public static final String REQUEST_READ_GROUP_NOTICE = "request_read_group_notice";

    public static final String REQUEST_CHAT_USER_SIG = "request_chat_user_sig";
    public static final String REQUEST_GROUP_NO_DISTURBING = "request_group_no_disturbing";
    public static final String REQUEST_MY_MUTUAL_GROUP = "request_my_mutual_group";
    /**
     * The value leaves out the chat word of the constant name.
     */
    public static final String REQUEST_CHAT_ANCHOR_MSG = "request_anchor_msg";

}
