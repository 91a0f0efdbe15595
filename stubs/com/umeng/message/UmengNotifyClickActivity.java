// Plain stand-in for com.umeng.message.UmengNotifyClickActivity (UMeng push): the activity a vendor
// channel opens when its notification is clicked. The message comes in the intent's "body" extra
// (JSON) and is handed to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliver(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        deliver(intent);
    }

    private void deliver(Intent intent) {
        if (intent != null && intent.getStringExtra("body") != null) {
            onMessage(intent);
        }
    }

    /**
     * Called with the clicked message's intent; subclasses read its "body" extra.
     */
    public void onMessage(Intent intent) {
    }
}
