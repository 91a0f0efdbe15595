/*
 * Robolectric tests that drive the scores tab and the football screens as a user would, against a
 * local server that serves the sports feed and a score socket. Each job opens MainActivity, or a
 * detail activity built from a captured intent, and walks the fragment tree with resumed(). It
 * waits on conditions with AppState.until and sends updates through post(), which then come back
 * to the app over the socket. The `opened` list and the MediaPlayer counter in `played` are
 * per-test state that setUp and settle prepare and tear down. The tests after the rules marker
 * call the match utilities and FBImdlFragment.patch directly, with no screens.
 */
package com.dralario.weilian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drakeet.multitype.MultiTypeAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.dralario.weilian.ui.match.ScoreMainFragment;
import com.dralario.weilian.ui.match.activity.FootballMatchDetailActivity;
import com.dralario.weilian.ui.live.LiveRoomActivity;
import com.dralario.weilian.ui.match.activity.FootballSettingsActivity;
import com.dralario.weilian.ui.match.activity.LiveDetailMainActivity;
import com.dralario.weilian.ui.match.activity.SelectMainActivity;
import com.dralario.weilian.ui.match.dao.CompetitionSelectDao;
import com.dralario.weilian.ui.match.dao.MySettingsDao;
import com.dralario.weilian.ui.match.entity.CompSelect;
import com.dralario.weilian.ui.match.entity.FbSysSettings;
import com.dralario.weilian.ui.match.entity.MsgBean;
import com.dralario.weilian.ui.match.entity.HotCompRes;
import com.dralario.weilian.ui.match.entity.Imdl;
import com.dralario.weilian.ui.match.entity.LiveDetail;
import com.dralario.weilian.ui.match.fragment.FBImdlFragment;
import com.dralario.weilian.ui.match.fragment.FbDataFragment;
import com.dralario.weilian.ui.match.fragment.FBProcessFragment;
import com.dralario.weilian.ui.match.fragment.FBProcessResultMainFragment;
import com.dralario.weilian.ui.match.fragment.FBResultFragment;
import com.dralario.weilian.ui.match.fragment.FootballBasketballMainFragment;
import com.dralario.weilian.ui.match.fragment.HotChildFootballFragment;
import com.dralario.weilian.ui.match.fragment.HotMainFragment;
import com.dralario.weilian.ui.match.fragment.ImdlIndexNumberFragment;
import com.dralario.weilian.ui.match.fragment.LineupFragment;
import com.dralario.weilian.ui.match.fragment.LiveDetailChildFragment;
import com.dralario.weilian.ui.match.fragment.LiveMainFragment;
import com.dralario.weilian.ui.match.fragment.SelectAllFragment;
import com.dralario.weilian.ui.match.utils.FormatUtils;
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.ui.match.utils.VoiceUtils;
import com.dralario.weilian.ui.match.utils.SelectConst;
import com.dralario.weilian.ui.match.utils.SelectService;
import com.dralario.weilian.ui.match.utils.SettingsService;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.widget.BottomBar4;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.java_websocket.WebSocket;
import org.java_websocket.server.WebSocketServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import me.yokeyword.indexablerv.IndexableLayout;

import static com.dralario.weilian.AppState.call;
import static com.dralario.weilian.AppState.texts;
import static com.dralario.weilian.AppState.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scores tab and the football jobs against the stand-in server's sports feed and score socket. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FootballTest {
    /**
     * Filled by the ShadowMediaPlayer create listener installed in setUp, with one entry per
     * MediaPlayer the app builds, so its size is the number of alert sounds started; JUnit makes a
     * new instance for each test, so it starts empty every time.
     */
    private final List<String> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before the app's own statics are cleared and before any screen is opened, so every
        // test starts from the same shared helper state.
        AppState.reset();
        // the app caches its match settings and filter DAOs in statics; Robolectric gives every test new storage
        for (Class<?> c : new Class<?>[]{SettingsService.class, CompetitionSelectDao.class, MySettingsDao.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Final statics are skipped because Field.set rejects a static final field even
                // after setAccessible; every other static field of these three classes is reset.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    // The receiver is null because the fields are static.
                    f.set(null, null);
                }
            }
        }
        // These two statics sit outside the classes cleared above, so a filter choice made by one
        // test does not leak into the list or the filter screen of the next.
        SelectService.selectList = null;
        SelectConst.TO_SELECT = false;
        // Screens opened in this test see a signed-in user with id 7 and token "token-7".
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setToken("token-7");
        MyApplication.getApplication().setUserInfo(user);
        // Every media source reports a 500 ms duration with no preparation delay, so alert sounds
        // can be prepared in Robolectric without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Counting creations rather than playback makes "a sound was started" a simple size check
        // on `played`.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add("created"));
    }

    /**
     * Controllers are kept newest first, so settle destroys a detail or filter screen before the
     * MainActivity it was started from.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // returned screen is already laid out and resumed.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller;
    }

    /**
     * ButterKnife turns clicks off until its re-enabling post runs: let it run. Then close the screens,
     * so their timers stop before the next test.
     */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : opened) {
            // The pause, stop, destroy order mirrors a real close, which lets the screens cancel
            // their timers and socket work in their own lifecycle callbacks.
            controller.pause().stop().destroy();
        }
        // Runs whatever the destroy callbacks posted, so nothing is left queued on the main looper
        // when the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stopServer() {
        // The server is shared by all tests in the class and is stopped once, after the last of
        // them.
        AppState.stopServer();
    }

    // ---- acting as a user ----

    /** The resumed fragment of that class anywhere under the manager. */
    static <T extends Fragment> T resumed(FragmentManager fm, Class<T> type) {
        // Depth-first: a fragment is checked before its children, and the first resumed match in
        // getFragments order wins.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
            // Only added fragments are descended into, because asking a detached fragment for its
            // child manager throws; null means nothing matching is resumed yet, and callers retry
            // inside until.
            T inner = f.isAdded() ? resumed(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    static List<?> items(Fragment f) {
        // Requires the fragment's view to hold R.id.recycler_view backed by a MultiTypeAdapter,
        // and reads its items at the moment of the call; callers call it again inside until to see
        // later loads.
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    static List<Integer> ids(List<?> items) {
        // Keeps only Imdl entries in list order and drops every other item type; the tests use an
        // index here as an adapter position, which matches only while no other item type precedes
        // that row.
        return items.stream().filter(i -> i instanceof Imdl).map(i -> ((Imdl) i).getId()).collect(Collectors.toList());
    }

    /** Posts an update to the server as the feed would (see README). */
    static void post(String json) {
        // The update reaches the app asynchronously over the score socket, so every caller follows
        // it with an until on the expected effect.
        call(null, "/sports/update", json);
    }

    /**
     * Stays null until openScores runs; football() uses that to decide whether to open the app or
     * reuse the open one.
     */
    private MainActivity main;
    private ActivityController<MainActivity> mainController;

    private ScoreMainFragment openScores() throws InterruptedException {
        // The controller is kept so a test can pause and resume MainActivity to make the list
        // reload.
        mainController = open(MainActivity.class, null);
        main = mainController.get();
        AppState.tapTab(main, R.string.tab_score);
        // A one-element array lets the polling lambda hand back the fragment it found.
        ScoreMainFragment[] score = new ScoreMainFragment[1];
        until("the scores tab", () -> (score[0] = resumed(main.getSupportFragmentManager(), ScoreMainFragment.class)) != null);
        return score[0];
    }

    /** The football page of the scores tab, on its inner page. */
    private FootballBasketballMainFragment football(int page) throws InterruptedException {
        // Page 1 of the scores tab is the football page; page 0 is the hot page the hot-league
        // test reads right after opening.
        ScoreMainFragment score = main == null ? openScores() : resumed(main.getSupportFragmentManager(), ScoreMainFragment.class);
        score.setCurrentItem(1);
        FootballBasketballMainFragment[] fb = new FootballBasketballMainFragment[1];
        until("the football page", () -> (fb[0] = resumed(score.getChildFragmentManager(), FootballBasketballMainFragment.class)) != null);
        // Inner pages, as the tests use them: 0 is today's live list, 1 the followed list, 2 the
        // schedule and 3 the results.
        fb[0].setCurrentItem(page);
        return fb[0];
    }

    private FBImdlFragment liveList(int page) throws InterruptedException {
        FootballBasketballMainFragment fb = football(page);
        FBImdlFragment[] live = new FBImdlFragment[1];
        // Waiting on the list's visibility as well as on the fragment hands the caller a list that
        // is already shown, not one still hidden behind its loading state.
        until("the list", () -> (live[0] = resumed(fb.getChildFragmentManager(), FBImdlFragment.class)) != null
                && live[0].getView().findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE);
        return live[0];
    }

    // ---- jobs ----

    @Test
    public void scoresTabHasHotFootballBasketballAndOpensSettingsAndFilter() throws Exception {
        ScoreMainFragment score = openScores();
        // Every label in R.array.tabs_match must appear somewhere in the header's text.
        String[] tabs = main.getResources().getStringArray(R.array.tabs_match);
        String header = texts(score.getView());
        for (String tab : tabs) assertTrue(header, header.contains(tab));
        View settings = score.getView().findViewById(R.id.settings), select = score.getView().findViewById(R.id.selectBtn);
        // On the first page the settings button shows and the filter button is gone.
        assertEquals(View.VISIBLE, settings.getVisibility());
        assertEquals(View.GONE, select.getVisibility());
        // Runs pending posts before the click, so the click listener is enabled again.
        shadowOf(Looper.getMainLooper()).idle();
        settings.performClick();
        // getNextStartedActivity consumes the recorded intent, so the filter check below sees only
        // the intent started by its own click.
        assertEquals(FootballSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        score.setCurrentItem(1);
        // Only after switching to the football page and calling switchBtnStatus does the filter
        // button become visible.
        score.switchBtnStatus();
        assertEquals(View.VISIBLE, select.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        select.performClick();
        Intent filter = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectMainActivity.class.getName(), filter.getComponent().getClassName());
    }

    @Test
    public void liveListShowsTodaysMatchesFollowsOneAndAlertsOnAPostedGoal() throws Exception {
        FBImdlFragment live = liveList(0);
        // The feed's list for today holds at least matches 1001 to 1004.
        until("today's matches", () -> ids(items(live)).containsAll(List.of(1001, 1002, 1003, 1004)));
        Imdl city = (Imdl) items(live).get(ids(items(live)).indexOf(1001));
        // State 2 is the first half, the state the running-minutes rule counts from.
        assertEquals(2, city.getS());
        assertEquals("23", city.getMinutes());

        // long-press follows it; the followed page lists it
        RecyclerView list = live.getView().findViewById(R.id.recycler_view);
        // A RecyclerView binds only rows in view, so the test scrolls first and then waits for a
        // holder before long-pressing.
        list.scrollToPosition(ids(items(live)).indexOf(1001));
        until("the row", () -> list.findViewHolderForAdapterPosition(ids(items(live)).indexOf(1001)) != null);
        list.findViewHolderForAdapterPosition(ids(items(live)).indexOf(1001)).itemView.performLongClick();
        // The follow is confirmed by the R.string.attention_done toast.
        assertEquals(main.getString(R.string.attention_done), ShadowToast.getTextOfLatestToast());

        // a goal posted to the server reaches the list over the score socket and raises the alert
        until("the score socket", () -> AppState.server.toString() != null && socketClients() > 0);
        // Clearing earlier toasts, such as the follow confirmation, makes the next toast the goal
        // alert.
        ShadowToast.reset();
        post("{\"matchId\":1001,\"type\":\"goal\",\"team\":\"away\"}");
        // `city` was taken from the list before the post, so its away score reaching 1 shows the
        // list patched the same Imdl object in place.
        until("the goal", () -> city.getAs() == 1 && ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        ListView alert = toast.getView().findViewById(R.id.listview);
        // The alert toast carries a ListView; its adapter builds the first row here so its fields
        // can be read.
        View row = alert.getAdapter().getView(0, null, alert);
        assertEquals(city.getH(), ((TextView) row.findViewById(R.id.team_top)).getText().toString());
        // The bottom score field shows the away side's new score, 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.score_team_bottom)).getText().toString());
        // Exactly one MediaPlayer was created, meaning one goal sound.
        assertEquals("the goal sound plays", 1, played.size());

        FootballBasketballMainFragment fb = resumed(main.getSupportFragmentManager(), FootballBasketballMainFragment.class);
        fb.setCurrentItem(1);
        until("the followed list", () -> {
            FBImdlFragment followed = resumed(fb.getChildFragmentManager(), FBImdlFragment.class);
            // The followed list must be a different fragment from the live list and contain only
            // the followed match, 1001.
            return followed != null && followed != live && ids(items(followed)).equals(List.of(1001));
        });
    }

    @Test
    public void hotLeagueShowsItsRoundGroupedByDateChoosesAnotherRoundAndOpensADetail() throws Exception {
        ScoreMainFragment score = openScores();
        HotMainFragment hot = resumed(score.getChildFragmentManager(), HotMainFragment.class);
        // Both league columns must be loaded before the test moves to the second column.
        until("the columns", () -> texts(hot.getView()).contains("英超") && texts(hot.getView()).contains("西甲"));
        hot.setCurrentItem(1);
        HotChildFootballFragment[] league = new HotChildFootballFragment[1];
        // hotIds reads the fragment's grouped matches by reflection; the page is ready once the
        // round holds 1001 and 1002.
        until("the league page", () -> (league[0] = resumed(hot.getChildFragmentManager(), HotChildFootballFragment.class)) != null
                && hotIds(league[0]).containsAll(List.of(1001, 1002)));
        TextView round = league[0].getView().findViewById(R.id.curRound);
        // The round label is FormatUtils.getRound applied to round 12, the round served first.
        assertEquals(FormatUtils.getRound(12), round.getText().toString());

        // running minutes are recomputed while shown, and a pushed corner patches the row
        Imdl city = hotMatch(league[0], 1001);
        // Clearing the minutes and waiting for "23" proves they are recomputed periodically while
        // the page is shown, not set once on load.
        city.setMinutes(null);
        until("the minute", () -> "23".equals(city.getMinutes()));
        until("the score socket", () -> socketClients() > 0);
        post("{\"matchId\":1001,\"type\":\"corner\",\"team\":\"home\"}");
        // The pushed home corner lifts the home corner count to 4.
        until("the corner", () -> city.getHc() == 4);

        // another round through the picker
        shadowOf(Looper.getMainLooper()).idle();
        round.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        // The wheel's value is zero-based: value 12 confirms round 13, as the asserts below show.
        wheels.get(0).setValue(12);
        views(picker.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> t.getText().toString().equals(main.getString(R.string.confirm))).findFirst().get().performClick();
        // Round 13 holds exactly 1005 and 1006, in that order.
        until("round 13", () -> hotIds(league[0]).equals(List.of(1005, 1006)));
        assertEquals(FormatUtils.getRound(13), round.getText().toString());

        RecyclerView list = league[0].getView().findViewById(R.id.recycler_view);
        until("the rows", () -> list.findViewHolderForAdapterPosition(1) != null);
        // Position 1 opens 1005, the first match of the round, so position 0 is the date row that
        // heads the group.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(FootballMatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the match id as a long extra named "id".
        assertEquals(1005L, detail.getLongExtra("id", 0));
    }

    @Test
    public void scheduleAndResultsHaveOneTabPerDateAndOpenTheDetail() throws Exception {
        FootballBasketballMainFragment fb = football(2);
        FBProcessResultMainFragment[] dates = new FBProcessResultMainFragment[1];
        // The date tab's label is today's date without its year, a newline, then 今天; substring(5)
        // drops the leading "yyyy-" from the date string.
        until("the schedule dates", () -> (dates[0] = resumed(fb.getChildFragmentManager(), FBProcessResultMainFragment.class)) != null
                && texts(dates[0].getView()).contains(DateUtils.getDate().substring(5) + "\n今天"));
        FBProcessFragment[] today = new FBProcessFragment[1];
        until("today's schedule", () -> (today[0] = resumed(dates[0].getChildFragmentManager(), FBProcessFragment.class)) != null
                && ids(items(today[0])).equals(List.of(1003)));
        // The schedule's pager has seven date pages.
        assertEquals(7, dates[0].getView().<ViewPager>findViewById(R.id.view_pager).getAdapter().getCount());

        // Page 3 builds its own date pager, so the lambda below must find one that is not the
        // schedule's.
        fb.setCurrentItem(3);
        FBResultFragment[] results = new FBResultFragment[1];
        until("today's results", () -> {
            // This local `main` shadows the activity field only inside the lambda; the field is
            // used again below to read the started intent.
            FBProcessResultMainFragment main = resumed(fb.getChildFragmentManager(), FBProcessResultMainFragment.class);
            return main != null && main != dates[0] && (results[0] = resumed(main.getChildFragmentManager(), FBResultFragment.class)) != null
                    && ids(items(results[0])).equals(List.of(1004));
        });
        RecyclerView list = results[0].getView().findViewById(R.id.recycler_view);
        until("the row", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(FootballMatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1004L, detail.getLongExtra("id", 0));
    }

    @Test
    public void filterHidesALeagueWithItsDeadlineAndTheLiveListHonoursIt() throws Exception {
        FBImdlFragment live = liveList(0);
        until("today's matches", () -> ids(items(live)).contains(1004));
        ScoreMainFragment score = resumed(main.getSupportFragmentManager(), ScoreMainFragment.class);
        // Makes the filter button visible, as on the football page.
        score.switchBtnStatus();
        shadowOf(Looper.getMainLooper()).idle();
        score.getView().findViewById(R.id.selectBtn).performClick();
        // Robolectric records the started intent without starting the activity, so the test builds
        // the filter screen from that intent itself.
        SelectMainActivity filter = open(SelectMainActivity.class, shadowOf(main).getNextStartedActivity()).get();
        SelectAllFragment all = resumed(filter.getSupportFragmentManager(), SelectAllFragment.class);
        RecyclerView leagues = all.getView().<IndexableLayout>findViewById(R.id.indexableLayout).getRecyclerView();
        // The index layout's list is ready once it holds six items.
        until("the leagues", () -> leagues.getAdapter().getItemCount() == 6);
        String shown = texts(leagues);
        assertTrue(shown, shown.contains("英超|" + main.getString(R.string.count_select_item, 2)) && shown.contains("中超|") && shown.contains("Z|"));
        TextView hidden = all.getView().findViewById(R.id.tv_hide_count);
        // Nothing is hidden when the filter opens.
        assertEquals(main.getString(R.string.count_hide, 0), hidden.getText().toString());

        View chinese = views(leagues, TextView.class).stream().filter(t -> t.getText().toString().equals("中超")).findFirst().get();
        ((View) chinese.getParent()).performClick();
        assertEquals(main.getString(R.string.count_hide, 1), hidden.getText().toString());
        // Pairs of a view id name and the hidden count expected after clicking it. Trace: with 1
        // of 4 leagues hidden, reverse hides the other 3 and shows it (3), reverse again gives 1,
        // select-all shows every league (0), a second select-all hides all 4, and a third shows
        // them all again (0).
        String[] steps = {"tv_select_reverse", "3", "tv_select_reverse", "1", "tv_select_all", "0", "tv_select_all", "4", "tv_select_all", "0"};
        for (int i = 0; i < steps.length; i += 2) {
            shadowOf(Looper.getMainLooper()).idle();
            // getIdentifier turns each name in `steps` into its R.id value at run time.
            all.getView().findViewById(main.getResources().getIdentifier(steps[i], "id", main.getPackageName())).performClick();
            assertEquals(steps[i], main.getString(R.string.count_hide, Integer.parseInt(steps[i + 1])), hidden.getText().toString());
        }
        ((View) chinese.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        all.getView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(filter.isFinishing());
        // Sorting descending makes the check independent of the order in which the stored leagues
        // come back.
        assertEquals(List.of(36, 31), CompetitionSelectDao.findAll().stream().map(CompSelect::getLeagueId).sorted(Comparator.reverseOrder()).collect(Collectors.toList()));
        // Confirming also stores the deadline, the coming 10:00 computed by nextTen.
        assertEquals(nextTen(), MMKVUtils.getString(SelectConst.SELECTED_VALID));

        // Pausing and resuming MainActivity makes the live list load again and apply the saved
        // filter.
        mainController.pause().resume();
        until("the filtered list", () -> !ids(items(live)).contains(1004) && ids(items(live)).containsAll(List.of(1001, 1002, 1003)));
    }

    @Test
    public void alertSettingsAreStoredAndReadByTheListAndTheAlert() throws Exception {
        ScoreMainFragment score = openScores();
        shadowOf(Looper.getMainLooper()).idle();
        score.getView().findViewById(R.id.settings).performClick();
        ActivityController<FootballSettingsActivity> settings = open(FootballSettingsActivity.class,
                shadowOf(main).getNextStartedActivity());
        Switch yellow = settings.get().findViewById(R.id.yellow), shake = settings.get().findViewById(R.id.shake);
        // Defaults: the yellow-card switch is on and goal vibration is off.
        assertTrue(yellow.isChecked());
        assertFalse(shake.isChecked());
        yellow.performClick();
        shake.performClick();
        // The values are checked after pause, which is when the screen saves them.
        settings.pause();
        // The stored values use 1 for on and 2 for off: yellow cards are now off and goal
        // vibration on.
        assertEquals(2, SettingsService.getSettings().getYellow());
        assertEquals(1, SettingsService.getSettings().getGoal_shake());
        // Saving keeps exactly one settings row.
        assertEquals(1, MySettingsDao.findAll().size());

        FBImdlFragment live = liveList(0);
        until("today's matches", () -> ids(items(live)).contains(1001));
        RecyclerView list = live.getView().findViewById(R.id.recycler_view);
        int at = ids(items(live)).indexOf(1001);
        list.scrollToPosition(at);
        until("the row", () -> list.findViewHolderForAdapterPosition(at) != null);
        View row = list.findViewHolderForAdapterPosition(at).itemView;
        // With yellow cards off, the row hides its yellow-card field while the ranking stays
        // visible.
        assertEquals("yellow cards are hidden", View.GONE, row.findViewById(R.id.result_02).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ranking_left).getVisibility());

        until("the score socket", () -> socketClients() > 0);
        ShadowToast.reset();
        post("{\"matchId\":1001,\"type\":\"goal\",\"team\":\"home\"}");
        until("the alert", () -> ShadowToast.getLatestToast() != null);
        ListView alert = ShadowToast.getLatestToast().getView().findViewById(R.id.listview);
        // Building the alert's first row is part of showing the alert.
        alert.getAdapter().getView(0, null, alert);
        assertEquals(1, played.size());
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration switch turned on above now applies to the goal alert.
        assertTrue("goal vibration is on", shadowOf(vibrator).isVibrating());
    }

    @Test
    public void matchDetailShowsHeaderAndEveryTabAndFollowsThePush() throws Exception {
        FBImdlFragment live = liveList(0);
        until("today's matches", () -> ids(items(live)).contains(1001));
        RecyclerView list = live.getView().findViewById(R.id.recycler_view);
        int at = ids(items(live)).indexOf(1001);
        list.scrollToPosition(at);
        until("the row", () -> list.findViewHolderForAdapterPosition(at) != null);
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        FootballMatchDetailActivity detail = open(FootballMatchDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).get();
        until("the header", () -> texts(detail.findViewById(R.id.ll_match_info)).contains("曼城"));
        // The title joins league name and round; the score and the running minute come from the
        // match detail.
        assertEquals("英超 第12轮", detail.<TextView>findViewById(R.id.tv_title).getText().toString());
        assertEquals("1-0", detail.<TextView>findViewById(R.id.tv_score).getText().toString());
        assertEquals("23'", detail.<TextView>findViewById(R.id.tv_match_state).getText().toString());
        BottomBar4 bar = detail.findViewById(R.id.bottomBar);
        // The bottom bar has five tabs, 0 to 4; tab 0, the live situation, is shown first.
        assertEquals(5, bar.getChildCount());
        View tabs = detail.findViewById(R.id.fl_tab_container);

        // live situation: statistics, in-play odds and text live
        until("the situation", () -> texts(tabs).contains("61|39") && texts(tabs).contains("半/一"));
        LiveMainFragment situation = resumed(detail.getSupportFragmentManager(), LiveMainFragment.class);
        SegmentTabLayout childTabs = situation.getView().findViewById(R.id.tl_ball_type);
        ((ViewGroup) childTabs.getChildAt(0)).getChildAt(1).performClick();
        until("the text live", () -> texts(tabs).contains("进球！曼城 1-0"));

        // The texts each bottom tab from 1 to 4 must show, separated by "|", so tab n is checked
        // against expected[n - 1].
        String[] expected = {"主场近10场不败|德布劳内", "哈兰德|埃德森", "1.85|3.6", "Bet365|皇冠|威廉希尔"};
        for (int tab = 1; tab < 5; tab++) {
            bar.getChildAt(tab).performClick();
            for (String part : expected[tab - 1].split("\\|")) {
                until(part, () -> texts(tabs).contains(part));
            }
            if (tab == 2) {
                // each side's coach by name (the managers are no players)
                assertTrue(texts(tabs), texts(tabs).contains("瓜迪奥拉") && texts(tabs).contains("斯洛特"));
                // the goal (哈兰德) and the booking (麦卡利斯特) are marked on the pitch
                List<Integer> icons = views(tabs, android.widget.ImageView.class).stream().filter(i -> i.getDrawable() != null)
                        .map(i -> shadowOf(i.getDrawable()).getCreatedFromResId()).collect(java.util.stream.Collectors.toList());
                // getCreatedFromResId maps each shown drawable back to its resource, so the goal
                // and yellow-card markers can be found on the pitch.
                assertTrue(icons.contains(R.drawable.analysis_event_goal_white) && icons.contains(R.drawable.analysis_event_yellow_white));
                // a tap on a player shows his rating
                views(tabs, TextView.class).stream().filter(t -> t.getText().toString().contains("哈兰德")).findFirst().get().performClick();
                until("his rating", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                        && texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("评分：8.3"));
                // Dismissing the rating popup before moving on leaves only the video sources popup
                // to show later.
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
                LineupFragment lineup = resumed(detail.getSupportFragmentManager(), LineupFragment.class);
                // Scrolling to the last lineup item binds the bench rows, which are not laid out
                // at first.
                lineup.getView().<RecyclerView>findViewById(R.id.recycler_view).scrollToPosition(items(lineup).size() - 1);
                until("the bench", () -> texts(tabs).contains("奥尔特加"));
            }
            if (tab == 3) {
                // standings, then head-to-head and recent form with their footers, then the coming matches
                FbDataFragment data = resumed(detail.getSupportFragmentManager(), FbDataFragment.class);
                RecyclerView rows = data.getView().findViewById(R.id.recycler_view);
                // The data tab has five items: standings, head-to-head, recent form, and the two
                // teams' coming matches.
                until("the data", () -> items(data).size() == 5);
                // LocalDate.toString gives yyyy-MM-dd; substring(2) drops the century, the form
                // the coming matches show.
                String tomorrow = java.time.LocalDate.now().plusDays(1).toString().substring(2);
                for (String part : new String[]{"近2场:主队曼城", "客队利物浦", tomorrow}) {
                    // Only bound rows have views, so each of the five positions is scrolled to and
                    // the looper idled before its text is searched.
                    until(part, () -> {
                        for (int i = 0; i < 5; i++) {
                            rows.scrollToPosition(i);
                            shadowOf(Looper.getMainLooper()).idle();
                            if (texts(rows).contains(part)) return true;
                        }
                        return false;
                    });
                }
                // the home team's coming matches mark the home team (曼城 plays away at 切尔西 tomorrow)
                int red = main.getColor(R.color.red_mile3);
                // The home team is marked in R.color.red_mile3 in its coming match, where it is
                // the away side.
                assertTrue(views(rows, TextView.class).stream().anyMatch(t -> t.getId() == R.id.awayName
                        && t.getText().toString().equals("曼城") && t.getCurrentTextColor() == red));
            }
            if (tab == 4) {
                // the odds are on screen with no empty-state word over them
                until("the odds laid out", () -> {
                    // Only text views that pass AppState.onScreen count, so an empty-state word
                    // left hidden in the layout does not fail the check.
                    List<String> seen = views(tabs, TextView.class).stream().filter(AppState::onScreen)
                            .map(t -> t.getText().toString()).collect(Collectors.toList());
                    return seen.contains("Bet365") && !seen.contains("暂无数据");
                });
            }
        }

        // the score socket reloads the detail
        until("the score socket", () -> socketClients() > 0);
        post("{\"matchId\":1001,\"type\":\"goal\",\"team\":\"away\"}");
        // A pushed away goal turns the detail's score from 1-0 to 1-1.
        until("the pushed goal", () -> "1-1".equals(detail.<TextView>findViewById(R.id.tv_score).getText().toString()));

        // video sources: a room opens the live room
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_video).performClick();
        PopupWindow[] popup = new PopupWindow[1];
        // Waits until the latest popup is showing, since another popup may have been shown earlier
        // in the test.
        until("the sources", () -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && popup[0].isShowing());
        PopupWindow sources = popup[0];
        RecyclerView rows = views(sources.getContentView(), RecyclerView.class).get(0);
        until("the sources", () -> texts(rows).contains("主播小明"));
        View source = views(rows, TextView.class).stream().filter(t -> t.getText().toString().equals("主播小明")).findFirst().get();
        while (source.getParent() != rows) source = (View) source.getParent();
        source.performClick();
        Intent room = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // The source's room id reaches the live room as a long extra.
        assertEquals(101L, room.getLongExtra(LiveRoomActivity.EXTRA_ROOM_ID, 0));
    }

    @Test
    public void inPlayOddsHistoryOpensFromAnOddsRow() throws Exception {
        // The detail is opened directly with the match id, without going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballMatchDetailActivity.class).putExtra("id", 1001L);
        FootballMatchDetailActivity detail = open(FootballMatchDetailActivity.class, intent).get();
        ImdlIndexNumberFragment[] index = new ImdlIndexNumberFragment[1];
        until("the in-play odds", () -> (index[0] = resumed(detail.getSupportFragmentManager(), ImdlIndexNumberFragment.class)) != null
                && handicapRows(index[0]) == 2);
        RecyclerView handicap = index[0].getView().findViewById(R.id.recycler_view_rangQiu);
        until("the row", () -> handicap.findViewHolderForAdapterPosition(1) != null);
        handicap.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveDetailMainActivity.class.getName(), opened.getComponent().getClassName());
        LiveDetailMainActivity history = open(LiveDetailMainActivity.class, opened).get();
        // Opening a handicap row shows that company's in-play history, titled with its name.
        assertEquals("Crown滚球数据", history.<TextView>findViewById(R.id.tv_title).getText().toString());
        LiveDetailChildFragment[] page = new LiveDetailChildFragment[1];
        until("the handicap history", () -> (page[0] = resumed(history.getSupportFragmentManager(), LiveDetailChildFragment.class)) != null
                && items(page[0]).size() == 2);
        // The history lists the newest entry first, with its handicap line and match minute.
        LiveDetail.DataBean newest = (LiveDetail.DataBean) items(page[0]).get(0);
        assertEquals(1.0, newest.getMiddle(), 0);
        assertEquals("23", newest.getTime());
    }

    /** The filter's deadline: the coming 10:00 in China. */
    private static String nextTen() {
        // Hours are read in the Asia/Shanghai zone, the zone the deadline is defined in, whatever
        // the machine's zone.
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Shanghai"));
        // Before 10:00 the deadline is today; from 10:00 on, since getHour() < 10 is then false,
        // it is tomorrow.
        java.time.LocalDate day = now.getHour() < 10 ? now.toLocalDate() : now.toLocalDate().plusDays(1);
        // LocalDate prints as yyyy-MM-dd, giving the same text the filter stores.
        return day + " 10:00:00";
    }

    @SuppressWarnings("unchecked")
    private static List<HotCompRes.DataBean.ScheduleBeanX> groups(HotChildFootballFragment f) {
        try {
            // The grouped matches are read from the fragment's private field matchs.
            Field field = HotChildFootballFragment.class.getDeclaredField("matchs");
            field.setAccessible(true);
            return (List<HotCompRes.DataBean.ScheduleBeanX>) field.get(f);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so the test fails without callers
            // declaring checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static List<Integer> hotIds(HotChildFootballFragment f) {
        List<Integer> ids = new ArrayList<>();
        // Iterates over a snapshot of the group list, in group order, then in each group's own
        // order.
        for (HotCompRes.DataBean.ScheduleBeanX group : new ArrayList<>(groups(f))) {
            for (Imdl m : group.getSchedule()) ids.add(m.getId());
        }
        return ids;
    }

    private static Imdl hotMatch(HotChildFootballFragment f, int id) {
        for (HotCompRes.DataBean.ScheduleBeanX group : groups(f)) {
            // Returns the fragment's own Imdl object, so later changes made by the page show
            // through it; an absent id fails the test.
            for (Imdl m : group.getSchedule()) if (m.getId() == id) return m;
        }
        throw new AssertionError("no match " + id);
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Pre-order: the root is included when it matches, then each child subtree in child order.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    private static WebSocketServer scoreSocket() {
        try {
            // The server's private field sports holds the sports service, whose private field
            // socket is the score socket's WebSocketServer.
            Field f = AppState.server.getClass().getDeclaredField("sports");
            f.setAccessible(true);
            Object sports = f.get(AppState.server);
            Field s = sports.getClass().getDeclaredField("socket");
            s.setAccessible(true);
            return (WebSocketServer) s.get(sports);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int socketClients() {
        // Counts the connections the server currently holds.
        return scoreSocket().getConnections().size();
    }

    private static int heartbeats() throws ReflectiveOperationException {
        // Reads the socket's private AtomicInteger of heartbeats received.
        Field f = scoreSocket().getClass().getDeclaredField("heartbeats");
        f.setAccessible(true);
        return ((java.util.concurrent.atomic.AtomicInteger) f.get(scoreSocket())).get();
    }

    @Test
    public void scoreSocketGetsATokenBeatsReconnectsAndBroadcastsFrames() throws Exception {
        openScores();
        // Opening the scores tab makes exactly one client connect.
        until("the score socket", () -> socketClients() == 1);
        // the connection breaks: the client fetches a new token and connects again
        List<WebSocket> dropped = new ArrayList<>(scoreSocket().getConnections());
        // 1006 is the WebSocket close code for an abnormal closure, so the client treats it as a
        // dropped link.
        dropped.forEach(c -> c.closeConnection(1006, "dropped"));
        // Only a new open connection counts, not one of the dropped ones.
        until("the reconnect", () -> scoreSocket().getConnections().stream().anyMatch(c -> c.isOpen() && !dropped.contains(c)));
        int beats = heartbeats();
        // Advancing the main looper's clock by 61 seconds must produce exactly one more heartbeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        until("the heartbeat", () -> {
            try {
                return heartbeats() == beats + 1;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        post("{\"matchId\":1003,\"type\":\"text\",\"text\":\"双方热身\"}");
        // The frame is broadcast with action android.receiver.action.SOCKET_MSG; its message is
        // text in which the frame's JSON is itself quoted, hence the escaped quotes around id.
        until("the frame", () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "android.receiver.action.SOCKET_MSG".equals(i.getAction()) && i.getStringExtra("message").contains("\\\"id\\\":1003")));
        // The server's reply "1" to a heartbeat must never be broadcast.
        assertFalse("the heartbeat answer is not broadcast", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "1".equals(i.getStringExtra("message"))));
    }

    // ---- rules ----

    @Test
    public void runningMinutesCountFromTheHalfStartAndStopAtTheHalfsEnd() {
        long now = System.currentTimeMillis() / 1000;
        // A state of 2 is the first half and 4 the second; ot is the half's start in epoch
        // seconds.
        Imdl first = imdl(2, now - 600), firstOver = imdl(2, now - 50 * 60), second = imdl(4, now - 30 * 60), secondOver = imdl(4, now - 50 * 60);
        SelectService.countMinutes(List.of(first, firstOver, second, secondOver));
        // 600 s into the first half gives 10 whole minutes plus 1, so "11" with no added time.
        assertEquals("11", first.getMinutes());
        assertEquals(0, first.getPlus());
        // 50 minutes into the first half stops at "45" and sets plus to 1.
        assertEquals("45", firstOver.getMinutes());
        assertEquals(1, firstOver.getPlus());
        // In the second half the count starts at 45: 30 minutes gives 45 + 30 + 1 = 76.
        assertEquals("76", second.getMinutes());
        // 50 minutes into the second half stops at "90", with plus 1.
        assertEquals("90", secondOver.getMinutes());
        assertEquals(1, secondOver.getPlus());
    }

    private static Imdl imdl(int state, long ot) {
        Imdl m = new Imdl();
        m.setS(state);
        // ot is stored as the decimal text of epoch seconds.
        m.setOt(String.valueOf(ot));
        return m;
    }

    @Test
    public void filterDeadlineLapsesAtTenAndClearsTheSavedFilter() {
        // Times compare on the 24-hour clock: compare is true only when the first time is earlier.
        assertFalse("24-hour times compare as such", DateUtils.compare("2026-01-01 12:30:00", "2026-01-01 10:00:00"));
        assertTrue(DateUtils.compare("2026-01-01 09:30:00", "2026-01-01 10:00:00"));
        // a lapsed deadline: the saved leagues and option go, the next deadline is tomorrow 10:00
        MMKVUtils.setString(SelectConst.SELECTED_VALID, DateUtils.getSomeday(-1) + " 10:00:00");
        MMKVUtils.putInt(SelectConst.CURRENT_OPTIONS_IMMEDIATELY, 2);
        SelectService.setHasSelecteData(true);
        CompetitionSelectDao.insert(new CompSelect(null, "#3F51B5", "英超", "英超", "0", 36, 2));
        // Once lapsed, the saved option reads as 0 and the has-filter flag as false.
        assertEquals(0, SelectService.getCurrentOptions_immediately());
        assertFalse(SelectService.hasSelecteData());
        // Resetting clears the saved leagues and stores tomorrow at 10:00 as the next deadline.
        SelectService.setSelectValid_immediately();
        assertTrue(CompetitionSelectDao.findAll().isEmpty());
        assertEquals(DateUtils.getTomorrow() + " 10:00:00", MMKVUtils.getString(SelectConst.SELECTED_VALID));
        // within the deadline the option stays
        MMKVUtils.putInt(SelectConst.CURRENT_OPTIONS_IMMEDIATELY, 3);
        SelectService.setHasSelecteData(true);
        assertEquals(3, SelectService.getCurrentOptions_immediately());
        assertTrue(SelectService.hasSelecteData());
    }

    @Test
    public void alertSoundAndVibrationFollowTheSwitches() {
        FbSysSettings settings = SettingsService.getSettings();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // 1 means on and 2 off: the goal sound is off and goal vibration on.
        settings.setGoal_tip_voice(2);
        settings.setGoal_shake(1);
        VoiceUtils.play(VoiceUtils.GOAL);
        // With the sound off nothing plays and nothing vibrates, even though vibration is on.
        assertEquals("goal sound off: nothing plays, nothing shakes", 0, played.size());
        assertFalse(shadowOf(vibrator).isVibrating());
        settings.setGoal_tip_voice(1);
        VoiceUtils.play(VoiceUtils.GOAL);
        // Turning the sound on both plays it and vibrates.
        assertEquals(1, played.size());
        assertTrue(shadowOf(vibrator).isVibrating());
        // Stops the vibration so the red-card check starts from rest.
        vibrator.cancel();
        settings.setRed_card_voice(1);
        settings.setRed_card_shake(2);
        // A red card with sound on and vibration off plays a second sound and does not vibrate.
        VoiceUtils.play(VoiceUtils.REDCARD);
        assertEquals(2, played.size());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void oddsRiseRedAndFallGreen() throws Exception {
        // The first value is the new one: 0.95 over 0.9 is a rise and gives red_mile3, 0.85 is a
        // fall and gives green3, from either doubles or strings.
        assertEquals(main().getColor(R.color.red_mile3), IndexNumService.getColor(0.95, 0.9));
        assertEquals(main().getColor(R.color.green3), IndexNumService.getColor("0.85", "0.9"));
        // An unchanged value gives 0, no colour.
        assertEquals(0, IndexNumService.getColor(0.9, 0.9));
        // a posted in-play change recolours the last handicap row of the shown company (Crown)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballMatchDetailActivity.class).putExtra("id", 1001L);
        FootballMatchDetailActivity detail = open(FootballMatchDetailActivity.class, intent).get();
        ImdlIndexNumberFragment[] index = new ImdlIndexNumberFragment[1];
        until("the in-play odds", () -> (index[0] = resumed(detail.getSupportFragmentManager(), ImdlIndexNumberFragment.class)) != null
                && handicapRows(index[0]) == 2);
        // companyId 3 with oddsType 2 is the handicap of the company the detail shows first
        // (Crown), so this update lands in its list.
        post("{\"matchId\":1001,\"type\":\"odds\",\"companyId\":3,\"oddsType\":2,\"left\":0.95,\"middle\":1.0,\"right\":0.9}");
        RecyclerView handicap = index[0].getView().findViewById(R.id.recycler_view_rangQiu);
        int red = detail.getColor(R.color.red_mile4), green = detail.getColor(R.color.green4);
        until("the recoloured row", () -> {
            RecyclerView.ViewHolder row = handicap.findViewHolderForAdapterPosition(1);
            // After the post the last handicap row shows a left value of 0.95 with a red
            // background and a green right value; the list's colours are red_mile4 and green4, not
            // the utility's colours above.
            return row != null && background(row.itemView.findViewById(R.id.ji1)) == red && background(row.itemView.findViewById(R.id.ji3)) == green
                    && ((TextView) row.itemView.findViewById(R.id.ji1)).getText().toString().equals("0.95");
        });

        // a coming match whose shown company has a handicap but no totals yet: the polls go on recolouring the handicap
        post("{\"matchId\":1005,\"type\":\"odds\",\"companyId\":3,\"oddsType\":2,\"left\":0.9,\"middle\":0.5,\"right\":0.96}");
        FootballMatchDetailActivity coming = open(FootballMatchDetailActivity.class, new Intent(intent).putExtra("id", 1005L)).get();
        until("the handicap odds", () -> (index[0] = resumed(coming.getSupportFragmentManager(), ImdlIndexNumberFragment.class)) != null
                && handicapRows(index[0]) == 1);
        // A left value going from 0.9 to 0.95 is a rise, so the polled row should turn red.
        post("{\"matchId\":1005,\"type\":\"odds\",\"companyId\":3,\"oddsType\":2,\"left\":0.95,\"middle\":0.5,\"right\":0.96}");
        RecyclerView comingHandicap = index[0].getView().findViewById(R.id.recycler_view_rangQiu);
        until("the polled row", () -> {
            RecyclerView.ViewHolder row = comingHandicap.findViewHolderForAdapterPosition(0);
            return row != null && background(row.itemView.findViewById(R.id.ji1)) == red
                    && ((TextView) row.itemView.findViewById(R.id.ji1)).getText().toString().equals("0.95");
        });
    }

    private static int handicapRows(ImdlIndexNumberFragment index) {
        RecyclerView rows = index.getView().findViewById(R.id.recycler_view_rangQiu);
        // Gives 0 while the list has no adapter yet, so polling can start before the odds load.
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    static int background(View v) {
        // Gives 0 for a background that is not a plain colour, the same value as "no change".
        return v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : 0;
    }

    private static Context main() {
        // Gives the application context, for colour lookups in tests that open no MainActivity.
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void pushedFramesPatchTheRow() {
        // The row starts in state 1 with no start time; start is a half beginning 120 s ago.
        Imdl row = imdl(1, 0);
        long start = System.currentTimeMillis() / 1000 - 120;
        // Type 10 moves the row to state 2 and counts the minute from openTime: 2 whole minutes
        // plus 1 is "3".
        FBImdlFragment.patch(row, msg(10, 0, 0, 0, start));
        assertEquals(2, row.getS());
        assertEquals("3", row.getMinutes());
        // Type 1 sets the home score to 1 from home.
        FBImdlFragment.patch(row, msg(1, 1, 0, 0, start));
        // Type 4 sets the away red cards to 1 and records the event as team 2, type 4.
        FBImdlFragment.patch(row, msg(4, 0, 1, 1, start));
        assertEquals(1, row.getHs());
        assertEquals(1, row.getAr());
        assertEquals(2, row.getEventTeam());
        assertEquals(4, row.getEventType());
        // Type 11 moves the row to state 3 and keeps the home score as the half-time score.
        FBImdlFragment.patch(row, msg(11, 1, 0, 0, start));
        assertEquals(3, row.getS());
        assertEquals(1, row.getHhs());
        // Type 28 moves the row to state 4; the half began 60 s ago, so the minute is 45 + 1 + 1 =
        // 47.
        FBImdlFragment.patch(row, msg(28, 1, 0, 0, start + 60));
        assertEquals(4, row.getS());
        assertEquals("47", row.getMinutes());
        // Type 12 moves the row to state 8.
        FBImdlFragment.patch(row, msg(12, 1, 0, 0, start));
        assertEquals(8, row.getS());
        // Type 99 is not handled, so the home score stays at 1.
        FBImdlFragment.patch(row, msg(99, 5, 5, 0, start));
        assertEquals("an unknown type changes nothing", 1, row.getHs());
    }

    private static MsgBean msg(int type, int home, int away, int event, long openTime) {
        // Builds a pushed frame with only the fields patch reads: type, both scores, event and the
        // half's start in epoch seconds.
        MsgBean m = new MsgBean();
        m.setType(type);
        m.setHome(home);
        m.setAway(away);
        m.setEvent(event);
        m.setOpenTime(openTime);
        return m;
    }
}
