/*
 * Runs group-chat scenarios under Robolectric: alice works the real screens in-process, while bob
 * and carol act only through HTTP calls to the in-process server, and each outcome is checked both
 * on screen and through the server's own answers. setUp resets the shared AppState, logs all three
 * users in, installs alice as the app's user with bob and carol as her contacts, and creates and
 * binds ImService. Every screen is started through open(), which records its controller so
 * closeScreens can tear screens down in reverse order after each test. Server replies and socket
 * pushes arrive asynchronously, so the tests wait on conditions with until() rather than asserting
 * at once.
 */
package com.dralario.weilian;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.service.ImService;
import com.dralario.weilian.ui.chat.ChatFragment;
import com.dralario.weilian.ui.chat.activity.ApplyJoinGroupActivity;
import com.dralario.weilian.ui.chat.activity.EditGroupNoticeActivity;
import com.dralario.weilian.ui.chat.activity.GroupChatActivity;
import com.dralario.weilian.ui.contact.activity.NewFriendActivity;
import com.dralario.weilian.ui.chat.activity.GroupManagerActivity;
import com.dralario.weilian.ui.chat.activity.GroupPageActivity;
import com.dralario.weilian.ui.chat.activity.SelectAtMemberActivity;
import com.dralario.weilian.ui.chat.model.JoinGroupEntity;
import com.dralario.weilian.ui.contact.activity.ChangeGroupOwnerActivity;
import com.dralario.weilian.ui.contact.activity.ContactSelectActivity;
import com.dralario.weilian.ui.contact.activity.GroupMemberActivity;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.utils.DbController;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static com.dralario.weilian.AppState.call;
import static com.dralario.weilian.AppState.texts;
import static com.dralario.weilian.AppState.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups: alice uses the app; bob and carol act through the stand-in server's endpoints. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * The JSON bodies below hard-code these ids (for example "userIds":[10001] for alice), so the
     * constants and those literals must change together.
     */
    private static final int ALICE = 10001, BOB = 10002, CAROL = 10003;
    private StandInServer server;
    private String aliceToken, bobToken, carolToken;
    private ServiceController<ImService> service;
    /**
     * Holds every controller that open() built, in opening order, so teardown can close each
     * screen this test opened.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The reset runs before any login, so the tokens fetched below belong to this test's
        // setup.
        AppState.reset();
        AppState.english();
        server = AppState.server;
        bobToken = logIn("13800000002");
        // Carol is the one account on country code 44; logIn defaults the other two to 86.
        carolToken = logIn("7700900123", "44");
        aliceToken = logIn("13800000001");
        UserInfo alice = new UserInfo();
        alice.setId(ALICE);
        alice.setToken(aliceToken);
        alice.setNickName("alice");
        alice.setIsVip(1); // no seeded account is VIP; the + menu offers "create group" to VIP users only
        MyApplication.getApplication().setUserInfo(alice);
        for (Object[] friend : new Object[][]{{BOB, "bob"}, {CAROL, "carol"}}) { // as the contacts tab stores them
            Contact contact = new Contact((Integer) friend[0], (String) friend[1], "");
            contact.setUserId(ALICE);
            DbController.getInstance(MyApplication.getApplication()).insertOrUpdateContact(contact);
        }
        // Answers every data source with a 1000 ms clip and no preparation delay, so any sound a
        // screen plays can be prepared by the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Kept on AppState as well as here, so shared helpers reach the same service that teardown
        // destroys.
        service = AppState.service = Robolectric.buildService(ImService.class).create();
        // Makes any bindService for ImService from the app connect to this created instance's
        // binder instead of starting another.
        shadowOf(MyApplication.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(MyApplication.getApplication(), ImService.class), service.get().onBind(null));
    }

    /** Closes this test's screens and socket, so that nothing of it runs on into the next test. */
    @After
    public void closeScreens() {
        // Walks backwards so screens opened later, which sit on top of earlier ones, are paused
        // and destroyed first.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        service.destroy();
        // Runs the main-looper work that the destroy calls posted, so it cannot run during the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after all tests of the class, since the server instance comes from AppState
        // rather than from each test.
        AppState.stopServer();
    }

    // ---- the others' side, through the server ----

    private String logIn(String mobile, String... countryCode) throws Exception {
        // The varargs make the country code optional: only its first element is read, and none
        // means "86".
        String cc = countryCode.length > 0 ? countryCode[0] : "86";
        // Asks for a code first, then reads back the code the server generated for that number and
        // country, so the login below can pass verification.
        call(null, "inform/send/appSmsCode", "{\"mobile\":\"" + mobile + "\",\"countryCode\":\"" + cc + "\",\"type\":3}");
        JsonObject reply = call(null, "login", "{\"mobile\":\"" + mobile + "\",\"countryCode\":\"" + cc
                + "\",\"verifyCode\":\"" + server.smsCode(cc, mobile) + "\"}");
        // Fails with an exception if the reply has no data object, as when the login was refused.
        return reply.getAsJsonObject("data").get("token").getAsString();
    }

    /** Bob's group with alice (bob owns it); returns its id. */
    private int bobsGroup() throws Exception {
        // Bob invites only alice, so he owns the group and she is its one other member; the new
        // group id comes back as "data".
        return call(bobToken, "chat-group/create", "{\"userIds\":[10001],\"groupName\":\"bob's\"}").get("data").getAsInt();
    }

    /** Alice's group with bob and carol (alice owns it); returns its id. */
    private int alicesGroup() throws Exception {
        return call(aliceToken, "chat-group/create", "{\"userIds\":[10002,10003],\"groupName\":\"Weekend\"}").get("data").getAsInt();
    }

    /**
     * The content is spliced into the JSON as is, so callers pass text without quotes or
     * backslashes; the reply's data is the new message id.
     */
    private long sends(String token, int groupId, String content) throws Exception {
        return call(token, "group-message/", "{\"toId\":" + groupId + ",\"msgType\":10000,\"content\":\"" + content + "\"}")
                .get("data").getAsLong();
    }

    /** The group's messages as the user's history shows them, newest first. */
    private static JsonArray history(String token, int groupId) {
        // Checked failures are wrapped in an unchecked exception so the until conditions, which
        // call this, need not handle them.
        try {
            return call(token, "chatUser/record?chatType=1&pageType=1&msgId=0&toId=" + groupId, null)
                    .getAsJsonObject("data").getAsJsonArray("list");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the group as the token's user sees it; the tests read that user's own fields from
     * its "user" object and take a missing "user" to mean the user is no longer a member.
     */
    private static JsonObject info(String token, int groupId) {
        try {
            return call(token, "chat-group/info?groupId=" + groupId, null).getAsJsonObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * hasCheck is passed through to the screen: the tests use 0 for a group that lets alice
     * straight in and 1 for one that needs approval.
     */
    private ApplyJoinGroupActivity applyScreen(int groupId, int hasCheck) {
        JoinGroupEntity entity = new JoinGroupEntity(); // as a scanned group QR gives it (chat-group/groupApplyFor)
        entity.setGroupId(groupId);
        entity.setGroupName("group");
        entity.setState(2);
        // Clears earlier toasts so toast() afterwards reports only what this screen showed.
        ShadowToast.reset();
        ApplyJoinGroupActivity.enter(MyApplication.getApplication(), entity, "bob", hasCheck);
        // enter starts the screen from the application context, so its intent is taken from the
        // application's started-activity queue and then opened for real.
        Intent intent = shadowOf(MyApplication.getApplication()).getNextStartedActivity();
        return open(ApplyJoinGroupActivity.class, intent);
    }

    /** Picks a picture in the system picker the chat's photo button opens. */
    private static void pickImage(GroupChatActivity chat, String name) throws Exception {
        // Writes an 8×8 PNG into the chat's cache directory so the picker result can point at a
        // file that exists.
        File file = new File(chat.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(chat.findViewById(R.id.tv_photo));
        // The photo button starts the system picker for a result; answering that same request
        // intent with RESULT_OK and the file's uri makes the chat treat it as the chosen picture.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private GroupChatActivity openChat(int groupId) throws InterruptedException {
        Intent intent = new Intent(MyApplication.getApplication(), GroupChatActivity.class).putExtra("extra_id", groupId);
        GroupChatActivity chat = open(GroupChatActivity.class, intent);
        // Waits until the server sees alice on the IM socket, so pushes sent after this returns
        // reach the open chat.
        until("the IM socket", () -> server.im().online(ALICE));
        return chat;
    }

    /** The row of the chat list that shows the text. */
    private static View row(Activity screen, String text) {
        RecyclerView rows = list(screen);
        // Only attached children are searched, from the bottom up, so the lowest visible row with
        // the text wins and a row scrolled out of view gives null.
        for (int i = rows.getChildCount() - 1; i >= 0; i--) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The row counts that the screen's list is told are removed, from now on. */
    private static List<Integer> removals(Activity screen) {
        List<Integer> counts = new ArrayList<>();
        // The observer hears only removals made after this call and only on the adapter set now;
        // the list returned fills in as they happen, one count per removal notice.
        list(screen).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                counts.add(count);
            }
        });
        return counts;
    }

    /** Long-presses the message with the text and returns the menu it opens. */
    private static View menuOf(Activity screen, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // FastClick: a second since the last tap
        row(screen, text).findViewById(R.id.layout_message).performLongClick();
        // The long-press shows a popup window, and its content view holds the menu's items.
        return shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView();
    }

    // ---- acting as a user ----

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    /** Taps the view (ButterKnife takes one click per main-loop pass). */
    private static void tap(View view) {
        // Idles first so the previous click's pass has finished and this click is not dropped;
        // performClick returns false when no click listener is set, which fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
    }

    /** Flips the switch of a SettingItem as a user's tap does. */
    private static void flip(Activity screen, int settingItem) {
        shadowOf(Looper.getMainLooper()).idle();
        ((CompoundButton) screen.findViewById(settingItem).findViewById(R.id.switch_setting)).toggle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start, post-create, resume and visible, so its
        // views are laid out before the test touches them.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so closeScreens destroys it even when the test fails.
        opened.add(controller);
        return controller.get();
    }

    private static String toast() {
        // Null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String string(int id, Object... args) {
        return MyApplication.getApplication().getString(id, args);
    }

    // ---- the jobs ----

    @Test
    public void createGroupWithTwoFriendsOpensItAndEveryMemberHasItInTheList() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // The chats tab is looked up by its fragment tag; its + button opens the popup with the
        // create-group item, which alice sees only because setUp made her VIP.
        ChatFragment chats = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        tap(chats.requireView().findViewById(R.id.iv_add));
        tap(shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_create_group));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ContactSelectActivity select = open(ContactSelectActivity.class, intent);
        RecyclerView rows = list(select);
        // The two rows are the bob and carol contacts seeded in setUp.
        until("the friends", () -> rows.getChildCount() == 2);
        // Confirming with nobody picked must leave the screen with only the please-select toast.
        tap(select.findViewById(R.id.tv_right));
        assertEquals(string(R.string.toast_please_select_contact), toast());

        tap(rows.getChildAt(0));
        tap(rows.getChildAt(1));
        tap(select.findViewById(R.id.tv_right));
        // Confirming two picks opens a naming dialog, which is the latest dialog shown.
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.et_group_name)).setText("Weekend");
        tap(naming.findViewById(R.id.tv_confirm));
        // A one-element array holds the intent because the polling lambda can only write to an
        // effectively final holder.
        Intent[] started = new Intent[1];
        until("the group chat", () -> (started[0] = shadowOf(select).getNextStartedActivity()) != null);
        assertEquals(GroupChatActivity.class.getName(), started[0].getComponent().getClassName());
        // A missing extra reads as 0, which matches no group and would fail the window checks
        // below.
        int groupId = started[0].getIntExtra("extra_id", 0);

        GroupChatActivity chat = open(GroupChatActivity.class, started[0]);
        until("the title and the tip", () -> "Weekend".contentEquals(((TextView) chat.findViewById(R.id.tv_title)).getText())
                && texts(list(chat)).contains("alice邀请bob、carol加入了群聊"));
        // Each of the three members' chat lists must have the new group as its first window, named
        // as the group.
        for (String token : new String[]{aliceToken, bobToken, carolToken}) {
            JsonArray windows = call(token, "chat/list", null).getAsJsonArray("data");
            JsonObject window = windows.get(0).getAsJsonObject();
            assertEquals(groupId, window.get("chatId").getAsInt());
            assertEquals("Weekend", window.get("nickName").getAsString());
        }

        // carol comes back while the chat is open: her join shows once
        until("the IM socket", () -> server.im().online(ALICE));
        call(aliceToken, "chat-group/user/delete", "{\"groupId\":" + groupId + ",\"userIds\":[10003]}");
        call(aliceToken, "chat-group/add", "{\"groupId\":" + groupId + ",\"userIds\":[10003]}");
        sends(carolToken, groupId, "back again");
        until("carol's line", () -> row(chat, "back again") != null);
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count is occurrences
        // plus one: 2 means the re-add tip shows exactly once, and the first invite tip, which
        // names bob too, does not match.
        assertEquals(2, texts(list(chat)).split("alice邀请carol加入了群聊", -1).length);
    }

    @Test
    public void groupChatWithHistoryMentionPinAndEmojiReply() throws Exception {
        int groupId = alicesGroup();
        // Keeps bob's message id so the pin can be matched against it later.
        long hello = sends(bobToken, groupId, "hello all");
        GroupChatActivity chat = openChat(groupId);
        until("the history", () -> row(chat, "hello all") != null);

        EditText input = chat.findViewById(R.id.edit_chat);
        // Typing "@" alone makes the chat start the member picker for a result.
        input.setText("@");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        SelectAtMemberActivity at = open(SelectAtMemberActivity.class, pick);
        until("the members", () -> row(at, "bob") != null);
        assertTrue(texts(list(at)).contains(string(R.string.all_member)));
        tap(row(at, "bob"));
        // Hands the picker's result intent back to the chat's pending request, which inserts the
        // mention into the input.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(at).getResultIntent());
        input.append("see you");
        tap(chat.findViewById(R.id.tv_send));
        // String.valueOf of the "at" element gives its JSON text with quotes, so they are stripped
        // before comparing with bob's id and its trailing comma.
        until("the sent message with its mention", () -> row(chat, "see you") != null
                && "10002,".equals(String.valueOf(history(bobToken, groupId).get(0).getAsJsonObject().get("at")).replace("\"", "")));

        tap(menuOf(chat, "hello all").findViewById(R.id.tv_topping));
        until("the pinned strip", () -> texts(chat.findViewById(R.id.topping_messages)).contains("hello all"));
        // Carol reading the pins checks the pin went through the server, not only into alice's
        // strip.
        JsonArray pins = call(carolToken, "chat-group/getTopMsg?groupId=" + groupId, null).getAsJsonArray("data");
        assertEquals(hello, pins.get(0).getAsJsonObject().get("msgId").getAsLong());

        // menuOf idles a second first, so this second long-press is not swallowed by the
        // fast-click guard.
        RecyclerView emojis = menuOf(chat, "hello all").findViewById(R.id.rv_emoji);
        tap(emojis.getChildAt(0));
        until("the emoji reply", () -> {
            RecyclerView replies = row(chat, "hello all").findViewById(R.id.rv_emoji_reply);
            return replies != null && replies.getChildCount() == 1;
        });
        // History is newest first and alice's "see you" came after "hello all", so index 1 is
        // bob's message and its readList shows alice's emoji reply.
        JsonArray readList = history(bobToken, groupId).get(1).getAsJsonObject().getAsJsonArray("readList");
        assertEquals(ALICE, readList.get(0).getAsJsonObject().get("fromId").getAsInt());
    }

    @Test
    public void groupPageRenamesPublishesANoticeMutesAllPinsAndDissolvesAndTheChatFollows() throws Exception {
        int groupId = alicesGroup();
        GroupChatActivity chat = openChat(groupId);
        tap(chat.findViewById(R.id.iv_icon));
        Intent pageIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        GroupPageActivity page = open(GroupPageActivity.class, pageIntent);
        until("the group info", () -> "Weekend".contentEquals(((TextView) page.findViewById(R.id.tv_name)).getText()));
        assertEquals(5, ((RecyclerView) page.findViewById(R.id.rv_members)).getAdapter().getItemCount()); // 3 members, + and -

        // Renaming goes through a dialog with a name field; the check reads the new name from
        // bob's view of the group.
        tap(page.findViewById(R.id.group_name));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_group_name)).setText("Hiking");
        tap(rename.findViewById(R.id.tv_confirm));
        until("the rename", () -> "Hiking".equals(info(bobToken, groupId).get("groupName").getAsString()));

        tap(page.findViewById(R.id.rl_notice));
        Intent noticeIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        EditGroupNoticeActivity notice = open(EditGroupNoticeActivity.class, noticeIntent);
        ((EditText) notice.findViewById(R.id.et_notice)).setText("Meet at 9");
        tap(notice.findViewById(R.id.tv_publish));
        // Publishing finishes the notice screen; its result is then handed back to the page by
        // hand, as the system would.
        until("the notice", () -> notice.isFinishing());
        shadowOf(page).receiveResult(noticeIntent, Activity.RESULT_OK, shadowOf(notice).getResultIntent());
        assertEquals("Meet at 9", ((TextView) page.findViewById(R.id.tv_group_notice)).getText().toString());
        JsonObject bobsView = info(bobToken, groupId);
        assertEquals("Meet at 9", bobsView.get("notice").getAsString());
        // Bob's view records that he has not yet read the new notice.
        assertEquals(0, bobsView.getAsJsonObject("user").get("hasReadNotice").getAsInt());
        until("the notice in the chat", () -> texts(list(chat)).contains("Group notice:\nMeet at 9|"));

        // Turning on mute-all asks for confirmation; the server then reports chatStatus 0 and
        // refuses bob's send with its mute-all message.
        flip(page, R.id.disable_send_msg);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        until("mute all", () -> info(bobToken, groupId).get("chatStatus").getAsInt() == 0);
        JsonObject refused = call(bobToken, "group-message/", "{\"toId\":" + groupId + ",\"msgType\":10000,\"content\":\"hi\"}");
        assertEquals("全员禁言中", refused.get("msg").getAsString());

        // Pin and do-not-disturb need no dialog; both show up as 1 in alice's own member fields.
        flip(page, R.id.tv_top);
        flip(page, R.id.no_disturbing);
        until("pinned and quiet", () -> info(aliceToken, groupId).getAsJsonObject("user").get("hasTop").getAsInt() == 1
                && info(aliceToken, groupId).getAsJsonObject("user").get("messageStatus").getAsInt() == 1);

        // Dissolving asks for confirmation, closes the page, and afterwards the server no longer
        // knows the group.
        tap(page.findViewById(R.id.tv_delete_group));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        until("dissolved", () -> page.isFinishing());
        assertEquals("群聊不存在", call(bobToken, "chat-group/info?groupId=" + groupId, null).get("msg").getAsString());
        // Returning the page's result to the chat makes the chat take the new title and close
        // itself.
        shadowOf(chat).receiveResult(pageIntent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertEquals("Hiking", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void managerPageSwitchesApprovalOpensManagersAndChangesTheOwner() throws Exception {
        int groupId = alicesGroup();
        // The page is opened directly with the group id, without going through the chat.
        Intent pageIntent = new Intent(MyApplication.getApplication(), GroupPageActivity.class).putExtra("extra_id", groupId);
        GroupPageActivity page = open(GroupPageActivity.class, pageIntent);
        until("the group info", () -> "Weekend".contentEquals(((TextView) page.findViewById(R.id.tv_name)).getText()));
        tap(page.findViewById(R.id.group_manager));
        GroupManagerActivity manager = open(GroupManagerActivity.class, shadowOf(page).getNextStartedActivity());

        // Flipping approval on shows as hasCheck 1 in bob's view of the group.
        flip(manager, R.id.tv_title_join_need_check);
        until("approval on", () -> info(bobToken, groupId).get("hasCheck").getAsInt() == 1);
        tap(manager.findViewById(R.id.tv_set_group_manager));
        // Only the screen that the set-managers item starts is checked here; it is not opened.
        assertEquals(GroupMemberActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());

        tap(manager.findViewById(R.id.tv_title_change_group_owner));
        ChangeGroupOwnerActivity owner = open(ChangeGroupOwnerActivity.class, shadowOf(manager).getNextStartedActivity());
        until("the members", () -> row(owner, "carol") != null && row(owner, "bob") != null);
        tap(row(owner, "carol"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The owner screen closes only after the server's answer, which names carol as master.
        until("the new owner, the screen closed on the answer", () -> info(bobToken, groupId).get("master").getAsInt() == CAROL && owner.isFinishing());
        // After the handover alice's own roleType is read back from her view of the group.
        assertEquals(3, info(aliceToken, groupId).getAsJsonObject("user").get("roleType").getAsInt());
    }

    @Test
    public void memberListByLetterWhereTheOwnerPromotesMutesRemovesAndAdds() throws Exception {
        int groupId = alicesGroup();
        GroupMemberActivity.enter(MyApplication.getApplication(), groupId, 1, 1);
        Intent intent = shadowOf(MyApplication.getApplication()).getNextStartedActivity();
        GroupMemberActivity members = open(GroupMemberActivity.class, intent);
        until("the members", () -> row(members, "carol") != null);
        String shown = texts(list(members));
        // Alice, bob and carol must appear in that order; the shown text is the message if the
        // check fails.
        assertTrue(shown, shown.indexOf("alice") < shown.indexOf("bob") && shown.indexOf("bob") < shown.indexOf("carol"));

        tap(row(members, "bob").findViewById(R.id.tv_set_manager));
        // Promoting bob shows as roleType 2 in his own view.
        until("bob a manager", () -> info(bobToken, groupId).getAsJsonObject("user").get("roleType").getAsInt() == 2);
        tap(row(members, "carol").findViewById(R.id.tv_disable_speak));
        until("carol muted", () -> info(carolToken, groupId).getAsJsonObject("user").get("hasSpeaking").getAsInt() == 0);
        // Registered only now, so the promotion and the mute above are not counted.
        List<Integer> removed = removals(members);
        tap(row(members, "bob").findViewById(R.id.tv_delete)); // the manager, above carol
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        until("bob removed", () -> !info(bobToken, groupId).has("user"));
        until("the list without bob", () -> row(members, "bob") == null && row(members, "carol") != null);
        // Removing bob, the one member above carol, must be reported as a single one-row removal.
        assertEquals(List.of(1), removed);

        // The add button opens the contact picker, where bob shows up again as someone who can be
        // added.
        tap(members.findViewById(R.id.tv_right));
        ContactSelectActivity add = open(ContactSelectActivity.class, shadowOf(members).getNextStartedActivity());
        until("the friends", () -> row(add, "bob") != null);
        tap(row(add, "bob"));
        tap(add.findViewById(R.id.tv_right));
        until("bob back", () -> info(bobToken, groupId).has("user"));
    }

    @Test
    public void joiningByQrAtOnceOrByApprovalWhilePendingShowsAsPending() throws Exception {
        int open = call(bobToken, "chat-group/create", "{\"userIds\":[10001],\"groupName\":\"open\"}").get("data").getAsInt();
        // The owner cannot leave his own group, so this call changes nothing.
        call(bobToken, "chat-group/user/return", "{\"groupId\":" + open + "}"); // bob is the owner: refused
        // Alice is removed so she can come back in through the join screen.
        call(bobToken, "chat-group/user/delete", "{\"groupId\":" + open + ",\"userIds\":[10001]}");
        ApplyJoinGroupActivity join = applyScreen(open, 0);
        tap(join.findViewById(R.id.tv_join_group));
        // With no approval needed, joining starts the group chat at once and shows the success
        // toast.
        until("the group chat", () -> shadowOf(join).getNextStartedActivity() != null);
        assertEquals(string(R.string.tip_join_success), toast());
        assertTrue(info(aliceToken, open).has("user"));

        int checked = call(carolToken, "chat-group/create", "{\"userIds\":[10001],\"groupName\":\"checked\"}").get("data").getAsInt();
        // Carol turns approval on before removing alice, so alice's join becomes a request.
        call(carolToken, "chat-group/updateGroupHasCheck", "{\"groupId\":" + checked + ",\"hasCheck\":1}");
        call(carolToken, "chat-group/user/delete", "{\"groupId\":" + checked + ",\"userIds\":[10001]}");
        ApplyJoinGroupActivity apply = applyScreen(checked, 1);
        tap(apply.findViewById(R.id.tv_join_group));
        until("the request sent", () -> string(R.string.tip_join_request_success).equals(toast()));
        // Sending the request alone does not make alice a member.
        assertTrue(!info(aliceToken, checked).has("user"));
        // A second tap while the request is pending shows a dialog instead of sending again.
        tap(apply.findViewById(R.id.tv_join_group));
        until("the pending dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("审核中"));

        // Carol approves with state 2; the reply echoes that state and alice is then a member.
        JsonObject approved = call(carolToken, "chat-group/updateGroupApplyFor",
                "{\"groupId\":" + checked + ",\"state\":2,\"userId\":10001}");
        assertEquals(2, approved.getAsJsonObject("data").get("state").getAsInt());
        assertTrue(info(aliceToken, checked).has("user"));
    }

    @Test
    public void theOwnerApprovesAnApplicationFromTheNewFriendsList() throws Exception {
        int groupId = alicesGroup();
        // Approval is turned on before bob is removed, so his application waits for the owner.
        call(aliceToken, "chat-group/updateGroupHasCheck", "{\"groupId\":" + groupId + ",\"hasCheck\":1}");
        call(aliceToken, "chat-group/user/delete", "{\"groupId\":" + groupId + ",\"userIds\":[10002]}");
        call(bobToken, "chat-group/groupApplyFor/" + groupId, "{}");
        NewFriendActivity requests = open(NewFriendActivity.class, new Intent(MyApplication.getApplication(), NewFriendActivity.class));
        until("bob's application", () -> row(requests, "bob") != null);
        // The application row shows the date as LocalDate prints it.
        assertTrue(texts(row(requests, "bob")).contains(java.time.LocalDate.now().toString()));
        // Accepting from the new-friends list lets bob back into the group.
        tap(row(requests, "bob").findViewById(R.id.tv_accept));
        until("bob let in", () -> info(bobToken, groupId).has("user"));
    }

    // ---- the rules ----

    @Test
    public void searchHitsAreRemovedOneRowEachAndAMissingGroupListsNoMembers() throws Exception {
        int groupId = alicesGroup();
        GroupMemberActivity.enter(MyApplication.getApplication(), groupId, 1, 1);
        GroupMemberActivity members = open(GroupMemberActivity.class, shadowOf(MyApplication.getApplication()).getNextStartedActivity());
        until("the members", () -> row(members, "carol") != null);
        ((EditText) members.findViewById(R.id.edit_search)).setText("o");
        until("bob and carol", () -> row(members, "bob") != null && row(members, "alice") == null);
        // Registered after the search has settled, so only the deletes below are counted.
        List<Integer> removed = removals(members);
        tap(row(members, "bob").findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        until("bob removed", () -> !info(bobToken, groupId).has("user"));
        until("carol the one hit", () -> row(members, "bob") == null && row(members, "carol") != null);
        // Waits out the fast-click guard so the next tap on carol's delete is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(row(members, "carol").findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        until("carol removed", () -> !info(carolToken, groupId).has("user"));
        until("no hit", () -> row(members, "carol") == null);
        // Each delete from the filtered list must be reported as one row, not as a rebuilt list.
        assertEquals(List.of(1, 1), removed); // one row each

        // No group has this id, so the screen should show the server's not-found answer as a
        // toast.
        GroupMemberActivity.enter(MyApplication.getApplication(), 999999, 1, 1);
        open(GroupMemberActivity.class, shadowOf(MyApplication.getApplication()).getNextStartedActivity());
        until("the answer", () -> "群聊不存在".equals(toast()));
    }

    @Test
    public void unreadTipMuteStatesAndAFailedSendInTheChat() throws Exception {
        int groupId = bobsGroup();
        for (int i = 1; i <= 11; i++) {
            sends(bobToken, groupId, "news " + i);
        }
        GroupChatActivity chat = openChat(groupId);
        TextView tip = chat.findViewById(R.id.tv_new_message);
        until("the unread tip", () -> tip.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.args_new_message, 12), tip.getText().toString()); // the join tip too

        EditText input = chat.findViewById(R.id.edit_chat);
        // Shared start of the JSON bodies below; each call closes it with its own fields.
        String g = "{\"groupId\":" + groupId;
        // With speakType 1 alice is muted, which the chat shows as the muted text in an input that
        // cannot take focus; the same call without speakType lifts the mute.
        call(bobToken, "chat-group/user/speak", g + ",\"userId\":10001,\"speakType\":1}");
        until("muted", () -> string(R.string.user_shut_up).contentEquals(input.getText()) && !input.isFocusable());
        call(bobToken, "chat-group/user/speak", g + ",\"userId\":10001}");
        until("unmuted", () -> input.length() == 0 && input.isFocusable());
        // The same call twice turns mute-all on and then off again, and the input follows each
        // change.
        call(bobToken, "chat-group/speak ", g + "}");
        until("all muted", () -> string(R.string.room_shut_up).contentEquals(input.getText()));
        call(bobToken, "chat-group/speak ", g + "}");
        until("all unmuted", () -> input.length() == 0);

        // Alice is taken out of the group, so her next send fails and the row shows the server's
        // error.
        call(bobToken, "chat-group/user/delete", g + ",\"userIds\":[10001]}");
        input.setText("anyone?");
        tap(chat.findViewById(R.id.tv_send));
        until("the failed send", () -> row(chat, "anyone?") != null && texts(row(chat, "anyone?")).contains("你不在该群中"));
    }

    @Test
    public void theOwnersMenuOnAMembersAvatarMutesAndKicks() throws Exception {
        int groupId = alicesGroup();
        sends(bobToken, groupId, "from bob");
        GroupChatActivity chat = openChat(groupId);
        until("bob's message", () -> row(chat, "from bob") != null);
        EditText input = chat.findViewById(R.id.edit_chat);
        // A draft typed before the mute must still be in the input afterwards.
        input.setText("see you");
        // Long-pressing a member's avatar opens the owner's menu with mute and kick items.
        row(chat, "from bob").findViewById(R.id.iv_icon).performLongClick();
        tap(shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_shut_up));
        until("bob muted", () -> info(bobToken, groupId).getAsJsonObject("user").get("hasSpeaking").getAsInt() == 0
                && texts(list(chat)).contains("已被禁言"));
        assertEquals("see you", input.getText().toString());

        row(chat, "from bob").findViewById(R.id.iv_icon).performLongClick();
        tap(shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_kick_out));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Kicking bob also takes his messages out of alice's open chat.
        until("bob out, his messages gone", () -> !info(bobToken, groupId).has("user") && row(chat, "from bob") == null);
    }

    @Test
    public void imagesGoToTheGroupAndOneThatCannotBeSentIsMarkedFailed() throws Exception {
        int groupId = bobsGroup();
        GroupChatActivity chat = openChat(groupId);
        pickImage(chat, "one.png");
        // Bob's newest history entry must carry the message type the test expects for the sent
        // image.
        until("bob has the image", () -> history(bobToken, groupId).get(0).getAsJsonObject().get("msgType").getAsInt() == 10001);
        // With alice removed, the second picture cannot be sent and is marked failed in the chat.
        call(bobToken, "chat-group/user/delete", "{\"groupId\":" + groupId + ",\"userIds\":[10001]}");
        pickImage(chat, "two.png");
        until("the failed image", () -> texts(list(chat)).contains(string(R.string.msg_state_fail)));
    }
}
