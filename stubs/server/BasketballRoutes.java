// Stand-in for the basketball part of the sports feed the app reads through net.kqt.Api and
// BasketballService (hosts 203.0.113.x, pointed here by the setting key_kqt_host): hot basketball
// columns and schedules, live / scheduled / finished lists, competition filter counts, match detail,
// odds by company with their history, team and player statistics, text live by section, head-to-head,
// recent form and coming matches, intelligence. Seeded from basketball.json; every answer is computed
// from the stored matches and the request. An update posted to basketball/update (score, state, odds,
// text) is stored and pushed over the score socket as a basketball frame {"group": "basketball", "data"}.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.StandInServer.env;
import static server.StandInServer.ok;

final class BasketballRoutes {
    private static final Gson GSON = new Gson();
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    static final int NOT_STARTED = 1, FINISHED = 10;
    /** Sections of each state: 2/3 first quarter, 4/5 second, 6/7 third, 8 fourth, 9 overtime. */
    private static final int[] SECTION = {0, 0, 0, 0, 1, 1, 2, 2, 3, 4, 3, 3, 3, 3, 3, 3};
    private static final String[] STAT_KEYS = {"duration", "points", "rebounds", "assists", "steals", "blocks", "turnovers",
            "personFoul", "fieldGoalsScored", "fieldGoalsTotal", "threePointsScored", "threePointsTotal", "freeThrowsScored", "freeThrowsTotal",
            "offensiveRebounds"};

    /** One bookmaker's value for one odds type at one moment. */
    static final class Odds {
        double left, middle, right;
        long changeTime;
        int status, section; // section: the one being played when the change came (0 before the game)
        String score;
    }

    static final class Match {
        int id, league, home, away, state, round;
        int hasTv, hasAmn, hasInfo;
        long tipOff, clockAt; // epoch seconds; clockAt = when clock was read
        int clock;            // seconds left in the quarter at clockAt
        String issue;
        List<Integer> tags = new ArrayList<>();
        /** points per section (0-3 quarters, 4 overtime), home and away. */
        int[][] points = new int[2][5];
        JsonObject src;
        /** [section, clock, party, description, away score, home score], oldest first. */
        List<Object[]> textLive = new ArrayList<>();
        /** company → odds type (1 euro, 2 handicap, 3 totals) → history, oldest first. */
        Map<Integer, Map<Integer, List<Odds>>> odds = new TreeMap<>();
    }

    private final SportsRoutes football;
    private JsonObject seed;
    private final Map<Integer, JsonObject> leagues = new LinkedHashMap<>();
    private final Map<Integer, String> teams = new LinkedHashMap<>();
    private final Map<Integer, Match> matches = new LinkedHashMap<>();

    BasketballRoutes(SportsRoutes football) {
        this.football = football;
    }

    /** Back to the data file, times relative to now. */
    void reset() {
        seed = JsonParser.parseString(read()).getAsJsonObject();
        leagues.clear();
        teams.clear();
        matches.clear();
        for (JsonElement e : seed.getAsJsonArray("leagues")) leagues.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("teams")) teams.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("name").getAsString());
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject o = e.getAsJsonObject();
            Match m = new Match();
            m.src = o;
            m.id = o.get("id").getAsInt();
            m.league = o.get("league").getAsInt();
            m.home = o.get("home").getAsInt();
            m.away = o.get("away").getAsInt();
            m.state = o.get("state").getAsInt();
            m.round = o.get("round").getAsInt();
            m.issue = o.has("issue") ? o.get("issue").getAsString() : "";
            m.hasTv = o.has("hasTv") ? o.get("hasTv").getAsInt() : 0;
            m.hasAmn = o.has("hasAmn") ? o.get("hasAmn").getAsInt() : 0;
            m.hasInfo = o.has("hasInfo") ? o.get("hasInfo").getAsInt() : 0;
            for (JsonElement t : o.getAsJsonArray("tags")) m.tags.add(t.getAsInt());
            if (o.has("quarters")) {
                for (int side = 0; side < 2; side++) {
                    JsonArray q = o.getAsJsonObject("quarters").getAsJsonArray(side == 0 ? "home" : "away");
                    for (int i = 0; i < q.size(); i++) m.points[side][i] = q.get(i).getAsInt();
                }
            }
            m.clockAt = now;
            if (o.has("clock")) {
                m.clock = o.get("clock").getAsInt();
                int played = SECTION[m.state] * quarter(m) + quarter(m) - m.clock;
                m.tipOff = now - played - 20 * 60L * SECTION[m.state];
            } else {
                m.tipOff = LocalDate.now().plusDays(o.get("day").getAsInt()).atTime(LocalTime.parse(o.get("time").getAsString()))
                        .atZone(ZoneId.systemDefault()).toEpochSecond();
                long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
                // today's matches stay today and on the right side of now
                if (o.get("day").getAsInt() == 0 && m.state == NOT_STARTED && m.tipOff < now + 1800) m.tipOff = Math.min(now + 1800, dayStart + 86400 - 60);
                if (o.get("day").getAsInt() == 0 && m.state == FINISHED && m.tipOff > now - 9000) m.tipOff = Math.max(now - 9000, dayStart);
            }
            if (o.has("textLive")) {
                int[] score = new int[2];
                for (JsonElement t : o.getAsJsonArray("textLive")) {
                    JsonArray l = t.getAsJsonArray();
                    int party = l.get(2).getAsInt();
                    if (party > 0) score[party - 1] += l.get(4).getAsInt();
                    m.textLive.add(new Object[]{l.get(0).getAsInt(), l.get(1).getAsString(), party, l.get(3).getAsString(), score[1], score[0]});
                }
            }
            if (o.has("odds")) {
                for (Map.Entry<String, JsonElement> company : o.getAsJsonObject("odds").entrySet()) {
                    Map<Integer, List<Odds>> byType = new TreeMap<>();
                    for (Map.Entry<String, JsonElement> type : company.getValue().getAsJsonObject().entrySet()) {
                        JsonArray v = type.getValue().getAsJsonArray();
                        List<Odds> history = new ArrayList<>();
                        history.add(odds(v.get(0).getAsDouble(), v.get(1).getAsDouble(), v.get(2).getAsDouble(), m.tipOff - 86400, 0, ""));
                        if (v.get(3).getAsDouble() != v.get(0).getAsDouble() || v.get(4).getAsDouble() != v.get(1).getAsDouble()
                                || v.get(5).getAsDouble() != v.get(2).getAsDouble()) {
                            boolean live = running(m);
                            history.add(odds(v.get(3).getAsDouble(), v.get(4).getAsDouble(), v.get(5).getAsDouble(),
                                    live ? now - 60 : m.tipOff - 3600, live ? SECTION[m.state] + 1 : 0, live ? score(m, 1) + "-" + score(m, 0) : ""));
                        }
                        byType.put(Integer.parseInt(type.getKey()), history);
                    }
                    m.odds.put(Integer.parseInt(company.getKey()), byType);
                }
            }
            matches.put(m.id, m);
        }
    }

    private static Odds odds(double l, double md, double r, long at, int section, String score) {
        Odds o = new Odds();
        o.left = l;
        o.middle = md;
        o.right = r;
        o.changeTime = at * 1000;
        o.status = section > 0 ? 2 : 1;
        o.section = section;
        o.score = score;
        return o;
    }

    private static String read() {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/server/basketball.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/basketball.json not readable", e);
        }
    }

    // ---------------------------------------------------------------- envelope

    private StandInServer.Reply withMatch(int id, Function<Match, Object> f) {
        Match m = matches.get(id);
        if (m == null) return env(404, "比赛不存在", null);
        Object data = f.apply(m);
        return data instanceof StandInServer.Reply ? (StandInServer.Reply) data : ok(data);
    }

    // ---------------------------------------------------------------- routes

    /** The reply for a basketball path (the football feed answers the rest), or null when neither knows it. */
    StandInServer.Reply route(StandInServer.Req q) {
        String p = q.path;
        boolean basketball = q.i("sportId", 1) == 2;
        switch (p) {
            case "inform/match-column": return withColumns(football.route(q));
            case "live/data/schedule/hot": return withHotSchedule(football.route(q));
            case "live/data/schedule": return basketball ? leagueSchedule(q) : football.route(q);
            case "live/tv/match-list": return basketball ? withMatch(q.i("matchId", 0), this::tvList) : football.route(q);
            case "live/basketball/match": return ok(q.s("ids") != null || q.i("type", 0) != 0 ? results(q) : live(q.i("matchType", 0)));
            case "live/basketball/filter": return ok(filter(q));
            case "live/basket/zhi/index": return withMatch(q.i("matchId", 0), m -> index(m, dataType(q.i("type", 1)), q.s("hasRun") != null));
            case "live/basket/zhi/history": return withMatch(q.i("matchId", 0), m -> oddsHistory(m, q.i("companyId", 2), dataType(q.i("type", 1))));
            case "live/basket/match/analysis": return withMatch(q.i("matchId", 0), m -> analysis(m, q));
            case "basketball/update": return update(q);
            default: break;
        }
        int id;
        try {
            id = Integer.parseInt(p.substring(p.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            return football.route(q);
        }
        if (p.startsWith("live/basket/match/detail/")) return withMatch(id, this::detail);
        if (p.startsWith("live/basket/match/stats/")) return withMatch(id, this::stats);
        if (p.startsWith("live/basket/match/tlive/")) return withMatch(id, this::textLive);
        if (p.startsWith("live/basket/match/intel/")) return withMatch(id, this::intelligence);
        return football.route(q);
    }

    // ---------------------------------------------------------------- lists

    private static String date(long epochSec, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(epochSec * 1000));
    }

    private static int day(Match m) {
        return (int) (LocalDate.parse(date(m.tipOff, "yyyy-MM-dd")).toEpochDay() - LocalDate.now().toEpochDay());
    }

    static boolean running(Match m) {
        return m.state >= 2 && m.state <= 9;
    }

    private int quarter(Match m) {
        return leagues.get(m.league).get("quarter").getAsInt();
    }

    /** Seconds left in the quarter being played (the clock runs while the quarter is on). */
    int timeLeft(Match m) {
        if (m.state != 2 && m.state != 4 && m.state != 6 && m.state != 8 && m.state != 9) return 0;
        return (int) Math.max(0, m.clock - (System.currentTimeMillis() / 1000 - m.clockAt));
    }

    private static int score(Match m, int side) {
        return Arrays.stream(m.points[side]).sum();
    }

    /** Filter option: 0 all, 1 NBA, 2 竞彩篮球. */
    private boolean matchType(Match m, int type) {
        if (type == 1) return leagues.get(m.league).get("nba").getAsBoolean();
        return type != 2 || m.tags.contains(2);
    }

    private List<Match> sorted(Predicate<Match> keep) {
        return matches.values().stream().filter(keep).sorted(Comparator.comparingLong((Match m) -> m.tipOff).thenComparingInt(m -> m.id))
                .collect(Collectors.toList());
    }

    /** A match as the basketball lists read it (BBImdlEntity); a section not reached yet is null. */
    private JsonObject row(Match m) {
        JsonObject league = leagues.get(m.league);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("leagueId", m.league);
        o.addProperty("leagueName", league.get("name").getAsString());
        o.addProperty("color", league.get("color").getAsString());
        o.addProperty("matchTime", date(m.tipOff, "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("issueNum", m.issue);
        o.addProperty("state", m.state);
        o.addProperty("progressTime", timeLeft(m));
        o.addProperty("homeName", teams.get(m.home));
        o.addProperty("awayName", teams.get(m.away));
        String[] names = {"One", "Two", "Three", "Four", "Add"};
        int reached = m.state == FINISHED ? (m.points[0][4] + m.points[1][4] > 0 ? 5 : 4) : running(m) ? SECTION[m.state] + 1 : 0;
        for (int i = 0; i < reached; i++) {
            o.addProperty("home" + names[i] + "Score", m.points[0][i]);
            o.addProperty("away" + names[i] + "Score", m.points[1][i]);
        }
        if (reached > 0) {
            o.addProperty("homeScore", score(m, 0));
            o.addProperty("awayScore", score(m, 1));
        }
        o.addProperty("allScore", score(m, 0) + score(m, 1));
        o.addProperty("isAnimation", m.hasAmn);
        o.addProperty("isInfo", m.hasInfo);
        o.addProperty("isTv", m.hasTv);
        return o;
    }

    /** The same match as the hot lists read it (Imdl: short keys, sportId 2). */
    private JsonObject hotRow(Match m) {
        JsonObject league = leagues.get(m.league);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("sportId", 2);
        o.addProperty("s", m.state);
        o.addProperty("ot", String.valueOf(m.tipOff));
        o.addProperty("h", teams.get(m.home));
        o.addProperty("a", teams.get(m.away));
        o.addProperty("l", league.get("name").getAsString());
        o.addProperty("li", m.league);
        o.addProperty("color", league.get("color").getAsString());
        o.addProperty("mt", date(m.tipOff, "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("hs", score(m, 0));
        o.addProperty("as", score(m, 1));
        o.addProperty("progressTime", timeLeft(m));
        o.addProperty("in", m.issue);
        o.addProperty("ia", m.hasAmn);
        o.addProperty("ii", m.hasInfo);
        o.addProperty("it", m.hasTv);
        o.addProperty("homeLogo", "");
        o.addProperty("awayLogo", "");
        return o;
    }

    /** The live list: today's matches and every match being played, by filter option. */
    private JsonObject live(int type) {
        JsonArray list = new JsonArray();
        for (Match m : sorted(m -> (day(m) == 0 || running(m)) && matchType(m, type))) list.add(row(m));
        JsonObject o = new JsonObject();
        o.add("result", list);
        return o;
    }

    /** Which matches a dated list holds: schedule (type 1) the ones not played yet, results (-1) the finished ones. */
    private static boolean dated(Match m, int type) {
        return type == -1 ? m.state >= FINISHED && m.state != 13 && m.state != 15 : m.state == NOT_STARTED || m.state == 13 || m.state == 15;
    }

    /** Schedule or results of a date with the date tabs, or the followed ids. */
    private JsonObject results(StandInServer.Req q) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        JsonObject dates = new JsonObject();
        String ids = q.s("ids");
        if (ids != null) {
            List<String> wanted = Arrays.asList(ids.split(","));
            for (Match m : sorted(m -> wanted.contains(String.valueOf(m.id)))) list.add(row(m));
        } else {
            int type = q.i("type", 1);
            String date = q.s("date") == null || q.s("date").isEmpty() ? LocalDate.now().toString() : q.s("date");
            for (int i = 0; i < 7; i++) {
                // results run from six days ago to today, the schedule from today on
                LocalDate d = LocalDate.now().plusDays(type == -1 ? i - 6 : i);
                dates.addProperty(d.toString(), d.equals(LocalDate.now()) ? "今天" : WEEK[d.getDayOfWeek().getValue() - 1]);
            }
            for (Match m : sorted(m -> date(m.tipOff, "yyyy-MM-dd").equals(date) && matchType(m, q.i("matchType", 0)) && dated(m, type))) {
                list.add(row(m));
            }
        }
        o.add("dates", dates);
        o.add("result", list);
        return o;
    }

    /** Per league: how many matches the list (live without a date, else that date's schedule or results) holds; selType -1 is the schedule, 1 the results. */
    private JsonArray filter(StandInServer.Req q) {
        String date = q.s("date");
        int type = q.i("matchType", 0), selType = q.i("selType", 0);
        Map<Integer, Integer> count = new LinkedHashMap<>();
        for (Match m : sorted(m -> (date == null || selType == 0 ? day(m) == 0 || running(m)
                : date(m.tipOff, "yyyy-MM-dd").equals(date) && dated(m, -selType)) && matchType(m, type))) {
            count.merge(m.league, 1, Integer::sum);
        }
        JsonArray counts = new JsonArray();
        for (Map.Entry<Integer, Integer> e : count.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("leagueName", leagues.get(e.getKey()).get("name").getAsString());
            o.addProperty("leagueId", e.getKey());
            o.addProperty("count", e.getValue());
            o.addProperty("color", leagues.get(e.getKey()).get("color").getAsString());
            counts.add(o);
        }
        JsonObject group = new JsonObject();
        group.add("countList", counts);
        JsonArray a = new JsonArray();
        a.add(group);
        return a;
    }

    // ---------------------------------------------------------------- hot

    private static JsonObject body(StandInServer.Reply r) {
        return JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The football columns, then the hot basketball leagues. */
    private StandInServer.Reply withColumns(StandInServer.Reply footballReply) {
        JsonObject o = body(footballReply);
        for (JsonObject l : leagues.values()) {
            if (!l.get("hot").getAsBoolean()) continue;
            JsonObject c = new JsonObject();
            c.addProperty("name", l.get("name").getAsString());
            c.addProperty("sportId", 2);
            c.addProperty("leagueId", l.get("id").getAsInt());
            o.getAsJsonArray("data").add(c);
        }
        return StandInServer.json(o);
    }

    /** The football hot schedule with the hot basketball matches of the same days put into its date groups. */
    private StandInServer.Reply withHotSchedule(StandInServer.Reply footballReply) {
        JsonObject o = body(footballReply);
        JsonArray groups = o.getAsJsonObject("data").getAsJsonArray("schedule");
        Map<String, JsonObject> byDate = new TreeMap<>();
        for (JsonElement g : groups) byDate.put(g.getAsJsonObject().get("date").getAsString(), g.getAsJsonObject());
        for (Match m : sorted(m -> leagues.get(m.league).get("hot").getAsBoolean() && Math.abs(day(m)) <= 2)) {
            String d = date(m.tipOff, "yyyy-MM-dd");
            JsonObject g = byDate.computeIfAbsent(d, k -> group(k, new JsonArray(), 0));
            g.getAsJsonArray("schedule").add(hotRow(m));
        }
        JsonArray merged = new JsonArray();
        for (JsonObject g : byDate.values()) {
            List<JsonElement> rows = new ArrayList<>();
            g.getAsJsonArray("schedule").forEach(rows::add);
            rows.sort(Comparator.comparing(r -> r.getAsJsonObject().get("mt").getAsString()));
            JsonArray sortedRows = new JsonArray();
            rows.forEach(sortedRows::add);
            g.add("schedule", sortedRows);
            merged.add(g);
        }
        if (groups.size() == 0 && merged.size() > 0) {
            // the football feed had nothing to point at: the group of today (or the last one) is the one to show
            String today = LocalDate.now().toString();
            JsonObject select = merged.get(merged.size() - 1).getAsJsonObject();
            for (JsonElement g : merged) {
                if (g.getAsJsonObject().get("date").getAsString().compareTo(today) >= 0) {
                    select = g.getAsJsonObject();
                    break;
                }
            }
            select.addProperty("hasSelect", 1);
        }
        o.getAsJsonObject("data").add("schedule", merged);
        return StandInServer.json(o);
    }

    private static JsonObject group(String date, JsonArray rows, int select) {
        JsonObject g = new JsonObject();
        g.addProperty("date", date);
        g.addProperty("week", WEEK[LocalDate.parse(date).getDayOfWeek().getValue() - 1]);
        g.addProperty("hasSelect", select);
        g.add("schedule", rows);
        return g;
    }

    /** One basketball league's matches grouped by date: a league with rounds shows one round (mode 1). */
    private StandInServer.Reply leagueSchedule(StandInServer.Req q) {
        JsonObject l = leagues.get(q.i("leagueId", 0));
        JsonObject league = new JsonObject();
        JsonObject o = new JsonObject();
        o.add("league", league);
        o.add("schedule", new JsonArray());
        if (l == null) return ok(o);
        boolean rounds = l.get("roundCount").getAsInt() > 0;
        int round = q.i("round", l.get("curRound").getAsInt());
        league.addProperty("mode", rounds ? 1 : 0);
        league.addProperty("roundCount", l.get("roundCount").getAsInt());
        league.addProperty("curRound", rounds ? round : 0);
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (Match m : sorted(m -> m.league == l.get("id").getAsInt() && (!rounds || m.round == round))) {
            byDate.computeIfAbsent(date(m.tipOff, "yyyy-MM-dd"), k -> new JsonArray()).add(hotRow(m));
        }
        String today = LocalDate.now().toString();
        String select = byDate.keySet().stream().filter(d -> d.compareTo(today) >= 0).findFirst()
                .orElse(byDate.isEmpty() ? "" : new ArrayList<>(byDate.keySet()).get(byDate.size() - 1));
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
            o.getAsJsonArray("schedule").add(group(e.getKey(), e.getValue(), e.getKey().equals(select) ? 1 : 0));
        }
        return ok(o);
    }

    // ---------------------------------------------------------------- match detail

    private JsonObject side(Match m, int side) {
        int team = side == 0 ? m.home : m.away;
        JsonObject o = new JsonObject();
        o.addProperty("tid", team);
        o.addProperty("nameZh", teams.get(team));
        o.addProperty("shortNameZh", teams.get(team));
        o.addProperty("logo", "");
        String[] keys = {"first", "second", "third", "fourth", "ots"};
        for (int i = 0; i < 5; i++) o.addProperty(keys[i], m.points[side][i]);
        o.addProperty("half", m.points[side][0] + m.points[side][1]);
        o.addProperty("score", score(m, side));
        JsonObject team2 = m.src.has("team") ? m.src.getAsJsonObject("team").getAsJsonObject(side == 0 ? "home" : "away") : null;
        o.addProperty("remainPause", team2 == null ? 0 : team2.get("remainPause").getAsInt());
        o.addProperty("totalFoul", team2 == null ? 0 : team2.get("totalFoul").getAsInt());
        int[] totals = playerTotals(m, side);
        o.addProperty("threePoint", totals[10]);
        o.addProperty("twoPoint", totals[8] - totals[10]);
        o.addProperty("freeThrow", totals[12]);
        return o;
    }

    private JsonObject detail(Match m) {
        JsonObject league = leagues.get(m.league);
        JsonObject event = new JsonObject();
        event.addProperty("id", m.id);
        event.addProperty("tid", m.id);
        event.addProperty("eventId", m.league);
        event.addProperty("nameZh", league.get("name").getAsString());
        event.addProperty("shortNameZh", league.get("name").getAsString());
        event.addProperty("logo", "");
        event.addProperty("matchTime", date(m.tipOff, "yyyy-MM-dd HH:mm"));
        event.addProperty("matchTimestamp", m.tipOff * 1000);
        event.addProperty("status", m.state);
        event.addProperty("section", running(m) ? SECTION[m.state] + 1 : m.state == FINISHED ? 4 : 0);
        event.addProperty("timeLeft", timeLeft(m));
        event.addProperty("totalScore", score(m, 0) + score(m, 1));
        event.addProperty("diffScore", Math.abs(score(m, 0) - score(m, 1)));
        event.addProperty("animationUrl", m.hasAmn == 1 ? "about:blank" : "");
        event.addProperty("hasTv", m.hasTv);
        event.addProperty("hasAmn", m.hasAmn);
        event.addProperty("hasInfo", m.hasInfo);
        event.addProperty("isStatement", 0);
        JsonObject o = new JsonObject();
        o.add("event", event);
        o.add("home", side(m, 0));
        o.add("away", side(m, 1));
        o.addProperty("hasCollect", 0);
        return o;
    }

    private JsonArray tvList(Match m) {
        JsonArray a = new JsonArray();
        if (m.src.has("tv")) {
            for (JsonElement e : m.src.getAsJsonArray("tv")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("headImg", "");
                t.addProperty("tvUrl", "");
                t.addProperty("roomState", football.roomState(t));
                a.add(t);
            }
        }
        return a;
    }

    private List<JsonArray> players(Match m, int side) {
        List<JsonArray> list = new ArrayList<>();
        if (m.src.has("players")) m.src.getAsJsonObject("players").getAsJsonArray(side == 0 ? "home" : "away").forEach(e -> list.add(e.getAsJsonArray()));
        return list;
    }

    /** Sums of the player columns from minutes on (STAT_KEYS order). */
    private int[] playerTotals(Match m, int side) {
        int[] t = new int[STAT_KEYS.length];
        for (JsonArray p : players(m, side)) {
            for (int i = 0; i < t.length; i++) t[i] += p.get(i + 2).getAsInt();
        }
        return t;
    }

    private static int rate(int made, int total) {
        return total == 0 ? 0 : made * 100 / total;
    }

    /** Team statistics, best players by points / rebounds / assists / steals / blocks, and the per-player table. */
    private JsonObject stats(Match m) {
        JsonObject o = new JsonObject();
        for (int side = 0; side < 2; side++) {
            String name = side == 0 ? "home" : "away";
            JsonObject team = side(m, side);
            JsonObject head = new JsonObject();
            for (String k : new String[]{"shortNameZh", "logo", "threePoint", "twoPoint", "freeThrow", "totalFoul", "remainPause"}) head.add(k, team.get(k));
            o.add(name, head);
            int[] t = playerTotals(m, side);
            JsonObject total = new JsonObject();
            for (int i = 1; i < STAT_KEYS.length; i++) total.addProperty(STAT_KEYS[i], t[i]);
            total.addProperty("points", score(m, side));
            total.addProperty("defensiveRebounds", t[2] - t[14]);
            total.addProperty("threeRate", rate(t[10], t[11]));
            total.addProperty("totalRate", rate(t[8], t[9]));
            total.addProperty("throwRate", rate(t[12], t[13]));
            o.add(name + "Total", total);
            JsonArray list = new JsonArray();
            int id = side * 100;
            for (JsonArray p : players(m, side)) {
                JsonObject r = new JsonObject();
                r.addProperty("playerId", m.id * 1000 + ++id);
                r.addProperty("playerName", p.get(0).getAsString());
                r.addProperty("playerNumber", p.get(1).getAsString());
                r.addProperty("isField", 1);
                r.addProperty("isPlay", 1);
                r.addProperty("isSubstitute", list.size() < 5 ? 0 : 1);
                r.addProperty("isTotal", 0);
                for (int i = 0; i < STAT_KEYS.length; i++) r.addProperty(STAT_KEYS[i], p.get(i + 2).getAsInt());
                r.addProperty("defensiveRebounds", p.get(4).getAsInt() - p.get(16).getAsInt());
                list.add(r);
            }
            o.add(name + "List", list);
        }
        JsonArray best = new JsonArray();
        for (int type = 1; type <= 5; type++) {
            final int col = type + 2; // points, rebounds, assists, steals, blocks
            JsonObject b = new JsonObject();
            b.addProperty("type", type);
            for (int side = 0; side < 2; side++) {
                String name = side == 0 ? "home" : "away";
                JsonArray top = players(m, side).stream().max(Comparator.comparingInt(p -> p.get(col).getAsInt())).orElse(null);
                b.addProperty(name + "PlayerLogo", "");
                b.addProperty(name + "PlayerName", top == null ? "" : top.get(0).getAsString());
                b.addProperty(name + "PlayerNumber", top == null ? "" : top.get(1).getAsString());
                b.addProperty(name + "Value", top == null ? 0 : top.get(col).getAsInt());
            }
            best.add(b);
        }
        o.add("bestPlayers", best);
        return o;
    }

    /** Text live by section (st1..st4, ot1, ot2), newest first; sectionNum = the sections reached. */
    private JsonObject textLive(Match m) {
        String[] keys = {"st1", "st2", "st3", "st4", "ot1", "ot2"};
        Map<String, JsonArray> bySection = new LinkedHashMap<>();
        for (String k : keys) bySection.put(k, new JsonArray());
        int sections = running(m) ? SECTION[m.state] + 1 : m.state == FINISHED ? 4 : 0;
        for (int i = m.textLive.size() - 1; i >= 0; i--) {
            Object[] l = m.textLive.get(i);
            int section = (Integer) l[0];
            sections = Math.max(sections, section);
            JsonObject r = new JsonObject();
            r.addProperty("section", section);
            r.addProperty("time", (String) l[1]);
            r.addProperty("eventParty", (Integer) l[2]);
            r.addProperty("description", (String) l[3]);
            r.addProperty("awayScore", (Integer) l[4]);
            r.addProperty("homeScore", (Integer) l[5]);
            bySection.get(keys[Math.min(section, 6) - 1]).add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("sectionNum", sections);
        bySection.forEach(o::add);
        return o;
    }

    private JsonObject intelligence(Match m) {
        JsonObject o = new JsonObject();
        JsonObject src = m.src.has("intelligence") ? m.src.getAsJsonObject("intelligence") : new JsonObject();
        for (String k : new String[]{"homeGood", "homeBad", "awayGood", "awayBad", "neutral"}) {
            JsonArray a = new JsonArray();
            if (src.has(k)) {
                for (JsonElement e : src.getAsJsonArray(k)) {
                    JsonObject line = new JsonObject();
                    line.add("description", e);
                    a.add(line);
                }
            }
            o.add(k, a);
        }
        return o;
    }

    // ---------------------------------------------------------------- data: history, recent, schedule

    /** A finished match seen from the table: scores, half scores, handicap and totals result. */
    private JsonObject historyRow(Match m, int team) {
        JsonObject o = new JsonObject();
        int hs = score(m, 0), as = score(m, 1);
        o.addProperty("matchTime", date(m.tipOff, "yyyy-MM-dd"));
        o.addProperty("eventName", leagues.get(m.league).get("name").getAsString());
        o.addProperty("homeTeamName", teams.get(m.home));
        o.addProperty("awayTeamName", teams.get(m.away));
        o.addProperty("homeTeamId", m.home);
        o.addProperty("awayTeamId", m.away);
        o.addProperty("homeScore", hs);
        o.addProperty("awayScore", as);
        o.addProperty("homeHalfScore", m.points[0][0] + m.points[0][1]);
        o.addProperty("awayHalfScore", m.points[1][0] + m.points[1][1]);
        o.addProperty("homeFlag", String.valueOf(hs > as ? 3 : 0));
        o.addProperty("awayFlag", String.valueOf(as > hs ? 3 : 0));
        List<Odds> handicap = history(m, 2, 2), totals = history(m, 2, 3);
        if (!handicap.isEmpty()) {
            double line = handicap.get(handicap.size() - 1).middle;
            double diff = (team == m.home ? hs - as : as - hs) + (team == m.home ? line : -line);
            o.addProperty("concedeBall", line);
            o.addProperty("winOrLose", diff > 0 ? 3 : diff < 0 ? 0 : 1);
        }
        if (!totals.isEmpty()) {
            double line = totals.get(totals.size() - 1).middle;
            o.addProperty("bigPlate", line);
            o.addProperty("bs", hs + as > line ? 3 : hs + as < line ? 0 : 1);
        }
        return o;
    }

    private JsonObject total(List<Match> played, int team) {
        int win = 0, big = 0, withTotals = 0;
        for (Match p : played) {
            int mine = score(p, p.home == team ? 0 : 1), theirs = score(p, p.home == team ? 1 : 0);
            if (mine > theirs) win++;
            List<Odds> totals = history(p, 2, 3);
            if (!totals.isEmpty()) {
                withTotals++;
                if (mine + theirs > totals.get(totals.size() - 1).middle) big++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("win", win);
        o.addProperty("lose", played.size() - win);
        o.addProperty("winRate", played.isEmpty() ? "0" : String.valueOf(win * 100 / played.size()));
        o.addProperty("bigRate", withTotals == 0 ? "0" : String.valueOf(big * 100 / withTotals));
        return o;
    }

    /**
     * type 1: the two teams' earlier meetings (byTeam = same home team only); type 2: each team's recent
     * finished matches; type 3: each team's coming matches. byEvent keeps that league only.
     */
    private JsonObject analysis(Match m, StandInServer.Req q) {
        int type = q.i("type", 1);
        boolean sameHome = q.s("byTeam") != null;
        int event = q.i("byEvent", 0);
        Predicate<Match> league = p -> event == 0 || p.league == event;
        JsonObject o = new JsonObject();
        o.addProperty("homeTeamId", m.home);
        o.addProperty("awayTeamId", m.away);
        o.addProperty("homeTeamName", teams.get(m.home));
        o.addProperty("awayTeamName", teams.get(m.away));
        List<Match> vs = new ArrayList<>(sorted(p -> p.id != m.id && p.state == FINISHED && league.test(p)
                && (p.home == m.home && p.away == m.away || !sameHome && p.home == m.away && p.away == m.home)));
        java.util.Collections.reverse(vs);
        JsonArray vsRows = new JsonArray();
        vs.forEach(p -> vsRows.add(historyRow(p, m.home)));
        o.add("vs", vsRows);
        for (int side = 0; side < 2; side++) {
            int team = side == 0 ? m.home : m.away;
            boolean home = side == 0;
            String name = side == 0 ? "home" : "away";
            List<Match> recent = new ArrayList<>(sorted(p -> p.id != m.id && p.state == FINISHED && league.test(p)
                    && (sameHome ? (home ? p.home == team : p.away == team) : p.home == team || p.away == team)));
            java.util.Collections.reverse(recent);
            JsonArray rows = new JsonArray();
            if (type == 2) recent.forEach(p -> rows.add(historyRow(p, team)));
            o.add(name + "List", rows);
            o.add(name + "Total", total(type == 1 ? vs : recent, team));
            JsonArray future = new JsonArray();
            if (type == 3) {
                for (Match p : sorted(p -> p.id != m.id && p.state == NOT_STARTED && p.tipOff > m.tipOff && (p.home == team || p.away == team))) {
                    JsonObject f = new JsonObject();
                    f.addProperty("matchTime", date(p.tipOff, "yyyy-MM-dd"));
                    f.addProperty("eventName", leagues.get(p.league).get("name").getAsString());
                    f.addProperty("homeTeamName", teams.get(p.home));
                    f.addProperty("awayTeamName", teams.get(p.away));
                    f.addProperty("homeTeamId", p.home);
                    f.addProperty("awayTeamId", p.away);
                    f.addProperty("day", String.valueOf(LocalDate.parse(date(p.tipOff, "yyyy-MM-dd")).toEpochDay() - LocalDate.now().toEpochDay()));
                    future.add(f);
                }
            }
            o.add(name + "Future", future);
        }
        return o;
    }

    // ---------------------------------------------------------------- odds

    private List<Odds> history(Match m, int company, int type) {
        Map<Integer, List<Odds>> byType = m.odds.get(company);
        return byType == null || !byType.containsKey(type) ? new ArrayList<>() : byType.get(type);
    }

    /** The feed's odds type (1 handicap, 2 euro, 3 totals) as the data file and the pushes count them. */
    private static int dataType(int apiType) {
        return apiType == 1 ? 2 : apiType == 2 ? 1 : apiType;
    }

    private static String key(int type) {
        return type == 1 ? "euro" : type == 2 ? "asia" : "bs";
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** Euro return rate in per cent: 1 / (1/l + 1/r). */
    private static String returnRate(Odds o) {
        return o.left == 0 || o.right == 0 ? "" : String.format(Locale.ROOT, "%.2f", 100 / (1 / o.left + 1 / o.right));
    }

    private JsonObject zhi(int company, String name, Odds first, Odds cur) {
        JsonObject z = new JsonObject();
        z.addProperty("cid", company);
        z.addProperty("cname", name);
        z.addProperty("left", num(first.left));
        z.addProperty("middle", num(first.middle));
        z.addProperty("right", num(first.right));
        z.addProperty("endLeft", num(cur.left));
        z.addProperty("endMiddle", num(cur.middle));
        z.addProperty("endRight", num(cur.right));
        z.addProperty("returnRate", returnRate(cur));
        z.addProperty("changeTime", cur.changeTime);
        z.addProperty("status", cur.status);
        z.addProperty("score", cur.score);
        z.addProperty("close", 0);
        return z;
    }

    /**
     * Opening and current odds of every company: euro, handicap (asia) and totals (bs), with max / min /
     * average of the asked type. Without hasRun the current value is the last one before the game.
     */
    private JsonObject index(Match m, int type, boolean hasRun) {
        JsonObject o = new JsonObject();
        for (int t = 1; t <= 3; t++) o.add(key(t), new JsonArray());
        List<double[]> values = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            int company = e.getAsJsonObject().get("id").getAsInt();
            for (int t = 1; t <= 3; t++) {
                List<Odds> h = history(m, company, t);
                if (h.isEmpty()) continue;
                Odds cur = h.get(h.size() - 1);
                for (int i = h.size() - 1; i > 0 && !hasRun && type == 4 && cur.status != 1; i--) cur = h.get(i - 1);
                JsonObject z = zhi(company, e.getAsJsonObject().get("name").getAsString(), h.get(0), cur);
                // the direction of the newest change: 1 up, 2 down
                Odds before = h.get(Math.max(0, h.indexOf(cur) - 1));
                z.addProperty("endLeft_color", cur.left > before.left ? 1 : cur.left < before.left ? 2 : 0);
                z.addProperty("endRight_color", cur.right > before.right ? 1 : cur.right < before.right ? 2 : 0);
                o.getAsJsonArray(key(t)).add(z);
                if (t == type) values.add(new double[]{h.get(0).left, h.get(0).middle, h.get(0).right, cur.left, cur.middle, cur.right});
            }
        }
        JsonObject count = new JsonObject();
        String[] names = {"Left", "Middle", "Right", "EndLeft", "EndMiddle", "EndRight"};
        for (int i = 0; i < 6; i++) {
            final int k = i;
            count.addProperty("max" + names[i], values.stream().mapToDouble(v -> v[k]).max().orElse(0));
            count.addProperty("min" + names[i], values.stream().mapToDouble(v -> v[k]).min().orElse(0));
            count.addProperty("avg" + names[i], Math.round(values.stream().mapToDouble(v -> v[k]).average().orElse(0) * 100) / 100.0);
        }
        count.addProperty("companyNum", values.size());
        o.add("count", count);
        return o;
    }

    /** One company's changes of one odds type, newest first, under the type's key. */
    private JsonObject oddsHistory(Match m, int company, int type) {
        JsonArray rows = new JsonArray();
        List<Odds> h = history(m, company, type);
        String name = "";
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("id").getAsInt() == company) name = e.getAsJsonObject().get("name").getAsString();
        }
        for (int i = h.size() - 1; i >= 0; i--) {
            JsonObject z = zhi(company, name, h.get(Math.max(0, i - 1)), h.get(i));
            z.addProperty("left", num(h.get(i).left));
            z.addProperty("middle", num(h.get(i).middle));
            z.addProperty("right", num(h.get(i).right));
            z.addProperty("matchTime", date(m.tipOff, "yyyy-MM-dd HH:mm"));
            z.addProperty("section", h.get(i).status == 1 ? "" : String.valueOf(h.get(i).section));
            rows.add(z);
        }
        JsonObject o = new JsonObject();
        for (int t = 1; t <= 3; t++) o.add(key(t), t == type ? rows : new JsonArray());
        return o;
    }

    // ---------------------------------------------------------------- updates

    /**
     * An update from outside (a try or a test): {matchId, type: score | state | odds | text, team: home |
     * away, points, state, companyId, oddsType (1 euro, 2 handicap, 3 totals), left, middle, right, text}.
     * It is stored, and a basketball frame goes to every score socket client.
     */
    private StandInServer.Reply update(StandInServer.Req q) {
        Match m = matches.get(q.i("matchId", 0));
        if (m == null) return env(404, "比赛不存在", null);
        String type = q.s("type") == null ? "" : q.s("type");
        int side = "away".equals(q.s("team")) ? 1 : 0;
        long now = System.currentTimeMillis() / 1000;
        JsonObject event = new JsonObject();
        event.addProperty("id", m.id);
        switch (type) {
            case "score": {
                int points = q.i("points", 2);
                m.points[side][SECTION[m.state]] += points;
                text(m, side + 1, q.s("text") == null ? teams.get(side == 0 ? m.home : m.away) + " 得" + points + "分" : q.s("text"));
                event.addProperty("type", 1);
                scores(m, side, event);
                break;
            }
            case "state": {
                m.state = q.i("state", m.state);
                if (m.state % 2 == 0 && m.state <= 8 || m.state == 9) {
                    m.clock = m.state == 9 ? 300 : quarter(m);
                    m.clockAt = now;
                } else {
                    m.clock = timeLeft(m);
                }
                event.addProperty("type", 5);
                scores(m, side, event);
                break;
            }
            case "odds": {
                int company = q.i("companyId", 2), oddsType = q.i("oddsType", 2);
                Odds o = odds(Double.parseDouble(q.s("left")), Double.parseDouble(q.s("middle")), Double.parseDouble(q.s("right")),
                        now, running(m) ? SECTION[m.state] + 1 : 0, score(m, 1) + "-" + score(m, 0));
                m.odds.computeIfAbsent(company, k -> new TreeMap<>()).computeIfAbsent(oddsType, k -> new ArrayList<>()).add(o);
                JsonObject odds = new JsonObject();
                odds.addProperty("companyId", company);
                odds.addProperty("oddsType", oddsType);
                odds.addProperty("dataType", running(m) ? 2 : 3);
                odds.addProperty("left", o.left);
                odds.addProperty("middle", o.middle);
                odds.addProperty("right", o.right);
                event.addProperty("type", 2);
                event.add("odds", odds);
                break;
            }
            case "text":
                text(m, q.s("team") == null ? 0 : side + 1, q.s("text"));
                event.addProperty("type", 6);
                break;
            default:
                return env(StandInServer.FAIL, "unknown update type", null);
        }
        push(event);
        if ("score".equals(type)) {
            JsonObject line = new JsonObject();
            line.addProperty("id", m.id);
            line.addProperty("type", 6);
            push(line);
        }
        return ok(row(m));
    }

    /** The scores of the side that scored and the match totals (home, away as the hot rows read them), as the lists and the detail patch them. */
    private void scores(Match m, int side, JsonObject event) {
        event.addProperty("state", m.state);
        event.addProperty("home", score(m, 0));
        event.addProperty("away", score(m, 1));
        event.addProperty("event", side);
        event.addProperty("totalScore", score(m, 0) + score(m, 1));
        event.addProperty("diffScore", Math.abs(score(m, 0) - score(m, 1)));
        String[] keys = {"oneScore", "twoScore", "threeScore", "fourScore", "otScore"};
        for (int i = 0; i < 5; i++) event.addProperty(keys[i], m.points[side][i]);
        event.addProperty("score", score(m, side));
    }

    /** A text-live line in the section being played, with the score after it. */
    private void text(Match m, int party, String text) {
        int section = running(m) ? SECTION[m.state] + 1 : 4;
        int left = timeLeft(m);
        m.textLive.add(new Object[]{section, String.format(Locale.ROOT, "%02d:%02d", left / 60, left % 60), party, text, score(m, 1), score(m, 0)});
    }

    /** A frame {"group": "basketball", "data": "<event json>"}; a text event carries its newest line. */
    private void push(JsonObject event) {
        if (event.get("type").getAsInt() == 6) {
            List<Object[]> lines0 = matches.get(event.get("id").getAsInt()).textLive;
            Object[] l = lines0.get(lines0.size() - 1);
            JsonObject text = new JsonObject();
            JsonArray lines = new JsonArray();
            lines.add(lines0.size() + "^" + l[1] + "^" + l[2] + "^0^" + l[4] + "-" + l[5] + "^" + l[3]);
            text.add(String.valueOf(l[0]), lines);
            event.addProperty("text", GSON.toJson(text));
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("group", "basketball");
        frame.addProperty("data", GSON.toJson(event));
        football.socket.push(GSON.toJson(frame));
    }
}
