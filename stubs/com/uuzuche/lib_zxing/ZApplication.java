// Stand-in for com.uuzuche.lib_zxing.ZApplication (lib_zxing, not served here): the Application base
// class the library asks apps to extend. The app's MyApplication only relies on it being an
// Application (super.onCreate, super.attachBaseContext), so it adds nothing of its own.
package com.uuzuche.lib_zxing;

import android.app.Application;

public class ZApplication extends Application {
}
