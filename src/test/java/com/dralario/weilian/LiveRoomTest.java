/*
 * Robolectric tests that drive the live room screen end to end, from the player and chat through
 * the anchor, match data and casting. setUp resets the app state and makes every media source a
 * long live stream. Each activity is started through open, which records its controller so
 * tearDown can pause, stop and destroy it once the main looper has drained. A room is entered
 * either by room id or through a match detail's video sources, and enter returns only after the
 * chat page is resumed and shows an L01 line. Logged-in tests call signIn first; server-side
 * changes are posted with call, and the tests then wait for their effect on screen.
 */
package com.dralario.weilian;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.ui.live.LiveRoomActivity;
import com.dralario.weilian.ui.live.entity.ChatMessage;
import com.dralario.weilian.ui.live.fragment.AnchorInfoFragment;
import com.dralario.weilian.ui.live.fragment.BasketBallLineUpFragment;
import com.dralario.weilian.ui.live.fragment.BasketBallSituationFragment;
import com.dralario.weilian.ui.live.fragment.BasketballStatisticsFragment;
import com.dralario.weilian.ui.live.fragment.ChatFragment;
import com.dralario.weilian.ui.live.fragment.EventLiveFragment;
import com.dralario.weilian.ui.live.fragment.FootBallSituationFragment;
import com.dralario.weilian.ui.live.fragment.FootballStatisticsFragment;
import com.dralario.weilian.ui.live.fragment.ImmediatelyIndexFragment;
import com.dralario.weilian.ui.match.activity.BasketballMatchDetailActivity;
import com.dralario.weilian.ui.match.activity.FootballMatchDetailActivity;
import com.dralario.weilian.ui.match.entity.BBTextLive;
import com.dralario.weilian.ui.match.entity.RadioDatailRes;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.widget.playercontroller.FullScreenInputDialog;
import com.dueeeke.videoplayer.player.VideoView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.dralario.weilian.AppState.call;
import static com.dralario.weilian.AppState.texts;
import static com.dralario.weilian.AppState.until;
import static com.dralario.weilian.AppState.reached;
import static com.dralario.weilian.FootballTest.resumed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** The live rooms: player, room chat, anchor, in-room match data and casting, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * The room under test, set by enter; a second enter in the same test replaces it, and player,
     * chat and pollsOnlyWhenResumed all read this field.
     */
    private LiveRoomActivity room;
    /**
     * Controllers of the activities started through open, in start order; tearDown walks it, and
     * the chat draft check takes its last entry as the room's controller.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The provider answers every source with a duration of 3,600,000 ms (one hour) and a
        // preparation delay of 0, so a player prepares at once and stays well short of its end.
        AppState.reset();
        // a live stream: it plays on and does not end while a test runs
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /** Closes the screens: their polling and chat sockets stop. */
    @After
    public void tearDown() {
        // The first idle lets queued main looper work finish before the screens go down; the
        // second runs whatever the pause, stop and destroy callbacks post.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup takes the activity through create, start and resume, so the returned screen is already
     * resumed; the controller is recorded so tearDown closes it.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup().get();
    }

    /** Taps the match's video button and its first source; the intent that opens the room. */
    private static Intent firstSource(android.app.Activity match) throws InterruptedException {
        // The tap shows the sources in a popup window, which the application shadow reports as its
        // latest popup.
        match.findViewById(R.id.tv_video).performClick();
        until("the sources", () -> shadowOf(MyApplication.getApplication()).getLatestPopupWindow() != null);
        RecyclerView sources = shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        // The popup's list is measured and laid out by hand at 1000 by 2000 so that view holders
        // exist; without layout, findViewHolderForAdapterPosition returns null.
        sources.measure(0, 0);
        sources.layout(0, 0, 1000, 2000);
        // Adapter position 1 is tapped; the room ids the tests expect (101 for match 1001, 103 for
        // match 3001) come from that row.
        sources.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The started intent is only recorded, not run; callers pass it to enter to actually open
        // the room.
        return shadowOf(match).getNextStartedActivity();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after every test of the class has finished, not after each test.
        AppState.stopServer();
    }

    /** Logs a seeded user in by SMS code and returns the token. */
    static String login(String countryCode, String mobile) throws Exception {
        // The same countryCode and mobile fragment goes into both bodies; for "86" and
        // "13800000001" the first request is {"countryCode":"86","mobile":"13800000001","type":3}.
        String phone = "\"countryCode\":\"" + countryCode + "\",\"mobile\":\"" + mobile + "\"";
        call(null, "inform/send/appSmsCode", "{" + phone + ",\"type\":3}");
        // The code is read straight from the server's record for that phone, so no message has to
        // be received.
        String code = AppState.server.smsCode(countryCode, mobile);
        return call(null, "login", "{" + phone + ",\"verifyCode\":\"" + code + "\"}")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** The app is logged in as that seeded user. */
    static void signIn(int id, String countryCode, String mobile) throws Exception {
        // Only the id and the token are set on the user; tests call this before enter, so the room
        // opens already logged in as that user.
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setToken(login(countryCode, mobile));
        MyApplication.getApplication().setUserInfo(user);
    }

    private LiveRoomActivity enter(long roomId) throws InterruptedException {
        // Builds the intent that firstSource would otherwise return: LiveRoomActivity with only
        // the room id extra.
        return enter(new Intent(MyApplication.getApplication(), LiveRoomActivity.class).putExtra(LiveRoomActivity.EXTRA_ROOM_ID, roomId));
    }

    /** Opens the room and waits until its chat has greeted the user (no line is on its way then). */
    private LiveRoomActivity enter(Intent intent) throws InterruptedException {
        room = open(LiveRoomActivity.class, intent);
        // The tabs must exist before chat(), because chat() switches the view pager to page 0.
        until("the room's tabs", () -> room.mViewPager.getAdapter() != null);
        ChatFragment chat = chat();
        until("the welcome", () -> lines(chat).stream().anyMatch(o -> o instanceof ChatMessage && "L01".equals(((ChatMessage) o).getMsgType())));
        return room;
    }

    /**
     * Runs the main looper until the page (another than the one shown) is resumed and has asked for its data, pauses the room
     * before the answer, and checks that the answer starts no polling and the room's resume does.
     */
    private <T extends androidx.fragment.app.Fragment> void pollsOnlyWhenResumed(java.util.function.Supplier<T> resumedPage, T shown,
                                                                                java.util.function.Predicate<T> answered) throws InterruptedException {
        // Runs one main looper task at a time rather than idling, so the loop stops right after
        // the page is resumed and has asked for its data, before the answer's delivery can run; a
        // page equal to shown does not count, so a caller that re-taps a button waits for the new
        // instance.
        T page;
        while ((page = resumedPage.get()) == null || page == shown) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Finds the room's own controller; if the room was not started through open, get() throws.
        ActivityController<?> screen = opened.stream().filter(c -> c.get() == room).findFirst().get();
        screen.pause();
        // Copies page into an effectively final local so the lambda below can use it.
        T asked = page;
        until("the answer", () -> answered.test(asked));
        // The private field timer is read by reflection: it must still be null after an answer
        // that arrived while paused, and set once the room has resumed.
        assertNull(getField(page, "timer"));
        screen.resume();
        assertNotNull(getField(page, "timer"));
    }

    private VideoView player() {
        // The player is taken as the first child of the video container; the cast fails if another
        // view sits first.
        return (VideoView) ((ViewGroup) room.findViewById(R.id.video_live_room)).getChildAt(0);
    }

    private ChatFragment chat() throws InterruptedException {
        // Switching to page 0 makes the chat page the one that resumed looks for.
        room.setCurrentItem(0);
        // A one-slot array holds the fragment found inside the lambda, since the lambda cannot
        // assign a local.
        ChatFragment[] f = new ChatFragment[1];
        until("the chat", () -> (f[0] = resumed(room.getSupportFragmentManager(), ChatFragment.class)) != null);
        return f[0];
    }

    private static List<?> items(View screen, int list) {
        // Works only for lists whose adapter is a MultiTypeAdapter; any other adapter makes the
        // cast throw.
        return ((MultiTypeAdapter) ((RecyclerView) screen.findViewById(list)).getAdapter()).getItems();
    }

    private static List<?> lines(ChatFragment chat) {
        return items(chat.getView(), R.id.recyclerView_chat);
    }

    /**
     * Type and nick must both match exactly; a null content matches any text. Items that are not
     * ChatMessage, such as the plain connect-success string, are skipped.
     */
    private static boolean hasLine(ChatFragment chat, String type, String nick, String content) {
        for (Object o : lines(chat)) {
            if (o instanceof ChatMessage && type.equals(((ChatMessage) o).getMsgType()) && nick.equals(((ChatMessage) o).getNickName())
                    && (content == null || content.equals(((ChatMessage) o).getContent()))) return true;
        }
        return false;
    }

    // ---- jobs ----

    @Test
    public void aMatchVideoSourceOpensItsRoomWhichPlaysTheStream() throws Exception {
        // Match 1001's first video source must lead to room 101; the default of 0 in getLongExtra
        // makes a missing extra fail the check.
        Intent detail = new Intent(MyApplication.getApplication(), FootballMatchDetailActivity.class).putExtra("id", 1001L);
        FootballMatchDetailActivity match = open(FootballMatchDetailActivity.class, detail);
        Intent started = firstSource(match);
        assertEquals(LiveRoomActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(101L, started.getLongExtra(LiveRoomActivity.EXTRA_ROOM_ID, 0));

        enter(started);
        // The title text is awaited because the room's details arrive after the tabs.
        until("the room", () -> texts(room.getWindow().getDecorView()).contains("曼城vs利物浦 高清解说"));
        String screen = texts(room.getWindow().getDecorView());
        for (int tab : new int[]{R.string.tab_live_chat, R.string.tab_live_anchor, R.string.tab_live_situation, R.string.tab_live_statistics}) {
            assertTrue(screen, screen.contains(room.getString(tab)));
        }
        // Read once the room is open, so it is the player that full screen and back act on.
        VideoView player = player();
        until("the stream plays", () -> player.isPlaying());

        // full screen and back; the danmaku switch is kept
        shadowOf(Looper.getMainLooper()).idle();
        // Back while in full screen leaves full screen and keeps the room open.
        room.findViewById(R.id.iv_full_screen).performClick();
        assertTrue(player.isFullScreen());
        room.onBackPressed();
        assertFalse(player.isFullScreen());
        shadowOf(Looper.getMainLooper()).idle();
        // The switch's current state is read first, so the check holds whichever way it started;
        // after one tap KEY_SHOW_DANMU must be the opposite, and passing the old state as the
        // default makes a missing key fail.
        boolean shown = room.findViewById(R.id.iv_danmaku).isSelected();
        room.findViewById(R.id.iv_danmaku).performClick();
        assertEquals(!shown, MMKVUtils.getBoolean(MMKVUtils.KEY_SHOW_DANMU, shown));
    }

    @Test
    public void roomChatSendsFromTheFullScreenInputAndShowsAnotherUsersLine() throws Exception {
        // User 10001 is the one the chat names alice.
        signIn(10001, "86", "13800000001");
        enter(101);
        ChatFragment chat = chat();
        // The connect-success text sits in the list as a plain string, so contains compares it by
        // equality with the resource string.
        until("connected and welcomed", () -> lines(chat).contains(room.getString(R.string.connect_success_chat_room))
                && hasLine(chat, "L01", "alice", null));

        // Tapping the room's input opens FullScreenInputDialog, and the text is typed into the
        // dialog's own et_chat, not the page's field.
        room.findViewById(R.id.et_chat).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof FullScreenInputDialog);
        ((EditText) input.findViewById(R.id.et_chat)).setText("曼城必胜");
        input.findViewById(R.id.tv_send).performClick();
        until("my line", () -> hasLine(chat, "M01", "alice", "曼城必胜"));

        // Bob is logged in on the server only; the app stays alice, so his line can reach the room
        // only through the chat connection.
        String bob = login("86", "13800000002");
        assertTrue(call(bob, "/chat/msg", "{\"roomId\":101,\"content\":\"利物浦加油\",\"msgType\":\"M01\",\"platform\":\"3\"}")
                .get("data").getAsBoolean());
        until("bob's line", () -> hasLine(chat, "M01", "bob", "利物浦加油"));

        // a draft typed in the room's input is still there after the room is left and come back to
        EditText draft = chat.getView().findViewById(R.id.edit_chat_live_room);
        draft.setText("下半场见");
        // The last controller is this room's, since enter was the only open in this test.
        opened.get(opened.size() - 1).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下半场见", draft.getText().toString());
    }

    @Test
    public void anchorTabShowsTheAnchorAndReservedMatches() throws Exception {
        enter(101);
        // Page 1 is the anchor tab.
        room.setCurrentItem(1);
        AnchorInfoFragment[] f = new AnchorInfoFragment[1];
        until("the anchor", () -> (f[0] = resumed(room.getSupportFragmentManager(), AnchorInfoFragment.class)) != null);
        RecyclerView matches = f[0].getView().findViewById(R.id.recyclerView_match_of_anchor);
        // The anchor's profile and its two reserved matches arrive separately, so the list count
        // is awaited on its own.
        until("the reserved matches", () -> matches.getAdapter().getItemCount() == 2);
        String screen = texts(f[0].getView());
        for (String s : new String[]{"主播小明", "880101", "3.2万", "1520", "利物浦", "阿森纳"}) {
            assertTrue(screen, screen.contains(s));
        }
        // a reserved match opens its detail
        matches.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first reserved match opens the football detail of match 1005.
        Intent detail = shadowOf(room).getNextStartedActivity();
        assertEquals(FootballMatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1005L, detail.getLongExtra("id", 0));
    }

    @Test
    public void footballTabsShowStatisticsOddsEventsAndHistory() throws Exception {
        enter(101);
        // the situation page is made beside the chat; its odds tip waits until it is on screen
        until("the situation page", () -> room.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FootBallSituationFragment && f.getView() != null));
        // The tip stays hidden while the chat page is current, even though the situation page's
        // view already exists.
        assertFalse(room.findViewById(R.id.tv_live_tip).isShown());
        room.setCurrentItem(2);
        FootBallSituationFragment[] s = new FootBallSituationFragment[1];
        // The attack count 31 marks that the situation data has been bound.
        until("the situation", () -> (s[0] = resumed(room.getSupportFragmentManager(), FootBallSituationFragment.class)) != null
                && "31".equals(((TextView) s[0].getView().findViewById(R.id.attack_num_home)).getText().toString()));
        View v = s[0].getView();
        assertEquals("3", ((TextView) v.findViewById(R.id.tv_corner_num_home)).getText().toString());
        // the rings have their size, and the page scrolls to the counts below them and to the odds/events buttons with their words
        for (int id : new int[]{R.id.circle_progress_attack, R.id.attack_num_home, R.id.tv_corner_num_home, R.id.radio_index, R.id.radio_event}) {
            // The view's resource entry name is the message, so a failure names the view that
            // could not be reached.
            assertTrue(room.getResources().getResourceEntryName(id), reached(v.findViewById(id)));
        }
        assertEquals(room.getString(R.string.radio_live_index), ((TextView) v.findViewById(R.id.radio_index)).getText().toString());
        assertEquals(room.getString(R.string.radio_live_event), ((TextView) v.findViewById(R.id.radio_event)).getText().toString());
        ImmediatelyIndexFragment[] index = new ImmediatelyIndexFragment[1];
        until("the odds", () -> (index[0] = resumed(s[0].getChildFragmentManager(), ImmediatelyIndexFragment.class)) != null
                && ((RecyclerView) index[0].getView().findViewById(R.id.recycler_view_concede_points)).getAdapter().getItemCount() > 1);
        // The tip appears only once the odds list holds more than one row.
        assertTrue(room.findViewById(R.id.tv_live_tip).isShown());

        v.findViewById(R.id.radio_event).performClick();
        EventLiveFragment[] events = new EventLiveFragment[1];
        until("the events", () -> (events[0] = resumed(s[0].getChildFragmentManager(), EventLiveFragment.class)) != null
                && !items(events[0].getView(), R.id.recycler_view).isEmpty()
                && ((RadioDatailRes.DataBean.TextLiveBean) items(events[0].getView(), R.id.recycler_view).get(0)).getData().equals("进球！曼城 1-0"));
        // Switching to events changes the tip's text to the event tip.
        assertEquals(room.getString(R.string.tip_live_event), ((TextView) room.findViewById(R.id.tv_live_tip)).getText().toString());
        RecyclerView lines = events[0].getView().findViewById(R.id.recycler_view);
        // reached needs a laid-out row, so the first event's view holder is awaited first.
        until("the first event laid out", () -> lines.findViewHolderForAdapterPosition(0) != null);
        assertTrue(reached(lines.findViewHolderForAdapterPosition(0).itemView));
        // the odds and the events asked for again, each answered after the room paused: their polling waits for the resume
        v.findViewById(R.id.radio_index).performClick();
        // The old odds page is passed as shown, so the wait is for the instance made by the
        // re-tap; the predicate reads the private field concedePointsItems by reflection, as the
        // events check does with matchInfo.
        pollsOnlyWhenResumed(() -> resumed(s[0].getChildFragmentManager(), ImmediatelyIndexFragment.class), index[0],
                f -> !((List<?>) getField(f, "concedePointsItems")).isEmpty());
        v.findViewById(R.id.radio_event).performClick();
        pollsOnlyWhenResumed(() -> resumed(s[0].getChildFragmentManager(), EventLiveFragment.class), events[0], f -> getField(f, "matchInfo") != null);

        // Page 3 is the statistics tab in a football room.
        room.setCurrentItem(3);
        FootballStatisticsFragment[] st = new FootballStatisticsFragment[1];
        until("the history", () -> (st[0] = resumed(room.getSupportFragmentManager(), FootballStatisticsFragment.class)) != null
                && ((RecyclerView) st[0].getView().findViewById(R.id.recycler_view_history_engagement)).getAdapter().getItemCount() > 1);
        // the filters have their words
        String data = texts(st[0].getView());
        for (int word : new int[]{R.string.same_home_away, R.string.same_league, R.string.recently_six_match, R.string.recently_ten_match}) {
            assertTrue(data, data.contains(room.getString(word)));
        }
    }

    @Test
    public void basketballTabsShowScoresOddsTextLiveLineUpAndHistory() throws Exception {
        // the score socket starts with the scores tab
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.getApplication(), MainActivity.class));
        AppState.tapTab(main, R.string.tab_score);
        until("the score socket", () -> FootballTest.socketClients() > 0);
        Intent detail = new Intent(MyApplication.getApplication(), BasketballMatchDetailActivity.class).putExtra("id", 3001L);
        BasketballMatchDetailActivity match = open(BasketballMatchDetailActivity.class, detail);
        Intent started = firstSource(match);
        // Match 3001's first source leads to room 103.
        assertEquals(103L, started.getLongExtra(LiveRoomActivity.EXTRA_ROOM_ID, 0));

        // the room's match (3001) is the basketball feed's: a posted basket is in the room's table
        assertEquals(200, call(null, "/basketball/update", "{\"matchId\":3001,\"type\":\"score\",\"team\":\"home\",\"points\":2}")
                .get("code").getAsInt());
        enter(started);
        String tabs = texts(room.findViewById(R.id.magic_indicator));
        // The line-up tab appears in this basketball room, which makes five tabs, indices 0 to 4.
        assertTrue(tabs, tabs.contains(room.getString(R.string.tab_live_line_up)));
        room.setCurrentItem(2);
        // null is passed as shown because no situation page has been shown yet.
        pollsOnlyWhenResumed(() -> resumed(room.getSupportFragmentManager(), BasketBallSituationFragment.class), null, f -> getField(f, "matchInfo") != null);
        BasketBallSituationFragment[] s = new BasketBallSituationFragment[1];
        until("the score table and odds", () -> (s[0] = resumed(room.getSupportFragmentManager(), BasketBallSituationFragment.class)) != null
                && "91".equals(((TextView) s[0].getView().findViewById(R.id.home_total)).getText().toString())
                && !((TextView) s[0].getView().findViewById(R.id.value5_rangfen)).getText().toString().isEmpty()
                && !items(s[0].getView(), R.id.recycler_view_text_live).isEmpty());
        // The home team's third-quarter score is 38.
        assertEquals("38", ((TextView) s[0].getView().findViewById(R.id.home_third)).getText().toString());
        // each odds cell is marked by its own last change: crown's handicap right 0.92 up to 0.94 (red), left 0.88 down to 0.86 (green)
        int red = room.getColor(R.color.red_mile2), green = room.getColor(R.color.green_ml2);
        until("the marked odds", () -> FootballTest.background(s[0].getView().findViewById(R.id.value4_rangfen)) == red
                && FootballTest.background(s[0].getView().findViewById(R.id.value6_rangfen)) == green);
        // the odds and the text live below the score table are reached by scrolling
        RecyclerView lines = s[0].getView().findViewById(R.id.recycler_view_text_live);
        assertTrue(reached(s[0].getView().findViewById(R.id.layout_rangFen)) && reached(lines.getChildAt(0)));
        // a basket posted while the page is open raises the score and inserts its line at the top of the text live
        boolean[] inserted = new boolean[1];
        // The observer sets the flag for any insertion that starts at position 0; the
        // or-assignment keeps it set if later insertions land elsewhere.
        lines.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] |= start == 0;
            }
        });
        // A 3-point home basket moves the home total from 91 to 94 and puts its line first in the
        // text live.
        call(null, "/basketball/update", "{\"matchId\":3001,\"type\":\"score\",\"team\":\"home\",\"points\":3}");
        until("the pushed line", () -> inserted[0] && "94".equals(((TextView) s[0].getView().findViewById(R.id.home_total)).getText().toString())
                && "快船 得3分".equals(((BBTextLive.DataBean.TextLiveBean) items(s[0].getView(), R.id.recycler_view_text_live).get(0)).getDescription()));

        room.setCurrentItem(3);
        BasketBallLineUpFragment[] l = new BasketBallLineUpFragment[1];
        // More than 3 rows means the player names have loaded, not just the headers.
        until("the players", () -> (l[0] = resumed(room.getSupportFragmentManager(), BasketBallLineUpFragment.class)) != null
                && items(l[0].getView(), R.id.recycler_view_player_name).size() > 3);
        assertTrue(texts(l[0].getView()), texts(l[0].getView()).contains("伦纳德"));

        // Page 4 is the statistics tab in a basketball room.
        room.setCurrentItem(4);
        BasketballStatisticsFragment[] st = new BasketballStatisticsFragment[1];
        until("the history", () -> (st[0] = resumed(room.getSupportFragmentManager(), BasketballStatisticsFragment.class)) != null
                && items(st[0].getView(), R.id.recycler_view_history_engagement).size() > 1);
        // the earlier meeting (国王 111-106 快船) is shown
        RecyclerView history = st[0].getView().findViewById(R.id.recycler_view_history_engagement);
        // The history list is measured and laid out by hand so that texts sees its rows.
        history.measure(0, 0);
        history.layout(0, 0, 1000, 2000);
        assertTrue(texts(history), texts(history).contains("111-106"));
        // the recent records open with a team header whose column title is 让分
        RecyclerView recent = st[0].getView().findViewById(R.id.recycler_view_recent_situation);
        // The recent records load separately from the history, so their count is awaited before
        // the layout.
        until("the recent records", () -> recent.getAdapter().getItemCount() > 1);
        recent.measure(0, 0);
        recent.layout(0, 0, 1000, 2000);
        assertTrue(texts(recent), texts(recent).contains(room.getString(R.string.free_point)));
    }

    @Test
    public void castingListsNoDevicesHere() throws Exception {
        enter(101);
        // The cast tab opens an AlertDialog, and the test expects it to hold the no-device
        // message.
        room.findViewById(R.id.iv_lelink).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(room.getString(R.string.no_lelink_device)));
    }

    // ---- rules ----

    @Test
    public void aMutedUserIsToldSoAndCannotOpenTheInput() throws Exception {
        // User 10003 on the +44 number is muted on the server.
        signIn(10003, "44", "7700900123");
        enter(101);
        ChatFragment chat = chat();
        EditText input = chat.getView().findViewById(R.id.edit_chat_live_room);
        // A muted user's input shows the muted text and cannot take focus.
        until("the muted input", () -> room.getString(R.string.user_shut_up).equals(input.getText().toString()));
        assertFalse(input.isFocusable());
        room.findViewById(R.id.et_chat).performClick();
        assertEquals(room.getString(R.string.user_shut_up), ShadowToast.getTextOfLatestToast());
        // getLatestDialog may be null here; instanceof is false for null, so the check passes
        // either way.
        assertFalse(ShadowDialog.getLatestDialog() instanceof FullScreenInputDialog);
    }

    @Test
    public void anEmptyOrTooQuickLineIsNotSent() throws Exception {
        signIn(10001, "86", "13800000001");
        enter(101);
        ChatFragment chat = chat();
        until("connected", () -> hasLine(chat, "L01", "alice", null));
        EditText input = chat.getView().findViewById(R.id.edit_chat_live_room);
        // Sending with an empty input only toasts the empty message.
        chat.getView().findViewById(R.id.tv_send).performClick();
        assertEquals(room.getString(R.string.toast_chat_input_empty), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("第一句");
        // The first line is sent; only an idle runs before the second tap, so it comes too soon
        // and is refused with the too-frequent toast.
        chat.getView().findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("第二句");
        chat.getView().findViewById(R.id.tv_send).performClick();
        assertEquals(room.getString(R.string.toast_chat_input_too_frequently), ShadowToast.getTextOfLatestToast());
        until("the first line", () -> hasLine(chat, "M01", "alice", "第一句"));
        // Once the first line has arrived, the second must be absent.
        assertFalse(hasLine(chat, "M01", "alice", "第二句"));
    }

    @Test
    public void anOffAirRoomRecommendsLiveRoomsAndAnAnchorGoingOffAirShowsIt() throws Exception {
        // Room 102 is off air and shows the off-air view; its list exists only in that view, hence
        // the null check before the count of 2.
        enter(102);
        until("the off-air view", () -> room.findViewById(R.id.recycler_view_other_live) != null
                && ((RecyclerView) room.findViewById(R.id.recycler_view_other_live)).getAdapter().getItemCount() == 2);
        assertTrue(texts(room.findViewById(R.id.tv_reverse_live).getRootView()).contains("主播预约了今晚 23:00 的国家德比"));
        RecyclerView others = room.findViewById(R.id.recycler_view_other_live);
        String recommended = texts(others.findViewHolderForAdapterPosition(0).itemView);
        // The first recommended room is marked as living, and tapping it opens room 101.
        assertTrue(recommended, recommended.contains(room.getString(R.string.live_state_living)));
        others.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(101L, shadowOf(room).getNextStartedActivity().getLongExtra(LiveRoomActivity.EXTRA_ROOM_ID, 0));

        // A second room activity is opened and replaces the room field; room 102's controller
        // stays in opened until tearDown.
        enter(101);
        ChatFragment chat = chat();
        until("connected", () -> lines(chat).contains(room.getString(R.string.connect_success_chat_room)));
        // A live room has no off-air list.
        assertEquals(null, room.findViewById(R.id.recycler_view_other_live));
        // Posting state 1 for room 101 takes it off air while it is open; the room swaps in the
        // off-air view and shows the anchor-offline text.
        call(null, "/live/room/state", "{\"roomId\":101,\"currentState\":1}");
        until("the off-air view", () -> room.findViewById(R.id.recycler_view_other_live) != null);
        assertTrue(texts(room.getWindow().getDecorView()).contains(room.getString(R.string.anchor_offline)));
    }
}
