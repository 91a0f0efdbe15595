// Plain stand-in for org.android.agoo.huawei.HuaWeiRegister (UMeng's Huawei push channel, a vendor
// service): the Huawei channel is not available here, so registering only logs that UMeng's own
// channel (PushAgent.register) carries the pushes.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {

    public static void register(Application application) {
        Log.i("HuaWeiRegister", "Huawei channel not available for " + application.getPackageName() + ", using the default channel");
    }
}
