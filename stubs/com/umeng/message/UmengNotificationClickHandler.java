// Plain stand-in for com.umeng.message.UmengNotificationClickHandler (UMeng push): what happens when
// a push notification is clicked. Apps override dealWithCustomAction for "go_custom" messages.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /**
     * The app's own handling of a "go_custom" message; the SDK itself does nothing for it.
     */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
