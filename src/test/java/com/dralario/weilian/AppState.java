package com.dralario.weilian;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.net.kqt.BaseRequest;
import com.dralario.weilian.service.ImService;
import com.dralario.weilian.ui.match.socket.OkSocketClientAsyncTask;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.FastClick;
import com.dralario.weilian.utils.MMKVUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.robolectric.android.controller.ServiceController;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric gives every test a new Application and new storage, while the app keeps its
 * database and settings in static singletons. This points them at the current test's storage,
 * and the app's settings at the stand-in server (one per test run, back to its seed state).
 */
final class AppState {
    static StandInServer server;
    /** The IM service of a test that sets one up: until() hands it the app's startService intents. */
    static ServiceController<ImService> service;
    private static final OkHttpClient HTTP = new OkHttpClient();

    private AppState() {
    }

    static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        try {
            // the score socket client is a process-wide singleton bound to this server: the next class's scores tab starts its own
            set(OkSocketClientAsyncTask.class, "okSocketClientAsyncTask", null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void reset() throws Exception {
        service = null;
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

    /**
     * Runs the main looper, its clock going on, and hands the app's startService intents to the IM service,
     * until done (with a bound that holds on a busy machine).
     */
    static void until(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started;
            while (service != null && (started = shadowOf(MyApplication.getApplication()).getNextStartedService()) != null) {
                if (started.hasExtra("url")) { // Robolectric lists bindService intents here too
                    service.withIntent(started).startCommand(0, 1);
                    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                    running.service = new ComponentName(MyApplication.getApplication(), ImService.class);
                    shadowOf((ActivityManager) MyApplication.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                            .setServices(Collections.singletonList(running));
                }
            }
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Calls the stand-in server as another client would: path under aapi/ (from the root when it begins
     * with /), body a JSON text or a RequestBody to post, null for a GET.
     */
    static JsonObject call(String token, String path, Object body) {
        Request.Builder request = new Request.Builder().url(HttpUrl.get(server.baseUrl() + "aapi/").resolve(path));
        if (token != null) {
            request.header("accessToken", token);
        }
        if (body != null) {
            request.post(body instanceof RequestBody ? (RequestBody) body
                    : RequestBody.create(MediaType.parse("application/json"), (String) body));
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the main screen's bottom-bar item whose title is that string. */
    static void tapTab(android.app.Activity main, int title) {
        ViewGroup bar = main.findViewById(R.id.ll_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (texts(bar.getChildAt(i)).contains(main.getString(title))) bar.getChildAt(i).performClick();
        }
    }

    /** The texts the user sees under the view, each followed by |. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Shown (it and its parents visible) and at least partly inside the window, as the user sees it. */
    static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    /** Once the pages have settled, scrolls its page to the view as a user would; true when it is on screen then. */
    static boolean reached(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a drawn frame moves the pager to the page it scrolls to
        View screen = v.getRootView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return onScreen(v);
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
