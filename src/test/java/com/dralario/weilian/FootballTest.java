package com.dralario.weilian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.base.BaseTabsFragment;
import com.dralario.weilian.ui.match.ScoreMainFragment;
import com.dralario.weilian.ui.match.activity.FootballMatchDetailActivity;
import com.dralario.weilian.ui.match.activity.FootballSettingsActivity;
import com.dralario.weilian.ui.match.activity.SelectMainActivity;
import com.dralario.weilian.ui.match.dao.CompetitionSelectDao;
import com.dralario.weilian.ui.match.dao.MySettingsDao;
import com.dralario.weilian.ui.match.entity.CompSelect;
import com.dralario.weilian.ui.match.entity.HotCompRes;
import com.dralario.weilian.ui.match.entity.Imdl;
import com.dralario.weilian.ui.match.fragment.FBImdlFragment;
import com.dralario.weilian.ui.match.fragment.FBProcessFragment;
import com.dralario.weilian.ui.match.fragment.FBProcessResultMainFragment;
import com.dralario.weilian.ui.match.fragment.FBResultFragment;
import com.dralario.weilian.ui.match.fragment.FootballBasketballMainFragment;
import com.dralario.weilian.ui.match.fragment.HotChildFootballFragment;
import com.dralario.weilian.ui.match.fragment.HotMainFragment;
import com.dralario.weilian.ui.match.fragment.SelectAllFragment;
import com.dralario.weilian.ui.match.utils.FormatUtils;
import com.dralario.weilian.ui.match.utils.SelectConst;
import com.dralario.weilian.ui.match.utils.SelectService;
import com.dralario.weilian.ui.match.utils.SettingsService;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.MMKVUtils;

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
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
            shadowOf(Looper.getMainLooper()).idle();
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
        ScoreMainFragment score = openScores();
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
