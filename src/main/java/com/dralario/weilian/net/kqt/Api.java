/*
 * Builds the app's network requests for scores, match details, live rooms and chat, all as static
 * methods with no instances. Each method puts together an endpoint URL, usually from the
 * host-based constants but sometimes from a caller-supplied URL or the stored base URL. It then
 * fills a new argument map or JSON body and passes both to BaseRequest, along with a
 * FastJsonResultParse for the expected response type. Every method is void, so results arrive only
 * through the RequestCallback passed in. When the parser is built with the {"data"} path, the
 * callback gets just the data part, so one endpoint can back a wrapper type in one method and its
 * DataBean in another. The class holds only static final fields; outside state it reads is the
 * basketball filter flag and options, the channel id and the stored base URL.
 */
package com.dralario.weilian.net.kqt;

import android.text.TextUtils;

import com.dralario.weilian.ui.contact.model.GroupMessageListResp;
import com.dralario.weilian.ui.live.entity.AnchorReserveMatchResponse;
import com.dralario.weilian.ui.live.entity.LiveImdlRes;
import com.dralario.weilian.ui.live.entity.RefreshImdlIndex;
import com.dralario.weilian.ui.live.entity.RoomBean;
import com.dralario.weilian.ui.live.entity.RoomListResponse;
import com.dralario.weilian.ui.live.entity.SocketEntity;
import com.dralario.weilian.ui.match.constants.BBSelectConst;
import com.dralario.weilian.ui.match.entity.BBDTMain;
import com.dralario.weilian.ui.match.entity.BBHistoryRes;
import com.dralario.weilian.ui.match.entity.BBImdlIndexNum;
import com.dralario.weilian.ui.match.entity.BBImdlLiveHistoryRes;
import com.dralario.weilian.ui.match.entity.BBImdlRes;
import com.dralario.weilian.ui.match.entity.BBIndexNum;
import com.dralario.weilian.ui.match.entity.BBIndexNumHistoryRes;
import com.dralario.weilian.ui.match.entity.BBLiveImdlRes;
import com.dralario.weilian.ui.match.entity.BBResultRes;
import com.dralario.weilian.ui.match.entity.BBScoreInfoRes;
import com.dralario.weilian.ui.match.entity.BBTextLive;
import com.dralario.weilian.ui.match.entity.CompRes;
import com.dralario.weilian.ui.match.entity.DTMain;
import com.dralario.weilian.ui.match.entity.DataCompRes;
import com.dralario.weilian.ui.match.entity.HistoryRes;
import com.dralario.weilian.ui.match.entity.HotCompRes;
import com.dralario.weilian.ui.match.entity.HotTitleRes;
import com.dralario.weilian.ui.match.entity.ImdlRes;
import com.dralario.weilian.ui.match.entity.IndexNumHistoryRes;
import com.dralario.weilian.ui.match.entity.IndexNumRes;
import com.dralario.weilian.ui.match.entity.InjuryRes;
import com.dralario.weilian.ui.match.entity.LineupRes;
import com.dralario.weilian.ui.match.entity.LiveDetail;
import com.dralario.weilian.ui.match.entity.MatchDetailBean;
import com.dralario.weilian.ui.match.entity.PlayerDataRes;
import com.dralario.weilian.ui.match.entity.PointsRes;
import com.dralario.weilian.ui.match.entity.PreCompRes;
import com.dralario.weilian.ui.match.entity.RadioDatailRes;
import com.dralario.weilian.ui.match.entity.ResultsRes;
import com.dralario.weilian.ui.match.entity.ScoreInfoRes;
import com.dralario.weilian.ui.match.entity.SocketEntityRes;
import com.dralario.weilian.ui.match.entity.TvEntityRes;
import com.dralario.weilian.ui.match.utils.BBSelectService;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.Utils;
import com.vise.log.ViseLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 网络请求接口类
 *
 */
public class Api {

    /**
     * 是否打开socket日志 默认开
     */
    public static final boolean OPEN_SOCKET_LOG = true;
    /**
     * 安卓
     */
    public static final String TYPE_ANDROID = "3";
    /**
     * 比分网域名
     */
    private static final String HOST = "http://203.0.113.1:9788";

    /**
     * 聊天室等域名
     */
    private static final String LIVE_HOST = "http://203.0.113.1:9789";

    /**
     * 比分网
     */
    private static final String ADDRESS_HEAD_COMP = HOST + "/live";

    /**
     * 资讯
     */
    private static final String ADDRESS_HEAD_INFO = HOST + "/inform";

    /**
     * socket token
     */
    public static final String ADDRESS_HEAD_SOCKET = HOST + "/chat/getToken";

    /**
     * 群组 socket token
     */
    public static final String ADDRESS_HEAD_SOCKET_GROUP = HOST + "/chat/getGroupToken";

    /**
     * 热门/发现 头部标题
     */
    private static final String ADDRESS_HOT_TITLE = ADDRESS_HEAD_INFO + "/match-column";
    /**
     * 热门/发现 赛程
     */
    public static final String ADDRESS_HOT_COMP = ADDRESS_HEAD_COMP + "/data/schedule";
    /**
     * 全部赛程
     */
    public static final String ADDRESS_HOT_COMP_ALL = ADDRESS_HEAD_COMP + "/data/schedule/hot";

    /**
     * 直播
     */
    public static final String ADDRESS_LIVE_IMDL = ADDRESS_HEAD_COMP + "/zhi/live";
    /**
     * 刷新指数
     */
    public static final String ADDRESS_LIVE_IMDL_REFRESH = ADDRESS_HEAD_COMP + "/zhi/first";
    /**
     * 赛事筛选
     */
    public static final String ADDRESS_FOOTBALL_COMPETITION_SELECT = ADDRESS_HEAD_COMP + "/football/filter";

    /**
     * 即时数据
     */
    public static final String ADDRESS_FOOTBALL_IMMEDIATELY = ADDRESS_HEAD_COMP + "/football/live";

    /**
     * 赛果
     */
    public static final String ADDRESS_FOOTBALL_RESULTS = ADDRESS_HEAD_COMP + "/football/match";

    /**
     * 竞彩足球
     */
    public static final String ADDRESS_FOOTBALL_JCZQ = ADDRESS_HEAD_COMP + "/football/jczq";

    /**
     * 北单
     */
    public static final String ADDRESS_FOOTBALL_BJDC = ADDRESS_HEAD_COMP + "/football/bjdc";
    /**
     * 彩果
     */
    public static final String ADDRESS_FOOTBALL_LOTTERY = ADDRESS_HEAD_COMP + "/football/lottery";

    /**
     * 直播源列表
     */
    public static final String ADDRESS_TV_LIST = ADDRESS_HEAD_COMP + "/tv/match-list";

    /**
     * 情报
     */
    public static final String ADDRESS_SCORE_INFO_FB = ADDRESS_HEAD_COMP + "/fb-intelligence";

    /**
     * 情报-伤停
     */
    public static final String ADDRESS_SCORE_INFO_INJURY_FB = ADDRESS_HEAD_COMP + "/fb/match/analysis/injury";

    /**
     * 技术-球员数据
     */
    public static final String ADDRESS_PLAYER_DATA = ADDRESS_HEAD_COMP + "/fb/match/player/stats";

    /**
     * 技术-积分榜
     */
    public static final String ADDRESS_FOOTBALL_DATA_POINTS = ADDRESS_HEAD_COMP + "/fb/match/analysis/table";

    /**
     * 技术-赛程
     */
    public static final String ADDRESS_FOOTBALL_DATA_COMPLIST = ADDRESS_HEAD_COMP + "/fb/match/analysis/future";

    /**
     * 技术-交战史
     */
    public static final String ADDRESS_FOOTBALL_DATA_HISTORY = ADDRESS_HEAD_COMP + "/fb/match/analysis/history";

    /**
     * 技术-初盘
     */
    public static final String ADDRESS_FOOTBALL_DATA_PRECOMP = ADDRESS_HEAD_COMP + "/zhi";

    /**
     * 图文技术-主客队阵容
     */
    public static final String ADDRESS_LINEUP = ADDRESS_HEAD_COMP + "/fb/team/line/up/all";

    /**
     * 文字直播接口
     */
    public static final String ADDRESS_FOOTBALL_RADIO_DATA = ADDRESS_HEAD_COMP + "/fb/match/live/textLive";

    /**
     * 文字直播导航
     */
    public static final String ADDRESS_FOOTBALL_RADIO_NAVI = ADDRESS_HEAD_COMP + "/fb/match/live/navigation";

    /**
     * 指数
     */
    public static final String ADDRESS_BB_DETAIL_ZHI = ADDRESS_HEAD_COMP + "/basket/zhi/index";

    /**
     * 指数详情
     */
    public static final String ADDRESS_FOOTBALL_INDEX_NUM_HISTOTY = ADDRESS_HEAD_COMP + "/zhi/history";

    /**
     * 指数赔率数据(欧赔或者大小数据详情)
     */
    public static final String ADDRESS_BB_DETAIL_ZHI_HISTORY = ADDRESS_HEAD_COMP + "/basket/zhi/history";

    /**
     * 统计
     */
    public static final String ADDRESS_LIVE_IMDL_BB = ADDRESS_HEAD_COMP + "/basket/match/stats";


    /**
     * 图文直播
     */
    public static final String ADDRESS_LIVE_TEXT_BB = ADDRESS_HEAD_COMP + "/basket/match/tlive";

    /**
     * 图文直播欧赔
     */
    public static final String ADDRESS_LIVE_DETAIL = ADDRESS_HEAD_COMP + "/odds/history";

    /**
     * -- 篮球专用 --
     * 底部赛程/数据
     */

    /**
     * 总体数据
     */
    public static final String ADDRESS_BB_DETAIL_DATA = ADDRESS_HEAD_COMP + "/basket/match/analysis";

    /**
     * 头部信息 主客队名称
     */
    public static final String ADDRESS_BB_DETAIL_HEADER = ADDRESS_HEAD_COMP + "/basket/match/detail";

    /**
     * 情报头部信息
     */
    public static final String ADDRESS_DETAIL_INFO_BB = ADDRESS_HEAD_COMP + "/basket/match/intel";


    /**
     * 篮球赛事筛选 高级搜索
     */
    public static final String ADDRESS_BB_SELECT = ADDRESS_HEAD_COMP + "/basketball/filter";
    /**
     * 篮球即时比分
     */
    public static final String ADDRESS_BB_COMP = ADDRESS_HEAD_COMP + "/basketball/match";


    /**
     * 比分头部资讯列表
     *
     * @param callback
     */
    public static void requestHotList(RequestCallback<HotTitleRes> callback) {
        // Sends an empty argument map, so the column list is the same for every caller.
        BaseRequest.get(ADDRESS_HOT_TITLE, new HashMap<>(), new FastJsonResultParse<>(HotTitleRes.class), callback);
    }

    /**
     * 比分直播--推荐(足球)
     *
     * @param callback
     */
    public static void requestScoreImdl_fb(String url, RequestCallback<ImdlRes> callback) {
        // The caller supplies the whole URL, so the same ImdlRes parser can serve any list
        // endpoint that returns that shape.
        BaseRequest.get(url, new HashMap<>(), new FastJsonResultParse<>(ImdlRes.class), callback);
    }


    /**
     * 比分赛果列表请求(足球)
     *
     * @param callback
     */
    public static void requestScoreResult_fb(Map<String, Object> args, RequestCallback<ResultsRes> callback) {
        // The caller's map is passed through unchanged and becomes the query, so the caller builds
        // the filter keys and keeps ownership of the map.
        BaseRequest.get(ADDRESS_FOOTBALL_RESULTS, args, new FastJsonResultParse<>(ResultsRes.class), callback);
    }

    /**
     * 热门/发现 赛程列表
     *
     * @param isHot    true：全部热门赛程，false：指定联赛赛程
     * @param leagueId 轮次，0 表示不指定
     * @param callback
     */
    public static void requestHotChildList(boolean isHot, int leagueId, HotTitleRes.DataBean item,
                                           RequestCallback<HotCompRes> callback) {
        // A new map is built on each call, so arguments from one request never carry over to the
        // next.
        Map<String, Object> args = new HashMap<>();
        String address;
        // In the hot branch no arguments are set at all and item is never read, so callers may
        // pass a null item when isHot is true.
        if (isHot) { //热门赛程
            address = ADDRESS_HOT_COMP_ALL;
        } else {
            // Outside the hot branch item must be non-null, because getLeagueId and getSportId are
            // called on it here and two lines below.
            args.put("leagueId", item.getLeagueId());
            // A zero value means no round, and the key is left out instead of being sent as 0. For
            // example, leagueId 5 adds round=5, while 0 sends only leagueId and sportId.
            if (leagueId != 0) {
                args.put("round", leagueId);
            }
            args.put("sportId", item.getSportId());
            address = ADDRESS_HOT_COMP;
        }
        // Both branches reach this one call; only the address and the contents of args differ.
        BaseRequest.get(address, args, new FastJsonResultParse<>(HotCompRes.class), callback);
    }


    /**
     * 获取赛事选择列表
     *
     * @param callback
     */
    public static void requestSelectList(Map<String, Object> args, RequestCallback<CompRes> callback) {
        // Same pattern as the football result list: the caller-built filter map goes straight
        // through as the query.
        BaseRequest.get(ADDRESS_FOOTBALL_COMPETITION_SELECT, args, new FastJsonResultParse<>(CompRes.class), callback);
    }

    /**
     * 获取详情页头部信息
     *
     * @param address
     * @param matchId
     * @param callback
     */
    public static <T extends MatchDetailBean> void requestMatchDetail(String address, String matchId, RequestCallback<T> callback, Class<T> clazz) {
        // Only the platform value is added here; the match id goes into the path instead of the
        // query.
        Map<String, Object> args = new HashMap<>();
        args.put("platform", TYPE_ANDROID);
        // The generic clazz lets one method parse any MatchDetailBean subtype. For example,
        // address X and matchId "881" request X/881?platform=3, and the reply is parsed as clazz.
        BaseRequest.get(address + "/" + matchId, args, new FastJsonResultParse<>(clazz), callback);
    }

    /**
     * 比分详情页
     *
     * @param matchType 1：足球，其他：篮球
     */
    public static <T> void requestMatchDetail(int matchType, long matchId,
                                              FastJsonResultParse<T> parse, RequestCallback<T> callback) {
        // A matchType of exactly 1 selects the football navigation path, and any other value
        // selects the basketball header path. For example, (1, 42) requests the football
        // navigation URL ending in /42, and (2, 42) requests the basketball detail URL ending in
        // /42. A null map is passed because the id travels only in the path.
        BaseRequest.get((matchType == 1 ? ADDRESS_FOOTBALL_RADIO_NAVI : ADDRESS_BB_DETAIL_HEADER) + "/" + matchId, null,
                parse, callback);
    }

    /**
     * 获取直播源
     *
     * @param sportId
     * @param matchId
     * @param callback
     */
    public static void requestTvList(int sportId, String matchId, RequestCallback<TvEntityRes> callback) {
        // The channel id from Utils is sent with every live-source request, so the list can depend
        // on the distribution channel as well as the match.
        Map<String, Object> args = new HashMap<>();
        args.put("channelId", Utils.getChannelId());
        args.put("matchId", matchId);
        args.put("platform", TYPE_ANDROID);
        args.put("sportId", sportId);
        // All four values are query parameters, and the endpoint itself stays fixed.
        BaseRequest.get(ADDRESS_TV_LIST, args, new FastJsonResultParse<>(TvEntityRes.class), callback);
    }

    /**
     * 获取 比分网socket token
     *
     * @param matchId
     * @param callback
     */
    public static void getBBScoreSocketToken(String matchId, String socketType, RequestCallback<SocketEntityRes> callback) {
        // This is the one request sent through postForm instead of get.
        Map<String, Object> args = new HashMap<>();
        // A null or empty matchId leaves out the group key entirely, which asks for a token
        // without a group.
        if (!TextUtils.isEmpty(matchId)) {
            args.put("group", matchId);
        }
        // socketType is used as the full target URL, so callers pass an address such as
        // ADDRESS_HEAD_SOCKET or ADDRESS_HEAD_SOCKET_GROUP, not a short type code.
        BaseRequest.postForm(socketType, args, new FastJsonResultParse<>(SocketEntityRes.class), callback);
    }

    /**
     * 获取赛事选择列表(篮球)
     *
     * @param callback
     */
    public static void requestSelectList_bb(Map<String, Object> args, RequestCallback<CompRes> callback) {
        // Basketball counterpart of requestSelectList: same CompRes parser, but sent to the
        // basketball filter endpoint.
        BaseRequest.get(ADDRESS_BB_SELECT, args, new FastJsonResultParse<>(CompRes.class), callback);
    }

    /**
     * 篮球即时比分 赛程
     *
     * @param callback
     */
    public static void requestImdlList_bb(String address, Map<String, Object> args, RequestCallback<BBImdlRes> callback) {
        // The caller chooses the address, so one parser serves any basketball list endpoint that
        // returns BBImdlRes.
        BaseRequest.get(address, args, new FastJsonResultParse<>(BBImdlRes.class), callback);
    }

    /**
     * 篮球比分列表请求(结果)
     *
     * @param type
     * @param ids      赛程id
     * @param callback
     */
    public static void requestBBAttention(String ids, int type, String dateTime, RequestCallback<BBResultRes> callback) {
        // The date is logged before any checks, so a null dateTime is printed as "null" here.
        ViseLog.d("赛程日期：" + dateTime);
        Map<String, Object> args = new HashMap<>();
        // ids is sent only when non-empty, which keeps this method usable for the unfiltered list
        // as well.
        if (!TextUtils.isEmpty(ids)) {
            args.put("ids", ids);
        }
        // date is always present: a null or empty dateTime is sent as an empty string instead of
        // dropping the key. For example, null gives date= in the query.
        if (!TextUtils.isEmpty(dateTime)) {
            args.put("date", dateTime);
        } else {
            args.put("date", "");
        }
        // matchType comes from the shared basketball filter state. When the TO_SELECT flag is set,
        // the current option value from BBSelectService is used; otherwise it is 0. A filter
        // change takes effect from the next call.
        if (BBSelectConst.TO_SELECT) {
            args.put("matchType", BBSelectService.getCurrentOptions_others());
        } else {
            args.put("matchType", 0);
        }
        // type is set last and unconditionally, so every basketball list request carries it along
        // with date and matchType.
        args.put("type", type);
        BaseRequest.get(ADDRESS_BB_COMP, args, new FastJsonResultParse<>(BBResultRes.class), callback);
    }


    /**
     * 篮球比分列表请求(未开赛
     * 已结束)
     *
     * @param dateTime
     * @param callback
     */
    public static void requestBBProcess(int type, String dateTime, RequestCallback<BBResultRes> callback) {
        // Same query as requestBBAttention but without the ids key; the logged date can again be
        // null.
        ViseLog.d("赛程日期：" + dateTime);
        Map<String, Object> args = new HashMap<>();
        // Passes an empty date string instead of omitting it, matching requestBBAttention.
        if (!TextUtils.isEmpty(dateTime)) {
            args.put("date", dateTime);
        } else {
            args.put("date", "");
        }
        // Reads the same TO_SELECT flag and options, so both basketball list methods filter the
        // same way at any given moment.
        if (BBSelectConst.TO_SELECT) {
            args.put("matchType", BBSelectService.getCurrentOptions_others());
        } else {
            args.put("matchType", 0);
        }
        args.put("type", type);
        // Same endpoint and parser as requestBBAttention; only the missing ids key sets the two
        // calls apart.
        BaseRequest.get(ADDRESS_BB_COMP, args, new FastJsonResultParse<>(BBResultRes.class), callback);
    }


    /**
     * 进球、黄卡等数据更新
     *
     * @param matchId
     * @param callback
     */
    public static void requestFootballEventLive(long matchId, RequestCallback<RadioDatailRes.DataBean> callback) {
        // The match id is placed in the path, and no query map is sent.
        String url = ADDRESS_FOOTBALL_RADIO_DATA + "/" + matchId;
        String[] result = {"data"}; //特殊处理，获取data字段
        // This endpoint is also fetched by requestRadioData, which parses the full RadioDatailRes.
        // Here the callback receives only the DataBean inside it.
        BaseRequest.get(url, null, new FastJsonResultParse<>(
                RadioDatailRes.DataBean.class, result), callback);
    }


    /**
     * 足球 指数变化
     *
     * @param matchId
     * @param callback
     */
    public static void requestFootballIndex(long matchId, int odds, RequestCallback<LiveImdlRes.DataBean> callback) {
        // The odds argument is sent under the key companyId.
        Map<String, Object> args = new HashMap<>();
        args.put("companyId", odds);
        // Same URL and argument as requestFbZhiData. This version hands the callback
        // LiveImdlRes.DataBean instead of the wrapper, so callers pick the method by which type
        // they want.
        String url = ADDRESS_LIVE_IMDL + "/" + matchId;
        String[] result = {"data"}; //特殊处理，获取data字段
        BaseRequest.get(url, args, new FastJsonResultParse<>(
                LiveImdlRes.DataBean.class, result), callback);
    }

    /**
     * 足球 指数刷新接口
     *
     * @param matchId
     * @param companyId
     * @param callback
     */
    public static void refreshFootballIndex(long matchId, int companyId, RequestCallback<RefreshImdlIndex.DataBean> callback) {
        // companyId is the only query argument; the match id goes in the path.
        Map<String, Object> args = new HashMap<>();
        args.put("companyId", companyId);
        // Mirrors requestFbZhiReFresh on the same refresh endpoint, but unwraps the reply to
        // RefreshImdlIndex.DataBean.
        String url = ADDRESS_LIVE_IMDL_REFRESH + "/" + matchId;
        String[] result = {"data"}; //特殊处理，获取data字段
        BaseRequest.get(url, args, new FastJsonResultParse<>(
                RefreshImdlIndex.DataBean.class, result), callback);
    }


    /**
     * 欧赔 半场投注率数据～～
     * 球头投注率
     *
     * @param matchId
     */
    public static void requestFbOuP(int type, int odds, String matchId, RequestCallback<LiveDetail> callback) {
        // Both companyId (taken from odds) and type go in the query, and matchId is appended to
        // the odds-history path.
        Map<String, Object> args = new HashMap<>();
        args.put("companyId", odds);
        args.put("type", type);
        // For example, type 1, odds 3 and matchId "77" request the odds-history URL ending in /77
        // with companyId=3&type=1.
        BaseRequest.get(ADDRESS_LIVE_DETAIL + "/" + matchId, args, new FastJsonResultParse<>(LiveDetail.class), callback);
    }


    /**
     * 文字直播
     *
     * @param matchId
     * @param callback
     */
    public static void requestRadioData(String matchId, RequestCallback<RadioDatailRes> callback) {
        // The match id goes in the path and an empty map is sent. The full RadioDatailRes wrapper
        // is parsed, unlike requestFootballEventLive on the same URL.
        BaseRequest.get(ADDRESS_FOOTBALL_RADIO_DATA + "/" + matchId, new HashMap<>(),
                new FastJsonResultParse<>(RadioDatailRes.class), callback);
    }

    /**
     * 实时指数(足球)
     *
     * @param matchId
     * @param callback
     */
    public static void requestFbZhiData(String matchId, int odds, RequestCallback<LiveImdlRes> callback) {
        // odds is sent as companyId to the live-index endpoint, and the whole LiveImdlRes wrapper
        // is returned.
        Map<String, Object> args = new HashMap<>();
        args.put("companyId", odds);
        BaseRequest.get(ADDRESS_LIVE_IMDL + "/" + matchId, args,
                new FastJsonResultParse<>(LiveImdlRes.class), callback);
    }

    /**
     * 刷新投注率指数(足球)
     *
     * @param matchId
     * @param callback
     */
    public static void requestFbZhiReFresh(String matchId, int odds, RequestCallback<RefreshImdlIndex> callback) {
        // Same argument layout as requestFbZhiData, but on the refresh endpoint with the
        // RefreshImdlIndex wrapper.
        Map<String, Object> args = new HashMap<>();
        args.put("companyId", odds);
        BaseRequest.get(ADDRESS_LIVE_IMDL_REFRESH + "/" + matchId, args,
                new FastJsonResultParse<>(RefreshImdlIndex.class), callback);
    }

    /**
     * 技术--情报--伤停
     *
     * @param matchId
     * @param callback
     */
    public static void requestInjureInfo(String matchId, RequestCallback<InjuryRes> callback) {
        // Unlike most detail calls, the match id goes in the query as matchId, not in the path.
        Map<String, Object> args = new HashMap<>();
        args.put("matchId", matchId);
        BaseRequest.get(ADDRESS_SCORE_INFO_INJURY_FB, args, new FastJsonResultParse<>(InjuryRes.class), callback);
    }

    /**
     * 技术--情报
     *
     * @param matchId
     * @param callback
     */
    public static void requestScoreInfo(String matchId, RequestCallback<ScoreInfoRes> callback) {
        // Same query layout as the injury request; only the endpoint and response type differ.
        Map<String, Object> args = new HashMap<>();
        args.put("matchId", matchId);
        BaseRequest.get(ADDRESS_SCORE_INFO_FB, args, new FastJsonResultParse<>(ScoreInfoRes.class), callback);
    }

    /**
     * 技术--球员数据
     *
     * @param matchId
     * @param callback
     */
    public static void requestPlayerData(String matchId, int companyId, RequestCallback<PlayerDataRes> callback) {
        // The companyId argument is sent under the key playerId, next to matchId.
        Map<String, Object> args = new HashMap<>();
        args.put("matchId", matchId);
        args.put("playerId", companyId);
        BaseRequest.get(ADDRESS_PLAYER_DATA, args, new FastJsonResultParse<>(PlayerDataRes.class), callback);
    }

    /**
     * 技术--阵容
     *
     * @param matchId
     * @param callback
     */
    public static void requestLineup(long matchId, RequestCallback<LineupRes> callback) {
        // The long matchId is boxed into the map, so the query text is its decimal form.
        Map<String, Object> args = new HashMap<>();
        args.put("matchId", matchId);
        BaseRequest.get(ADDRESS_LINEUP, args, new FastJsonResultParse<>(LineupRes.class), callback);
    }

    /**
     * 技术--初盘
     *
     * @param matchId
     * @param callback
     */
    public static void requestPreZhi(String matchId, RequestCallback<PreCompRes> callback) {
        // companyId is always the fixed value 2 here; callers cannot choose another.
        Map<String, Object> args = new HashMap<>();
        args.put("companyId", 2);
        // The match id goes in the path, and the parser returns the full PreCompRes wrapper.
        // requestPreIndex hits the same URL and unwraps it.
        BaseRequest.get(ADDRESS_FOOTBALL_DATA_PRECOMP + "/" + matchId, args,
                new FastJsonResultParse<>(PreCompRes.class), callback);
    }

    /**
     * 技术--积分榜
     *
     * @param matchId
     * @param dtMain
     * @param callback
     */
    public static void requestDataFbPoint(String matchId, DTMain dtMain, RequestCallback<PointsRes> callback) {
        // dtMain and its data must be non-null, because round is read from them before any request
        // is made. A null dtMain throws here, and the callback is never reached.
        Map<String, Object> args = new HashMap<>();
        args.put("round", dtMain.getData().getRound());
        args.put("matchId", matchId);
        BaseRequest.get(ADDRESS_FOOTBALL_DATA_POINTS, args, new FastJsonResultParse<>(PointsRes.class), callback);
    }

    /**
     * 技术--未来赛程
     *
     * @param matchId
     * @param callback
     */
    public static void requestDataFbCompetition(String matchId, RequestCallback<DataCompRes> callback) {
        // An empty map is sent, and the match id is passed only through the path.
        Map<String, Object> args = new HashMap<>();
        BaseRequest.get(ADDRESS_FOOTBALL_DATA_COMPLIST + "/" + matchId, args,
                new FastJsonResultParse<>(DataCompRes.class), callback);
    }

    /**
     * 技术--最近交锋、历史交锋
     *
     * @param type
     * @param isTheSame
     * @param isTheSelected
     * @param count
     * @param dtMain
     * @param callback
     */
    public static void requestDataFbHistory(int type, boolean isTheSame, boolean isTheSelected,
                                            int count, DTMain dtMain, RequestCallback<HistoryRes> callback) {
        // count, matchId and type are always sent; theSame and leagueId are added only when their
        // flags are true.
        Map<String, Object> args = new HashMap<>();
        args.put("count", count);
        // The match id comes from dtMain, not from a separate argument, so dtMain must already
        // hold the loaded match data.
        args.put("matchId", dtMain.getData().getId());
        // A true isTheSame adds theSame=1, and false leaves the key out instead of sending 0.
        if (isTheSame) {
            args.put("theSame", 1);
        }
        // leagueId is taken from the same dtMain data only when isTheSelected is true. For
        // example, both flags true with count 10 sends count, matchId, theSame=1, leagueId and
        // type.
        if (isTheSelected) {
            args.put("leagueId", dtMain.getData().getLeagueId());
        }
        args.put("type", type);
        BaseRequest.get(ADDRESS_FOOTBALL_DATA_HISTORY, args,
                new FastJsonResultParse<>(HistoryRes.class), callback);
    }

    /**
     * 足球欧赔数据
     *
     * @param callback
     */
    public static void requestFbDetailZhi(int type, String matchId, RequestCallback<IndexNumRes> callback) {
        // The endpoint path is built directly from ADDRESS_HEAD_COMP plus the zhi path and the
        // match id. The result is the same URL that ADDRESS_FOOTBALL_DATA_PRECOMP + "/" + matchId
        // gives.
        Map<String, Object> args = new HashMap<>();
        args.put("type", type);
        // Only type varies the reply. requestFbZhi_OUP is this call with type fixed to 1.
        BaseRequest.get(ADDRESS_HEAD_COMP + "/zhi/" + matchId, args,
                new FastJsonResultParse<>(IndexNumRes.class), callback);
    }

    /**
     * 足球欧赔数据(欧赔详情)
     *
     * @param callback
     */
    public static void requestFbDetailZhiChild(int type, int odds, String matchId, RequestCallback<IndexNumHistoryRes> callback) {
        // odds is sent as companyId together with the caller's type to the index-history endpoint.
        Map<String, Object> args = new HashMap<>();
        args.put("companyId", odds);
        args.put("type", type);
        BaseRequest.get(ADDRESS_FOOTBALL_INDEX_NUM_HISTOTY + "/" + matchId, args,
                new FastJsonResultParse<>(IndexNumHistoryRes.class), callback);
    }

    /**
     * 足球大小球指数
     *
     * @param callback
     */
    public static void requestFbZhi_OUP_detail(String matchId, int odds, RequestCallback<IndexNumHistoryRes> callback) {
        // Equivalent to requestFbDetailZhiChild(1, odds, matchId, callback): type is fixed at 1
        // and the URL and parser are the same.
        Map<String, Object> args = new HashMap<>();
        args.put("companyId", odds);
        args.put("type", 1);
        BaseRequest.get(ADDRESS_FOOTBALL_INDEX_NUM_HISTOTY + "/" + matchId, args,
                new FastJsonResultParse<>(IndexNumHistoryRes.class), callback);
    }

    /**
     * 足球大小球指数
     *
     * @param callback
     */
    public static void requestFbZhi_OUP(String matchId, RequestCallback<IndexNumRes> callback) {
        // Equivalent to requestFbDetailZhi(1, matchId, callback): same URL, same IndexNumRes
        // parser, and type fixed at 1.
        Map<String, Object> args = new HashMap<>();
        args.put("type", 1);
        BaseRequest.get(ADDRESS_HEAD_COMP + "/zhi/" + matchId, args,
                new FastJsonResultParse<>(IndexNumRes.class), callback);
    }

    /*
     * *************************** 篮球数据 ***************************
     */

    /**
     * 其他数据
     *
     * @param matchId  比赛ID
     * @param callback
     */
    public static void requestBBSituationStatistics(String matchId, RequestCallback<BBLiveImdlRes> callback) {
        // The empty map means no query. This URL and parser are also used by
        // requestBBStatisticsPlayer and, with a long id and null map, by requestPlayerList.
        Map<String, Object> args = new HashMap<>();
        BaseRequest.get(ADDRESS_LIVE_IMDL_BB + "/" + matchId, args,
                new FastJsonResultParse<>(BBLiveImdlRes.class), callback);
    }


    /**
     * 篮球指数
     *
     * @param state    比赛状态
     * @param companyId
     * @param matchId
     * @param callback
     */
    public static void requestBBSituationZhi(int state, int companyId, String matchId, RequestCallback<BBImdlIndexNum> callback) {
        // companyId, matchId and type are always sent; type is fixed at 4.
        Map<String, Object> args = new HashMap<>();
        args.put("companyId", companyId);
        args.put("matchId", matchId);
        args.put("type", 4); //大小球 篮球比分专用
        // The eight equality checks accept exactly the states 2 through 9, the same set as the
        // range test in requestIndexInfo. For example, state 5 adds hasRun=1, while 1 or 10 leaves
        // it out.
        if (state == 2 ||
                state == 3 ||
                state == 4 ||
                state == 5 ||
                state == 6 ||
                state == 7 ||
                state == 8 ||
                state == 9) {
            args.put("hasRun", 1); //是否已经动盘
        }
        // Same endpoint as requestBBScoreZhi, but parsed as BBImdlIndexNum.
        BaseRequest.get(ADDRESS_BB_DETAIL_ZHI, args,
                new FastJsonResultParse<>(BBImdlIndexNum.class), callback);
    }

    /**
     * 文字直播-篮球
     *
     * @param matchId
     * @param callback
     */
    public static void requestBBSituationTextLive(String matchId, RequestCallback<BBTextLive> callback) {
        // The match id goes in the path and an empty map is sent. requestBasketTextLive calls the
        // same URL with a long id and a null map.
        Map<String, Object> args = new HashMap<>();
        BaseRequest.get(ADDRESS_LIVE_TEXT_BB + "/" + matchId, args,
                new FastJsonResultParse<>(BBTextLive.class), callback);
    }

    /**
     * 篮球指数详情
     *
     * @param companyId
     * @param matchId
     * @param type
     * @param callback
     */
    public static void requestBBSituationZhiDetail(int companyId, String matchId, int type,
                                                   RequestCallback<BBImdlLiveHistoryRes> callback) {
        // All three values go in the query, and matchId is not in the path, unlike the football
        // history endpoint.
        Map<String, Object> args = new HashMap<>();
        args.put("companyId", companyId);
        args.put("type", type);
        args.put("matchId", matchId);
        // Same endpoint as requestBBScoreZhiOuPeiDetail, but the reply is parsed as
        // BBImdlLiveHistoryRes.
        BaseRequest.get(ADDRESS_BB_DETAIL_ZHI_HISTORY, args,
                new FastJsonResultParse<>(BBImdlLiveHistoryRes.class), callback);
    }

    /**
     * 篮球底部
     *
     * @param type     1：历史交锋 2：近期交锋 3：赛程
     * @param matchId
     * @param isTheSame
     * @param isTheSelect
     * @param dtMain
     * @param callback
     */
    public static void requestBBDataHistory(int type, String matchId, boolean isTheSame,
                                            boolean isTheSelect, BBDTMain dtMain, RequestCallback<BBHistoryRes> callback) {
        // matchId and type are always sent; byTeam and byEvent are added only when their flags are
        // true.
        Map<String, Object> args = new HashMap<>();
        args.put("matchId", matchId);
        if (isTheSame) {
            // The isTheSame flag is sent as byTeam=1 and left out entirely when false.
            args.put("byTeam", 1);
        }
        if (isTheSelect) {
            // The event id is reached through dtMain, its data and its event, so all three must be
            // non-null when isTheSelect is true. When the flag is false, dtMain is not read.
            args.put("byEvent", dtMain.getData().getEvent().getEventId());
        }
        args.put("type", type);
        // For example, type 2 with only isTheSame true sends matchId, byTeam=1 and type=2.
        BaseRequest.get(ADDRESS_BB_DETAIL_DATA, args,
                new FastJsonResultParse<>(BBHistoryRes.class), callback);
    }

    /**
     * 统计-球员
     *
     * @param matchId
     * @param callback
     */
    public static void requestBBStatisticsPlayer(String matchId, RequestCallback<BBLiveImdlRes> callback) {
        // Identical request to requestBBSituationStatistics; only the method name differs.
        Map<String, Object> args = new HashMap<>();
        BaseRequest.get(ADDRESS_LIVE_IMDL_BB + "/" + matchId, args,
                new FastJsonResultParse<>(BBLiveImdlRes.class), callback);
    }

    /**
     * 篮球比分指数
     *
     * @param type
     * @param matchId
     * @param callback
     */
    public static void requestBBScoreZhi(int type, String matchId, RequestCallback<BBIndexNum> callback) {
        // Unlike requestBBSituationZhi, no companyId or hasRun is sent, and type comes from the
        // caller.
        Map<String, Object> args = new HashMap<>();
        args.put("matchId", matchId);
        args.put("type", type);
        BaseRequest.get(ADDRESS_BB_DETAIL_ZHI, args,
                new FastJsonResultParse<>(BBIndexNum.class), callback);
    }


    /**
     * 篮球比分指数详情
     *
     * @param type
     * @param matchId
     * @param callback
     */
    public static void requestBBScoreZhiOuPeiDetail(int type, int companyId, String matchId,
                                                    RequestCallback<BBIndexNumHistoryRes> callback) {
        // Same three-argument query as requestBBSituationZhiDetail, but the reply is parsed as
        // BBIndexNumHistoryRes.
        Map<String, Object> args = new HashMap<>();
        args.put("matchId", matchId);
        args.put("companyId", companyId);
        args.put("type", type);
        BaseRequest.get(ADDRESS_BB_DETAIL_ZHI_HISTORY, args,
                new FastJsonResultParse<>(BBIndexNumHistoryRes.class), callback);
    }

    /**
     * 情报
     *
     * @param matchId
     * @param callback
     */
    public static void requestBBScoreInfo(String matchId, RequestCallback<BBScoreInfoRes> callback) {
        // The match id goes in the path, and the query map is empty.
        Map<String, Object> args = new HashMap<>();
        BaseRequest.get(ADDRESS_DETAIL_INFO_BB + "/" + matchId, args,
                new FastJsonResultParse<>(BBScoreInfoRes.class), callback);
    }

    /**
     * *************************** 直播 ***************************
     *
     */


    /**
     * 获取聊天室信息 --回放
     *
     * @param roomId
     * @param callback
     */
    public static void requestRoomInfo(long roomId, RequestCallback<RoomBean> callback) {
        // This request and the two other room calls go to the live host, not the score host.
        Map<String, Object> args = new HashMap<>();
        args.put("roomId", roomId);
        String[] result = {"data"}; //特殊处理，获取data字段
        // Only the data part of the reply is parsed into RoomBean.
        BaseRequest.get(LIVE_HOST + "/api/room/detail", args,
                new FastJsonResultParse<>(RoomBean.class, result), callback);
    }


    /**
     * 主播预约的比赛查询
     *
     * @param anchorId
     * @param callback
     */
    public static void requestAnchorMatch(long anchorId,
                                          RequestCallback<AnchorReserveMatchResponse> callback) {
        // The anchor id is the only query argument.
        Map<String, Object> args = new HashMap<>();
        args.put("anchorId", anchorId);
        String[] result = {"data"}; //特殊处理，获取data字段
        // Parsed from the data field into AnchorReserveMatchResponse.
        BaseRequest.get(LIVE_HOST + "/api/match/reserveByAnchorId", args,
                new FastJsonResultParse<>(AnchorReserveMatchResponse.class, result), callback);
    }


    /**
     * *************************** 直播室 ***************************
     *
     */

    /**
     * 篮球球员统计
     *
     * @param matchId
     * @param callback
     */
    public static void requestPlayerList(long matchId, RequestCallback<BBLiveImdlRes> callback) {
        // Passes a long id and a null map; otherwise the same request as
        // requestBBStatisticsPlayer.
        BaseRequest.get(ADDRESS_LIVE_IMDL_BB + "/" + matchId, null,
                new FastJsonResultParse<>(BBLiveImdlRes.class), callback);
    }

    /**
     * 积分
     *
     * @param matchId
     * @param callback
     */
    public static void requestPoints(long matchId, int round,
                                     RequestCallback<PointsRes.DataBean> callback) {
        // Unlike requestDataFbPoint, round comes in as a plain argument, so no DTMain is needed.
        Map<String, Object> args = new HashMap<>();
        args.put("round", round);
        args.put("matchId", matchId);
        String[] result = {"data"}; //特殊处理，获取data字段
        // Same endpoint as requestDataFbPoint, but unwrapped to PointsRes.DataBean.
        BaseRequest.get(ADDRESS_FOOTBALL_DATA_POINTS, args, new FastJsonResultParse<>
                (PointsRes.DataBean.class, result), callback);
    }

    /**
     * 初盘
     *
     * @param matchId
     * @param callback
     */
    public static void requestPreIndex(long matchId,
                                       RequestCallback<PreCompRes.DataBean> callback) {
        // The same fixed companyId of 2 as requestPreZhi.
        Map<String, Object> args = new HashMap<>();
        args.put("companyId", 2);
        String url = ADDRESS_FOOTBALL_DATA_PRECOMP + "/" + matchId;
        String[] result = {"data"}; //特殊处理，获取data字段
        // Returns PreCompRes.DataBean from the data field, where requestPreZhi returns the full
        // wrapper.
        BaseRequest.get(url, args,
                new FastJsonResultParse<>(PreCompRes.DataBean.class, result), callback);
    }

    /**
     * 最近交锋
     */
    public static void requestFootballRecentlyEngagement(long matchId, boolean withSame, boolean withLeague,
                                                         int leagueId, int count, RequestCallback<HistoryRes> callback) {
        // Builds the same query as requestDataFbHistory with type fixed at 2, but takes matchId
        // and leagueId directly instead of reading them from a DTMain.
        Map<String, Object> map = new HashMap<>();
        map.put("count", count);
        map.put("matchId", matchId);
        if (withSame) {
            map.put("theSame", 1);
        }
        if (withLeague) {
            // leagueId is sent only when withLeague is true; otherwise the argument is ignored.
            map.put("leagueId", leagueId);
        }
        // Type 2 is the only difference from requestFootballHistoryEngagement, which sends 1.
        map.put("type", 2);
        BaseRequest.get(ADDRESS_FOOTBALL_DATA_HISTORY, map, new FastJsonResultParse<>(HistoryRes.class), callback);
    }

    /**
     * 历史交锋
     */
    public static void requestFootballHistoryEngagement(long matchId, boolean withSame, boolean withLeague,
                                                        int leagueId, int count, RequestCallback<HistoryRes> callback) {
        // Same query layout as the recent-engagement method above.
        Map<String, Object> map = new HashMap<>();
        map.put("count", count);
        map.put("matchId", matchId);
        if (withSame) {
            map.put("theSame", 1);
        }
        if (withLeague) {
            map.put("leagueId", leagueId);
        }
        // Fixed type 1 for this call. For example, withSame true and withLeague false sends count,
        // matchId, theSame=1 and type=1.
        map.put("type", 1);
        BaseRequest.get(ADDRESS_FOOTBALL_DATA_HISTORY, map, new FastJsonResultParse<>(HistoryRes.class), callback);
    }

    /**
     * 足球赛程
     *
     * @param matchId
     * @param callback
     */
    public static void requestFootballSchedule(long matchId,
                                               RequestCallback<DataCompRes.DataBean> callback) {
        // Same endpoint as requestDataFbCompetition, but unwrapped to DataCompRes.DataBean and
        // sent with a null map.
        String url = ADDRESS_FOOTBALL_DATA_COMPLIST + "/" + matchId;
        String[] result = {"data"}; //特殊处理，获取data字段
        BaseRequest.get(url, null,
                new FastJsonResultParse<>(DataCompRes.DataBean.class, result), callback);
    }

    /**
     * 最近赛程
     *
     * @param matchId
     * @param isTheSame
     * @param isTheSelect
     * @param callback
     */
    public static void requestBasketballRecentlyEngagement(long matchId, boolean isTheSame, boolean isTheSelect,
                                                           int eventId, RequestCallback<BBHistoryRes> callback) {
        // Same query as requestBBDataHistory with type fixed at 2, but eventId is passed in
        // directly instead of being read from a BBDTMain.
        Map<String, Object> map = new HashMap<>();
        map.put("matchId", matchId);
        if (isTheSame) {
            map.put("byTeam", 1);
        }
        if (isTheSelect) {
            // eventId is sent as byEvent only when isTheSelect is true.
            map.put("byEvent", eventId);
        }
        // Type 2 sets this apart from requestBasketHistoryEngagement, which sends 1.
        map.put("type", 2);
        BaseRequest.get(ADDRESS_BB_DETAIL_DATA, map, new FastJsonResultParse<>(BBHistoryRes.class), callback);
    }

    /**
     * 历史赛程
     *
     * @param matchId
     * @param isTheSame
     * @param isTheSelect
     * @param callback
     */
    public static void requestBasketHistoryEngagement(long matchId, boolean isTheSame, boolean isTheSelect,
                                                      int eventId, RequestCallback<BBHistoryRes> callback) {
        // Mirrors the recent-engagement method above on the same endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("matchId", matchId);
        if (isTheSame) {
            map.put("byTeam", 1);
        }
        if (isTheSelect) {
            map.put("byEvent", eventId);
        }
        // Type 1 here; both methods share the BBHistoryRes parser.
        map.put("type", 1);
        BaseRequest.get(ADDRESS_BB_DETAIL_DATA, map, new FastJsonResultParse<>(BBHistoryRes.class), callback);
    }

    /**
     * 篮球赛程
     *
     * @param matchId
     * @param callback
     */
    public static void requestBasketballSchedule(long matchId, RequestCallback<BBHistoryRes> callback) {
        // Only matchId and type 3 are sent; no team or event filter is possible.
        Map<String, Object> map = new HashMap<>();
        map.put("matchId", matchId);
        map.put("type", 3);
        BaseRequest.get(ADDRESS_BB_DETAIL_DATA, map, new FastJsonResultParse<>(BBHistoryRes.class), callback);
    }


    /**
     * 获取其他聊天室列表
     *
     * @param roomId
     * @param count
     * @param size
     * @param callback
     */
    public static void requestOtherRoomListByPage(long roomId, int count, int size, RequestCallback<RoomListResponse>
            callback) {
        // count is sent as page and size as pageSize. For example, (roomId 9, 2, 20) sends
        // roomId=9&page=2&pageSize=20.
        Map<String, Object> args = new HashMap<>();
        args.put("roomId", roomId);
        args.put("page", count);
        args.put("pageSize", size);
        String[] result = {"data"}; //特殊处理，获取data字段
        // Only the data part of the reply is parsed into RoomListResponse.
        BaseRequest.get(LIVE_HOST + "/api/room/page", args,
                new FastJsonResultParse<>(RoomListResponse.class, result), callback);
    }

    /**
     * Same request as requestBBSituationZhi, but with long ids. companyId and matchId are boxed as
     * Long in the map.
     */
    public static void requestIndexInfo(long companyId, long matchId,
                                        int state, RequestCallback<BBImdlIndexNum> callback) {
        //篮球指数
        Map<String, Object> args = new HashMap<>();
        args.put("companyId", companyId);
        args.put("matchId", matchId);
        args.put("type", 4); //大小球 篮球比分专用
        // The inclusive range 2 to 9 matches the eight explicit checks in requestBBSituationZhi.
        // For example, state 9 adds hasRun=1, and state 10 does not.
        if (state >= 2 &&
                state <= 9) {
            args.put("hasRun", 1); //是否已经动盘
        }
        BaseRequest.get(ADDRESS_BB_DETAIL_ZHI, args,
                new FastJsonResultParse<>(BBImdlIndexNum.class), callback);
    }

    /**
     * Same URL as requestBBSituationTextLive, but with a long match id and a null map.
     */
    public static void requestBasketTextLive(long matchId, RequestCallback<BBTextLive> callback) {
        BaseRequest.get(ADDRESS_LIVE_TEXT_BB + "/" + matchId, null,
                new FastJsonResultParse<>(BBTextLive.class), callback);
    }

    /**
     * 欢迎消息
     *
     * @param callback
     */
    public static void requestWelcome(long roomId, String chatId, RequestCallback<Boolean> callback) {
        // The request body is a JSON object, not a query map, and is sent with postContent.
        JSONObject object = new JSONObject();
        // The put calls run in order, so if one throws JSONException, the fields put before it
        // stay in the body. The exception is printed and the request is still sent.
        try {
            object.put("roomId", roomId);  // 房间Id
            object.put("chatToken", chatId);// 聊天token
            // The literal "3" equals TYPE_ANDROID but is written out here instead of using the
            // constant.
            object.put("platform", "3");// 平台
            object.put("msgType", "L01");    // 消息类型
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The data field of the reply is parsed as a Boolean and passed to the callback.
        String[] result = {"data"}; //特殊处理. 获取data字段
        // The fixed chat service URL is used instead of either host constant. The trailing true is
        // passed through to BaseRequest, like the other chat-service calls.
        BaseRequest.postContent("https://chat-api.example/chat/welcome",
                object, new FastJsonResultParse<>(Boolean.class, result),
                callback, true);
    }

    /**
     * 获取 socket 配置信息
     *
     * @param roomId
     * @param callback
     */
    public static void requestChatInfo(long roomId, RequestCallback<SocketEntity> callback) {
        // roomId is the only query argument for the socket configuration lookup.
        Map<String, Object> args = new HashMap<>();
        args.put("roomId", roomId);
        String[] result = {"data"}; //特殊处理，获取data字段
        // The data field becomes a SocketEntity, and the trailing true flag is passed to
        // BaseRequest.get.
        BaseRequest.get("https://chat-api.example/chat/info", args,
                new FastJsonResultParse<>(SocketEntity.class, result), callback, true);
    }


    /**
     * 发送消息
     *
     * @param roomId
     * @param content
     * @param callback
     */
    public static void sendMessage(long roomId, String content, RequestCallback<Boolean> callback) {
        // Same JSON-body pattern as requestWelcome, with message content and a different msgType.
        JSONObject object = new JSONObject();
        // A JSONException is only printed, so the message is still sent with whatever fields were
        // already put.
        try {
            object.put("roomId", roomId);  // 房间Id
            object.put("content", content);// 消息内容
            object.put("msgType", "M01");    // 消息类型
            object.put("platform", "3");// 平台
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply's data field is read as a Boolean.
        String[] result = {"data"}; //特殊处理. 获取data字段
        BaseRequest.postContent("https://chat-api.example/chat/msg",
                object, new FastJsonResultParse<>(Boolean.class, result),
                callback, true);
    }

    /**
     * 主播聊天室的状态  判断是否在聊天室
     *
     * @param roomId
     * @param callback
     */
    public static void requestChatState(long roomId, RequestCallback<Integer> callback) {
        // The map is declared as HashMap, but it is used the same way as the Map arguments
        // elsewhere.
        HashMap<String, Object> args = new HashMap<>();
        args.put("roomId", roomId);
        String[] result = {"data"}; //特殊处理，获取data字段
        // The data field is read as an Integer.
        BaseRequest.get("https://chat-api.example/chat/state", args,
                new FastJsonResultParse<>(Integer.class, result), callback, true);
    }

    /**
     * 删除我的群发消息列表
     *
     * @param id
     * @param callback
     */
    public static void deleteGroupMessageRecord(int id, RequestCallback<String> callback) {
        // The record id is sent as the only query parameter, even though this call deletes.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("id", id);
        // The path is appended straight to the stored base URL, so that value must end with a
        // slash. For example, a base of ".../api/" gives ".../api/chatUser/delMass".
        String url = MMKVUtils.getBaseUrl() + "chatUser/delMass";
        String[] result = {"data"}; //特殊处理，获取data字段
        // The data field is returned as a String, and the trailing true flag is passed through.
        BaseRequest.get(url, parameter, new FastJsonResultParse<>(String.class, result),
                callback, true);
    }

    /**
     * 我的群发消息列表
     *
     * @param callback
     */
    public static void getGroupMessageRecord(RequestCallback<GroupMessageListResp> callback) {
        // An empty map is sent, so the request carries no parameters of its own.
        HashMap<String, Object> map = new HashMap<>();
        // Uses the same stored base URL as the delete call, so the same trailing-slash rule
        // applies.
        String url = MMKVUtils.getBaseUrl() + "chatUser/mass";
        // The whole reply is parsed as GroupMessageListResp, with no data-field unwrapping.
        BaseRequest.get(url, map,
                new FastJsonResultParse<>(GroupMessageListResp.class),
                callback, true);
    }

}
