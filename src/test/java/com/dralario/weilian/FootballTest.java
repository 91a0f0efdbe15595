package com.dralario.weilian;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.base.BaseTabsFragment;
import com.dralario.weilian.ui.match.ScoreMainFragment;
import com.dralario.weilian.ui.match.activity.FootballMatchDetailActivity;
import com.dralario.weilian.ui.match.activity.FootballSettingsActivity;
import com.dralario.weilian.ui.match.activity.SelectMainActivity;
import com.dralario.weilian.ui.match.dao.CompetitionSelectDao;
import com.dralario.weilian.ui.match.dao.MySettingsDao;
import com.dralario.weilian.ui.match.entity.Imdl;
import com.dralario.weilian.ui.match.fragment.FBImdlFragment;
import com.dralario.weilian.ui.match.fragment.FootballBasketballMainFragment;
import com.dralario.weilian.ui.match.utils.SelectConst;
import com.dralario.weilian.ui.match.utils.SelectService;
import com.dralario.weilian.ui.match.utils.SettingsService;
import com.dralario.weilian.ui.mine.model.UserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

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

    private ScoreMainFragment openScores() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
