/*
 * Holds the WebSocket endpoint, the connection status codes as strings, and the broadcast actions
 * used to deliver socket messages to receivers. Each action string is distinct, so a receiver
 * registered for one action gets only that message stream.
 */
package com.dralario.weilian.ui.match.constants;

public class SocketConst {
    //ws
    public static final String ws = "ws://192.168.0.103:9900?token=YOUR_TOKEN";
    //connect success
    public static final String CODE_CONNECTION_SUCCESS = "200";
    //retry
    public static final String CODE_CONNECTION_RETRY = "201";
    //action
    public static final String RECEIVER_ACTION = "android.receiver.action.SOCKET_MSG";
    /**
     * Separate actions keep basketball, season id, chatroom and group messages on their own
     * broadcast channels.
     */
    public static final String RECEIVER_ACTION_BB = "android.receiver.action.SOCKET_MSG_BB";
    public static final String RECEIVER_ACTION_SEASON_ID = "android.receiver.action.SEASON_ID";
    public static final String RECEIVER_ACTION_CHATROOM = "android.receiver.action.SOCKET_MSG_CHATROOM";
    public static final String RECEIVER_ACTION_GROUP = "android.receiver.action.SOCKET_MSG_GROUP";
}
