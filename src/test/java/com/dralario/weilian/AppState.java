package com.dralario.weilian;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.net.kqt.BaseRequest;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.FastClick;
import com.dralario.weilian.utils.MMKVUtils;
import com.tencent.mmkv.MMKV;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import server.StandInServer;

/**
 * Robolectric gives every test a new Application and new storage, while the app keeps its
 * database and settings in static singletons. This points them at the current test's storage,
 * and the app's settings at the stand-in server (one per test run, back to its seed state).
 */
final class AppState {
    static StandInServer server;

    private AppState() {
    }

    static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    static void reset() throws Exception {
        set(DbController.class, "mDbController", null);
        set(MMKVUtils.class, "mmkv", MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, ""));
        set(Constants.class, "BASE_URL", null);
        // ButterKnife turns clicks back on from a main-loop message, which the previous test's end may have dropped
        set(DebouncingOnClickListener.class, "enabled", true);
        // FastClick ignores a tap within 500 ms of the last one, on a clock that starts again with each test
        set(FastClick.class, "lastClickTime", -1000L);
        // FileProvider keeps the roots it first read, in the storage of the test that first shared a file
        set(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        // The Application read the stored user before the reset, from the previous test's database.
        Method initUserInfo = MyApplication.class.getDeclaredMethod("initUserInfo");
        initUserInfo.setAccessible(true);
        initUserInfo.invoke(MyApplication.getApplication());
        if (server == null) {
            server = StandInServer.start(0);
        }
        server.reset();
        MMKVUtils.setBaseUrl(server.baseUrl() + "aapi/");
        MMKVUtils.saveDynamicsHost(server.baseUrl() + "serverapi/");
        MMKVUtils.setString(BaseRequest.KEY_KQT_HOST, "http://127.0.0.1:" + server.port());
    }

    /** The user chose English in 语言, stored as the language screen stores it: the screens then speak English as the device does. */
    static void english() {
        MMKVUtils.setString(MMKVUtils.KEY_LANGUAGE, "en");
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
