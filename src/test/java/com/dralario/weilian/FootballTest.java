package com.dralario.weilian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.dralario.weilian.base.BaseTabsFragment;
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
import com.dralario.weilian.ui.match.utils.SelectConst;
import com.dralario.weilian.ui.match.utils.SelectService;
import com.dralario.weilian.ui.match.utils.SettingsService;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.widget.BottomBar4;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import me.yokeyword.indexablerv.IndexableLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scores tab and the football jobs against the stand-in server's sports feed and score socket. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FootballTest {
    private final List<String> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // the app caches its match settings and filter DAOs in statics; Robolectric gives every test new storage
        for (Class<?> c : new Class<?>[]{SettingsService.class, CompetitionSelectDao.class, MySettingsDao.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        SelectService.selectList = null;
        SelectConst.TO_SELECT = false;
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setToken("token-7");
        MyApplication.getApplication().setUserInfo(user);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add("created"));
    }

    @AfterClass
    public static void stopServer() {
        AppState.stopServer();
    }

    // ---- acting as a user ----

    static void until(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The resumed fragment of that class anywhere under the manager. */
    static <T extends Fragment> T resumed(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
            T inner = f.isAdded() ? resumed(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    static List<?> items(Fragment f) {
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    static List<Integer> ids(List<?> items) {
        return items.stream().filter(i -> i instanceof Imdl).map(i -> ((Imdl) i).getId()).collect(Collectors.toList());
    }

    /** Posts an update to the server as the feed would (see README). */
    static String post(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppState.server.port() + "/sports/update").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private MainActivity main;
    private ActivityController<MainActivity> mainController;

    private ScoreMainFragment openScores() throws InterruptedException {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        ViewGroup bar = main.findViewById(R.id.ll_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (texts(bar.getChildAt(i)).contains(main.getString(R.string.tab_score))) bar.getChildAt(i).performClick();
        }
        ScoreMainFragment[] score = new ScoreMainFragment[1];
        until("the scores tab", () -> (score[0] = resumed(main.getSupportFragmentManager(), ScoreMainFragment.class)) != null);
        return score[0];
    }

    /** The football page of the scores tab, on its inner page. */
    private FootballBasketballMainFragment football(int page) throws InterruptedException {
        ScoreMainFragment score = main == null ? openScores() : resumed(main.getSupportFragmentManager(), ScoreMainFragment.class);
        score.setCurrentItem(1);
        FootballBasketballMainFragment[] fb = new FootballBasketballMainFragment[1];
        until("the football page", () -> (fb[0] = resumed(score.getChildFragmentManager(), FootballBasketballMainFragment.class)) != null);
        fb[0].setCurrentItem(page);
        return fb[0];
    }

    private FBImdlFragment liveList(int page) throws InterruptedException {
        FootballBasketballMainFragment fb = football(page);
        FBImdlFragment[] live = new FBImdlFragment[1];
        until("the list", () -> (live[0] = resumed(fb.getChildFragmentManager(), FBImdlFragment.class)) != null
                && live[0].getView().findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE);
        return live[0];
    }

    // ---- jobs ----

    @Test
    public void scoresTabHasHotFootballBasketballAndOpensSettingsAndFilter() throws Exception {
        ScoreMainFragment score = openScores();
        String[] tabs = main.getResources().getStringArray(R.array.tabs_match);
        String header = texts(score.getView());
        for (String tab : tabs) assertTrue(header, header.contains(tab));
        View settings = score.getView().findViewById(R.id.settings), select = score.getView().findViewById(R.id.selectBtn);
        assertEquals(View.VISIBLE, settings.getVisibility());
        assertEquals(View.GONE, select.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        settings.performClick();
        assertEquals(FootballSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        score.setCurrentItem(1);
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
        until("today's matches", () -> ids(items(live)).containsAll(List.of(1001, 1002, 1003, 1004)));
        Imdl city = (Imdl) items(live).get(ids(items(live)).indexOf(1001));
        assertEquals(2, city.getS());
        assertEquals("23", city.getMinutes());

        // long-press follows it; the followed page lists it
        RecyclerView list = live.getView().findViewById(R.id.recycler_view);
        list.scrollToPosition(ids(items(live)).indexOf(1001));
        until("the row", () -> list.findViewHolderForAdapterPosition(ids(items(live)).indexOf(1001)) != null);
        list.findViewHolderForAdapterPosition(ids(items(live)).indexOf(1001)).itemView.performLongClick();
        assertEquals(main.getString(R.string.attention_done), ShadowToast.getTextOfLatestToast());

        // a goal posted to the server reaches the list over the score socket and raises the alert
        until("the score socket", () -> AppState.server.toString() != null && socketClients() > 0);
        ShadowToast.reset();
        post("{\"matchId\":1001,\"type\":\"goal\",\"team\":\"away\"}");
        until("the goal", () -> city.getAs() == 1 && ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        ListView alert = toast.getView().findViewById(R.id.listview);
        View row = alert.getAdapter().getView(0, null, alert);
        assertEquals(city.getH(), ((TextView) row.findViewById(R.id.team_top)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.score_team_bottom)).getText().toString());
        assertEquals("the goal sound plays", 1, played.size());

        FootballBasketballMainFragment fb = resumed(main.getSupportFragmentManager(), FootballBasketballMainFragment.class);
        fb.setCurrentItem(1);
        until("the followed list", () -> {
            FBImdlFragment followed = resumed(fb.getChildFragmentManager(), FBImdlFragment.class);
            return followed != null && followed != live && ids(items(followed)).equals(List.of(1001));
        });
    }

    @Test
    public void hotLeagueShowsItsRoundGroupedByDateChoosesAnotherRoundAndOpensADetail() throws Exception {
        ScoreMainFragment score = openScores();
        HotMainFragment hot = resumed(score.getChildFragmentManager(), HotMainFragment.class);
        until("the columns", () -> texts(hot.getView()).contains("英超") && texts(hot.getView()).contains("西甲"));
        hot.setCurrentItem(1);
        HotChildFootballFragment[] league = new HotChildFootballFragment[1];
        until("the league page", () -> (league[0] = resumed(hot.getChildFragmentManager(), HotChildFootballFragment.class)) != null
                && hotIds(league[0]).containsAll(List.of(1001, 1002)));
        TextView round = league[0].getView().findViewById(R.id.curRound);
        assertEquals(FormatUtils.getRound(12), round.getText().toString());

        // running minutes are recomputed while shown, and a pushed corner patches the row
        Imdl city = hotMatch(league[0], 1001);
        city.setMinutes(null);
        until("the minute", () -> "23".equals(city.getMinutes()));
        until("the score socket", () -> socketClients() > 0);
        post("{\"matchId\":1001,\"type\":\"corner\",\"team\":\"home\"}");
        until("the corner", () -> city.getHc() == 4);

        // another round through the picker
        shadowOf(Looper.getMainLooper()).idle();
        round.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(12);
        views(picker.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> t.getText().toString().equals(main.getString(R.string.confirm))).findFirst().get().performClick();
        until("round 13", () -> hotIds(league[0]).equals(List.of(1005, 1006)));
        assertEquals(FormatUtils.getRound(13), round.getText().toString());

        RecyclerView list = league[0].getView().findViewById(R.id.recycler_view);
        until("the rows", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(FootballMatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1005L, detail.getLongExtra("id", 0));
    }

    @Test
    public void scheduleAndResultsHaveOneTabPerDateAndOpenTheDetail() throws Exception {
        FootballBasketballMainFragment fb = football(2);
        FBProcessResultMainFragment[] dates = new FBProcessResultMainFragment[1];
        until("the schedule dates", () -> (dates[0] = resumed(fb.getChildFragmentManager(), FBProcessResultMainFragment.class)) != null
                && texts(dates[0].getView()).contains(DateUtils.getDate().substring(5) + "\n今天"));
        FBProcessFragment[] today = new FBProcessFragment[1];
        until("today's schedule", () -> (today[0] = resumed(dates[0].getChildFragmentManager(), FBProcessFragment.class)) != null
                && ids(items(today[0])).equals(List.of(1003)));
        assertEquals(7, dates[0].getView().<ViewPager>findViewById(R.id.view_pager).getAdapter().getCount());

        fb.setCurrentItem(3);
        FBResultFragment[] results = new FBResultFragment[1];
        until("today's results", () -> {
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
        score.switchBtnStatus();
        shadowOf(Looper.getMainLooper()).idle();
        score.getView().findViewById(R.id.selectBtn).performClick();
        SelectMainActivity filter = Robolectric.buildActivity(SelectMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        SelectAllFragment all = resumed(filter.getSupportFragmentManager(), SelectAllFragment.class);
        RecyclerView leagues = all.getView().<IndexableLayout>findViewById(R.id.indexableLayout).getRecyclerView();
        until("the leagues", () -> leagues.getAdapter().getItemCount() == 6);
        String shown = texts(leagues);
        assertTrue(shown, shown.contains("英超|" + main.getString(R.string.count_select_item, 2)) && shown.contains("中超|") && shown.contains("Z|"));
        TextView hidden = all.getView().findViewById(R.id.tv_hide_count);
        assertEquals(main.getString(R.string.count_hide, 0), hidden.getText().toString());

        View chinese = views(leagues, TextView.class).stream().filter(t -> t.getText().toString().equals("中超")).findFirst().get();
        ((View) chinese.getParent()).performClick();
        assertEquals(main.getString(R.string.count_hide, 1), hidden.getText().toString());
        String[] steps = {"tv_select_reverse", "3", "tv_select_reverse", "1", "tv_select_all", "0", "tv_select_all", "4", "tv_select_all", "0"};
        for (int i = 0; i < steps.length; i += 2) {
            shadowOf(Looper.getMainLooper()).idle();
            all.getView().findViewById(main.getResources().getIdentifier(steps[i], "id", main.getPackageName())).performClick();
            assertEquals(steps[i], main.getString(R.string.count_hide, Integer.parseInt(steps[i + 1])), hidden.getText().toString());
        }
        ((View) chinese.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        all.getView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(List.of(36, 31), CompetitionSelectDao.findAll().stream().map(CompSelect::getLeagueId).sorted(Comparator.reverseOrder()).collect(Collectors.toList()));
        assertEquals(nextTen(), MMKVUtils.getString(SelectConst.SELECTED_VALID));

        mainController.pause().resume();
        until("the filtered list", () -> !ids(items(live)).contains(1004) && ids(items(live)).containsAll(List.of(1001, 1002, 1003)));
    }

    @Test
    public void alertSettingsAreStoredAndReadByTheListAndTheAlert() throws Exception {
        ScoreMainFragment score = openScores();
        shadowOf(Looper.getMainLooper()).idle();
        score.getView().findViewById(R.id.settings).performClick();
        ActivityController<FootballSettingsActivity> settings = Robolectric.buildActivity(FootballSettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        Switch yellow = settings.get().findViewById(R.id.yellow), shake = settings.get().findViewById(R.id.shake);
        assertTrue(yellow.isChecked());
        assertFalse(shake.isChecked());
        yellow.performClick();
        shake.performClick();
        settings.pause();
        assertEquals(2, SettingsService.getSettings().getYellow());
        assertEquals(1, SettingsService.getSettings().getGoal_shake());
        assertEquals(1, MySettingsDao.findAll().size());

        FBImdlFragment live = liveList(0);
        until("today's matches", () -> ids(items(live)).contains(1001));
        RecyclerView list = live.getView().findViewById(R.id.recycler_view);
        int at = ids(items(live)).indexOf(1001);
        list.scrollToPosition(at);
        until("the row", () -> list.findViewHolderForAdapterPosition(at) != null);
        View row = list.findViewHolderForAdapterPosition(at).itemView;
        assertEquals("yellow cards are hidden", View.GONE, row.findViewById(R.id.result_02).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ranking_left).getVisibility());

        until("the score socket", () -> socketClients() > 0);
        ShadowToast.reset();
        post("{\"matchId\":1001,\"type\":\"goal\",\"team\":\"home\"}");
        until("the alert", () -> ShadowToast.getLatestToast() != null);
        ListView alert = ShadowToast.getLatestToast().getView().findViewById(R.id.listview);
        alert.getAdapter().getView(0, null, alert);
        assertEquals(1, played.size());
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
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
        FootballMatchDetailActivity detail = Robolectric.buildActivity(FootballMatchDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        until("the header", () -> texts(detail.findViewById(R.id.ll_match_info)).contains("曼城"));
        assertEquals("英超 第12轮", detail.<TextView>findViewById(R.id.tv_title).getText().toString());
        assertEquals("1-0", detail.<TextView>findViewById(R.id.tv_score).getText().toString());
        assertEquals("23'", detail.<TextView>findViewById(R.id.tv_match_state).getText().toString());
        BottomBar4 bar = detail.findViewById(R.id.bottomBar);
        assertEquals(5, bar.getChildCount());
        View tabs = detail.findViewById(R.id.fl_tab_container);

        // live situation: statistics, in-play odds and text live
        until("the situation", () -> texts(tabs).contains("61|39") && texts(tabs).contains("半/一"));
        LiveMainFragment situation = resumed(detail.getSupportFragmentManager(), LiveMainFragment.class);
        SegmentTabLayout childTabs = situation.getView().findViewById(R.id.tl_ball_type);
        ((ViewGroup) childTabs.getChildAt(0)).getChildAt(1).performClick();
        until("the text live", () -> texts(tabs).contains("进球！曼城 1-0"));

        String[] expected = {"主场近10场不败|德布劳内", "哈兰德|埃德森", "阿森纳|利物浦", "Bet365|皇冠|威廉希尔"};
        for (int tab = 1; tab < 5; tab++) {
            bar.getChildAt(tab).performClick();
            for (String part : expected[tab - 1].split("\\|")) {
                until(part, () -> texts(tabs).contains(part));
            }
            if (tab == 2) {
                LineupFragment lineup = resumed(detail.getSupportFragmentManager(), LineupFragment.class);
                lineup.getView().<RecyclerView>findViewById(R.id.recycler_view).scrollToPosition(items(lineup).size() - 1);
                until("the bench", () -> texts(tabs).contains("奥尔特加"));
            }
            if (tab == 3) {
                // standings, then head-to-head and recent form with their footers, then the coming matches
                FbDataFragment data = resumed(detail.getSupportFragmentManager(), FbDataFragment.class);
                RecyclerView rows = data.getView().findViewById(R.id.recycler_view);
                until("the data", () -> items(data).size() == 5);
                String tomorrow = java.time.LocalDate.now().plusDays(1).toString().substring(2);
                for (String part : new String[]{"近2场:主队曼城", "客队利物浦", tomorrow}) {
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
                assertTrue(views(rows, TextView.class).stream().anyMatch(t -> t.getId() == R.id.awayName
                        && t.getText().toString().equals("曼城") && t.getCurrentTextColor() == red));
            }
        }

        // the score socket reloads the detail
        until("the score socket", () -> socketClients() > 0);
        post("{\"matchId\":1001,\"type\":\"goal\",\"team\":\"away\"}");
        until("the pushed goal", () -> "1-1".equals(detail.<TextView>findViewById(R.id.tv_score).getText().toString()));

        // video sources: a room opens the live room
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_video).performClick();
        PopupWindow[] popup = new PopupWindow[1];
        until("the sources", () -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        PopupWindow sources = popup[0];
        RecyclerView rows = views(sources.getContentView(), RecyclerView.class).get(0);
        until("the sources", () -> texts(rows).contains("主播小明"));
        View source = views(rows, TextView.class).stream().filter(t -> t.getText().toString().equals("主播小明")).findFirst().get();
        while (source.getParent() != rows) source = (View) source.getParent();
        source.performClick();
        Intent room = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(101L, room.getLongExtra(LiveRoomActivity.EXTRA_ROOM_ID, 0));
    }

    @Test
    public void inPlayOddsHistoryOpensFromAnOddsRow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballMatchDetailActivity.class).putExtra("id", 1001L);
        FootballMatchDetailActivity detail = Robolectric.buildActivity(FootballMatchDetailActivity.class, intent).setup().get();
        ImdlIndexNumberFragment[] index = new ImdlIndexNumberFragment[1];
        until("the in-play odds", () -> (index[0] = resumed(detail.getSupportFragmentManager(), ImdlIndexNumberFragment.class)) != null
                && ((RecyclerView) index[0].getView().findViewById(R.id.recycler_view_rangQiu)).getAdapter().getItemCount() == 2);
        RecyclerView handicap = index[0].getView().findViewById(R.id.recycler_view_rangQiu);
        until("the row", () -> handicap.findViewHolderForAdapterPosition(1) != null);
        handicap.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveDetailMainActivity.class.getName(), opened.getComponent().getClassName());
        LiveDetailMainActivity history = Robolectric.buildActivity(LiveDetailMainActivity.class, opened).setup().get();
        assertEquals("Crown滚球数据", history.<TextView>findViewById(R.id.tv_title).getText().toString());
        LiveDetailChildFragment[] page = new LiveDetailChildFragment[1];
        until("the handicap history", () -> (page[0] = resumed(history.getSupportFragmentManager(), LiveDetailChildFragment.class)) != null
                && items(page[0]).size() == 2);
        LiveDetail.DataBean newest = (LiveDetail.DataBean) items(page[0]).get(0);
        assertEquals(1.0, newest.getMiddle(), 0);
        assertEquals("23", newest.getTime());
    }

    static void shot(Activity a, String path) throws Exception {
        View root = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The filter's deadline: the coming 10:00 in China. */
    private static String nextTen() {
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Shanghai"));
        java.time.LocalDate day = now.getHour() < 10 ? now.toLocalDate() : now.toLocalDate().plusDays(1);
        return day + " 10:00:00";
    }

    @SuppressWarnings("unchecked")
    private static List<HotCompRes.DataBean.ScheduleBeanX> groups(HotChildFootballFragment f) {
        try {
            Field field = HotChildFootballFragment.class.getDeclaredField("matchs");
            field.setAccessible(true);
            return (List<HotCompRes.DataBean.ScheduleBeanX>) field.get(f);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<Integer> hotIds(HotChildFootballFragment f) {
        List<Integer> ids = new ArrayList<>();
        for (HotCompRes.DataBean.ScheduleBeanX group : new ArrayList<>(groups(f))) {
            for (Imdl m : group.getSchedule()) ids.add(m.getId());
        }
        return ids;
    }

    private static Imdl hotMatch(HotChildFootballFragment f, int id) {
        for (HotCompRes.DataBean.ScheduleBeanX group : groups(f)) {
            for (Imdl m : group.getSchedule()) if (m.getId() == id) return m;
        }
        throw new AssertionError("no match " + id);
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    private static int socketClients() {
        try {
            Field f = AppState.server.getClass().getDeclaredField("sports");
            f.setAccessible(true);
            Object sports = f.get(AppState.server);
            Field s = sports.getClass().getDeclaredField("socket");
            s.setAccessible(true);
            return ((org.java_websocket.server.WebSocketServer) s.get(sports)).getConnections().size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
