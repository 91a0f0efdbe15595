package com.dralario.weilian;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.service.ImService;
import com.dralario.weilian.ui.chat.ChatFragment;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-to-one chatting between alice (the app) and bob (played through the stand-in server's endpoints). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private static final int ALICE = 10001, BOB = 10002;
    private static final OkHttpClient HTTP = new OkHttpClient();
    private StandInServer server;
    private String bobToken;
    private ServiceController<ImService> service;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        server = AppState.server;
        bobToken = logIn("13800000002");
        UserInfo alice = new UserInfo();
        alice.setId(ALICE);
        alice.setToken(logIn("13800000001"));
        alice.setNickName("alice");
        MyApplication.getApplication().setUserInfo(alice);
        // Sounds (tip tone, voice clips) play as one-second media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The system's part: the IM service exists for the app's startService/bindService calls.
        service = Robolectric.buildService(ImService.class).create();
        shadowOf(MyApplication.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(MyApplication.getApplication(), ImService.class), service.get().onBind(null));
    }

    @AfterClass
    public static void stopServer() {
        AppState.stopServer();
    }

    // ---- bob's side, through the server ----

    private static JsonObject call(String token, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(AppState.server.baseUrl() + "aapi/" + path);
        if (token != null) {
            request.header("accessToken", token);
        }
        if (json != null) {
            request.post(RequestBody.create(MediaType.parse("application/json"), json));
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Logs in by SMS code, as a second device would; returns the token. */
    private String logIn(String mobile) throws Exception {
        call(null, "inform/send/appSmsCode", "{\"mobile\":\"" + mobile + "\",\"type\":3}");
        JsonObject reply = call(null, "login", "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\"" + server.smsCode("86", mobile) + "\"}");
        return reply.getAsJsonObject("data").get("token").getAsString();
    }

    private long bobSends(int msgType, String content) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("toId", ALICE);
        message.addProperty("msgType", msgType);
        message.addProperty("content", content);
        return call(bobToken, "chatFriend/send", message.toString()).get("data").getAsLong();
    }

    // ---- acting as a user ----

    /** Runs the main looper and hands the app's startService intents to the service, until done. */
    private void until(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(MyApplication.getApplication()).getNextStartedService()) != null) {
                if (started.hasExtra("url")) { // Robolectric lists bindService intents here too
                    service.withIntent(started).startCommand(0, 1);
                }
            }
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private MainActivity mainScreen() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until("the IM socket", () -> server.im().online(ALICE));
        return main;
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    // ---- the jobs ----

    @Test
    public void conversationListShowsBobsMessageLiveAndOpensTheChat() throws Exception {
        MainActivity main = mainScreen();
        ChatFragment chats = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        bobSends(10000, "hello alice");
        RecyclerView rows = chats.requireView().findViewById(R.id.recycler_view);
        until("bob's row", () -> rows.getChildCount() == 1 && texts(rows.getChildAt(0)).contains("hello alice"));
        assertEquals("bob", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_unread)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(BOB, open.getIntExtra("extra_user_id", 0));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        until("the history", () -> texts(list(chat)).contains("hello alice"));
    }
}
