// Stand-in for the sports feed the app reads through net.kqt.Api (hosts 203.0.113.x, pointed here by
// the setting key_kqt_host): hot columns and schedules, live / scheduled / finished football lists,
// competition filter counts, match detail, text live and statistics, odds by company with their
// history, line-ups, injuries, intelligence, standings, head-to-head and recent form. Seeded from
// sports.json; every answer is computed from the stored matches and the request. An update posted
// to sports/update (goal, corner, card, state, odds, text) is stored and pushed over ScoreSocket.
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
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.StandInServer.env;
import static server.StandInServer.ok;

final class SportsRoutes {
    private static final Gson GSON = new Gson();
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    static final int FINISHED = 8;

    /** One bookmaker's value for one odds type at one moment. */
    static final class Odds {
        double left, middle, right;
        long changeTime;
        int status;
        String time, score;
    }

    static final class Match {
        int id, league, round, home, away, state, hs, as, hhs, ahs, hc, ac, hy, ay, hr, ar;
        int hasTv, hasAmn, hasInfo, hasLineup;
        long kickoff, ot; // epoch seconds; ot = start of the half being played
        String issue;
        List<Integer> tags = new ArrayList<>();
        JsonObject src;
        List<JsonArray> textLive = new ArrayList<>();
        /** The players' goals and cards: [home | away, shirt number, type (1 goal, 3 yellow, 4 red), minute], oldest first. */
        List<JsonArray> incidents = new ArrayList<>();
        /** company → odds type (1 1X2, 2 handicap, 3 totals) → history, oldest first. */
        Map<Integer, Map<Integer, List<Odds>>> odds = new TreeMap<>();
    }

    private final StandInServer server;
    final ScoreSocket socket = new ScoreSocket();
    private JsonObject seed;
    private final Map<Integer, JsonObject> leagues = new LinkedHashMap<>();
    private final Map<Integer, String> teams = new HashMap<>();
    private final Map<Integer, Match> matches = new LinkedHashMap<>();

    SportsRoutes(StandInServer server) {
        this.server = server;
        socket.open();
    }

    void stop() {
        socket.close();
    }

    /** Back to the data file: matches, scores, odds and text live as seeded, times relative to now. */
    void reset() {
        seed = JsonParser.parseString(read()).getAsJsonObject();
        leagues.clear();
        teams.clear();
        matches.clear();
        for (JsonElement e : seed.getAsJsonArray("leagues")) {
            leagues.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("teams")) {
            teams.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("name").getAsString());
        }
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject o = e.getAsJsonObject();
            Match m = new Match();
            m.src = o;
            m.id = o.get("id").getAsInt();
            m.league = o.get("league").getAsInt();
            m.round = o.get("round").getAsInt();
            m.home = o.get("home").getAsInt();
            m.away = o.get("away").getAsInt();
            m.state = o.get("state").getAsInt();
            int[] score = ints(o, "score", 4);
            m.hs = score[0];
            m.as = score[1];
            m.hhs = score[2];
            m.ahs = score[3];
            int[] c = ints(o, "corners", 2), y = ints(o, "yellow", 2), r = ints(o, "red", 2);
            m.hc = c[0];
            m.ac = c[1];
            m.hy = y[0];
            m.ay = y[1];
            m.hr = r[0];
            m.ar = r[1];
            m.issue = o.has("issue") ? o.get("issue").getAsString() : "";
            m.hasTv = flag(o, "hasTv");
            m.hasAmn = flag(o, "hasAmn");
            m.hasInfo = flag(o, "hasInfo");
            m.hasLineup = flag(o, "hasLineup");
            if (o.has("tags")) {
                for (JsonElement t : o.getAsJsonArray("tags")) m.tags.add(t.getAsInt());
            }
            if (o.has("minute")) {
                int minute = o.get("minute").getAsInt();
                if (m.state == 4) {
                    m.ot = now - (minute - 46) * 60L;
                    m.kickoff = m.ot - 60 * 60;
                } else {
                    m.ot = now - (minute - 1) * 60L;
                    m.kickoff = m.ot;
                }
            } else {
                LocalDateTime at = LocalDate.now().plusDays(o.get("day").getAsInt()).atTime(LocalTime.parse(o.get("time").getAsString()));
                m.kickoff = at.atZone(ZoneId.systemDefault()).toEpochSecond();
                if (o.get("day").getAsInt() == 0) {
                    // today's matches stay today and on the right side of now
                    long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
                    if (m.state == 1 && m.kickoff < now + 1800) m.kickoff = Math.min(now + 1800, dayStart + 86400 - 60);
                    if (m.state == FINISHED && m.kickoff > now - 7200) m.kickoff = Math.max(now - 7200, dayStart);
                }
                m.ot = m.kickoff;
            }
            if (o.has("textLive")) {
                for (JsonElement t : o.getAsJsonArray("textLive")) m.textLive.add(t.getAsJsonArray());
            }
            if (o.has("lineup") && o.getAsJsonObject("lineup").has("incidents")) {
                for (JsonElement t : o.getAsJsonObject("lineup").getAsJsonArray("incidents")) m.incidents.add(t.getAsJsonArray());
            }
            if (o.has("odds")) {
                for (Map.Entry<String, JsonElement> company : o.getAsJsonObject("odds").entrySet()) {
                    Map<Integer, List<Odds>> byType = new TreeMap<>();
                    for (Map.Entry<String, JsonElement> type : company.getValue().getAsJsonObject().entrySet()) {
                        JsonArray v = type.getValue().getAsJsonArray();
                        List<Odds> history = new ArrayList<>();
                        history.add(odds(v.get(0).getAsDouble(), v.get(1).getAsDouble(), v.get(2).getAsDouble(), m.kickoff - 86400, 1, "", ""));
                        // the current value changed an hour before kickoff, or just now in a match being played
                        boolean live = running(m);
                        Odds now2 = odds(v.get(3).getAsDouble(), v.get(4).getAsDouble(), v.get(5).getAsDouble(),
                                live ? now : Math.min(m.kickoff - 3600, now), live ? 2 : 1, live ? minute(m, now) : "", live ? m.hs + "-" + m.as : "");
                        if (now2.left != history.get(0).left || now2.middle != history.get(0).middle || now2.right != history.get(0).right) {
                            history.add(now2);
                        }
                        byType.put(Integer.parseInt(type.getKey()), history);
                    }
                    m.odds.put(Integer.parseInt(company.getKey()), byType);
                }
            }
            matches.put(m.id, m);
        }
    }

    private static Odds odds(double l, double md, double r, long at, int status, String time, String score) {
        Odds o = new Odds();
        o.left = l;
        o.middle = md;
        o.right = r;
        o.changeTime = at * 1000;
        o.status = status;
        o.time = time;
        o.score = score;
        return o;
    }

    private static int[] ints(JsonObject o, String key, int n) {
        int[] v = new int[n];
        if (o.has(key)) {
            JsonArray a = o.getAsJsonArray(key);
            for (int i = 0; i < n && i < a.size(); i++) v[i] = a.get(i).getAsInt();
        }
        return v;
    }

    private static int flag(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static String read() {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/server/sports.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/sports.json not readable", e);
        }
    }

    // ---------------------------------------------------------------- envelope

    private static StandInServer.Reply notFound() {
        return env(404, "比赛不存在", null);
    }

    // ---------------------------------------------------------------- routes

    /** The reply for a sports path, or null when the path is not the sports feed's. */
    StandInServer.Reply route(StandInServer.Req q) {
        String p = q.path;
        String tail = p.substring(p.lastIndexOf('/') + 1);
        switch (p) {
            case "inform/match-column": return ok(columns());
            case "live/data/schedule/hot": return ok(schedule(m -> leagues.get(m.league).get("hot").getAsBoolean()
                    && Math.abs(day(m)) <= 2, null));
            case "live/data/schedule": return leagueSchedule(q);
            case "live/football/live": return ok(live(0));
            case "live/football/jczq": return ok(live(2));
            case "live/football/bjdc": return ok(live(3));
            case "live/football/lottery": return ok(live(4));
            case "live/football/match": return ok(results(q));
            case "live/football/filter": return ok(filter(q));
            case "live/tv/match-list": return withMatch(q.i("matchId", 0), this::tvList);
            case "live/fb/match/analysis/injury": return withMatch(q.i("matchId", 0), m -> section(m, "injury"));
            case "live/fb-intelligence": return withMatch(q.i("matchId", 0), this::intelligence);
            case "live/fb/match/analysis/table": return withMatch(q.i("matchId", 0), this::table);
            case "live/fb/match/analysis/history": return withMatch(q.i("matchId", 0), m -> history(m, q));
            case "live/fb/team/line/up/all": return withMatch(q.i("matchId", 0), this::lineup);
            case "live/fb/match/player/stats": return withMatch(q.i("matchId", 0), m -> player(m, q.i("playerId", 0)));
            case "chat/getToken": return ok(token());
            case "sports/update": return update(q);
            default: break;
        }
        int id;
        try {
            id = Integer.parseInt(tail);
        } catch (NumberFormatException e) {
            return null;
        }
        if (p.startsWith("live/fb/match/live/navigation/")) return withMatch(id, this::detail);
        if (p.startsWith("live/fb/match/live/textLive/")) return withMatch(id, this::textLive);
        if (p.startsWith("live/fb/match/analysis/future/")) return withMatch(id, this::future);
        if (p.startsWith("live/zhi/live/")) return withMatch(id, m -> liveIndex(m, q.i("companyId", 2)));
        if (p.startsWith("live/zhi/first/")) return withMatch(id, m -> latestIndex(m, q.i("companyId", 2)));
        if (p.startsWith("live/zhi/history/")) return withMatch(id, m -> oddsHistory(m, q.i("companyId", 2), q.i("type", 1), false));
        if (p.startsWith("live/odds/history/")) return withMatch(id, m -> oddsHistory(m, q.i("companyId", 2), q.i("type", 1), true));
        if (p.startsWith("live/zhi/")) return withMatch(id, m -> q.s("type") != null ? indexTable(m, q.i("type", 1)) : preIndex(m, q.i("companyId", 2)));
        if (p.startsWith("anim/")) return withMatch(id, this::animation);
        return null;
    }

    private StandInServer.Reply withMatch(int id, java.util.function.Function<Match, Object> f) {
        Match m = matches.get(id);
        if (m == null) return notFound();
        Object data = f.apply(m);
        return data instanceof StandInServer.Reply ? (StandInServer.Reply) data : ok(data);
    }

    // ---------------------------------------------------------------- lists

    private int day(Match m) {
        LocalDate d = LocalDateTime.ofEpochSecond(m.kickoff, 0, ZoneId.systemDefault().getRules().getOffset(java.time.Instant.ofEpochSecond(m.kickoff))).toLocalDate();
        return (int) (d.toEpochDay() - LocalDate.now().toEpochDay());
    }

    private static String date(long epochSec, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(epochSec * 1000));
    }

    private static boolean running(Match m) {
        return m.state >= 2 && m.state <= 7;
    }

    private boolean matchType(Match m, int type) {
        if (type == 1) return leagues.get(m.league).get("level").getAsInt() == 1;
        return type < 2 || m.tags.contains(type);
    }

    /** A match as the lists read it (Imdl: short keys). */
    private JsonObject row(Match m) {
        JsonObject league = leagues.get(m.league);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("sportId", 1);
        o.addProperty("s", m.state);
        o.addProperty("ot", String.valueOf(m.ot));
        o.addProperty("h", teams.get(m.home));
        o.addProperty("a", teams.get(m.away));
        o.addProperty("l", league.get("name").getAsString());
        o.addProperty("li", m.league);
        o.addProperty("leagueLevel", league.get("level").getAsInt());
        o.addProperty("color", league.get("color").getAsString());
        o.addProperty("mt", date(m.kickoff, "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("hs", m.hs);
        o.addProperty("as", m.as);
        o.addProperty("hhs", m.hhs);
        o.addProperty("ahs", m.ahs);
        o.addProperty("hc", m.hc);
        o.addProperty("ac", m.ac);
        o.addProperty("hy", m.hy);
        o.addProperty("ay", m.ay);
        o.addProperty("hr", m.hr);
        o.addProperty("ar", m.ar);
        o.addProperty("in", m.issue);
        o.addProperty("ia", m.hasAmn);
        o.addProperty("ii", m.hasInfo);
        o.addProperty("it", m.hasTv);
        o.addProperty("homeLogo", "");
        o.addProperty("awayLogo", "");
        int[] rank = ranks(m);
        o.addProperty("hor", rank[0] == 0 ? "" : String.valueOf(rank[0]));
        o.addProperty("ayr", rank[1] == 0 ? "" : String.valueOf(rank[1]));
        return o;
    }

    private List<Match> sorted(Predicate<Match> keep) {
        return matches.values().stream().filter(keep).sorted(Comparator.comparingLong((Match m) -> m.kickoff).thenComparingInt(m -> m.id))
                .collect(Collectors.toList());
    }

    private JsonArray columns() {
        JsonArray a = new JsonArray();
        for (JsonObject l : leagues.values()) {
            if (l.get("hot").getAsBoolean()) {
                JsonObject o = new JsonObject();
                o.addProperty("name", l.get("name").getAsString());
                o.addProperty("sportId", 1);
                o.addProperty("leagueId", l.get("id").getAsInt());
                a.add(o);
            }
        }
        return a;
    }

    /** Matches grouped by date; the group of today (or the first coming one) is the one to show. */
    private JsonObject schedule(Predicate<Match> keep, JsonObject league) {
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        Map<String, Long> first = new HashMap<>();
        for (Match m : sorted(keep)) {
            String d = date(m.kickoff, "yyyy-MM-dd");
            byDate.computeIfAbsent(d, k -> new JsonArray()).add(row(m));
            first.putIfAbsent(d, m.kickoff);
        }
        JsonArray groups = new JsonArray();
        String today = LocalDate.now().toString();
        String select = byDate.keySet().stream().filter(d -> d.compareTo(today) >= 0).findFirst()
                .orElse(byDate.isEmpty() ? "" : new ArrayList<>(byDate.keySet()).get(byDate.size() - 1));
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("date", e.getKey());
            g.addProperty("week", WEEK[LocalDate.parse(e.getKey()).getDayOfWeek().getValue() - 1]);
            g.addProperty("hasSelect", e.getKey().equals(select) ? 1 : 0);
            g.add("schedule", e.getValue());
            groups.add(g);
        }
        JsonObject o = new JsonObject();
        if (league == null) {
            league = new JsonObject();
            league.addProperty("mode", 0);
            league.addProperty("roundCount", 0);
            league.addProperty("curRound", 0);
        }
        o.add("league", league);
        o.add("schedule", groups);
        return o;
    }

    private StandInServer.Reply leagueSchedule(StandInServer.Req q) {
        JsonObject l = leagues.get(q.i("leagueId", 0));
        if (l == null || q.i("sportId", 1) != 1) {
            return ok(schedule(m -> false, null));
        }
        int round = q.i("round", l.get("curRound").getAsInt());
        JsonObject league = new JsonObject();
        league.addProperty("mode", 1);
        league.addProperty("roundCount", l.get("roundCount").getAsInt());
        league.addProperty("curRound", round);
        return ok(schedule(m -> m.league == l.get("id").getAsInt() && m.round == round, league));
    }

    /** The live list: today's matches and every match being played, by filter option. */
    private JsonObject live(int type) {
        JsonArray list = new JsonArray();
        JsonObject league = new JsonObject();
        for (Match m : sorted(m -> (day(m) == 0 || running(m)) && matchType(m, type))) {
            list.add(row(m));
            JsonObject l = new JsonObject();
            l.addProperty("n", leagues.get(m.league).get("name").getAsString());
            l.addProperty("ih", leagues.get(m.league).get("level").getAsInt());
            league.add(String.valueOf(m.league), l);
        }
        JsonObject o = new JsonObject();
        o.add("matchs", list);
        o.add("league", league);
        return o;
    }

    /** Schedule (type 1: coming days, matches not played yet) or results (type -1: past days, finished), or the followed ids. */
    private JsonObject results(StandInServer.Req q) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        String ids = q.s("ids");
        if (ids != null) {
            List<String> wanted = Arrays.asList(ids.split(","));
            for (Match m : sorted(m -> wanted.contains(String.valueOf(m.id)))) list.add(row(m));
            o.add("dates", new JsonObject());
            o.add("result", list);
            return o;
        }
        int type = q.i("type", 1);
        String date = q.s("date") == null || q.s("date").isEmpty() ? LocalDate.now().toString() : q.s("date");
        int matchType = q.i("matchType", 0);
        JsonObject dates = new JsonObject();
        for (int i = 0; i < 7; i++) {
            // results run from six days ago to today, the schedule from today on
            LocalDate d = LocalDate.now().plusDays(type == -1 ? i - 6 : i);
            dates.addProperty(d.toString(), d.equals(LocalDate.now()) ? "今天" : WEEK[d.getDayOfWeek().getValue() - 1]);
        }
        for (Match m : sorted(m -> date(m.kickoff, "yyyy-MM-dd").equals(date) && matchType(m, matchType)
                && (type == -1 ? m.state == FINISHED || m.state >= 10 : m.state <= 1 || m.state == 9 || m.state == 13))) {
            list.add(row(m));
        }
        o.add("dates", dates);
        o.add("result", list);
        return o;
    }

    /** Per league: how many matches the list (live, or the given date) holds for the filter option. */
    private JsonArray filter(StandInServer.Req q) {
        String date = q.s("date");
        int type = q.i("matchType", 0);
        Map<Integer, Integer> count = new LinkedHashMap<>();
        for (Match m : sorted(m -> (date == null ? day(m) == 0 || running(m) : date(m.kickoff, "yyyy-MM-dd").equals(date)) && matchType(m, type))) {
            count.merge(m.league, 1, Integer::sum);
        }
        JsonArray counts = new JsonArray();
        for (Map.Entry<Integer, Integer> e : count.entrySet()) {
            JsonObject l = leagues.get(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("leagueName", l.get("name").getAsString());
            o.addProperty("leagueId", e.getKey());
            o.addProperty("count", e.getValue());
            o.addProperty("color", l.get("color").getAsString());
            counts.add(o);
        }
        JsonObject group = new JsonObject();
        group.add("countList", counts);
        JsonArray a = new JsonArray();
        a.add(group);
        return a;
    }

    // ---------------------------------------------------------------- match detail

    private JsonObject detail(Match m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("leagueId", m.league);
        o.addProperty("round", m.round);
        o.addProperty("leagueName", leagues.get(m.league).get("name").getAsString());
        o.addProperty("stageName", "第" + m.round + "轮");
        o.addProperty("matchTime", date(m.kickoff, "yyyy-MM-dd HH:mm"));
        o.addProperty("state", m.state);
        o.addProperty("openTime", m.ot * 1000);
        o.addProperty("homeName", teams.get(m.home));
        o.addProperty("awayName", teams.get(m.away));
        o.addProperty("homeLogo", "");
        o.addProperty("awayLogo", "");
        o.addProperty("homeScore", m.hs);
        o.addProperty("awayScore", m.as);
        o.addProperty("homeHalfScore", m.hhs);
        o.addProperty("awayHalfScore", m.ahs);
        o.addProperty("hasAmn", m.hasAmn);
        o.addProperty("hasTv", m.hasTv);
        o.addProperty("hasInfo", m.hasInfo);
        o.addProperty("hasLineup", m.hasLineup);
        o.addProperty("animationUrl", m.hasAmn == 1 ? server.baseUrl() + "anim/" + m.id : "");
        return o;
    }

    private StandInServer.Reply animation(Match m) {
        StandInServer.Reply r = new StandInServer.Reply();
        r.type = "text/html; charset=utf-8";
        r.body = ("<html><body><h3>" + teams.get(m.home) + " " + m.hs + " - " + m.as + " " + teams.get(m.away) + "</h3></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        return r;
    }

    /** A video source's state: 1 while its room is on air (a signal without a room keeps its own). */
    int roomState(JsonObject tv) {
        long roomId = tv.get("roomId").getAsLong();
        return roomId == 0 ? tv.get("roomState").getAsInt() : server.rooms.onAir(roomId) ? 1 : 0;
    }

    private JsonArray tvList(Match m) {
        JsonArray a = new JsonArray();
        if (m.src.has("tv")) {
            for (JsonElement e : m.src.getAsJsonArray("tv")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("headImg", "");
                o.addProperty("tvUrl", server.baseUrl() + "video/" + m.id);
                o.addProperty("roomState", roomState(o));
                a.add(o);
            }
        }
        return a;
    }

    private JsonObject textLive(Match m) {
        JsonObject o = new JsonObject();
        JsonArray statistic = new JsonArray();
        JsonObject stats = m.src.has("statistic") ? m.src.getAsJsonObject("statistic") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : stats.entrySet()) {
            statistic.add(stat(Integer.parseInt(e.getKey()), e.getValue().getAsJsonArray().get(0).getAsInt(), e.getValue().getAsJsonArray().get(1).getAsInt()));
        }
        statistic.add(stat(2, m.hc, m.ac));
        statistic.add(stat(3, m.hy, m.ay));
        statistic.add(stat(4, m.hr, m.ar));
        o.add("statistic", statistic);
        o.add("environment", m.src.has("environment") ? m.src.get("environment") : new JsonObject());
        JsonArray lines = new JsonArray();
        for (JsonArray t : m.textLive) {
            JsonObject line = new JsonObject();
            line.addProperty("type", t.get(0).getAsInt());
            line.addProperty("data", t.get(1).getAsString());
            line.addProperty("position", t.get(2).getAsInt());
            line.addProperty("time", t.get(3).getAsString());
            lines.add(line);
        }
        o.add("textLive", lines);
        return o;
    }

    private static JsonObject stat(int type, int home, int away) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("home", home);
        o.addProperty("away", away);
        return o;
    }

    private JsonObject section(Match m, String key) {
        JsonObject o = new JsonObject();
        JsonObject src = m.src.has(key) ? m.src.getAsJsonObject(key) : new JsonObject();
        for (String side : new String[]{"home", "away"}) {
            JsonArray a = new JsonArray();
            if (src.has(side)) {
                for (JsonElement e : src.getAsJsonArray(side)) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("logo", "");
                    a.add(p);
                }
            }
            o.add(side, a);
        }
        return o;
    }

    private JsonObject intelligence(Match m) {
        JsonObject src = m.src.has("intelligence") ? m.src.getAsJsonObject("intelligence") : new JsonObject();
        JsonObject o = new JsonObject();
        int[] n = {0};
        for (String kind : new String[]{"good", "bad"}) {
            JsonObject sides = new JsonObject();
            for (String side : new String[]{"home", "away"}) {
                JsonArray a = new JsonArray();
                if (src.has(kind) && src.getAsJsonObject(kind).has(side)) {
                    for (JsonElement e : src.getAsJsonObject(kind).getAsJsonArray(side)) a.add(pair(++n[0], e.getAsString()));
                }
                sides.add(side, a);
            }
            o.add(kind, sides);
        }
        JsonArray neutral = new JsonArray();
        if (src.has("neutral")) {
            for (JsonElement e : src.getAsJsonArray("neutral")) neutral.add(pair(++n[0], e.getAsString()));
        }
        o.add("neutral", neutral);
        return o;
    }

    private static JsonArray pair(int id, String text) {
        JsonArray a = new JsonArray();
        a.add(id);
        a.add(text);
        return a;
    }

    // ---------------------------------------------------------------- data: standings, history, future

    /** League table from the finished matches of the league. */
    private List<int[]> standings(int league) {
        Map<Integer, int[]> t = new HashMap<>(); // team → total, won, draw, loss, goals, against, point
        for (Match m : matches.values()) {
            if (m.league != league) continue;
            t.putIfAbsent(m.home, new int[7]);
            t.putIfAbsent(m.away, new int[7]);
            if (m.state != FINISHED) continue;
            add(t.get(m.home), m.hs, m.as);
            add(t.get(m.away), m.as, m.hs);
        }
        List<int[]> rows = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : t.entrySet()) {
            int[] v = e.getValue();
            rows.add(new int[]{e.getKey(), v[0], v[1], v[2], v[3], v[4], v[5], v[6]});
        }
        rows.sort(Comparator.comparingInt((int[] r) -> -r[7]).thenComparingInt(r -> -(r[5] - r[6])).thenComparingInt(r -> -r[5]).thenComparingInt(r -> r[0]));
        return rows;
    }

    private static void add(int[] v, int goals, int against) {
        v[0]++;
        v[goals > against ? 1 : goals == against ? 2 : 3]++;
        v[4] += goals;
        v[5] += against;
        v[6] += goals > against ? 3 : goals == against ? 1 : 0;
    }

    private int[] ranks(Match m) {
        int[] r = new int[2];
        List<int[]> rows = standings(m.league);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i)[0] == m.home) r[0] = i + 1;
            if (rows.get(i)[0] == m.away) r[1] = i + 1;
        }
        return r;
    }

    private JsonObject table(Match m) {
        JsonArray statistic = new JsonArray();
        List<int[]> rows = standings(m.league);
        for (int i = 0; i < rows.size(); i++) {
            int[] r = rows.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("position", i + 1);
            o.addProperty("teamName", teams.get(r[0]));
            o.addProperty("total", r[1]);
            o.addProperty("won", r[2]);
            o.addProperty("draw", r[3]);
            o.addProperty("loss", r[4]);
            o.addProperty("goals", r[5]);
            o.addProperty("goalsAgainst", r[6]);
            o.addProperty("goalDiff", r[5] - r[6]);
            o.addProperty("point", r[7]);
            statistic.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("isCup", 0);
        o.add("statistic", statistic);
        return o;
    }

    /** Type 1: earlier meetings of the two teams; type 2: each team's recent matches. */
    private JsonObject history(Match m, StandInServer.Req q) {
        int count = q.i("count", 6);
        boolean same = q.s("theSame") != null;
        int league = q.i("leagueId", 0);
        Predicate<Match> base = h -> h.state == FINISHED && h.kickoff < m.kickoff && h.id != m.id && (league == 0 || h.league == league);
        JsonObject o = new JsonObject();
        if (q.i("type", 1) == 1) {
            List<Match> vs = recent(base.and(h -> same ? h.home == m.home && h.away == m.away
                    : (h.home == m.home && h.away == m.away) || (h.home == m.away && h.away == m.home)), count);
            o.add("vs", historyRows(vs, m.home));
            o.add("statHomeInfo", stat(vs, m.home));
            o.add("statAwayInfo", stat(vs, m.away));
        } else {
            List<Match> home = recent(base.and(h -> same ? h.home == m.home : h.home == m.home || h.away == m.home), count);
            List<Match> away = recent(base.and(h -> same ? h.away == m.away : h.home == m.away || h.away == m.away), count);
            o.add("home", historyRows(home, m.home));
            o.add("away", historyRows(away, m.away));
            o.add("statHomeInfo", stat(home, m.home));
            o.add("statAwayInfo", stat(away, m.away));
        }
        return o;
    }

    private List<Match> recent(Predicate<Match> keep, int count) {
        List<Match> list = sorted(keep);
        java.util.Collections.reverse(list);
        return list.subList(0, Math.min(count, list.size()));
    }

    /** 3 win, 1 draw, 0 lose, from the side that scored `mine`. */
    private static int result(int mine, int theirs) {
        return mine > theirs ? 3 : mine == theirs ? 1 : 0;
    }

    private Odds opening(Match m, int type) {
        Map<Integer, List<Odds>> byType = m.odds.get(2);
        return byType == null || !byType.containsKey(type) ? null : byType.get(type).get(0);
    }

    private JsonArray historyRows(List<Match> list, int team) {
        JsonArray a = new JsonArray();
        for (Match h : list) {
            JsonObject o = new JsonObject();
            o.addProperty("matchTime", date(h.kickoff, "yyyy-MM-dd"));
            o.addProperty("leagueName", leagues.get(h.league).get("name").getAsString());
            o.addProperty("homeTeamName", teams.get(h.home));
            o.addProperty("awayTeamName", teams.get(h.away));
            o.addProperty("homeScore", h.hs);
            o.addProperty("awayScore", h.as);
            o.addProperty("homeHalfScore", h.hhs);
            o.addProperty("awayHalfScore", h.ahs);
            o.addProperty("homeTeamId", h.home);
            o.addProperty("awayTeamId", h.away);
            o.addProperty("homeFlag", String.valueOf(result(h.hs, h.as)));
            o.addProperty("awayFlag", String.valueOf(result(h.as, h.hs)));
            Odds asia = opening(h, 2), total = opening(h, 3);
            if (asia != null) {
                // the handicap is given by the home side; the team's result against it
                double diff = (h.hs - h.as - asia.middle) * (h.home == team ? 1 : -1);
                o.addProperty("concedeBall", asia.middle);
                o.addProperty("winOrLose", diff > 0 ? 3 : diff == 0 ? 1 : 0);
            }
            if (total != null) {
                double goals = h.hs + h.as;
                o.addProperty("bigOrSmall", total.middle);
                o.addProperty("bs", goals > total.middle ? 3 : goals == total.middle ? 1 : 0);
            }
            a.add(o);
        }
        return a;
    }

    private JsonObject stat(List<Match> list, int team) {
        int win = 0, flat = 0, lose = 0, scored = 0, allowed = 0, plates = 0, platesWon = 0;
        for (Match h : list) {
            int mine = h.home == team ? h.hs : h.as, theirs = h.home == team ? h.as : h.hs;
            int r = result(mine, theirs);
            if (r == 3) win++;
            else if (r == 1) flat++;
            else lose++;
            scored += mine;
            allowed += theirs;
            Odds asia = opening(h, 2);
            if (asia != null) {
                plates++;
                if ((h.hs - h.as - asia.middle) * (h.home == team ? 1 : -1) > 0) platesWon++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("teamId", team);
        o.addProperty("teamName", teams.get(team));
        o.addProperty("win", win);
        o.addProperty("flat", flat);
        o.addProperty("lose", lose);
        o.addProperty("goalsScored", scored);
        o.addProperty("goalsAllowed", allowed);
        o.addProperty("winPlate", plates == 0 ? "0" : String.valueOf(platesWon * 100 / plates));
        return o;
    }

    private JsonObject future(Match m) {
        JsonObject o = new JsonObject();
        for (String side : new String[]{"home", "away"}) {
            int team = side.equals("home") ? m.home : m.away;
            JsonArray a = new JsonArray();
            for (Match f : sorted(f -> f.id != m.id && f.kickoff > m.kickoff && f.state <= 1 && (f.home == team || f.away == team))) {
                JsonObject r = new JsonObject();
                r.addProperty("matchTime", date(f.kickoff, "yyyy-MM-dd HH:mm"));
                r.addProperty("leagueName", leagues.get(f.league).get("name").getAsString());
                r.addProperty("homeTeamName", teams.get(f.home));
                r.addProperty("awayTeamName", teams.get(f.away));
                r.addProperty("homeTeamId", f.home);
                r.addProperty("awayTeamId", f.away);
                r.addProperty("day", (f.kickoff - m.kickoff) / 86400);
                a.add(r);
            }
            o.addProperty(side + "TeamName", teams.get(team));
            o.addProperty(side + "TeamLogo", "");
            o.addProperty(side + "TeamId", team);
            o.add(side + "TeamMatch", a);
        }
        return o;
    }

    // ---------------------------------------------------------------- line-up

    private JsonObject lineup(Match m) {
        JsonObject src = m.src.getAsJsonObject("lineup");
        JsonObject o = new JsonObject();
        if (src == null) return o;
        JsonObject lineUp = new JsonObject();
        lineUp.addProperty("homeLogo", "");
        lineUp.addProperty("awayLogo", "");
        lineUp.addProperty("homeTeamName", teams.get(m.home));
        lineUp.addProperty("awayTeamName", teams.get(m.away));
        for (String k : new String[]{"homeFormation", "awayFormation", "homeManager", "awayManager"}) lineUp.add(k, src.get(k));
        o.add("lineUp", lineUp);
        JsonObject first = new JsonObject();
        JsonObject change = new JsonObject();
        for (String side : new String[]{"home", "away"}) {
            JsonArray players = new JsonArray();
            int n = 0;
            for (JsonElement e : src.getAsJsonArray(side)) {
                JsonArray p = e.getAsJsonArray();
                JsonObject player = new JsonObject();
                player.addProperty("id", (side.equals("home") ? m.home : m.away) * 100 + ++n);
                player.addProperty("logo", "");
                player.addProperty("name", p.get(0).getAsString());
                player.addProperty("number", p.get(1).getAsString());
                player.addProperty("x", p.get(2).getAsInt());
                player.addProperty("y", p.get(3).getAsInt());
                player.addProperty("rating", p.get(4).getAsString());
                player.add("incidentsList", incidents(m, side, p.get(1).getAsString()));
                players.add(player);
            }
            first.add(side, players);
            JsonArray subs = new JsonArray();
            for (JsonElement e : src.getAsJsonArray(side + "Subs")) {
                JsonArray s = e.getAsJsonArray();
                JsonObject sub = new JsonObject();
                sub.addProperty("teamLogo", "");
                sub.addProperty("teamName", subs.size() == 0 ? teams.get(side.equals("home") ? m.home : m.away) : "");
                sub.addProperty("inLogo", "");
                sub.addProperty("outLogo", "");
                sub.addProperty("inName", s.get(0).getAsString());
                sub.addProperty("inNumber", s.get(1).getAsString());
                sub.addProperty("outName", s.get(2).getAsString());
                sub.addProperty("outNumber", s.get(3).getAsString());
                sub.addProperty("minute", s.get(4).getAsString());
                sub.add("inIncidentsList", incidents(m, side, s.get(1).getAsString()));
                sub.add("outIncidentsList", incidents(m, side, s.get(3).getAsString()));
                subs.add(sub);
            }
            o.add(side + "InOut", subs);
            JsonArray bench = new JsonArray();
            for (JsonElement e : src.getAsJsonArray(side + "Bench")) {
                JsonArray b = e.getAsJsonArray();
                JsonObject p = new JsonObject();
                p.addProperty("name", b.get(0).getAsString());
                p.addProperty("number", b.get(1).getAsString());
                p.addProperty("position", b.get(2).getAsString());
                p.addProperty("logo", "");
                bench.add(p);
            }
            change.add(side, bench);
        }
        o.add("firstPlayer", first);
        o.add("changePlayer", change);
        return o;
    }

    /** One player's goals and cards as the line-up lists them. */
    private static JsonArray incidents(Match m, String side, String number) {
        JsonArray a = new JsonArray();
        for (JsonArray i : m.incidents) {
            if (i.get(0).getAsString().equals(side) && i.get(1).getAsString().equals(number)) {
                JsonObject o = new JsonObject();
                o.addProperty("type", i.get(2).getAsInt());
                o.addProperty("minute", i.get(3).getAsInt());
                a.add(o);
            }
        }
        return a;
    }

    private Object player(Match m, int playerId) {
        JsonObject l = lineup(m);
        if (!l.has("firstPlayer")) return notFound();
        for (String side : new String[]{"home", "away"}) {
            for (JsonElement e : l.getAsJsonObject("firstPlayer").getAsJsonArray(side)) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("id").getAsInt() == playerId) {
                    JsonObject o = new JsonObject();
                    o.addProperty("image", "");
                    o.addProperty("countryLogo", "");
                    o.add("nameZh", p.get("name"));
                    o.add("number", p.get("number"));
                    o.addProperty("positionStr", "");
                    o.addProperty("preferredFootStr", "");
                    o.add("rating", p.get("rating"));
                    o.addProperty("minutesPlayed", running(m) || m.state == FINISHED ? Math.min(90, (System.currentTimeMillis() / 1000 - m.kickoff) / 60) : 0);
                    return o;
                }
            }
        }
        return env(404, "球员不存在", null);
    }

    // ---------------------------------------------------------------- odds

    private List<Odds> history(Match m, int company, int type) {
        Map<Integer, List<Odds>> byType = m.odds.get(company);
        return byType == null || !byType.containsKey(type) ? new ArrayList<>() : byType.get(type);
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Euro odds' return rate: 1 / (1/l + 1/m + 1/r). */
    private static String returnRate(Odds o, int type) {
        if (type != 1 || o.left == 0 || o.middle == 0 || o.right == 0) return "";
        return String.format(java.util.Locale.ROOT, "%.2f%%", 100 / (1 / o.left + 1 / o.middle + 1 / o.right));
    }

    /** In-play list of one company: handicap (asia) and totals (ou), each change against the one before. */
    private JsonObject liveIndex(Match m, int company) {
        JsonObject o = new JsonObject();
        for (Object[] k : new Object[][]{{"asia", 2}, {"ou", 3}}) {
            JsonArray zhi = new JsonArray();
            List<Odds> h = history(m, company, (Integer) k[1]);
            for (int i = 0; i < h.size(); i++) {
                Odds prev = h.get(Math.max(0, i - 1)), cur = h.get(i);
                JsonObject z = new JsonObject();
                z.addProperty("time", cur.status == 1 ? "早" : cur.time);
                z.addProperty("score", cur.score);
                z.addProperty("status", cur.status);
                z.addProperty("left", prev.left);
                z.addProperty("middle", prev.middle);
                z.addProperty("right", prev.right);
                z.addProperty("endLeft", cur.left);
                z.addProperty("endMiddle", cur.middle);
                z.addProperty("endRight", cur.right);
                zhi.add(z);
            }
            JsonObject side = new JsonObject();
            side.add("zhi", zhi);
            o.add((String) k[0], side);
        }
        return o;
    }

    private JsonObject latestIndex(Match m, int company) {
        JsonObject o = new JsonObject();
        for (Object[] k : new Object[][]{{"asia", 2}, {"ou", 3}}) {
            List<Odds> h = history(m, company, (Integer) k[1]);
            if (h.isEmpty()) continue;
            Odds cur = h.get(h.size() - 1);
            JsonObject z = new JsonObject();
            z.addProperty("time", cur.status == 1 ? "早" : cur.time);
            z.addProperty("score", cur.score);
            z.addProperty("status", cur.status);
            z.addProperty("endLeft", cur.left);
            z.addProperty("endMiddle", cur.middle);
            z.addProperty("endRight", cur.right);
            o.add((String) k[0], z);
        }
        return o;
    }

    /** Pre-match table of one company: 1X2 (zhiType 1), handicap (2), totals (3), opening and current. */
    private JsonObject preIndex(Match m, int company) {
        JsonArray zhi = new JsonArray();
        for (int type = 1; type <= 3; type++) {
            List<Odds> h = history(m, company, type);
            if (h.isEmpty()) continue;
            Odds first = h.get(0), cur = h.get(h.size() - 1);
            JsonObject z = new JsonObject();
            z.addProperty("zhiType", type);
            z.addProperty("companyId", company);
            z.addProperty("left", first.left);
            z.addProperty("middle", first.middle);
            z.addProperty("right", first.right);
            z.addProperty("endLeft", cur.left);
            z.addProperty("endMiddle", cur.middle);
            z.addProperty("endRight", cur.right);
            z.addProperty("changeTime", first.changeTime);
            z.addProperty("endChangeTime", cur.changeTime);
            z.addProperty("close", 0);
            z.addProperty("status", cur.status);
            z.addProperty("score", cur.score);
            z.addProperty("time", cur.time);
            zhi.add(z);
        }
        JsonObject o = new JsonObject();
        o.add("zhi", zhi);
        return o;
    }

    /** All companies for one odds type, opening and current, with max / min / average. */
    private JsonObject indexTable(Match m, int type) {
        JsonArray companies = new JsonArray(), zhi = new JsonArray();
        List<double[]> values = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            int company = e.getAsJsonObject().get("id").getAsInt();
            List<Odds> h = history(m, company, type);
            if (h.isEmpty()) continue;
            JsonObject c = new JsonObject();
            c.addProperty("companyId", company);
            c.addProperty("nameZh", e.getAsJsonObject().get("name").getAsString());
            companies.add(c);
            Odds first = h.get(0), cur = h.get(h.size() - 1);
            double[] v = {first.left, first.middle, first.right, cur.left, cur.middle, cur.right};
            values.add(v);
            JsonObject z = new JsonObject();
            z.addProperty("companyId", company);
            String[] keys = {"left", "middle", "right", "endLeft", "endMiddle", "endRight"};
            for (int i = 0; i < 6; i++) z.addProperty(keys[i], v[i]);
            zhi.add(z);
        }
        JsonObject count = new JsonObject();
        String[] names = {"Left", "Middle", "Right", "EndLeft", "EndMiddle", "EndRight"};
        for (int i = 0; i < 6; i++) {
            final int k = i;
            count.addProperty("max" + names[i], values.stream().mapToDouble(v -> v[k]).max().orElse(0));
            count.addProperty("min" + names[i], values.stream().mapToDouble(v -> v[k]).min().orElse(0));
            count.addProperty("avg" + names[i], round2(values.stream().mapToDouble(v -> v[k]).average().orElse(0)));
        }
        JsonObject o = new JsonObject();
        o.add("companyList", companies);
        o.add("zhi", zhi);
        o.add("count", count);
        return o;
    }

    /** One company's changes of one odds type, newest first (the in-play history leaves pre-match changes out). */
    private JsonArray oddsHistory(Match m, int company, int type, boolean inPlay) {
        JsonArray a = new JsonArray();
        List<Odds> h = history(m, company, type);
        for (int i = h.size() - 1; i >= 0; i--) {
            Odds o = h.get(i);
            if (inPlay && o.status == 1 && i > 0) continue;
            JsonObject r = new JsonObject();
            r.addProperty("left", o.left);
            r.addProperty("middle", o.middle);
            r.addProperty("right", o.right);
            r.addProperty("returnRate", returnRate(o, type));
            r.addProperty("status", o.status);
            r.addProperty("changeTime", o.changeTime);
            r.addProperty("time", o.time);
            r.addProperty("score", o.score);
            r.addProperty("close", 0);
            a.add(r);
        }
        return a;
    }

    // ---------------------------------------------------------------- score socket and updates

    private JsonObject token() {
        JsonObject address = new JsonObject();
        address.addProperty("protocol", "ws");
        address.addProperty("host", "127.0.0.1");
        address.addProperty("port", socket.getPort());
        JsonArray list = new JsonArray();
        list.add(address);
        JsonObject o = new JsonObject();
        o.addProperty("token", socket.issueToken());
        o.add("lotteryAddress", list);
        return o;
    }

    /** The minute being played, as the client counts it ("45+" / "90+" past the half). */
    private static String minute(Match m, long at) {
        if (m.state != 2 && m.state != 4) return m.state == 3 ? "45" : "";
        long min = (at - m.ot) / 60 + (m.state == 4 ? 46 : 1);
        long cap = m.state == 4 ? 90 : 45;
        return min > cap ? cap + "+" : String.valueOf(min);
    }

    /**
     * An update from outside (a try or a test): {matchId, type: goal | corner | yellow | red | state
     * | odds | text, team: home | away, player (shirt number of who scored or was booked), state,
     * companyId, oddsType, left, middle, right, text, event}.
     * It is stored, and a frame {"data": "<MsgBean json>"} goes to every socket client.
     */
    private StandInServer.Reply update(StandInServer.Req q) {
        Match m = matches.get(q.i("matchId", 0));
        if (m == null) return notFound();
        String type = q.s("type") == null ? "" : q.s("type");
        boolean home = !"away".equals(q.s("team"));
        long now = System.currentTimeMillis() / 1000;
        int pushType;
        switch (type) {
            case "goal":
                if (home) m.hs++;
                else m.as++;
                pushType = 1;
                text(m, 1, "进球！" + teams.get(home ? m.home : m.away) + " " + m.hs + "-" + m.as, home, now);
                break;
            case "corner":
                if (home) m.hc++;
                else m.ac++;
                pushType = 2;
                text(m, 2, teams.get(home ? m.home : m.away) + "获得角球", home, now);
                break;
            case "yellow":
                if (home) m.hy++;
                else m.ay++;
                pushType = 3;
                text(m, 3, teams.get(home ? m.home : m.away) + " 黄牌", home, now);
                break;
            case "red":
                if (home) m.hr++;
                else m.ar++;
                pushType = 4;
                text(m, 4, teams.get(home ? m.home : m.away) + " 红牌", home, now);
                break;
            case "state": {
                int state = q.i("state", m.state);
                m.state = state;
                if (state == 2 || state == 4) m.ot = now;
                if (state == 3) {
                    m.hhs = m.hs;
                    m.ahs = m.as;
                }
                pushType = state == 2 ? 10 : state == 3 ? 11 : state == 4 ? 28 : state == FINISHED ? 12 : 0;
                int textType = state == 2 ? 10 : state == 3 ? 11 : state == 4 ? 28 : 12;
                text(m, textType, state == 2 ? "比赛开始" : state == 3 ? "中场休息" : state == 4 ? "下半场开始" : "比赛结束", null, now);
                break;
            }
            case "odds": {
                int company = q.i("companyId", 2), oddsType = q.i("oddsType", 2);
                m.odds.computeIfAbsent(company, k -> new TreeMap<>()).computeIfAbsent(oddsType, k -> new ArrayList<>())
                        .add(odds(Double.parseDouble(q.s("left")), Double.parseDouble(q.s("middle")), Double.parseDouble(q.s("right")),
                                now, running(m) ? 2 : 1, minute(m, now), m.hs + "-" + m.as));
                pushType = 0;
                break;
            }
            case "text":
                text(m, q.i("event", 0), q.s("text"), q.s("team") == null ? null : home, now);
                pushType = 0;
                break;
            default:
                return env(StandInServer.FAIL, "unknown update type", null);
        }
        if (q.s("player") != null && (pushType == 1 || pushType == 3 || pushType == 4)) { // a goal or a card
            JsonArray incident = new JsonArray();
            incident.add(home ? "home" : "away");
            incident.add(q.s("player"));
            incident.add(pushType);
            incident.add(Integer.parseInt("0" + minute(m, now).replaceAll("\\D", "")));
            m.incidents.add(incident);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("id", m.id);
        bean.addProperty("type", pushType);
        int[] pair = pushType == 2 ? new int[]{m.hc, m.ac} : pushType == 3 ? new int[]{m.hy, m.ay}
                : pushType == 4 ? new int[]{m.hr, m.ar} : new int[]{m.hs, m.as};
        bean.addProperty("home", pair[0]);
        bean.addProperty("away", pair[1]);
        bean.addProperty("event", home ? 0 : 1);
        bean.addProperty("remark", q.s("remark") == null ? "" : q.s("remark"));
        bean.addProperty("openTime", m.ot);
        JsonObject frame = new JsonObject();
        frame.addProperty("data", GSON.toJson(bean));
        socket.push(GSON.toJson(frame));
        return ok(row(m));
    }

    private void text(Match m, int type, String text, Boolean home, long now) {
        JsonArray line = new JsonArray();
        line.add(type);
        line.add(text);
        line.add(home == null ? 0 : home ? 1 : 2);
        String min = minute(m, now);
        line.add(min.isEmpty() ? "" : min + "'");
        m.textLive.add(line);
    }
}
