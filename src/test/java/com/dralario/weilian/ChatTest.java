/*
 * Robolectric tests of one-to-one chat, with the app logged in as alice. Bob, and carol in one
 * test, act through HTTP calls to the server and, for live presence, an OkHttp WebSocket. setUp
 * resets AppState, switches to English, logs both users in by SMS code, and installs alice's
 * UserInfo in the application. It also makes MediaPlayer report one-second media, creates
 * ImService and registers its binder so the app's bindService reaches it. Tests act on screens and
 * then wait with until for the effect on screen or on the server, often by reading bob's history.
 * tearDown destroys the service and idles the main looper.
 */
package com.dralario.weilian;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.Manifest;
import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.service.ImService;
import com.dralario.weilian.ui.chat.ChatFragment;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.contact.activity.AddContactActivity;
import com.dralario.weilian.ui.contact.activity.SearchCommonActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.umeng.activity.PushActivity;
import com.dralario.weilian.utils.DbController;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import server.StandInServer;

import static com.dralario.weilian.AppState.call;
import static com.dralario.weilian.AppState.texts;
import static com.dralario.weilian.AppState.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-to-one chatting between alice (the app) and bob (played through the stand-in server's endpoints). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Ids the tests use as the chat partners' user ids: ALICE for the app's user and BOB for the
     * user behind the second login.
     */
    private static final int ALICE = 10001, BOB = 10002;
    /**
     * One client for bob's socket and for downloading uploaded files.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private StandInServer server;
    private String bobToken;
    /**
     * Kept so tearDown can destroy the service created for this test.
     */
    private ServiceController<ImService> service;
    /**
     * Set by openChat so a test can end the chat screen itself, as the draft check does.
     */
    private ActivityController<ChatActivity> chatScreen;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        AppState.english();
        server = AppState.server;
        // Bob logs in before alice, so his token is ready when alice's screens start.
        bobToken = logIn("13800000002");
        UserInfo alice = new UserInfo();
        alice.setId(ALICE);
        alice.setToken(logIn("13800000001"));
        alice.setNickName("alice");
        MyApplication.getApplication().setUserInfo(alice);
        // Sounds (tip tone, voice clips) play as one-second media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The system's part: the IM service exists for the app's startService/bindService calls.
        service = AppState.service = Robolectric.buildService(ImService.class).create();
        // Binds the ImService component name to this service's binder, so the app's bindService
        // connects to the instance created above.
        shadowOf(MyApplication.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(MyApplication.getApplication(), ImService.class), service.get().onBind(null));
    }

    @After
    public void tearDown() {
        // The IM service ends with the test, so its socket posts nothing into the next one.
        service.destroy();
        // ButterKnife re-enables clicks (a static flag) with a task on this main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stopServer() {
        AppState.stopServer();
    }

    // ---- bob's side, through the server ----

    /** Logs in by SMS code, as a second device would; returns the token. */
    private String logIn(String mobile) throws Exception {
        // Country code 86 by default; carol logs in with 44.
        return logIn("86", mobile);
    }

    private String logIn(String countryCode, String mobile) throws Exception {
        String phone = "\"mobile\":\"" + mobile + "\",\"countryCode\":\"" + countryCode + "\"";
        // Asks for an SMS code (type 3), then logs in with the code the server reports it issued
        // for that number.
        call(null, "inform/send/appSmsCode", "{" + phone + ",\"type\":3}");
        JsonObject reply = call(null, "login", "{" + phone + ",\"verifyCode\":\"" + server.smsCode(countryCode, mobile) + "\"}");
        // The token is the login reply's data.token.
        return reply.getAsJsonObject("data").get("token").getAsString();
    }

    private long bobSends(int msgType, String content) throws Exception {
        return send(bobToken, msgType, content);
    }

    private long send(String token, int msgType, String content) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("toId", ALICE);
        message.addProperty("msgType", msgType);
        message.addProperty("content", content);
        // The reply's data is the new message id, which tests use to recall a message or to match
        // a read report.
        return call(token, "chatFriend/send", message.toString()).get("data").getAsLong();
    }

    /** Bob's view of his chat with alice (chatUser/record, newest page). */
    private JsonObject bobsHistory() {
        // Newest page of bob's chat with alice; its list has the newest message first, and
        // lastMsgId follows alice's read reports.
        return get(bobToken, "chatUser/record?toId=" + ALICE + "&pageType=1&chatType=0&msgId=0").getAsJsonObject("data");
    }

    private static JsonObject asAlice(String path) {
        return get(MyApplication.getApplication().getToken(), path);
    }

    /**
     * Wraps the checked exception so the call can be used inside until lambdas.
     */
    private static JsonObject get(String token, String path) {
        try {
            return call(token, path, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Bob's IM socket, as his own device would hold it; his frames are collected. */
    private WebSocket bobOnline(List<String> frames) throws Exception {
        // The server hands out the socket URL; on open bob sends his access token in a code 10014
        // frame.
        String url = call(bobToken, "websocket", "{}").getAsJsonObject("data").get("url").getAsString();
        WebSocket socket = HTTP.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send("{\"code\":10014,\"data\":{\"accessToken\":\"" + bobToken + "\"}}");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Runs on OkHttp's thread, so the caller passes a thread-safe list.
                frames.add(text);
            }
        });
        // Returns only once the server counts bob as online.
        until("bob online", () -> server.im().online(BOB));
        return socket;
    }

    // ---- acting as a user ----

    private MainActivity mainScreen() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen is ready for these tests once the server sees alice's IM socket online.
        until("the IM socket", () -> server.im().online(ALICE));
        return main;
    }

    /** Opens the chat the way a contact or profile does (ChatActivity.enterChat). */
    private ChatActivity openChat(Activity from, int id, String name) {
        // enterChat only starts an intent from the given screen; the chat is then built from that
        // intent.
        ChatActivity.enterChat(from, id, name, "");
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        chatScreen = Robolectric.buildActivity(ChatActivity.class, open).setup();
        return chatScreen.get();
    }

    private static String string(int id) {
        return MyApplication.getApplication().getString(id);
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    /** The row of the chat list that shows the text. */
    private static View row(Activity screen, String text) {
        RecyclerView rows = list(screen);
        // Only rows currently laid out are searched, so the text must be on a visible row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(rows));
    }

    // ---- the jobs ----

    @Test
    public void conversationListShowsBobsMessageLiveAndOpensTheChat() throws Exception {
        MainActivity main = mainScreen();
        // The chat list is the main screen's fragment tagged main_tab_0.
        ChatFragment chats = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        bobSends(10000, "hello alice");
        RecyclerView rows = chats.requireView().findViewById(R.id.recycler_view);
        until("bob's row", () -> rows.getChildCount() == 1 && texts(rows.getChildAt(0)).contains("hello alice"));
        assertEquals("bob", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Bob's single message shows as one unread on his row.
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_unread)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The row's tap opens the chat with bob's id in extra_user_id.
        assertEquals(BOB, open.getIntExtra("extra_user_id", 0));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        until("the history", () -> texts(list(chat)).contains("hello alice"));
    }

    @Test
    public void chatSendsTextShowsBobsAnswerLiveAndReportsItRead() throws Exception {
        ChatActivity chat = openChat(mainScreen(), BOB, "bob");
        EditText input = chat.findViewById(R.id.edit_chat);
        ShadowToast.reset();
        // Sending an empty input shows the empty-input toast and sends nothing.
        chat.findViewById(R.id.tv_send).performClick();
        assertEquals(string(R.string.toast_chat_intput_empty), ShadowToast.getTextOfLatestToast());

        input.setText("hi bob");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop pass
        chat.findViewById(R.id.tv_send).performClick();
        until("bob has it", () -> bobsHistory().toString().contains("hi bob"));
        // A successful send clears the input.
        assertEquals("", input.getText().toString());

        long answer = bobSends(10000, "hi alice, how are you?");
        until("bob's answer", () -> texts(list(chat)).contains("hi alice, how are you?"));
        // Showing bob's answer in the open chat reports it read, so bob's lastMsgId becomes the
        // answer's id.
        until("alice's read report", () -> bobsHistory().get("lastMsgId").getAsLong() == answer);

        // The reply item of the message's long-press menu shows the reply bar above the input.
        row(chat, "how are you?").findViewById(R.id.tv_message).performLongClick();
        shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_reply).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_reply).getVisibility());
        input.setText("fine, thanks");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        chat.findViewById(R.id.tv_send).performClick();
        // A second send within two seconds of the first shows the too-frequent toast.
        assertEquals(string(R.string.toast_chat_intput_too_frequently), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2000); // one send each two seconds, by the clock
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.tv_send).performClick();
        until("bob has the reply", () -> bobsHistory().toString().contains("fine, thanks"));
        JsonObject reply = bobsHistory().getAsJsonArray("list").get(0).getAsJsonObject();
        // The quoted reply reaches bob with msgType 10031 and the quoted text in quoteContent.
        assertEquals(10031, reply.get("msgType").getAsInt());
        assertTrue(reply.get("quoteContent").getAsString().contains("how are you?"));

        row(chat, "how are you?").findViewById(R.id.tv_message).performLongClick();
        // The copy item puts the whole message text on the clipboard.
        shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hi alice, how are you?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        input.setText("a draft");
        // Leaving the chat with text in the input saves it as a draft.
        chatScreen.pause().stop().destroy();
        RecyclerView rows = ((ChatFragment) mainScreen().getSupportFragmentManager().findFragmentByTag("main_tab_0"))
                .requireView().findViewById(R.id.recycler_view);
        // The new main screen's row for bob shows the draft with its label.
        until("the draft in bob's row", () -> texts(rows).contains("[Draft] a draft|"));
        ChatActivity again = openChat(chat, BOB, "bob");
        // Reopening the chat puts the draft back into the input.
        assertEquals("a draft", ((EditText) again.findViewById(R.id.edit_chat)).getText().toString());
    }

    @Test
    public void aMessageShowsABannerInTheAppANotificationInTheBackgroundAndATapOpensTheChat() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        until("the IM socket", () -> server.im().online(ALICE));
        // Records every view added to the content frame, since the banner is added and removed
        // within one looper pass.
        List<View> banners = new ArrayList<>(); // the banner slides in and out within one pass here
        ((ViewGroup) main.get().findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                banners.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        bobSends(10000, "hello there");
        until("the in-app banner", () -> !banners.isEmpty());
        assertEquals("bob", ((TextView) banners.get(0).findViewById(R.id.tv_nick)).getText().toString());
        // Tapping the banner opens bob's chat.
        banners.get(0).findViewById(R.id.cardView_new_message_tip).performClick();
        Intent fromBanner = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), fromBanner.getComponent().getClassName());
        assertEquals(BOB, fromBanner.getIntExtra("extra_user_id", 0));

        // Paused and stopped, the app is in the background, so the next message shows as a system
        // notification.
        main.pause().stop();
        bobSends(10000, "are you there?");
        NotificationManager notifications = (NotificationManager) MyApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        until("the notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("bob", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("are you there?", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The message is also stored in the local database under bob's chat.
        assertEquals("are you there?", DbController.getInstance(MyApplication.getApplication())
                .querySingleChatMessageById(BOB, 0).get(0).getContent());
        // The notification's content intent wraps a ChatActivity intent, which is used to open the
        // chat.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, tap).setup().get();
        until("the message in the chat", () -> texts(list(chat)).contains("are you there?"));

        // a vendor push tap (PushActivity) opens the main screen and the chat of its message
        JsonObject window = new JsonObject();
        window.addProperty("chatType", 0);
        window.addProperty("fromId", BOB);
        window.addProperty("nickName", "bob");
        JsonObject extra = new JsonObject();
        extra.addProperty("msgType", 1);
        // msgVo holds the sender's details as a JSON string inside extra, and extra sits inside
        // the body extra.
        extra.addProperty("msgVo", window.toString());
        JsonObject body = new JsonObject();
        body.add("extra", extra);
        // Clears earlier started intents, so only those started by PushActivity are read below.
        shadowOf(MyApplication.getApplication()).clearNextStartedActivities();
        PushActivity push = Robolectric.buildActivity(PushActivity.class,
                new Intent(MyApplication.getApplication(), PushActivity.class).putExtra("body", body.toString())).create().get();
        Intent opened = shadowOf(push).getNextStartedActivity(); // the most recent first
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(BOB, opened.getIntExtra("extra_user_id", 0));
        // After the chat intent comes the main screen's; then PushActivity finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        assertTrue(push.isFinishing());
    }

    @Test
    public void emojiKeyboardPutsAnEmojiIntoTheTextAndSendsASticker() throws Exception {
        ChatActivity chat = openChat(mainScreen(), BOB, "bob");
        chat.findViewById(R.id.iv_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a layout pass fills the pages
        View keyboard = chat.findViewById(R.id.emotion_chat);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        ViewPager pages = keyboard.findViewById(com.branezo.keyborad.R.id.vpEmotioin);
        // The first child of the pager's first page is the emoji grid.
        RecyclerView emojis = (RecyclerView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0);
        emojis.getChildAt(0).performClick();
        EditText input = chat.findViewById(R.id.edit_chat);
        String emoji = input.getText().toString();
        // The picked emoji is put into the input as text carrying one ImageSpan.
        assertEquals(1, input.getText().getSpans(0, emoji.length(), ImageSpan.class).length);
        input.append(" ok");
        chat.findViewById(R.id.tv_send).performClick();
        // Bob receives the emoji as the same text the input held, followed by " ok".
        until("bob has the emoji text", () -> bobsHistory().toString().contains(emoji + " ok"));
        TextView bubble = row(chat, " ok").findViewById(R.id.tv_message);
        // Alice's own bubble shows the emoji as an image again.
        assertEquals(1, ((Spanned) bubble.getText()).getSpans(0, bubble.length(), ImageSpan.class).length);

        // Page 1 holds stickers; tapping one sends it at once as a message holding the sticker's
        // asset URL, with msgType 10001.
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView stickers = (RecyclerView) ((ViewGroup) pages.getChildAt(1)).getChildAt(0);
        stickers.getChildAt(0).performClick();
        until("bob has the sticker", () -> bobsHistory().toString().contains("file:///android_asset/sticker/default/sticker_01.png"));
        assertEquals(10001, bobsHistory().getAsJsonArray("list").get(0).getAsJsonObject().get("msgType").getAsInt());
    }

    @Test // the chat screen reads Robolectric's clock, so the picked items are made within one millisecond
    @org.robolectric.annotation.Config(instrumentedPackages = "com.dralario.weilian.ui.chat.activity")
    public void pickedImageVideoAndFileAreUploadedAndSentAndBobsVoicePlays() throws Exception {
        ChatActivity chat = openChat(mainScreen(), BOB, "bob");
        File png = new File(chat.getCacheDir(), "photo.png");
        // A 40 by 30 red PNG is written to the cache for the picker to return.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.tv_photo).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Answers the picker with the file's URI, as a gallery would.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        until("bob has the image", () -> bobsHistory().toString().contains("\"msgType\":10001"));
        String url = bobsHistory().getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString();
        // The image is uploaded first; the message content is its URL under the server's files/
        // path, and that URL serves bytes.
        assertTrue(url, url.startsWith(server.baseUrl() + "files/"));
        try (Response image = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(image.body().bytes().length > 0);
        }

        File clip = new File(chat.getCacheDir(), "clip.mp4");
        // A short byte file named clip.mp4 for the picker's video item.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.tv_photo).performClick();
        picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The picker returns two pictures and a video at once in ClipData.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(png)); // two pictures and a video at once
        picked.addItem(new ClipData.Item(Uri.fromFile(Files.copy(png.toPath(), new File(chat.getCacheDir(), "photo2.png").toPath()).toFile())));
        picked.addItem(new ClipData.Item(Uri.fromFile(clip)));
        Intent three = new Intent();
        three.setClipData(picked);
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, three);
        // Bob's history then holds four messages, the first image and these three, and no row
        // still shows the sending label.
        until("all three sent", () -> bobsHistory().getAsJsonArray("list").size() == 4 && !texts(list(chat)).contains(string(R.string.sending)));
        // One of the three arrives with msgType 10036.
        assertTrue(bobsHistory().toString().contains("\"msgType\":10036"));

        File notes = new File(chat.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "meeting at 10".getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        chat.findViewById(R.id.tv_file).performClick();
        picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        until("bob has the file", () -> bobsHistory().toString().contains("\"msgType\":10035"));
        // A file message's content is a JSON string with fileName and fileUrl; the uploaded file
        // holds the same text.
        JsonObject file = JsonParser.parseString(bobsHistory().getAsJsonArray("list").get(0).getAsJsonObject()
                .get("content").getAsString()).getAsJsonObject();
        assertEquals("notes.txt", file.get("fileName").getAsString());
        try (Response sent = HTTP.newCall(new Request.Builder().url(file.get("fileUrl").getAsString()).build()).execute()) {
            assertEquals("meeting at 10", sent.body().string());
        }

        JsonObject voice = new JsonObject();
        voice.addProperty("toId", ALICE);
        voice.addProperty("msgType", 10027);
        voice.addProperty("content", url); // any uploaded clip
        voice.addProperty("voiceTime", 3);
        // A voice message from bob whose voiceTime of 3 seconds shows as 3'' on its row.
        long id = call(bobToken, "chatFriend/send", voice.toString()).get("data").getAsLong();
        until("the voice row", () -> texts(list(chat)).contains("3''"));
        // The toast was reset before the file send, so this checks that no send of the file
        // failed.
        assertFalse(ShadowToast.showedToast(string(R.string.toast_file_send_fail)));
        row(chat, "3''").findViewById(R.id.layout_voice).performClick();
        // Playing the clip reports it heard: readVoiceStatus becomes 1 on bob's side for that
        // message id.
        until("heard", () -> bobsHistory().getAsJsonArray("list").get(0).getAsJsonObject().get("readVoiceStatus").getAsInt() == 1);
        assertEquals(id, bobsHistory().getAsJsonArray("list").get(0).getAsJsonObject().get("msgId").getAsLong());
    }

    @Test
    public void heldVoiceButtonRecordsUploadsAndSendsTheClipWithItsLength() throws Exception {
        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = openChat(mainScreen(), BOB, "bob");
        chat.findViewById(R.id.iv_voice).performClick();
        TextView hold = chat.findViewById(R.id.tv_voice_state);
        // The voice button swaps the input for the hold-to-talk label.
        assertEquals(View.VISIBLE, hold.getVisibility());
        hold.performLongClick();
        // Letting go right after the long press shows the too-short notice, and nothing is sent.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0)); // let go at once
        assertTrue(chat.findViewById(R.id.voice_too_short).isShown());
        hold.performLongClick();
        // the microphone's part: the recorder fills the file it was given
        Field voicePath = ChatActivity.class.getDeclaredField("voicePath");
        voicePath.setAccessible(true);
        Files.write(new File((String) voicePath.get(chat)).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Thread.sleep(1100); // held for more than a second, by the clock
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        until("bob has the voice", () -> bobsHistory().toString().contains("\"msgType\":10027"));
        JsonObject voice = bobsHistory().getAsJsonArray("list").get(0).getAsJsonObject();
        // voiceTime comes from the clip's played length, which setUp fixes at 1000 ms, so it is 1.
        assertEquals(1, voice.get("voiceTime").getAsInt()); // the clip plays one second here
        assertTrue(voice.get("content").getAsString().startsWith(server.baseUrl() + "files/"));
    }

    // ---- the rules they rest on ----

    /** Long-presses the conversation row of the name and taps the menu item. */
    private void rowMenu(RecyclerView rows, String name, int item) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(name)) {
                // The menu opens on a long press of the row's root view; the looper is idled
                // before and after the tap so the popup exists and the tap is handled.
                rows.getChildAt(i).findViewById(R.id.root_view).performLongClick();
                shadowOf(Looper.getMainLooper()).idle();
                shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No laid-out row has that title.
        throw new AssertionError("no row of " + name);
    }

    private static String rowTitles(RecyclerView rows) {
        // Titles of the laid-out rows, space-separated, for example "carol bob".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            sb.append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void conversationMenuPinsMutesMarksAndDeletes() throws Exception {
        String carolToken = logIn("44", "7700900123");
        bobSends(10000, "from bob");
        send(carolToken, 10000, "from carol");
        MainActivity main = mainScreen();
        RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag("main_tab_0").requireView().findViewById(R.id.recycler_view);
        // Carol sent last, so her row comes first.
        until("both rows", () -> rowTitles(rows).equals("carol bob"));

        rowMenu(rows, "bob", R.id.tv_to_top);
        // Pinning moves bob to the top and shows his pin icon.
        until("bob pinned", () -> rowTitles(rows).equals("bob carol") && rows.getChildAt(0).findViewById(R.id.iv_top).getVisibility() == View.VISIBLE);
        rowMenu(rows, "bob", R.id.tv_no_disturb);
        // After muting bob, the server's unread count for alice is 1, carol's message alone.
        until("bob muted", () -> asAlice("chat/count").getAsJsonObject("data").get("unReadMsgCount").getAsInt() == 1);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_no_disturb).getVisibility());
        rowMenu(rows, "carol", R.id.tv_read_state);
        // Marking carol read hides her unread badge; pinned bob stays at index 0.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_unread).getVisibility());
        rowMenu(rows, "carol", R.id.tv_delete);
        // Deleting carol's row also removes the conversation from the server's chat list.
        until("carol's row gone", () -> rowTitles(rows).equals("bob"));
        assertTrue(!asAlice("chat/list?num=0").toString().contains("from carol"));
        send(carolToken, 10000, "carol again");
        // A new message from carol brings her row back, below pinned bob.
        until("carol back", () -> rowTitles(rows).equals("bob carol"));

        View chats = main.getSupportFragmentManager().findFragmentByTag("main_tab_0").requireView();
        // The search icon opens SearchCommonActivity; the add icon's popup item opens
        // AddContactActivity.
        chats.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchCommonActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        chats.findViewById(R.id.iv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_add_friend).performClick();
        assertEquals(AddContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyPagesOlderMessagesOnPullDown() throws Exception {
        // Twenty-five messages from bob; the chat's first page holds the newest 20.
        for (int i = 1; i <= 25; i++) {
            bobSends(10000, "message " + i);
        }
        ChatActivity chat = openChat(mainScreen(), BOB, "bob");
        until("the newest page", () -> texts(list(chat)).contains("message 25"));
        RecyclerView rows = list(chat);
        assertEquals(20, rows.getAdapter().getItemCount());
        SmartRefreshLayout pull = chat.findViewById(R.id.refresh_layout);
        pull.autoRefresh();
        // A pull-down loads the 5 older messages, 25 rows in all.
        until("the older page", () -> rows.getAdapter().getItemCount() == 25);
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The trailing '|' from texts matches "message 1" alone and not "message 10" to "message
        // 19".
        assertTrue(texts(rows).contains("message 1|"));
    }

    @Test
    public void recallReplacesTheMessageOnBothSidesTheOwnTextCanBeEditedAgainAndDeleteIsForOneSide() throws Exception {
        long bobs = bobSends(10000, "bob's slip");
        ChatActivity chat = openChat(mainScreen(), BOB, "bob");
        until("bob's message", () -> texts(list(chat)).contains("bob's slip"));
        // Bob recalls his message through the server; alice's row is replaced by the recall notice
        // with his quoted name.
        call(bobToken, "chatFriend/retractMsg", "{\"msgId\":" + bobs + ",\"chatType\":0}");
        until("bob's recall", () -> texts(list(chat)).contains("\"bob\"撤回了一条消息"));
        assertTrue(!texts(list(chat)).contains("bob's slip"));

        EditText input = chat.findViewById(R.id.edit_chat);
        input.setText("alice's slip");
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.tv_send).performClick();
        until("sent", () -> bobsHistory().toString().contains("alice's slip"));
        shadowOf(Looper.getMainLooper()).idle();
        row(chat, "alice's slip").findViewById(R.id.tv_message).performLongClick();
        PopupWindow menu = shadowOf(MyApplication.getApplication()).getLatestPopupWindow();
        // Recalling her own message shows a confirm dialog the first time.
        menu.getContentView().findViewById(R.id.tv_recall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick(); // the first recall explains itself
        // Bob's side shows the recall as msgType 10024.
        until("bob sees the recall", () -> bobsHistory().getAsJsonArray("list").get(0).getAsJsonObject().get("msgType").getAsInt() == 10024);
        String me = string(R.string.me) + "撤回了一条消息";
        until("alice's recall", () -> texts(list(chat)).contains(me));
        TextView tip = row(chat, me).findViewById(R.id.tv_tip);
        // The recall notice's clickable span puts the recalled text back into the input.
        ClickableSpan reEdit = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0];
        reEdit.onClick(tip);
        until("the text back in the input", () -> input.getText().toString().equals("alice's slip"));

        Thread.sleep(2000); // one send each two seconds, by the clock
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.tv_send).performClick();
        until("sent again", () -> texts(list(chat)).contains("alice's slip"));
        shadowOf(Looper.getMainLooper()).idle();
        row(chat, "alice's slip").findViewById(R.id.tv_message).performLongClick();
        // The delete item removes the message after confirmation for alice only; bob's history
        // still has it.
        shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        until("deleted for alice", () -> !texts(list(chat)).contains("alice's slip"));
        assertTrue(bobsHistory().toString().contains("alice's slip"));
    }

    @Test
    public void burnAfterReadingMessageGoesOnceItsTimeAfterReadingIsOver() throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("toId", ALICE);
        message.addProperty("msgType", 10000);
        message.addProperty("content", "read me once");
        message.addProperty("isDestroy", 1);
        // isDestroy 1 with destroyTime 1 sends a message that burns one second after it is read.
        message.addProperty("destroyTime", 1);
        long id = call(bobToken, "chatFriend/send", message.toString()).get("data").getAsLong();
        ChatActivity chat = openChat(mainScreen(), BOB, "bob");
        until("the burn message", () -> texts(list(chat)).contains("read me once"));
        // alice opened it, so it is read; one second later it is gone on both sides
        until("burned", () -> !texts(list(chat)).contains("read me once"));
        assertTrue(!bobsHistory().toString().contains("read me once"));
        // The server's contact/initMsg answer for bob's chat with alice is the burned message's
        // id.
        assertEquals(String.valueOf(id), call(bobToken, "contact/initMsg", "{\"chatId\":" + ALICE + ",\"messageType\":0}").get("data").getAsString());
    }

    @Test
    public void readReportsTypingAndOnlineStatePassBetweenTheTwo() throws Exception {
        ChatActivity chat = openChat(mainScreen(), BOB, "bob");
        EditText input = chat.findViewById(R.id.edit_chat);
        input.setText("did you read this?");
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.tv_send).performClick();
        until("sent", () -> bobsHistory().toString().contains("did you read this?"));
        long id = bobsHistory().getAsJsonArray("list").get(0).getAsJsonObject().get("msgId").getAsLong();
        // Alice's sent message shows the unread label until bob reports it read.
        until("unread", () -> texts(row(chat, "did you read this?")).contains(string(R.string.msg_state_unread)));

        TextView title = chat.findViewById(R.id.tv_title);
        // Bob logged in during setUp and has no socket yet, so the title shows offline with
        // today's date as yyyy/MM/dd.
        String lastSeen = string(R.string.offline) + " " + new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        until("bob last seen at his login", () -> title.getText().toString().contains(lastSeen));
        List<String> bobsFrames = new CopyOnWriteArrayList<>();
        WebSocket bob = bobOnline(bobsFrames);
        until("bob online", () -> title.getText().toString().contains(string(R.string.online)));
        // Bob's code 10005 frame with type 1 shows the typing word in alice's title; type 0 clears
        // it.
        bob.send("{\"code\":10005,\"data\":{\"targetId\":" + ALICE + ",\"type\":1}}");
        until("bob typing", () -> title.getText().toString().contains(string(R.string.inputting)));
        // A code 10017 frame with the message id turns alice's label to read.
        bob.send("{\"code\":10017,\"data\":{\"targetId\":\"" + ALICE + "\",\"msgId\":" + id + ",\"chatType\":0}}");
        until("read", () -> texts(row(chat, "did you read this?")).contains(string(R.string.msg_state_read)));
        bob.send("{\"code\":10005,\"data\":{\"targetId\":" + ALICE + ",\"type\":0}}");
        until("bob stopped typing", () -> !title.getText().toString().contains(string(R.string.inputting)));
        input.setText("x");
        // Typing in alice's input sends bob a code 10005 frame with her userId and type 1.
        until("alice's typing at bob", () -> bobsFrames.contains("{\"code\":10005,\"data\":{\"userId\":" + ALICE + ",\"type\":1}}"));
        bob.close(1000, "bye");
        // Closing bob's socket turns the title to offline.
        until("bob offline", () -> title.getText().toString().contains(string(R.string.offline)));
    }

    @Test
    public void afterTheSocketDropsTheChatReconnectsAndReceivesAgain() throws Exception {
        ChatActivity chat = openChat(mainScreen(), BOB, "bob");
        // The server drops every IM socket; alice's app connects again by itself.
        server.im().closeAll();
        until("back online", () -> server.im().online(ALICE));
        bobSends(10000, "still there?");
        // A message sent after the reconnect still reaches the open chat.
        until("the message after the reconnect", () -> texts(list(chat)).contains("still there?"));
    }
}
