/*
 * Drives the app's contact features end to end under Robolectric: each test logs a user in against
 * the test server, stores that user as the app's current one, then taps through real activities
 * and fragments. Other users act by calling the server's HTTP endpoints or by opening their own IM
 * sockets. setUp calls AppState.reset and registers the IM service for bindService; the service is
 * destroyed after each test and the server stopped once after the class. Outcomes are checked on
 * screen, by polling with until on the joined texts of a list, and on the server, by reading
 * records back with call. Helpers such as open, showTab and clickRow take launches off the
 * started-activity queue, idle the main looper and find rows by their text, so each test reads as
 * a sequence of user steps.
 */
package com.dralario.weilian;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.keyborad.EmotionKit;
import com.branezo.keyborad.StickerItem;
import com.dralario.weilian.service.ImService;
import com.dralario.weilian.ui.chat.ChatFragment;
import com.dralario.weilian.ui.contact.ContactFragment;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.chat.activity.GroupChatActivity;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.activity.UserInfoActivity;
import com.dralario.weilian.ui.contact.activity.AddContactActivity;
import com.dralario.weilian.ui.contact.activity.ForwardActivity;
import com.dralario.weilian.ui.contact.activity.GroupActivity;
import com.dralario.weilian.ui.contact.activity.GroupMessageRecordActivity;
import com.dralario.weilian.ui.contact.activity.GroupMessageSelectActivity;
import com.dralario.weilian.ui.contact.activity.SendGroupMessageActivity;
import com.dralario.weilian.ui.contact.activity.NewFriendActivity;
import com.dralario.weilian.ui.contact.activity.ScanActivity;
import com.dralario.weilian.ui.contact.activity.SearchChatHistoryActivity;
import com.dralario.weilian.ui.contact.activity.SearchCommonActivity;
import com.dralario.weilian.ui.contact.activity.SearchFilesActivity;
import com.dralario.weilian.ui.contact.activity.SearchInChatActivity;
import com.dralario.weilian.ui.contact.activity.SearchPhotoVideoActivity;
import com.dralario.weilian.ui.contact.activity.SearchFriendActivity;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.mine.activity.ScanLoginActivity;
import com.dralario.weilian.ui.pair.PairFragment;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.widget.dialog.ForwardDialog;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import server.StandInServer;

import static com.dralario.weilian.AppState.call;
import static com.dralario.weilian.AppState.texts;
import static com.dralario.weilian.AppState.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts, friend requests, adding friends, mass messages, forwarding, scan, search and friend
 * matching through the app's screens; the other users act through the stand-in server's endpoints.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "zh-rCN") // the texts below are the app's Chinese ones
public class ContactTest {
    /**
     * User ids as the server knows them; MOBILES and the number built in appUser are both derived
     * from an id's distance to ALICE.
     */
    private static final int ALICE = 10001, BOB = 10002, CAROL = 10003;
    /**
     * Indexed by user id minus ALICE, so ALICE, BOB and CAROL take entries 0, 1 and 2; the third
     * is logged in with country code 44, the others with 86.
     */
    private static final String[] MOBILES = {"13800000001", "13800000002", "7700900123"};
    /**
     * One client shared by every socket the tests open for other users.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private StandInServer server;
    /**
     * Built in each setUp and destroyed after each test.
     */
    private ServiceController<ImService> service;

    @Before
    public void setUp() throws Exception {
        // Must run before the server field is read, since the server is taken from AppState after
        // the reset.
        AppState.reset();
        server = AppState.server;
        // The in-app banner of an arriving message plays its tone as a one-second sound.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The system's part: the IM service exists for the app's startService/bindService calls.
        service = AppState.service = Robolectric.buildService(ImService.class).create();
        // Registers the created service's binder for the IM service component, so a bindService
        // call from the app connects to this same instance.
        shadowOf(MyApplication.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(MyApplication.getApplication(), ImService.class), service.get().onBind(null));
    }

    /** The IM service would otherwise keep its socket (and its reconnects) into the next test. */
    @After
    public void stopService() {
        service.destroy();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the whole class, because the server lives in AppState and is shared by
        // all tests.
        AppState.stopServer();
    }

    // ---- the other users, through the server ----

    /** Logs the user in by SMS code, as another device would; returns the token. */
    private String token(int user) throws Exception {
        // Example: CAROL (10003) gives index 2 and country code 44; BOB (10002) gives index 1 and
        // 86. Any other id falls outside MOBILES and throws.
        String mobile = MOBILES[user - ALICE], cc = user == CAROL ? "44" : "86";
        // Asks for a login code first, so the server has one to return through smsCode for the
        // login below.
        call(null, "inform/send/appSmsCode", "{\"mobile\":\"" + mobile + "\",\"type\":3,\"countryCode\":\"" + cc + "\"}");
        JsonObject reply = call(null, "login", "{\"mobile\":\"" + mobile + "\",\"countryCode\":\"" + cc
                + "\",\"verifyCode\":\"" + server.smsCode(cc, mobile) + "\"}");
        // The token sits under data in the login reply; each call logs in again, so tests call
        // token whenever they need a user's token.
        return reply.getAsJsonObject("data").get("token").getAsString();
    }

    /** The app's user: logged in on the server and stored as the app's current user. */
    private void appUser(int user, String nickName) throws Exception {
        UserInfo me = new UserInfo();
        me.setId(user);
        // The token comes from a real login, so the app's own calls authenticate as this user.
        me.setToken(token(user));
        me.setNickName(nickName);
        // The number is "100000" followed by the id minus 10000; for CAROL, 10003 gives 3 and so
        // "1000003", the number the search and scan steps below use for carol.
        me.setNumber("100000" + (user - 10000));
        // Each test calls this before building its first screen.
        MyApplication.getApplication().setUserInfo(me);
    }

    /** Opens the user's IM socket, as their own device would. */
    private static WebSocket socket(String token) throws Exception {
        // The server hands out the socket URL for the token, under data.url.
        String url = call(token, "websocket", "{}").getAsJsonObject("data").get("url").getAsString();
        // The empty listener ignores whatever the server pushes; only the server's record of who
        // is online matters here.
        WebSocket socket = HTTP.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
        });
        // OkHttp queues this frame until the connection opens; it carries the token so the server
        // can tie the socket to the user.
        socket.send("{\"code\":10014,\"data\":{\"accessToken\":\"" + token + "\"}}");
        return socket;
    }

    // ---- acting as a user ----

    /** The main screen with the tab of that title selected, its IM socket connected. */
    private MainActivity mainScreen(int title, int me) throws InterruptedException {
        // setup runs create, start and resume, so the fragments and the IM connection start as on
        // a real launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits on the server's own record, so later steps that rely on pushes don't race the
        // connection; me must be the user stored by appUser.
        until("the IM socket", () -> server.im().online(me));
        showTab(main, title);
        return main;
    }

    /** The bottom bar's item with that title. */
    private static View tabItem(MainActivity main, int title) {
        ViewGroup bar = main.findViewById(R.id.ll_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Matches the bar's children by their shown title, so it relies on the zh-rCN strings
            // this class is configured with.
            if (((TextView) bar.getChildAt(i).findViewById(R.id.tv_tab_title)).getText().toString().equals(string(title))) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + string(title));
    }

    private static void showTab(MainActivity main, int title) {
        tabItem(main, title).performClick();
        // Idling runs the fragment switch and anything it posted before the caller reads the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the main screen's tab page of that type. */
    private static View tab(MainActivity main, Class<? extends Fragment> type) {
        // Returns the first attached fragment of that type; requireView throws if that fragment
        // has no view yet.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no tab page " + type.getSimpleName());
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the intent off Robolectric's queue of started activities, so each launch is opened
        // once and the next call sees the following one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with that same intent passes its extras to the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView list(View root) {
        // Returns null when the root holds no view of that id.
        return root.findViewById(R.id.recycler_view);
    }

    // ---- the jobs ----

    @Test
    public void contactsTabListsFriendsByLetterFollowsChangesAndOpensThePlusMenu() throws Exception {
        // On alice's contacts tab bob and carol appear under their letters; the expected strings
        // end every shown text with a bar, headers first and the contact count last.
        appUser(ALICE, "alice");
        String bob = token(BOB);
        MainActivity main = mainScreen(R.string.tab_contact, ALICE);
        View contacts = tab(main, ContactFragment.class);
        until("the contact rows", () -> texts(list(contacts)).contains("carol"));
        // header rows, letter sections, online badges, the count footer
        assertEquals("新的朋友|群聊|群发消息|B|离线|bob|C|离线|carol|2位联系人|", texts(list(contacts)));
        // bob comes online: the socket push (10026) turns his badge
        WebSocket bobsSocket = socket(bob);
        // Waits for the live push alone; the tab is not reloaded in between.
        until("bob online", () -> texts(list(contacts)).contains("B|在线|bob|"));
        // 1000 is the WebSocket close code for a normal closure.
        bobsSocket.close(1000, null);

        // a remark set meanwhile comes with the next sync (contact/initContact), and is stored
        call(bob, "contact/updateRemark", "{\"friendId\":" + ALICE + ",\"remark\":\"x\"}");
        // Bob's remark for alice is set too, yet only alice's own remark for bob is awaited on her
        // list.
        call(token(ALICE), "contact/updateRemark", "{\"friendId\":" + BOB + ",\"remark\":\"Bobby\"}");
        // The round trip to the chat tab and back is the only step between setting the remark and
        // waiting for it on screen.
        showTab(main, R.string.tab_chat);
        showTab(main, R.string.tab_contact);
        until("the remark", () -> texts(list(contacts)).contains("Bobby"));

        // the "+" menu: add friend opens AddContactActivity; the chat tab's "+" is the same menu
        contacts.findViewById(R.id.iv_add).performClick();
        // The menu is found as the application's latest popup window, since it belongs to no
        // activity's view tree.
        PopupWindow menu = shadowOf(MyApplication.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop pass
        menu.getContentView().findViewById(R.id.tv_add_friend).performClick();
        assertEquals(AddContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        showTab(main, R.string.tab_chat);
        // An extra pass so the chat tab's button takes the click after the one before it.
        shadowOf(Looper.getMainLooper()).idle();
        tab(main, ChatFragment.class).findViewById(R.id.iv_add).performClick();
        // The chat tab opens a popup of its own, not the one shown earlier, and its scan item is
        // visible.
        assertTrue(shadowOf(MyApplication.getApplication()).getLatestPopupWindow() != menu);
        assertTrue(shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_scan).isShown());
    }

    @Test
    public void groupsRowListsTheGroupsAndATapOpensTheGroupChat() throws Exception {
        appUser(ALICE, "alice");
        // The group is made on the server before the screen opens, so the first load already holds
        // it; data is the new group's id.
        int groupId = call(token(ALICE), "chat-group/create", "{\"userIds\":[" + BOB + "," + CAROL + "],\"groupName\":\"Weekend\"}").get("data").getAsInt();
        MainActivity main = mainScreen(R.string.tab_contact, ALICE);
        View contacts = tab(main, ContactFragment.class);
        until("the contact rows", () -> texts(list(contacts)).contains("carol"));
        // Row 1 is the group-chat header, second after new friends in the list asserted above.
        list(contacts).getChildAt(1).performClick();
        GroupActivity groups = open(main, GroupActivity.class);
        until("the group", () -> texts(list(groups.getWindow().getDecorView())).contains("Weekend"));
        clickRow(list(groups.getWindow().getDecorView()), "Weekend");
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        // The group chat is opened with the server's group id under extra_id.
        assertEquals(groupId, chat.getIntExtra("extra_id", 0));
    }

    @Test
    public void withoutANetworkTheStoredContactsShowAndTheServerIsNotAsked() throws Exception {
        appUser(ALICE, "alice");
        // This first screen syncs while online, so the stored contacts hold bob and carol.
        MainActivity online = mainScreen(R.string.tab_contact, ALICE);
        until("the contact rows", () -> texts(list(tab(online, ContactFragment.class))).contains("carol"));
        // A remark changed on the server after that sync; had the offline screen asked the server,
        // bob would show as Bobby.
        call(token(ALICE), "contact/updateRemark", "{\"friendId\":" + BOB + ",\"remark\":\"Bobby\"}");

        ConnectivityManager connectivity = (ConnectivityManager) MyApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        showTab(offline, R.string.tab_contact);
        // Checked at once with no waiting; plain "bob" rather than Bobby shows the rows came from
        // storage.
        assertEquals("新的朋友|群聊|群发消息|B|离线|bob|C|离线|carol|2位联系人|", texts(list(tab(offline, ContactFragment.class))));
    }

    @Test
    public void refusedRequestShowsItsStateAndMakesNoFriendship() throws Exception {
        appUser(BOB, "bob");
        String carol = token(CAROL);
        // Carol asks with type 2; the request row below shows it with the scan source text.
        call(carol, "contact/addInvite", "{\"friendId\":" + BOB + ",\"type\":2}");
        NewFriendActivity requests = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        View screen = requests.getWindow().getDecorView();
        until("carol's request", () -> texts(list(screen)).contains("carol"));
        assertTrue(texts(list(screen)).contains(string(R.string.friend_source_by_scan)));
        // Idle so the row's refuse button takes the click.
        shadowOf(Looper.getMainLooper()).idle();
        list(screen).getChildAt(0).findViewById(R.id.tv_refuse).performClick();
        until("refused", () -> texts(list(screen)).contains(string(R.string.state_friend_request_refused)));
        // Carol's own friend list must not hold bob after the refusal.
        assertTrue(!call(carol, "contact/list", null).toString().contains("\"nickName\":\"bob\""));
    }

    @Test
    public void friendRequestArrivesLiveWithItsCountAndIsAccepted() throws Exception {
        appUser(BOB, "bob");
        MainActivity main = mainScreen(R.string.tab_contact, BOB);
        View contacts = tab(main, ContactFragment.class);
        until("the contact rows", () -> texts(list(contacts)).contains("alice"));

        // carol asks; the socket push (10033) brings the new-friend count to the tab and the header
        call(token(CAROL), "contact/addInvite", "{\"friendId\":" + BOB + ",\"type\":1}");
        // The badge of the contacts tab item; the wait also needs the header row to begin with the
        // same count.
        TextView badge = tabItem(main, R.string.tab_contact).findViewById(R.id.tv_tab_badge);
        until("the new-friend count", () -> "1".equals(badge.getText().toString()) && texts(list(contacts)).startsWith("1|新的朋友|"));

        // Row 0 is the new-friends header.
        list(contacts).getChildAt(0).performClick();
        NewFriendActivity requests = open(main, NewFriendActivity.class);
        until("carol's request", () -> texts(list(requests.getWindow().getDecorView())).contains("carol"));
        shadowOf(Looper.getMainLooper()).idle();
        list(requests.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.tv_accept).performClick();
        until("accepted", () -> texts(list(requests.getWindow().getDecorView())).contains(string(R.string.state_friend_request_accepted)));

        // both lists hold the friendship; the count is gone on the server too
        assertTrue(call(token(CAROL), "contact/list", null).toString().contains("\"nickName\":\"bob\""));
        // The server's new-friend count drops to 0 once the request is accepted.
        assertEquals(0, call(token(BOB), "chat/count", null).getAsJsonObject("data").get("newFriendCount").getAsInt());
        // back on the contacts tab, the sync (contact/initContact) adds carol to the stored list
        requests.finish();
        showTab(main, R.string.tab_chat);
        showTab(main, R.string.tab_contact);
        until("carol among the contacts", () -> texts(list(contacts)).contains("carol"));
        // The stored list holds alice, already bob's friend, and carol: 2 rows.
        assertEquals(2, DbController.getInstance(MyApplication.getApplication()).queryContactList(BOB).size());
    }

    @Test
    public void bobFindsCarolByNumberSendsARequestAndSheAccepts() throws Exception {
        appUser(BOB, "bob");
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        add.findViewById(R.id.tv_search_friend).performClick();
        SearchFriendActivity search = open(add, SearchFriendActivity.class);

        // an unknown number finds nobody
        ((EditText) search.findViewById(R.id.edit_search)).setText("999");
        // "999" matches no number, so the screen shows the no-result text instead of opening a
        // profile.
        search.findViewById(R.id.tv_search).performClick();
        until("no result", () -> texts(search.getWindow().getDecorView()).contains(string(R.string.search_no_result)));

        ((EditText) search.findViewById(R.id.edit_search)).setText("1000003");
        search.findViewById(R.id.tv_search).performClick();
        // Peeks without taking, so the launch stays queued for open below.
        until("carol's profile", () -> shadowOf(search).peekNextStartedActivity() != null);
        UserInfoActivity profile = open(search, UserInfoActivity.class);
        assertTrue(texts(profile.getWindow().getDecorView()).contains("carol"));
        // Cleared so the wait sees only the toast from this send.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.tv_send_message).performClick();
        until("the request sent", () -> string(R.string.toast_friend_request_sent).equals(ShadowToast.getTextOfLatestToast()));

        // carol sees bob's request and accepts it; bob's contacts then show her
        String carol = token(CAROL);
        assertTrue(call(carol, "contact/inviteListPage?pageNum=1&pageSize=20", null).toString().contains("\"nickName\":\"bob\""));
        // Carol answers through the server before bob's main screen is built, so that screen's
        // first load can already show her.
        call(carol, "contact/update", "{\"id\":" + BOB + ",\"status\":2}");
        MainActivity main = mainScreen(R.string.tab_contact, BOB);
        until("carol among bob's contacts", () -> texts(list(tab(main, ContactFragment.class))).contains("carol"));
        // Carol's side of the friendship is checked on the server too.
        assertTrue(call(carol, "contact/list", null).toString().contains("\"nickName\":\"bob\""));
    }

    @Test
    public void matchingCardLikeSendsTheMatchRequestAndShowsTheBannerWithChat() throws Exception {
        appUser(BOB, "bob");
        MainActivity main = mainScreen(R.string.tab_pair, BOB);
        View pair = tab(main, PairFragment.class);
        // alice is bob's friend already, so carol's is the only card
        until("carol's card", () -> list(pair).getChildCount() == 1 && texts(list(pair)).contains("carol"));
        // Idle so the card's like button takes the click.
        shadowOf(Looper.getMainLooper()).idle();
        list(pair).getChildAt(0).findViewById(R.id.iv_like).performClick();
        until("the match banner", () -> pair.findViewById(R.id.ll_chat) != null);
        // Reads the whole window holding the banner, through its root view.
        assertTrue(texts(pair.findViewById(R.id.ll_chat).getRootView()).contains("carol"));
        // The request reaches the server asynchronously, so it is polled; a failed call is
        // rethrown as AssertionError so it fails the test instead of being retried.
        until("the match request", () -> {
            try {
                return call(token(CAROL), "contact/inviteListPage?pageNum=1&pageSize=20", null).toString().contains("\"nickName\":\"bob\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        pair.findViewById(R.id.ll_chat).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // extra_user_id carries carol's id.
        assertEquals(CAROL, chat.getIntExtra("extra_user_id", 0));
    }

    @Test
    public void massMessageGoesToEachPickedFriendAndIsListedThenDeleted() throws Exception {
        appUser(ALICE, "alice");
        MainActivity main = mainScreen(R.string.tab_contact, ALICE);
        View contacts = tab(main, ContactFragment.class);
        until("the contact rows", () -> texts(list(contacts)).contains("carol"));
        // Row 2 is the mass-message header.
        list(contacts).getChildAt(2).performClick();
        GroupMessageRecordActivity records = open(main, GroupMessageRecordActivity.class);
        // "暂无数据" is the empty-list text in the zh-rCN strings.
        until("no records yet", () -> texts(records.getWindow().getDecorView()).contains("暂无数据"));

        // the empty state leaves the title bar and the button on screen, to be tapped
        assertTrue(records.findViewById(R.id.toolbar).isShown() && records.findViewById(R.id.tv_create_message).isShown());
        records.findViewById(R.id.tv_create_message).performClick();
        GroupMessageSelectActivity select = open(records, GroupMessageSelectActivity.class);
        until("the friends", () -> texts(list(select.getWindow().getDecorView())).contains("carol"));
        // nobody picked yet: a tip, no next screen
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.tv_next_step).performClick();
        // With nobody picked the next step stops at this tip and starts no screen.
        assertEquals("请选择收信人", ShadowToast.getTextOfLatestToast());
        clickRow(list(select.getWindow().getDecorView()), "bob");
        clickRow(list(select.getWindow().getDecorView()), "carol");
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.tv_next_step).performClick();
        SendGroupMessageActivity send = open(select, SendGroupMessageActivity.class);
        // Picked names are joined with a comma and a space in the order they were picked.
        assertEquals("bob, carol", ((TextView) send.findViewById(R.id.tv_message_name)).getText().toString());
        ((EditText) send.findViewById(R.id.edit_chat)).setText("see you all at eight");
        shadowOf(Looper.getMainLooper()).idle();
        send.findViewById(R.id.tv_send).performClick();
        // The send screen finishes once sending is done, so isFinishing marks the end of the send.
        until("sent", () -> send.isFinishing());

        // each recipient has the text in their chat with alice
        for (int friend : new int[]{BOB, CAROL}) {
            // Reads each recipient's one-to-one history with alice from the server.
            JsonObject history = call(token(friend), "chatUser/record?toId=" + ALICE + "&pageType=1&chatType=0&msgId=0", null);
            assertTrue(history.toString().contains("see you all at eight"));
        }
        // the results come back: select closes, the record list reloads and shows the record
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, shadowOf(send).getResultCode(), null);
        assertTrue(select.isFinishing());
        shadowOf(records).receiveResult(shadowOf(records).getNextStartedActivityForResult().intent, shadowOf(select).getResultCode(), null);
        until("the record", () -> texts(list(records.getWindow().getDecorView())).contains("see you all at eight"));
        assertTrue(texts(list(records.getWindow().getDecorView())).contains("bob, carol"));

        // long-press, remove, confirm: the record is deleted on the server too
        list(records.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.ll_message_content).performLongClick();
        // The popup opened by the long press holds the remove item.
        shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm sheet is now the latest popup.
        RecyclerView sheet = shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        // The sheet was never laid out, so its rows don't exist yet; measuring with unspecified
        // specs and laying it out at 720 by 600 creates them.
        sheet.measure(0, 0);
        sheet.layout(0, 0, 720, 600);
        // Child 1 of the sheet is the confirming row.
        sheet.getChildAt(1).performClick();
        until("the record deleted", () -> texts(records.getWindow().getDecorView()).contains("暂无数据"));
        // The server's mass-record list is empty after the deletion.
        assertEquals(0, call(token(ALICE), "chatUser/mass", null).getAsJsonArray("data").size());

        // pictures go out the same way, each uploaded first
        ArrayList<Contact> toBob = new ArrayList<>();
        toBob.add(new Contact(BOB, "bob", ""));
        // The picture and sticker screens are started directly with bob alone as the contact list
        // extra.
        SendGroupMessageActivity sendPicture = Robolectric.buildActivity(SendGroupMessageActivity.class,
                new Intent(main, SendGroupMessageActivity.class).putParcelableArrayListExtra(SendGroupMessageActivity.EXTRA_CONTACT_LIST, toBob)).setup().get();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Two files: 4 bytes and 16 << 20 = 16,777,216 bytes, one tiny upload and one large.
        for (int size : new int[]{4, 16 << 20}) {
            File picture = File.createTempFile("photo", ".png");
            picture.deleteOnExit();
            byte[] bytes = new byte[size];
            // Each file begins with the PNG signature's first four bytes; the rest stays zero.
            System.arraycopy(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, 0, bytes, 0, 4);
            Files.write(picture.toPath(), bytes);
            picked.add(new LocalMedia(picture.getAbsolutePath(), "image/png"));
        }
        // The photo button starts the picker for a result, which the test answers with both files
        // as the selection.
        sendPicture.findViewById(R.id.tv_photo).performClick();
        shadowOf(sendPicture).receiveResult(shadowOf(sendPicture).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        until("the pictures sent", sendPicture::isFinishing);
        JsonObject pictures = call(token(BOB), "chatUser/record?toId=" + ALICE + "&pageType=1&chatType=0&msgId=0&msgType=10001", null);
        assertTrue(pictures.toString().contains("files/"));
        // both picked pictures, the small one and the large one still uploading after it, reached bob before the screen closed
        assertEquals(2, pictures.getAsJsonObject("data").getAsJsonArray("list").size());

        // and so does a sticker from the emotion keyboard
        SendGroupMessageActivity sendSticker = Robolectric.buildActivity(SendGroupMessageActivity.class,
                new Intent(main, SendGroupMessageActivity.class).putParcelableArrayListExtra(SendGroupMessageActivity.EXTRA_CONTACT_LIST, toBob)).setup().get();
        // Calls the emotion keyboard's sticker listener directly, as a tap on a sticker would.
        EmotionKit.getStickerListener().onStickerClick(new StickerItem("fun", "http://stickers.example/wave.gif"));
        until("the sticker sent", sendSticker::isFinishing);
        // Bob's history, filtered the same way as for the pictures, now holds the sticker's URL.
        assertTrue(call(token(BOB), "chatUser/record?toId=" + ALICE + "&pageType=1&chatType=0&msgId=0&msgType=10001", null).toString().contains("wave.gif"));

    }

    @Test
    public void forwardsMessagesToFriendsSharesTextAndReturnsPickedContacts() throws Exception {
        appUser(ALICE, "alice");
        ArrayList<ChatMessage> messages = new ArrayList<>();
        for (String text : new String[]{"first line", "second line"}) {
            ChatMessage m = new ChatMessage();
            // Built in memory as messages from bob, each carrying one line as content.
            m.setChatType(0);
            m.setMsgType(10000);
            m.setFromId(BOB);
            m.setFromName("bob");
            m.setContent(text);
            messages.add(m);
        }
        // Any started activity serves as the launcher; AddContactActivity builds without extras.
        Activity from = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        // enter starts the forward screen from the launcher; open then takes that launch off the
        // queue.
        ForwardActivity.enter(from, messages);
        ForwardActivity forward = open(from, ForwardActivity.class);
        View screen = forward.getWindow().getDecorView();
        // nobody picked: a tip
        ShadowToast.reset();
        // With nothing picked the right button only shows a tip.
        forward.findViewById(R.id.tv_right).performClick();
        assertEquals(string(R.string.picture_please_select), ShadowToast.getTextOfLatestToast());
        // The contact button switches to the friends list to pick from.
        forward.findViewById(R.id.tv_contact).performClick();
        until("the friends", () -> texts(list(screen)).contains("carol"));
        clickRow(list(screen), "bob");
        clickRow(list(screen), "carol");
        forward.findViewById(R.id.tv_right).performClick();
        ((ForwardDialog) ShadowDialog.getLatestDialog()).onConfirm();
        until("forwarded", forward::isFinishing);
        for (int friend : new int[]{BOB, CAROL}) {
            String history = call(token(friend), "chatUser/record?toId=" + ALICE + "&pageType=1&chatType=0&msgId=0", null).toString();
            // The history string is the failure message, so a failure shows what did arrive.
            assertTrue(history, history.contains("first line") && history.contains("second line"));
        }

        // text shared from another app goes to the picked friend
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this")
                .setClass(MyApplication.getApplication(), ForwardActivity.class);
        ForwardActivity shared = Robolectric.buildActivity(ForwardActivity.class, share).setup().get();
        shared.findViewById(R.id.tv_contact).performClick();
        until("the friends", () -> texts(list(shared.getWindow().getDecorView())).contains("carol"));
        clickRow(list(shared.getWindow().getDecorView()), "carol");
        // No dialog is answered here; the tap alone sends the shared text.
        shared.findViewById(R.id.tv_right).performClick();
        until("shared", () -> {
            try {
                return call(token(CAROL), "chatUser/record?toId=" + ALICE + "&pageType=1&chatType=0&msgId=0", null).toString().contains("look at this");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // so does a file shared from another app: uploaded, then sent as a file message
        File notes = File.createTempFile("notes", ".txt");
        Files.write(notes.toPath(), "bring snacks".getBytes("UTF-8"));
        // EXTRA_STREAM carries a file URI instead of text.
        Intent shareFile = new Intent(Intent.ACTION_SEND).setType("application/octet-stream").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(notes))
                .setClass(MyApplication.getApplication(), ForwardActivity.class);
        ForwardActivity sharedFile = Robolectric.buildActivity(ForwardActivity.class, shareFile).setup().get();
        sharedFile.findViewById(R.id.tv_contact).performClick();
        until("the friends", () -> texts(list(sharedFile.getWindow().getDecorView())).contains("carol"));
        clickRow(list(sharedFile.getWindow().getDecorView()), "carol");
        sharedFile.findViewById(R.id.tv_right).performClick();
        until("the file sent", () -> {
            try {
                // The file message's record holds the temp file's name, which createTempFile makes
                // unique.
                return call(token(CAROL), "chatUser/record?toId=" + ALICE + "&pageType=1&chatType=0&msgId=0&msgType=10035", null).toString().contains(notes.getName());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // a picture of the app's own (sendLocalMedia) is uploaded and sent to the picked friend
        File picture = File.createTempFile("photo", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Started from the same launcher; the earlier launch was already taken by open, so open
        // below gets this one.
        ForwardActivity.sendLocalMedia(from, picture.getAbsolutePath(), 10001);
        ForwardActivity media = open(from, ForwardActivity.class);
        media.findViewById(R.id.tv_contact).performClick();
        until("the friends", () -> texts(list(media.getWindow().getDecorView())).contains("carol"));
        clickRow(list(media.getWindow().getDecorView()), "carol");
        media.findViewById(R.id.tv_right).performClick();
        until("the picture sent", () -> {
            try {
                return call(token(CAROL), "chatUser/record?toId=" + ALICE + "&pageType=1&chatType=0&msgId=0&msgType=10001", null).toString().contains("files/");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // as a picker it hands the picked contact back
        Intent pick = new Intent(MyApplication.getApplication(), ForwardActivity.class).putExtra(ForwardActivity.EXTRA_GET_RESULT, true);
        // With EXTRA_GET_RESULT set the screen returns the pick instead of sending.
        ForwardActivity picker = Robolectric.buildActivity(ForwardActivity.class, pick).setup().get();
        picker.findViewById(R.id.tv_contact).performClick();
        until("the friends", () -> texts(list(picker.getWindow().getDecorView())).contains("bob"));
        clickRow(list(picker.getWindow().getDecorView()), "bob");
        picker.findViewById(R.id.tv_right).performClick();
        // The result intent holds the picked contacts under EXTRA_SELECTED.
        ArrayList<Contact> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra(ForwardActivity.EXTRA_SELECTED);
        assertEquals(BOB, picked.get(0).getId());
    }

    /**
     * NATIVE graphics gives bitmaps real pixels, which QR encoding and decoding need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanReadsCodesFromAlbumPicturesAndRoutesThem() throws Exception {
        appUser(BOB, "bob");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ShadowToast.reset();
        // A blank bitmap holds no code.
        pickPicture(scan, null); // a picture without a code
        assertEquals(string(R.string.scan_no_result), ShadowToast.getTextOfLatestToast());

        // 1000003 is carol's number in appUser's scheme; the scan routes it to a profile opened by
        // number.
        pickPicture(scan, "http://qrcode.example/friend?id=1000003");
        Intent profile = shadowOf(scan).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1000003", profile.getStringExtra("extra_number"));
        // The scan screen finishes after routing.
        assertTrue(scan.isFinishing());

        // A fresh scan screen, since the first one finished.
        ScanActivity pcLogin = Robolectric.buildActivity(ScanActivity.class).setup().get();
        pickPicture(pcLogin, "http://qrcode.example/qmtPcLogin?uuid=42");
        assertEquals(ScanLoginActivity.class.getName(), shadowOf(pcLogin).getNextStartedActivity().getComponent().getClassName());

        // the code of a group whose approval bob waits for: the application is under review
        String alice = token(ALICE);
        int groupId = call(alice, "chat-group/create", "{\"userIds\":[" + BOB + "],\"groupName\":\"Weekend\"}").get("data").getAsInt();
        // Alice turns approval on and removes bob, and bob applies again, so his application is
        // pending.
        call(alice, "chat-group/updateGroupHasCheck", "{\"groupId\":" + groupId + ",\"hasCheck\":1}");
        call(alice, "chat-group/user/delete", "{\"groupId\":" + groupId + ",\"userIds\":[" + BOB + "]}");
        call(token(BOB), "chat-group/groupApplyFor/" + groupId, "{}");
        ScanActivity group = Robolectric.buildActivity(ScanActivity.class).setup().get();
        pickPicture(group, "http://qrcode.example/group?id=" + groupId + "&nickName=alice&hasCheck=1");
        // The answer comes from the server, so it is polled.
        until("the pending answer", () -> string(R.string.tip_join_request_checking).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps "album" and answers the picker with a picture holding the QR code of text (none for null). */
    private static void pickPicture(ScanActivity scan, String text) throws Exception {
        // A 200 by 200 empty bitmap when there is no text, otherwise a 400 by 400 QR image of the
        // text.
        Bitmap picture = text == null ? Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888) : CodeUtils.createImage(text, 400, 400, null);
        File file = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Idle so the album button takes the click, one click per main-loop pass.
        shadowOf(Looper.getMainLooper()).idle();
        scan.findViewById(R.id.tv_right).performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(file.getAbsolutePath(), "image/png"));
        // Answers the picker with the file as the picture library's selection.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // Idles again so work posted while handling the result runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFindsContactsLocalHistoryAndAChatsPhotosAndFiles() throws Exception {
        appUser(ALICE, "alice");
        MainActivity main = mainScreen(R.string.tab_chat, ALICE);
        String bob = token(BOB);
        // Bob sends three messages through the server: a text, a picture address and a file's
        // name, size and address.
        call(bob, "chatFriend/send", "{\"toId\":" + ALICE + ",\"msgType\":10000,\"content\":\"dinner at nine\"}");
        call(bob, "chatFriend/send", "{\"toId\":" + ALICE + ",\"msgType\":10001,\"content\":\"" + server.baseUrl() + "files/1_menu.png\"}");
        call(bob, "chatFriend/send", "{\"toId\":" + ALICE + ",\"msgType\":10035,\"content\":\"{\\\"fileName\\\":\\\"plan.txt\\\",\\\"fileSize\\\":12,\\\"fileUrl\\\":\\\"" + server.baseUrl() + "files/2_plan.txt\\\"}\"}");
        // Waits until the app has stored bob's text in its local database, which the searches
        // below read.
        until("bob's messages stored", () -> !DbController.getInstance(MyApplication.getApplication()).querySingleChatHistory("dinner").isEmpty());

        showTab(main, R.string.tab_contact);
        shadowOf(Looper.getMainLooper()).idle();
        tab(main, ContactFragment.class).findViewById(R.id.iv_search).performClick();
        SearchCommonActivity search = open(main, SearchCommonActivity.class);
        View screen = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.edit_search)).setText("car");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // searching starts when typing pauses
        until("carol among the contacts", () -> texts(list(screen)).contains("carol"));
        // Only the contacts section with carol; "car" matches no stored chat.
        assertEquals(string(R.string.tab_contact) + "|carol|", texts(list(screen)));
        ((EditText) search.findViewById(R.id.edit_search)).setText("dinner");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until("bob's chat", () -> texts(list(screen)).contains("bob"));
        // The single-chat section comes first, with bob.
        assertTrue(texts(list(screen)), texts(list(screen)).startsWith(string(R.string.single_chat) + "|bob|"));
        // Tapping bob's hit opens a search inside that chat.
        clickRow(list(screen), "bob");
        SearchInChatActivity inChat = open(search, SearchInChatActivity.class);
        until("the message", () -> texts(list(inChat.getWindow().getDecorView())).contains("dinner at nine"));

        // one chat's history (as its profile opens it), and from there its photos and its files
        SearchChatHistoryActivity.enter(main, BOB, 0);
        SearchChatHistoryActivity history = open(main, SearchChatHistoryActivity.class);
        ((EditText) history.findViewById(R.id.edit_search)).setText("nine");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until("the hit", () -> texts(list(history.getWindow().getDecorView())).contains("dinner at nine"));
        TextView links = history.findViewById(R.id.tv_support_range);
        // The range text holds clickable spans: span 0 opens photos and span 1 files, by their
        // order in the text.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[0].onClick(links);
        SearchPhotoVideoActivity photos = open(history, SearchPhotoVideoActivity.class);
        // At least one photo row, from bob's picture message.
        until("the photo", () -> list(photos.getWindow().getDecorView()).getChildCount() >= 1);
        spans[1].onClick(links);
        SearchFilesActivity files = open(history, SearchFilesActivity.class);
        until("the file", () -> texts(list(files.getWindow().getDecorView())).contains("plan.txt"));
    }

    /**
     * Only rows laid out as children are searched, and the first match is clicked.
     */
    private static void clickRow(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(rows));
    }

    private static String string(int id) {
        // Resolved under zh-rCN, so expected texts match those on screen.
        return MyApplication.getApplication().getString(id);
    }
}
