// Plain stand-in for com.umeng.message.entity.UMessage (UMeng push): a received push message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public String ticker;
    /** Which notification layout the server asked for; 0 is the SDK's default. */
    public int builder_id;
    /** "go_app", "go_url", "go_activity" or "go_custom". */
    public String after_open;
    public String custom;
    /** The key-value pairs sent with the message. */
    public Map<String, String> extra;
}
