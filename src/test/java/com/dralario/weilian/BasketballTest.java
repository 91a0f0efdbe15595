/*
 * Robolectric tests drive the basketball screens of the scores tab the way a user would: opening
 * MainActivity, switching tabs and inner pages, and tapping rows. They check what those screens
 * show against the server's basketball data, and against updates sent through post or handed
 * straight to ReceiverUtil. setUp clears process-wide state before each test: AppState,
 * BBSelectService's static selection, the BBSelectConst flag, the DAO's static instance and
 * ButterKnife's click flag. Every activity opened through open is recorded, and closeScreens tears
 * them down newest first. Pages load asynchronously, so helpers poll with until and resumed, and
 * read adapter items or private fields by reflection. The tests under "rules" call units directly
 * with no screen.
 */
package com.dralario.weilian;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.ui.match.ScoreMainFragment;
import com.dralario.weilian.ui.match.activity.BBLiveDetailMainActivity;
import com.dralario.weilian.ui.match.activity.BasketballMatchDetailActivity;
import com.dralario.weilian.ui.match.activity.SelectMainActivity;
import com.dralario.weilian.ui.match.constants.BBSelectConst;
import com.dralario.weilian.ui.match.dao.BBCompetitionSelectDao;
import com.dralario.weilian.ui.match.entity.BBCompSelect;
import com.dralario.weilian.ui.match.entity.BBImdlEntity;
import com.dralario.weilian.ui.match.entity.HotCompRes;
import com.dralario.weilian.ui.match.entity.Imdl;
import com.dralario.weilian.ui.match.fragment.BBImdlFragment;
import com.dralario.weilian.ui.match.fragment.BBProcessFragment;
import com.dralario.weilian.ui.match.fragment.BBProcessResultMainFragment;
import com.dralario.weilian.ui.match.fragment.BBResultFragment;
import com.dralario.weilian.ui.match.fragment.BBSelectAllFragment;
import com.dralario.weilian.ui.match.fragment.FootballBasketballMainFragment;
import com.dralario.weilian.ui.match.fragment.HotChildBasketBallFragment;
import com.dralario.weilian.ui.match.fragment.HotMainFragment;
import com.dralario.weilian.ui.match.fragment.BBZhiMainFragment;
import com.dralario.weilian.ui.match.fragment.BBZhiTab02Fragment;
import com.dralario.weilian.ui.match.utils.BBSelectService;
import com.dralario.weilian.ui.match.utils.FormatUtils;
import com.dralario.weilian.ui.match.utils.ReceiverUtil;
import com.dralario.weilian.ui.match.constants.SocketConst;
import com.dralario.weilian.widget.GroupedRecyclerViewAdapter2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static com.dralario.weilian.AppState.call;
import static com.dralario.weilian.AppState.texts;
import static com.dralario.weilian.AppState.until;
import static com.dralario.weilian.FootballTest.items;
import static com.dralario.weilian.AppState.onScreen;
import static com.dralario.weilian.FootballTest.resumed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The basketball jobs of the scores tab against the stand-in server's basketball feed and the score socket. */
@RunWith(RobolectricTestRunner.class)
public class BasketballTest {
    /**
     * Set by openScores; detail and several tests read started intents and fragment managers from
     * it, so openScores (directly or through basketball) must run first.
     */
    private MainActivity main;
    /**
     * Controllers in the order open registered them; closeScreens walks this list backwards so
     * detail and filter screens end before the MainActivity under them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // filter reads this static list, as
        // aDatedFilterIsUsedOnceAndTheLiveFilterKeepsTheStoredLeagues shows, so a selection left
        // by one test would otherwise narrow the next test's lists.
        BBSelectService.selectList = null;
        BBSelectConst.TO_SELECT = false;
        // Clears the DAO's private static mDao by reflection, so no instance from an earlier test
        // carries into this one.
        Field dao = BBCompetitionSelectDao.class.getDeclaredField("mDao");
        dao.setAccessible(true);
        dao.set(null, null);
        // Sets ButterKnife's static enabled flag, so the first tap of this test is not swallowed
        // by a debounce begun in the previous one.
        clicksEnabled();
    }

    /** ButterKnife's click debounce is process-wide and re-enabled by a post that a test's end can drop. */
    private static void clicksEnabled() throws ReflectiveOperationException {
        // DebouncingOnClickListener keeps one static enabled flag for the whole process; a click
        // clears it until a posted task sets it again.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Screens end as a user leaves them, so their polling timers stop. */
    @After
    public void closeScreens() throws ReflectiveOperationException {
        // Newest first, so screens opened on top of MainActivity are paused, stopped and destroyed
        // before it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                // A controller whose activity has already been destroyed, as the euro odds test
                // does with its detail, throws here; the catch lets the remaining screens still
                // close.
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        // Destroying screens can drop the pending task that re-enables clicks, so the flag is set
        // again for the next test.
        clicksEnabled();
    }

    private <T extends android.app.Activity> T open(ActivityController<T> controller) {
        // Recorded before setup, so a screen that fails while starting is still torn down in
        // closeScreens, where any resulting RuntimeException is caught.
        opened.add(controller);
        return controller.setup().get();
    }

    @AfterClass
    public static void stopServer() {
        // The server is shared by every test of the class and stops only once they have all run.
        AppState.stopServer();
    }

    // ---- acting as a user ----

    /** Posts a basketball update to the server as the feed would (see README). */
    static void post(String json) {
        // A null token posts without a user. Callers first wait in socketOpen, so the app's score
        // socket is connected before the change is posted.
        call(null, "/basketball/update", json);
    }

    private void socketOpen() throws Exception {
        // Polls until FootballTest counts at least one connected score-socket client on the
        // server.
        until("the score socket", () -> FootballTest.socketClients() > 0);
    }

    private ScoreMainFragment openScores() throws InterruptedException {
        main = open(Robolectric.buildActivity(MainActivity.class));
        AppState.tapTab(main, R.string.tab_score);
        // A one-slot array lets the polling lambda store the fragment it finds, since a lambda
        // cannot assign a local variable.
        ScoreMainFragment[] score = new ScoreMainFragment[1];
        until("the scores tab", () -> (score[0] = resumed(main.getSupportFragmentManager(), ScoreMainFragment.class)) != null);
        return score[0];
    }

    /** The basketball page of the scores tab, on its inner page. */
    private FootballBasketballMainFragment basketball(int page) throws InterruptedException {
        ScoreMainFragment score = openScores();
        // Page 2 of the score pager; the wait below expects a resumed
        // FootballBasketballMainFragment there.
        score.setCurrentItem(2);
        FootballBasketballMainFragment[] bb = new FootballBasketballMainFragment[1];
        until("the basketball page", () -> (bb[0] = resumed(score.getChildFragmentManager(), FootballBasketballMainFragment.class)) != null);
        // The tests use inner pages 0 (today's live list), 1 (followed matches), 2 (schedule) and
        // 3 (results).
        bb[0].setCurrentItem(page);
        return bb[0];
    }

    private <T extends Fragment> T page(Fragment host, Class<T> type) throws InterruptedException {
        // Collects the found fragment from inside the lambda; the first entry is the one that
        // ended the wait.
        List<T> found = new ArrayList<>();
        until(type.getSimpleName(), () -> {
            T f = resumed(host.getChildFragmentManager(), type);
            if (f != null) found.add(f);
            return f != null;
        });
        return found.get(0);
    }

    static List<Long> ids(Fragment f) {
        // Keeps only BBImdlEntity items, so any other item types in the adapter's list are
        // skipped, and returns their ids in list order.
        return items(f).stream().filter(i -> i instanceof BBImdlEntity).map(i -> ((BBImdlEntity) i).getId()).collect(Collectors.toList());
    }

    private static BBImdlEntity row(Fragment f, long id) {
        // Looks up a match's entity by id, so a test can read its scores after an update has been
        // applied to the list data.
        return (BBImdlEntity) items(f).stream().filter(i -> ((BBImdlEntity) i).getId() == id).findFirst().get();
    }

    private static View bound(RecyclerView list, int position) throws InterruptedException {
        // RecyclerView binds only rows near the visible area, so the list scrolls first and then
        // waits until a holder exists for that position.
        list.scrollToPosition(position);
        until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A copy of a hot list's groups of matches, as the fragment holds them. */
    @SuppressWarnings("unchecked")
    private static List<HotCompRes.DataBean.ScheduleBeanX> hotGroups(HotChildBasketBallFragment f) {
        try {
            Field field = HotChildBasketBallFragment.class.getDeclaredField("matchs");
            field.setAccessible(true);
            // Returns a copy, so callers iterate over a snapshot rather than the list the fragment
            // keeps updating.
            return new ArrayList<>((List<HotCompRes.DataBean.ScheduleBeanX>) field.get(f));
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an assertion instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static List<Integer> hotIds(HotChildBasketBallFragment f) {
        // Flattens the groups into one id list, in group order and then row order within each
        // group.
        List<Integer> ids = new ArrayList<>();
        for (HotCompRes.DataBean.ScheduleBeanX g : hotGroups(f)) {
            for (Imdl m : g.getSchedule()) ids.add(m.getId());
        }
        return ids;
    }

    /** The detail as a user opens it: a tap on the match in the live list. */
    private BasketballMatchDetailActivity detail(long id) throws InterruptedException {
        // Opens the scores tab on the live page and waits until the match is in today's list
        // before tapping its row.
        BBImdlFragment live = page(basketball(0), BBImdlFragment.class);
        until("today's matches", () -> ids(live).contains(id));
        bound(live.getView().findViewById(R.id.recycler_view), ids(live).indexOf(id)).performClick();
        // The tap only starts an intent on main; the detail activity is built from that exact
        // intent and registered for teardown.
        BasketballMatchDetailActivity a = open(Robolectric.buildActivity(BasketballMatchDetailActivity.class, shadowOf(main).getNextStartedActivity()));
        // The home team's name in the header marks the detail as loaded.
        until("the detail", () -> texts(a.getWindow().getDecorView()).contains("湖人(主)"));
        return a;
    }

    private static List<TextView> views(View root) {
        // Depth-first collection of every TextView under root, root included, in child order.
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView) found.add((TextView) root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) found.addAll(views(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    // ---- jobs ----

    @Test
    public void hotListsShowBasketballByRoundAndPatchEveryRowOfAGroup() throws Exception {
        ScoreMainFragment score = openScores();
        HotMainFragment hot = page(score, HotMainFragment.class);
        // The hot page's column titles must include both league tabs before its child list is
        // looked up.
        until("the columns", () -> texts(hot.getView()).contains("NBA") && texts(hot.getView()).contains("CBA"));
        HotChildBasketBallFragment all = page(hot, HotChildBasketBallFragment.class);
        // One hot list holds football ids (1001, 1003) and basketball ids (5001, 5002) side by
        // side.
        until("the hot matches", () -> hotIds(all).containsAll(List.of(1001, 1003, 5001, 5002)));

        // a football goal reaches a row late in its day's group (its index is past the number of groups)
        socketOpen();
        // Scores a football goal; hs going to 1 shows the update reached a row deep inside its
        // group.
        FootballTest.post("{\"matchId\":1003,\"type\":\"goal\"}");
        // Polls until the hot list's match 1003 shows a home score of 1.
        until("the goal", () -> hotMatch(all, 1003).getHs() == 1);
        // a basketball score reaches its row on screen too (away-home, as the row shows it)
        post("{\"matchId\":5002,\"type\":\"score\",\"team\":\"away\",\"points\":3}");
        RecyclerView hotList = all.getView().findViewById(R.id.recycler_view);
        hotList.scrollToPosition(hotRow(all, hotList, 5002)); // where the row stands depends on the hour
        // Waits until the bound rows of the hot list show the updated score for 5002.
        until("the basketball score", () -> texts(hotList).contains("辽宁|85-89|广东|"));

        // The tab titles are read from the private mTabs array, so the CBA page is chosen by its
        // title rather than a fixed position.
        Field tabs = com.dralario.weilian.base.BaseTabsFragment.class.getDeclaredField("mTabs");
        tabs.setAccessible(true);
        hot.setCurrentItem(java.util.Arrays.asList((String[]) tabs.get(hot)).indexOf("CBA"));
        HotChildBasketBallFragment[] cba = new HotChildBasketBallFragment[1];
        // The wait ends only on a different child fragment from the all list, holding exactly
        // match 5002 of the current CBA round.
        until("the CBA round", () -> (cba[0] = resumed(hot.getChildFragmentManager(), HotChildBasketBallFragment.class)) != all
                && cba[0] != null && hotIds(cba[0]).equals(List.of(5002)));
        TextView round = cba[0].getView().findViewById(R.id.curRound);
        // The round label starts at round 20, formatted by FormatUtils.getRound.
        assertEquals(FormatUtils.getRound(20), round.getText().toString());
        // Runs pending main-looper tasks, including ButterKnife's re-enable, so the click on the
        // round label counts.
        shadowOf(Looper.getMainLooper()).idle();
        round.performClick();
        // The round picker is a popup whose content view is a RecyclerView of rounds.
        RecyclerView rounds = (RecyclerView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup is not laid out here, so the holder at position 20 is created and bound by
        // hand before its click.
        RecyclerView.ViewHolder holder = rounds.getAdapter().createViewHolder(rounds, rounds.getAdapter().getItemViewType(20));
        rounds.getAdapter().bindViewHolder(holder, 20);
        holder.itemView.performClick();
        // Choosing position 20 loads the next round, whose only match is 5005; the label then
        // reads round 21.
        until("round 21", () -> hotIds(cba[0]).equals(List.of(5005)));
        assertEquals(FormatUtils.getRound(21), round.getText().toString());
    }

    /** The adapter position of a match's row in a hot list. */
    private static int hotRow(HotChildBasketBallFragment f, RecyclerView list, int id) {
        // Finds the match's group index i and row index j, then asks the grouped adapter for the
        // adapter position of that child. For example, the second match of the first group gives
        // getPositionForChild(0, 1).
        List<HotCompRes.DataBean.ScheduleBeanX> groups = hotGroups(f);
        for (int i = 0; i < groups.size(); i++) {
            List<Imdl> rows = groups.get(i).getSchedule();
            for (int j = 0; j < rows.size(); j++) {
                if (rows.get(j).getId() == id) return ((GroupedRecyclerViewAdapter2) list.getAdapter()).getPositionForChild(i, j);
            }
        }
        // No group contains the id.
        throw new AssertionError("no match " + id);
    }

    private static Imdl hotMatch(HotChildBasketBallFragment f, int id) {
        for (HotCompRes.DataBean.ScheduleBeanX g : hotGroups(f)) {
            // Returns the match object itself, so its scores can be polled as updates arrive.
            for (Imdl m : g.getSchedule()) if (m.getId() == id) return m;
        }
        throw new AssertionError("no match " + id);
    }

    @Test
    public void liveListShowsQuarterAndClockFollowsAMatchAndTakesAPostedScore() throws Exception {
        FootballBasketballMainFragment bb = basketball(0);
        BBImdlFragment live = page(bb, BBImdlFragment.class);
        // Today's list must hold 5001 to 5004 and not 5005, which the schedule test finds among
        // tomorrow's matches.
        until("today's matches", () -> ids(live).containsAll(List.of(5001L, 5002L, 5003L, 5004L)) && !ids(live).contains(5005L));
        RecyclerView list = live.getView().findViewById(R.id.recycler_view);
        View lakers = bound(list, ids(live).indexOf(5001L));
        String state = ((TextView) lakers.findViewById(R.id.state)).getText().toString();
        // The state label shows the quarter and a clock, here the second quarter with under six
        // minutes shown.
        assertTrue(state, state.matches("2nd 0[0-5]:\\d\\d"));
        // The total label sums both teams: 86 before the update.
        assertEquals("总分:86", ((TextView) lakers.findViewById(R.id.total)).getText().toString());

        // A long press follows the match, which later puts it on the followed page.
        lakers.performLongClick();
        socketOpen();
        // Three away points for 5001: away 43 + 3 = 46, second-quarter away 18 + 3 = 21, and the
        // total 86 + 3 = 89.
        post("{\"matchId\":5001,\"type\":\"score\",\"team\":\"away\",\"points\":3}");
        until("the pushed score", () -> row(live, 5001).getAwayScore() == 46 && row(live, 5001).getAwayTwoScore() == 21);
        assertEquals(89, row(live, 5001).getAllScore());

        // Page 1 is a second BBImdlFragment; it must differ from the live one and list only the
        // followed match 5001.
        bb.setCurrentItem(1);
        until("the followed list", () -> {
            BBImdlFragment followed = resumed(bb.getChildFragmentManager(), BBImdlFragment.class);
            return followed != null && followed != live && ids(followed).equals(List.of(5001L));
        });
    }

    @Test
    public void scheduleAndResultsHaveOneTabPerDateAndOpenTheDetail() throws Exception {
        // Page 2 of the basketball page is the schedule, with one tab per date.
        FootballBasketballMainFragment bb = basketball(2);
        BBProcessResultMainFragment dates = page(bb, BBProcessResultMainFragment.class);
        BBProcessFragment today = page(dates, BBProcessFragment.class);
        until("today's schedule", () -> ids(today).equals(List.of(5003L)));
        // Moves to the next date tab; tomorrow's schedule lists 5007 before 5005.
        dates.setCurrentItem(1);
        until("tomorrow's schedule", () -> {
            BBProcessFragment f = resumed(dates.getChildFragmentManager(), BBProcessFragment.class);
            return f != today && f != null && ids(f).equals(List.of(5007L, 5005L));
        });
        // the schedule's filter counts that date's coming matches by league
        ScoreMainFragment score = resumed(main.getSupportFragmentManager(), ScoreMainFragment.class);
        // switchBtnStatus updates the scores tab's buttons, and the looper is idled before the
        // filter button is tapped.
        score.switchBtnStatus();
        shadowOf(Looper.getMainLooper()).idle();
        score.getView().findViewById(R.id.selectBtn).performClick();
        // The filter screen is built from the intent the tap started and is closed with the others
        // in closeScreens.
        SelectMainActivity filter = open(Robolectric.buildActivity(SelectMainActivity.class, shadowOf(main).getNextStartedActivity()));
        // filterItems returns the fragment's own list, so the wait below sees it fill; tomorrow's
        // coming matches belong to two leagues.
        List<BBCompSelect> leagues = filterItems(resumed(filter.getSupportFragmentManager(), BBSelectAllFragment.class));
        until("tomorrow's leagues", () -> leagues.stream().map(BBCompSelect::getCompName).sorted().collect(Collectors.toList())
                .equals(List.of("CBA", "欧冠篮球")));

        // Page 3 is another BBProcessResultMainFragment, for results. The wait skips the
        // schedule's instance and reads today's finished match 5004.
        bb.setCurrentItem(3);
        until("today's results", () -> {
            BBProcessResultMainFragment m = resumed(bb.getChildFragmentManager(), BBProcessResultMainFragment.class);
            BBResultFragment r = m == null || m == dates ? null : resumed(m.getChildFragmentManager(), BBResultFragment.class);
            return r != null && ids(r).equals(List.of(5004L));
        });
        BBProcessResultMainFragment results = resumed(bb.getChildFragmentManager(), BBProcessResultMainFragment.class);
        BBResultFragment finished = resumed(results.getChildFragmentManager(), BBResultFragment.class);
        // Tapping the first result row starts the basketball detail with the match id in the "id"
        // extra.
        bound(finished.getView().findViewById(R.id.recycler_view), 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BasketballMatchDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5004L, open.getLongExtra("id", 0));
    }

    @Test
    public void filterHidesNbaAndTheLiveListHonoursIt() throws Exception {
        FootballBasketballMainFragment bb = basketball(0);
        BBImdlFragment live = page(bb, BBImdlFragment.class);
        until("today's matches", () -> ids(live).contains(5002L));
        ScoreMainFragment score = resumed(main.getSupportFragmentManager(), ScoreMainFragment.class);
        score.switchBtnStatus();
        shadowOf(Looper.getMainLooper()).idle();
        score.getView().findViewById(R.id.selectBtn).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SelectMainActivity filter = open(Robolectric.buildActivity(SelectMainActivity.class, open));
        BBSelectAllFragment all = resumed(filter.getSupportFragmentManager(), BBSelectAllFragment.class);
        List<BBCompSelect> leagues = filterItems(all);
        // Today's matches fall into two leagues.
        until("the leagues", () -> leagues.size() == 2);
        TextView hidden = all.getView().findViewById(R.id.tv_hide_count);
        shadowOf(Looper.getMainLooper()).idle();
        // Inverting the selection hides every league, so the hidden count reads 5 matches; a
        // second inversion brings it back to 0.
        all.getView().findViewById(R.id.tv_select_reverse).performClick();
        assertEquals(main.getString(R.string.count_hide, 5), hidden.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        all.getView().findViewById(R.id.tv_select_reverse).performClick();
        assertEquals(main.getString(R.string.count_hide, 0), hidden.getText().toString());
        // Marks the NBA entry with state "1" directly in the fragment's list.
        leagues.stream().filter(l -> l.getCompName().equals("NBA")).findFirst().get().setState("1");
        shadowOf(Looper.getMainLooper()).idle();
        all.getView().findViewById(R.id.tv_confirm).performClick();
        // Confirming finishes the filter screen and stores the leagues left shown: only league 3.
        assertTrue(filter.isFinishing());
        assertEquals(List.of(3), BBCompetitionSelectDao.findAll().stream().map(BBCompSelect::getLeagueId).collect(Collectors.toList()));

        // Moving away and back reloads the live list; only 5002, the one match of league 3, stays.
        bb.setCurrentItem(1);
        bb.setCurrentItem(0);
        until("the filtered list", () -> ids(live).equals(List.of(5002L)));
    }

    @SuppressWarnings("unchecked")
    private static List<BBCompSelect> filterItems(BBSelectAllFragment f) throws ReflectiveOperationException {
        // Returns the field's own list rather than a copy, so later loads into it are visible to
        // the caller's waits.
        Field items = BBSelectAllFragment.class.getDeclaredField("mItems");
        items.setAccessible(true);
        return (List<BBCompSelect>) items.get(f);
    }

    @Test
    public void detailShowsEveryTabAndAPostedScoreOddsAndLine() throws Exception {
        // detail waits for the home team's name; the header must also show the away team, the
        // score 43-43 and the league.
        BasketballMatchDetailActivity a = detail(5001);
        String header = texts(a.getWindow().getDecorView());
        assertTrue(header, header.contains("勇士(客)") && header.contains("43-43") && header.contains("NBA"));
        View root = a.getWindow().getDecorView();
        until("odds, quarters, statistics and text live", () -> {
            String s = texts(root);
            // Waits for the odds, quarter scores, statistics and text live to load.
            return s.contains("0.92") && s.contains("28") && s.contains("第二节") && s.contains("戴维斯 扣篮");
        });
        // the text live's section buttons stand side by side within the row's width
        View row = root.findViewById(R.id.recycler_view_btn);
        for (String quarter : new String[]{"第一节", "第二节"}) {
            // Each section button (btn_first) must be shown and its parent must end within the
            // left half of the button row's width.
            assertTrue(quarter, views(row).stream().anyMatch(t -> t.getId() == R.id.btn_first && t.getText().toString().equals(quarter)
                    && t.isShown() && ((View) t.getParent()).getRight() <= row.getWidth() / 2));
        }
        socketOpen();
        // A text-live line for the home team is pushed through the server.
        post("{\"matchId\":5001,\"type\":\"text\",\"text\":\"湖人 暂停\",\"team\":\"home\"}");
        // the new line is put in 200 ms after the push
        until("the pushed line", () -> {
            // Each poll advances the main looper's clock by 250 ms, more than the 200 ms delay
            // before the line is put in.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            return texts(root).contains("湖人 暂停");
        });

        // Tab titles and, at the same index, a text each tab's content must show once opened.
        String[] tabs = {"数据", "统计", "指数", "情报"};
        String[] content = {"勇士", "库里", "Bet365", "三分命中率联盟第一"};
        for (int i = 0; i < tabs.length; i++) {
            final String want = content[i], title = tabs[i];
            View tab = views(root).stream().filter(t -> t.getText().toString().equals(title)).findFirst().get();
            ((View) tab.getParent()).performClick();
            tab.performClick();
            until(tabs[i], () -> texts(root).contains(want));
            if (title.equals("指数")) {
                // the odds on screen, with no empty-state word and no layout error over them
                until("the odds laid out", () -> {
                    // Only labels that AppState.onScreen reports as visible are counted, so text
                    // hidden behind the odds does not pass the check.
                    List<String> seen = views(root).stream().filter(AppState::onScreen).map(t -> t.getText().toString()).collect(Collectors.toList());
                    return seen.contains("Bet365") && !seen.contains("暂无数据") && seen.stream().noneMatch(t -> t.contains("SmartRefreshLayout"));
                });
            }
        }
    }

    @Test
    public void inPlayOddsHistoryOpensFromTheSituationOddsRow() throws Exception {
        BasketballMatchDetailActivity a = detail(5001);
        View root = a.getWindow().getDecorView();
        until("the odds row", () -> texts(root).contains("0.92"));
        // Tapping the situation odds row starts the in-play history for the company chosen by
        // default, id 3.
        root.findViewById(R.id.layout_rangFen).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(BBLiveDetailMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("companyId", 0));
        BBLiveDetailMainActivity history = open(Robolectric.buildActivity(BBLiveDetailMainActivity.class, open));
        // The history screen must list a change with the line -3.5.
        until("the changes", () -> texts(history.getWindow().getDecorView()).contains("-3.5"));
    }

    @Test
    public void euroOddsHistoryDatesEachChangeAndTheClosedDetailTakesNoMorePushes() throws Exception {
        BasketballMatchDetailActivity a = detail(5001);
        View root = a.getWindow().getDecorView();
        View tab = views(root).stream().filter(t -> t.getText().toString().equals("指数")).findFirst().get();
        ((View) tab.getParent()).performClick();
        tab.performClick();
        // The index tab's fragment loads asynchronously, so the test waits for it before reading
        // its pager.
        until("the index tab", () -> resumed(a.getSupportFragmentManager(), BBZhiMainFragment.class) != null);
        BBZhiMainFragment index = resumed(a.getSupportFragmentManager(), BBZhiMainFragment.class);
        // Page 1 of the index pager holds the BBZhiTab02Fragment read below.
        index.getView().<androidx.viewpager.widget.ViewPager>findViewById(R.id.vp_ball_type).setCurrentItem(1);
        BBZhiTab02Fragment euro = page(index, BBZhiTab02Fragment.class);
        RecyclerView companies = euro.getView().findViewById(R.id.recycler_view_main);
        // Two companies are listed; tapping the first loads its two changes into the second list.
        until("the companies", () -> companies.getAdapter().getItemCount() == 2);
        bound(companies, 0).performClick();
        RecyclerView changes = euro.getView().findViewById(R.id.recycler_view_data);
        until("the changes", () -> changes.getAdapter().getItemCount() == 2);
        View newest = bound(changes, 0);
        assertTrue(onScreen(newest) && !texts(euro.getView()).contains("SmartRefreshLayout"));
        // The newest change is the first row; the expected value is 95.05.
        assertEquals("95.05", ((TextView) newest.findViewById(R.id.awayName)).getText().toString());
        String when = ((TextView) newest.findViewById(R.id.datetime)).getText().toString();
        // Each change carries its time as month-day hour:minute, for example 05-12 14:30.
        assertTrue(when, when.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        Field receiver = BasketballMatchDetailActivity.class.getDeclaredField("broadcastReceiver");
        receiver.setAccessible(true);
        // The receiver is read before the destroy, because afterwards the test checks that this
        // exact object is no longer registered.
        Object pushes = receiver.get(a);
        // Destroys the detail, the last opened screen; its later teardown in closeScreens falls
        // into the catch there.
        opened.get(opened.size() - 1).pause().stop().destroy();
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver() == pushes));
    }

    // ---- rules ----

    @Test
    public void scoreSocketSendsBasketballFramesToTheirOwnAction() {
        // A frame with no group goes to RECEIVER_ACTION.
        ReceiverUtil.sendBroadcast("{\"data\":\"{\\\"id\\\":1001,\\\"type\\\":1}\"}");
        // A frame in the basketball group goes to RECEIVER_ACTION_BB.
        ReceiverUtil.sendBroadcast("{\"group\":\"basketball\",\"data\":\"{\\\"id\\\":5001,\\\"type\\\":1}\"}");
        // Text that is not a JSON frame is still broadcast, on RECEIVER_ACTION, as the expected
        // list's third entry shows.
        ReceiverUtil.sendBroadcast("text that is no frame");
        List<String> actions = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .map(Intent::getAction).collect(Collectors.toList());
        assertEquals(List.of(SocketConst.RECEIVER_ACTION, SocketConst.RECEIVER_ACTION_BB, SocketConst.RECEIVER_ACTION), actions);
    }

    @Test
    public void quarterAndClockFollowPostedStatesAndANewQuarterGetsItsTextLiveSection() throws Exception {
        BasketballMatchDetailActivity a = detail(5001);
        View root = a.getWindow().getDecorView();
        TextView state = a.findViewById(R.id.tv_match_state);
        assertTrue(state.getText().toString(), state.getText().toString().matches("2nd 0[0-5]:\\d\\d"));
        socketOpen();
        // State 5 turns the label into the second quarter's end.
        post("{\"matchId\":5001,\"type\":\"state\",\"state\":5}");
        until("half time", () -> state.getText().toString().equals("2nd 完"));
        // State 6 starts the third quarter with its clock at 11 or 12 minutes, but no text-live
        // section appears until a line for it arrives.
        post("{\"matchId\":5001,\"type\":\"state\",\"state\":6}");
        until("the third quarter", () -> state.getText().toString().matches("3rd 1[12]:\\d\\d"));
        assertTrue(texts(root), !texts(root).contains("第三节"));
        // A scoring update that carries text adds the third quarter's section along with its line.
        post("{\"matchId\":5001,\"type\":\"score\",\"team\":\"home\",\"points\":2,\"text\":\"詹姆斯 快攻上篮\"}");
        until("the third quarter's lines", () -> texts(root).contains("第三节") && texts(root).contains("詹姆斯 快攻上篮"));
    }

    @Test
    public void anOddsPushColoursTheChosenCompanysTotalsByDirection() throws Exception {
        BasketballMatchDetailActivity a = detail(5001);
        View root = a.getWindow().getDecorView();
        until("the odds row", () -> texts(root).contains("229.5"));
        // value4_total holds the over and value6_total the under of the chosen company's totals.
        TextView over = root.findViewById(R.id.value4_total), under = root.findViewById(R.id.value6_total);
        // company 3 (the default choice) totals 0.87 / 229.5 / 0.93 become 0.80 / 231.5 / 1.0 (one frame as the socket hands it on)
        ReceiverUtil.sendBroadcast(oddsFrame(3, 0.8, 231.5, 1.0));
        until("the new totals", () -> texts(root).contains("231.5"));
        assertEquals(main.getColor(R.color.red_mile2), ((android.graphics.drawable.ColorDrawable) over.getBackground()).getColor());
        assertEquals(main.getColor(R.color.green_ml2), ((android.graphics.drawable.ColorDrawable) under.getBackground()).getColor());
        // a change of the over alone (1.0 up to 1.1) marks that cell alone
        ReceiverUtil.sendBroadcast(oddsFrame(3, 0.8, 231.5, 1.1));
        until("the new over", () -> "1.10".equals(over.getText().toString()));
        assertEquals(main.getColor(R.color.red_mile2), ((android.graphics.drawable.ColorDrawable) over.getBackground()).getColor());
        assertEquals(main.getColor(R.color.white), ((android.graphics.drawable.ColorDrawable) under.getBackground()).getColor());
        // another company's change leaves the row alone
        ReceiverUtil.sendBroadcast(oddsFrame(2, 0.7, 240.5, 1.1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!texts(root).contains("240.5"));
    }

    /** A basketball frame of a totals change of match 5001. */
    private static String oddsFrame(int company, double left, double middle, double right) {
        // The odds object carries the company, the two type fields and the three totals values.
        com.google.gson.JsonObject odds = new com.google.gson.JsonObject();
        odds.addProperty("companyId", company);
        odds.addProperty("oddsType", 3);
        odds.addProperty("dataType", 2);
        odds.addProperty("left", left);
        odds.addProperty("middle", middle);
        odds.addProperty("right", right);
        // The inner event names match 5001 and carries the odds object.
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("id", 5001);
        event.addProperty("type", 2);
        event.add("odds", odds);
        com.google.gson.JsonObject frame = new com.google.gson.JsonObject();
        // The event goes into "data" as a JSON string, not a nested object, and the basketball
        // group routes the frame to RECEIVER_ACTION_BB.
        frame.addProperty("group", "basketball");
        frame.addProperty("data", event.toString());
        return frame.toString();
    }

    @Test
    public void aDatedFilterIsUsedOnceAndTheLiveFilterKeepsTheStoredLeagues() {
        // A selection with only league 3 in state "0" keeps only 5002 of the two rows on the first
        // call.
        BBCompSelect cba = new BBCompSelect();
        cba.setLeagueId(3);
        cba.setState("0");
        BBSelectService.selectList = new ArrayList<>(List.of(cba));
        assertEquals(List.of(5002L), results(BBSelectService::filter).stream().map(BBImdlEntity::getId).collect(Collectors.toList()));
        // The second call returns both rows: filtering with the static selection uses it up.
        assertEquals("the selection is used up", List.of(5001L, 5002L), results(BBSelectService::filter).stream().map(BBImdlEntity::getId).collect(Collectors.toList()));

        // With league 3 stored in the DAO, the live filter still shows every row until
        // setHasSelecteData(true) is set; then only 5002 stays.
        BBCompetitionSelectDao.insert(cba);
        com.dralario.weilian.ui.match.entity.BBImdlRes live = new com.dralario.weilian.ui.match.entity.BBImdlRes();
        live.setData(new com.dralario.weilian.ui.match.entity.BBImdlRes.DataBean());
        live.getData().setResult(rows());
        BBSelectService.filter(live);
        assertEquals("nothing saved yet: all shown", 2, live.getData().getResult().size());
        BBSelectService.setHasSelecteData(true);
        BBSelectService.filter(live);
        assertEquals(List.of(5002L), live.getData().getResult().stream().map(BBImdlEntity::getId).collect(Collectors.toList()));
    }

    private static List<BBImdlEntity> rows() {
        List<BBImdlEntity> rows = new ArrayList<>();
        // Each pair is {match id, league id}: 5001 in league 1 and 5002 in league 3.
        for (long[] r : new long[][]{{5001, 1}, {5002, 3}}) {
            BBImdlEntity e = new BBImdlEntity();
            e.setId(r[0]);
            e.setLeagueId((int) r[1]);
            rows.add(e);
        }
        return rows;
    }

    private static List<BBImdlEntity> results(java.util.function.Consumer<com.dralario.weilian.ui.match.entity.BBResultRes> filter) {
        // Wraps fresh rows in a result response, applies the filter, and returns the remaining
        // rows, so each call starts from both matches.
        com.dralario.weilian.ui.match.entity.BBResultRes res = new com.dralario.weilian.ui.match.entity.BBResultRes();
        res.setData(new com.dralario.weilian.ui.match.entity.BBResultRes.DataBean());
        res.getData().setResult(rows());
        filter.accept(res);
        return res.getData().getResult();
    }
}
