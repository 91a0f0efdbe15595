/*
 * Runs end-to-end Robolectric tests of the friend profile, file download, image viewer, system
 * notices, voice calls and chat search against the StandInServer held by AppState. setUp resets
 * AppState, logs two accounts in by SMS code and binds a freshly created ImService, so every
 * screen a test builds talks to that service. The other side acts through direct HTTP calls (send,
 * history, profile). The signed-in user acts by building activities, clicking their views and
 * following each started intent with next(). Asynchronous results are awaited through until with a
 * named condition, and the server is stopped once, after the last test of the class.
 */
package com.dralario.weilian;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dralario.weilian.service.ImService;
import com.dralario.weilian.ui.chat.ChatFragment;
import com.dralario.weilian.ui.chat.ImageViewerActivity;
import com.dralario.weilian.ui.chat.activity.ApplyJoinGroupActivity;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.chat.activity.ComplainUserActivity;
import com.dralario.weilian.ui.chat.activity.EditRemarkNameActivity;
import com.dralario.weilian.ui.chat.activity.FileDetailActivity;
import com.dralario.weilian.ui.chat.activity.SystemMessageListActivity;
import com.dralario.weilian.ui.chat.activity.UserInfoActivity;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.ui.chat.model.LocalImageMessage;
import com.dralario.weilian.ui.chat.model.PreViewMediaMessage;
import com.dralario.weilian.ui.contact.activity.ForwardActivity;
import com.dralario.weilian.ui.contact.activity.SearchChatHistoryActivity;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.activity.SearchChatHistoryDetailActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.StandInServer;

import static com.dralario.weilian.AppState.call;
import static com.dralario.weilian.AppState.texts;
import static com.dralario.weilian.AppState.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profiles, files, images, system notices, voice calls and search in a chat, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * User ids as the server knows them. ALICE is the base for token indexes, and SYSTEM is the
     * sender id that the notices row must carry.
     */
    private static final int ALICE = 10001, BOB = 10002, CAROL = 10003, SYSTEM = 10000;
    private StandInServer server;
    /**
     * Indexed by user id minus ALICE. setUp fills only the slots of ALICE and BOB, so CAROL
     * appears only as a recipient.
     */
    private final String[] tokens = new String[3];
    /**
     * Kept so a test can check afterwards whether the service stopped itself.
     */
    private ServiceController<ImService> service;

    @Before
    public void setUp() throws Exception {
        // Runs before the server reference is read, so each test takes the server from the state
        // that was just reset.
        AppState.reset();
        AppState.english();
        server = AppState.server;
        // Login order must match token(): ALICE goes to slot 0 and BOB to slot 1.
        tokens[0] = logIn("13800000001");
        tokens[1] = logIn("13800000002");
        // Every media source reports a 1000 ms duration and no preparation delay, so playback in
        // these tests has a fixed length.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Created but not started. It is also stored in AppState so shared helpers reach the same
        // instance.
        service = AppState.service = Robolectric.buildService(ImService.class).create();
        // Binding from the application to ImService now yields this instance's binder, instead of
        // Robolectric creating another service.
        shadowOf(MyApplication.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(MyApplication.getApplication(), ImService.class), service.get().onBind(null));
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests of the class, not after each one.
        AppState.stopServer();
    }

    // ---- the other side, through the server ----

    private static RequestBody json(String json) {
        // Wraps a literal JSON string as an application/json request body for call().
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * Requests an SMS code (type 3) without a token, reads that code back from the server for
     * country code 86, logs in with it and returns data.token from the reply.
     */
    private String logIn(String mobile) throws Exception {
        call(null, "inform/send/appSmsCode", json("{\"mobile\":\"" + mobile + "\",\"type\":3}"));
        JsonObject reply = call(null, "login", json("{\"mobile\":\"" + mobile + "\",\"verifyCode\":\"" + server.smsCode("86", mobile) + "\"}"));
        return reply.getAsJsonObject("data").get("token").getAsString();
    }

    /**
     * Maps a user id to its slot, for example BOB 10002 minus 10001 gives index 1.
     */
    private String token(int user) {
        return tokens[user - ALICE];
    }

    /**
     * Posts a message as `from` to `to` and returns the long in the reply's data field.
     */
    private long send(int from, int to, int msgType, String content) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("toId", to);
        message.addProperty("msgType", msgType);
        message.addProperty("content", content);
        return call(token(from), "chatFriend/send", json(message.toString())).get("data").getAsLong();
    }

    /**
     * Returns the record list that `user` sees for the chat with `peer`, queried with msgId=0 and
     * pageType=1. Tests count and inspect it to see what the server stored for that pair.
     */
    private JsonArray history(int user, int peer) {
        return call(token(user), "chatUser/record?toId=" + peer + "&pageType=1&chatType=0&msgId=0", null)
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    /**
     * The profile of `of` as `user` sees it. Tests read remark, msgState and isFriend from its
     * data.
     */
    private JsonObject profile(int user, int of) {
        return call(token(user), "center/infoById?userId=" + of, null);
    }

    // ---- acting as a user ----

    /** The main screen of the user, with the IM socket up. */
    private MainActivity mainScreen(int user, String nick, String number) throws InterruptedException {
        UserInfo me = new UserInfo();
        me.setId(user);
        me.setToken(token(user));
        me.setNickName(nick);
        me.setNumber(number);
        // Stored on the application before the activity is built, so the main screen starts as
        // this user.
        MyApplication.getApplication().setUserInfo(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only once the server sees this user connected over IM, so later pushes can reach
        // the app.
        until("the IM socket", () -> server.im().online(user));
        return main;
    }

    /**
     * Takes the intent the last action started from `from` and asserts it targets `type`. It then
     * builds and sets up that activity with the intent. If nothing was started, getComponent fails
     * on null.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Visible text of a TextView found by id on the given screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return MyApplication.getApplication().getString(id);
    }

    /**
     * Confirms the dialog opened by the tap just before, by clicking tv_confirm on the latest
     * dialog.
     */
    private static void confirmDialog() {
        shadowOf(Looper.getMainLooper()).idle(); // lets the opening tap's debounce end
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    // ---- the jobs ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the shared card is drawn and saved as a picture
    public void friendsProfileKeepsARemarkSharesTheCardAndOpensTheChat() throws Exception {
        MainActivity main = mainScreen(ALICE, "alice", "1000001");
        // Opens bob's profile; the id is passed as a string.
        UserInfoActivity.enter(main, String.valueOf(BOB));
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        // The name fills in only after the profile has loaded from the server.
        until("bob's profile", () -> text(profile, R.id.tv_name).equals("bob"));
        // A friend's profile labels this button send_message; a non-friend's labels it add_friend,
        // as the deletion test shows.
        assertEquals(string(R.string.send_message), text(profile, R.id.tv_send_message));

        profile.findViewById(R.id.remark_name).performClick();
        // The editor is built from the very intent the profile started, so its result can be
        // delivered back for that request.
        Intent edit = shadowOf(profile).getNextStartedActivity();
        EditRemarkNameActivity editor = Robolectric.buildActivity(EditRemarkNameActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_remark)).setText("Bobby");
        editor.findViewById(R.id.tv_save).performClick();
        // The editor finishes only after the save completes.
        until("the remark saved", editor::isFinishing);
        // Hands the editor's result to the profile as if the editor had returned. After that, the
        // profile shows the remark instead of the nickname.
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("Bobby", text(profile, R.id.tv_name));
        // The remark is also stored on the server, not only shown.
        assertEquals("Bobby", profile(ALICE, BOB).getAsJsonObject("data").get("remark").getAsString());

        ((ViewGroup) profile.findViewById(R.id.no_disturbing)).findViewById(R.id.switch_setting).performClick();
        // The switch is flipped, and the test waits until alice's view of bob reports msgState 1.
        until("no disturbing", () -> profile(ALICE, BOB).getAsJsonObject("data").get("msgState").getAsInt() == 1);

        profile.findViewById(R.id.share_friend).performClick();
        // The picker itself is not run: its ForwardActivity intent is checked and answered
        // directly.
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<Contact> to = new ArrayList<>();
        to.add(new Contact(CAROL, "carol", ""));
        // The answer carries CAROL under extra_selected, as the picker's result would.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_selected", to));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the card is drawn, then saved
        // Exactly one record must appear between alice and carol.
        until("bob's card sent to carol", () -> history(ALICE, CAROL).size() == 1);
        // The card arrives as a record of msgType 10001.
        assertEquals(10001, history(ALICE, CAROL).get(0).getAsJsonObject().get("msgType").getAsInt());

        profile.findViewById(R.id.complain).performClick();
        ComplainUserActivity complaint = next(profile, ComplainUserActivity.class);
        ((RadioGroup) complaint.findViewById(R.id.rg_reason)).getChildAt(0).performClick();
        complaint.findViewById(R.id.tv_submit).performClick();
        // The complaint screen finishes once the server has accepted it, and it leaves the success
        // toast.
        until("the complaint", complaint::isFinishing);
        assertEquals(string(R.string.toast_complain_success), ShadowToast.getTextOfLatestToast());

        profile.findViewById(R.id.tv_send_message).performClick();
        // Sending a message opens the chat with bob by his user id and finishes the profile.
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(BOB, chat.getIntExtra("extra_user_id", 0));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void fileMessageIsDownloadedOnceThenFoundByItsMd5() throws Exception {
        MainActivity main = mainScreen(ALICE, "alice", "1000001");
        // The file body. Its length becomes the FileBean size, and the saved copy is later
        // compared against it.
        byte[] bytes = "minutes of the match\n".getBytes("UTF-8");
        // The upload runs as BOB; the URL in the reply's data becomes the file's fileUrl.
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "notes.txt", RequestBody.create(MediaType.parse("text/plain"), bytes)).build();
        FileBean file = new FileBean();
        file.setId(7);
        file.setFileName("notes.txt");
        file.setFileSize(bytes.length);
        // The md5 is what the second visit uses to find the local copy, as the comment below
        // states.
        file.setMd5("0f0e0d");
        file.setFileUrl(call(token(BOB), "common/upload", upload).get("data").getAsString());

        FileDetailActivity.enter(main, file);
        FileDetailActivity detail = next(main, FileDetailActivity.class);
        // Before any download, the button offers download_file.
        assertEquals(string(R.string.download_file), text(detail, R.id.tv_download));
        detail.findViewById(R.id.tv_download).performClick();
        // After the download, the same button switches to title_open_file.
        until("the download", () -> text(detail, R.id.tv_download).equals(string(R.string.title_open_file)));
        Intent open = shadowOf(detail).getNextStartedActivity();
        // The download also starts an ACTION_VIEW intent to open the file.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The file is saved under its own name in the app's external Downloads directory, and its
        // content must equal the uploaded bytes.
        File saved = new File(detail.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "notes.txt");
        assertEquals(new String(bytes, "UTF-8"), new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

        // the same file again: the local copy is found by its md5, nothing is fetched
        FileDetailActivity.enter(main, file);
        FileDetailActivity again = next(main, FileDetailActivity.class);
        // The second detail screen shows title_open_file at once, without any tap.
        assertEquals(string(R.string.title_open_file), text(again, R.id.tv_download));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupQrInAPictureLeadsToJoiningTheGroup() throws Exception {
        // bob's group, which alice has left: she may apply again
        int groupId = call(token(BOB), "chat-group/create", json("{\"userIds\":[" + ALICE + "],\"groupName\":\"Football fans\"}")).get("data").getAsInt();
        // Alice leaves bob's new group, so the QR leads to an application to join, not to a group
        // she is already in.
        call(token(ALICE), "chat-group/user/return", json("{\"groupId\":" + groupId + "}"));
        MainActivity main = mainScreen(ALICE, "alice", "1000001");
        // The QR encodes a URL carrying the group id, nickName and hasCheck=0, drawn at 400 by 400
        // with no logo.
        Bitmap qr = CodeUtils.createImage("http://qrcode.example/group?id=" + groupId + "&nickName=bob&hasCheck=0", 400, 400, null);
        // Written as a PNG into the cache so the viewer can show it as a local image.
        File picture = new File(main.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<PreViewMediaMessage> pictures = new ArrayList<>();
        pictures.add(new LocalImageMessage(1, picture.getPath()));
        // Two entries point at the same file. Opening at index 1 shows the second, so the page
        // label must read 2/2.
        pictures.add(new LocalImageMessage(2, picture.getPath()));
        ImageViewerActivity.enter(main, pictures, 1);
        ImageViewerActivity viewer = next(main, ImageViewerActivity.class);
        // Spaces are stripped so the check ignores how the counter is spaced.
        assertEquals("2/2", text(viewer, R.id.page_index).replace(" ", ""));

        menu(viewer).getChildAt(1).performClick(); // the QR code item
        // The viewer finishes once the server has answered about the group, and it then starts
        // ApplyJoinGroupActivity.
        until("the group answer", viewer::isFinishing);
        Intent join = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ApplyJoinGroupActivity.class.getName(), join.getComponent().getClassName());
    }

    /** Long-presses the picture shown and returns the items of the menu it opens. */
    private static RecyclerView menu(ImageViewerActivity viewer) {
        // The pager may hold more than one page view at a time, so its children are searched in
        // order.
        ViewPager pager = viewer.findViewById(R.id.preview_view_pager);
        View image = null;
        for (int i = 0; i < pager.getChildCount() && image == null; i++) {
            // Stops at the first child that has an image_viewer. If none has one, image stays null
            // and the long-press fails.
            image = pager.getChildAt(i).findViewById(R.id.image_viewer);
        }
        image.performLongClick();
        return openMenu();
    }

    /** The items of the menu that the last tap opened. */
    private static RecyclerView openMenu() {
        // The popup is the latest one the application shows.
        PopupWindow menu = shadowOf(MyApplication.getApplication()).getLatestPopupWindow();
        // Idling lets the popup's list lay out its items before the caller reads its children.
        shadowOf(Looper.getMainLooper()).idle();
        return menu.getContentView().findViewById(R.id.recycler_view);
    }

    @Test
    public void systemNoticesAreListedAndClosingThemKeepsTheSocket() throws Exception {
        // Runs as BOB.
        MainActivity main = mainScreen(BOB, "bob", "1000002");
        // The chat list is the fragment under the tag main_tab_0.
        ChatFragment chats = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        RecyclerView rows = chats.requireView().findViewById(R.id.recycler_view);
        // Waits until the list holds exactly one row whose texts contain the system notice title.
        until("the system row", () -> rows.getChildCount() == 1 && texts(rows.getChildAt(0)).contains("系统通知"));
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Tapping the row opens the notice list for the SYSTEM sender id.
        assertEquals(SYSTEM, open.getIntExtra(SystemMessageListActivity.EXTRA_ID, 0));
        // The controller is kept so the screen's lifecycle can be driven to its end later.
        ActivityController<SystemMessageListActivity> notices = Robolectric.buildActivity(SystemMessageListActivity.class, open).setup();
        RecyclerView list = notices.get().findViewById(R.id.recycler_view);
        // Two notices are expected, checked below in their shown order.
        until("the notices", () -> list.getChildCount() == 2);
        assertTrue(texts(list.getChildAt(0)).contains("安全提醒"));
        assertTrue(texts(list.getChildAt(1)).contains("欢迎使用"));

        // Takes the notice screen through pause, stop and destroy. The idle that follows runs
        // whatever that posted, and then the service must not have stopped itself and bob must
        // still be online.
        notices.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(server.im().online(BOB));
    }

    @Test
    public void voiceCallIsRecordedInBothChats() throws Exception {
        MainActivity main = mainScreen(ALICE, "alice", "1000001");
        // Signing out of the IM SDK first makes the first tap below do the sign-in instead of
        // calling.
        V2TIMManager.getInstance().logout(null);
        ChatActivity.enterChat(main, BOB, "bob", "");
        ChatActivity chat = next(main, ChatActivity.class);
        chat.findViewById(R.id.tv_voice_call).performClick(); // signs in to the IM first
        until("the IM sign-in", () -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        // The second tap, now signed in, places the call.
        chat.findViewById(R.id.tv_voice_call).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the call ends
        // The call leaves one record in bob's history with alice.
        until("the call record", () -> history(BOB, ALICE).size() == 1);
        assertEquals(10029, history(BOB, ALICE).get(0).getAsJsonObject().get("msgType").getAsInt());
        // Both sides see the record with the same msgType, 10029, the type the search test reports
        // for its call record.
        assertEquals(10029, history(ALICE, BOB).get(0).getAsJsonObject().get("msgType").getAsInt());
        // The record also appears in the open chat as voice_call_finish.
        until("the record in the chat", () -> texts(chat.findViewById(R.id.recycler_view)).contains(string(R.string.voice_call_finish)));
    }

    @Test
    public void searchHitOpensTheMessagesAroundIt() throws Exception {
        for (int i = 1; i <= 6; i++) {
            if (i == 5) { // a call record
                call(token(BOB), "chat/call/report", json("{\"friendId\":" + ALICE + ",\"type\":10029}"));
                continue;
            }
            send(i % 2 == 0 ? ALICE : BOB, i % 2 == 0 ? BOB : ALICE, 10000, i == 4 ? "what a goal" : "line " + i);
        }
        MainActivity main = mainScreen(ALICE, "alice", "1000001");
        ChatActivity.enterChat(main, BOB, "bob", "");
        ChatActivity chat = next(main, ChatActivity.class);
        // The chat is open and loaded up to its newest text before the search starts.
        until("the history", () -> texts(chat.findViewById(R.id.recycler_view)).contains("line 6"));

        // Searches the chat with BOB, passing 0 as the last argument.
        SearchChatHistoryActivity.enter(main, BOB, 0);
        SearchChatHistoryActivity search = next(main, SearchChatHistoryActivity.class);
        ((EditText) search.findViewById(R.id.edit_search)).setText("goal");
        // Runs the main-looper tasks due within the next second after the text change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView hits = search.findViewById(R.id.recycler_view);
        // Only the goal message matches.
        until("the hit", () -> hits.getChildCount() == 1);
        hits.getChildAt(0).performClick();
        SearchChatHistoryDetailActivity around = next(search, SearchChatHistoryDetailActivity.class);
        RecyclerView rows = around.findViewById(R.id.recycler_view);
        until("the messages around", () -> rows.getAdapter().getItemCount() == 5 && texts(rows).contains("what a goal"));
        String shown = texts(rows);
        // The shown text is the failure message, so a wrong order prints what was on screen.
        assertTrue(shown, shown.indexOf("line 2") < shown.indexOf("line 3") && shown.indexOf("line 3") < shown.indexOf("what a goal"));
        // pulling down brings the older one
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) around.findViewById(R.id.refresh_layout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until("the older message", () -> rows.getAdapter().getItemCount() == 6);
        assertEquals("line 1", ((ChatMessage) ((com.drakeet.multitype.MultiTypeAdapter) rows.getAdapter()).getItems().get(0)).getContent());
        // the call record calls bob, and again once that call is over
        rows.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first TextView in the list reading voice_call_finish; get() fails if the row
        // is not laid out.
        TextView record = FootballTest.views(rows, TextView.class).stream().filter(t -> t.getText().toString().equals(string(R.string.voice_call_finish))).findFirst().get();
        record.performClick(); // signs in to the IM first, if it is not yet
        until("the IM sign-in", () -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        // A call placed from the record.
        record.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the call ends
        // A second call from the same record, once the first is over.
        record.performClick();
        // Exactly two TUICallKit log lines beginning with "call " are expected across the three
        // taps.
        assertEquals(2, ShadowLog.getLogsForTag("TUICallKit").stream().filter(l -> l.msg.startsWith("call ")).count());
    }

    // ---- the rules ----

    @Test
    public void aPictureThatCannotBeDownloadedIsNeitherScannedNorShared() throws Exception {
        MainActivity main = mainScreen(ALICE, "alice", "1000001");
        // No local path, and a URL to a cache file that does not exist, so every download of the
        // picture fails.
        LocalImageMessage missing = new LocalImageMessage(1, null);
        missing.setUrl(new File(main.getCacheDir(), "missing.png").toURI().toString());
        ImageViewerActivity.enter(main, new ArrayList<>(List.of(missing)), 0);
        ImageViewerActivity viewer = next(main, ImageViewerActivity.class);
        // Each menu item gets a fresh menu from a new long-press.
        for (int item : new int[]{1, 2}) { // the QR code, then sharing
            // Cleared so the wait below sees only this round's toast.
            ShadowToast.reset();
            menu(viewer).getChildAt(item).performClick();
            until("the failed download", () -> string(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
            // The loading dialog must be gone after the failure, not left showing.
            assertFalse(viewer.isShowingLoadingDialog());
        }
    }

    /** A device's media store that is full: it takes no new entry, and notes whether it was asked on the main thread. */
    public static class FullMediaStore extends android.content.ContentProvider {
        /**
         * Null until insert runs. It is static so the test can read what the provider saw, and a
         * Boolean so that, if insert was never called, unboxing in assertFalse throws.
         */
        static Boolean askedOnMainThread;

        @Override
        public boolean onCreate() {
            // Reports the provider as ready, so the registration in the test succeeds.
            return true;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Records whether this insert ran on the main thread.
            askedOnMainThread = Looper.myLooper() == Looper.getMainLooper();
            // Returning null means no entry was created, which the app meets as a store that is
            // full.
            return null;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query returns no cursor.
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            // Nothing is ever deleted or updated; both report zero rows.
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aVideoTheDeviceCannotStoreIsNeitherSavedNorShared() throws Exception {
        MainActivity main = mainScreen(ALICE, "alice", "1000001");
        // 300000 zero bytes uploaded by BOB as clip.mp4, so a real download of the video can take
        // place.
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "clip.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[300000])).build();
        ChatMessage video = new ChatMessage();
        // A video message of type 10036 whose content is the uploaded URL.
        video.setMsgType(10036);
        video.setContent(call(token(BOB), "common/upload", upload).get("data").getAsString());
        // Storage permissions are granted up front, so permission checks pass and saving goes on
        // to the media store.
        shadowOf(MyApplication.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers FullMediaStore under the media store authority, so the app's inserts reach it.
        Robolectric.setupContentProvider(FullMediaStore.class, android.provider.MediaStore.AUTHORITY);
        ImageViewerActivity.enter(main, new ArrayList<>(List.of(video)), 0);
        ImageViewerActivity viewer = next(main, ImageViewerActivity.class);
        // Items 0 and 1 of the more menu, once each.
        for (int item : new int[]{0, 1}) { // saving, then sharing
            ShadowToast.reset();
            // The more button opens the popup menu that openMenu() reads.
            viewer.findViewById(R.id.iv_more).performClick();
            openMenu().getChildAt(item).performClick();
            // Waits until a toast appears and the loading dialog has closed.
            until("the answer", () -> ShadowToast.getTextOfLatestToast() != null && !viewer.isShowingLoadingDialog());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The store must have been asked off the main thread; this also fails if it was never
            // asked.
            assertFalse(FullMediaStore.askedOnMainThread);
            assertEquals(string(R.string.video_download_fail), ShadowToast.getTextOfLatestToast());
        }
        // No activity was started, so nothing was shared.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void deletingOneSidedLetsTheFriendBeAddedAtOnceButBothSidedNeedsARequest() throws Exception {
        MainActivity main = mainScreen(ALICE, "alice", "1000001");
        UserInfoActivity.enter(main, String.valueOf(BOB));
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        until("bob's profile", () -> text(profile, R.id.tv_name).equals("bob"));
        // Deletes bob only from alice's side, after the confirmation dialog.
        profile.findViewById(R.id.tv_delete_friend_one_sided).performClick();
        confirmDialog();
        until("deleted", profile::isFinishing);
        // The profile finishes with delete_friend set in its result.
        assertTrue(shadowOf(profile).getResultIntent().getBooleanExtra("delete_friend", false));
        assertEquals(0, profile(ALICE, BOB).getAsJsonObject("data").get("isFriend").getAsInt());
        // The server now shows alice without bob and bob still with alice.
        assertEquals(1, profile(BOB, ALICE).getAsJsonObject("data").get("isFriend").getAsInt());

        // bob still has alice: adding him back needs no request
        UserInfoActivity.enter(main, String.valueOf(BOB));
        UserInfoActivity stranger = next(main, UserInfoActivity.class);
        // The fresh profile shows the stranger view, with add_friend on the button.
        until("the stranger view", () -> text(stranger, R.id.tv_send_message).equals(string(R.string.add_friend)));
        stranger.findViewById(R.id.tv_send_message).performClick();
        // One tap makes them friends again at once, with no request, and the label returns to
        // send_message.
        until("friends again", () -> text(stranger, R.id.tv_send_message).equals(string(R.string.send_message)));
        assertEquals(string(R.string.toast_add_friend_success), ShadowToast.getTextOfLatestToast());

        // Deletes on both sides, after which bob no longer has alice either.
        stranger.findViewById(R.id.tv_delete_friend_double_sided).performClick();
        confirmDialog();
        until("deleted on both sides", stranger::isFinishing);
        assertEquals(0, profile(BOB, ALICE).getAsJsonObject("data").get("isFriend").getAsInt());
        UserInfoActivity.enter(main, String.valueOf(BOB));
        UserInfoActivity asking = next(main, UserInfoActivity.class);
        until("the stranger view", () -> text(asking, R.id.tv_send_message).equals(string(R.string.add_friend)));
        // Now the same tap only sends a request and finishes the profile.
        asking.findViewById(R.id.tv_send_message).performClick();
        until("the request sent", asking::isFinishing);
        assertEquals(string(R.string.toast_friend_request_sent), ShadowToast.getTextOfLatestToast());
        // Alice is still not bob's friend until he accepts.
        assertEquals(0, profile(ALICE, BOB).getAsJsonObject("data").get("isFriend").getAsInt());
    }
}
