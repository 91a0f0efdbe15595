/*
 * Holds the match-detail response (message, code, data) and answers the MatchDetailBean questions
 * by reading the nested DataBean: match id, team line, and the video, collect and animation flags.
 * When data is null those answers fall back to false, 0 or an empty string. To cross a Parcel it
 * writes message, then code, then data as Gson JSON text, and the Parcel constructor reads them
 * back in that same order.
 */
package com.dralario.weilian.ui.match.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 足球比赛详情头部：联赛、阶段、时间、状态、开球时间（毫秒，进行中为本半场开始时间）、两队与比分，
 * 以及是否有动画、直播、情报、阵容。放进 Fragment 参数时 data 以 JSON 文本随 Parcel 传递。
 */
public class DTMain extends MatchDetailBean implements Parcelable {

    private String message;
    private int code;
    /**
     * Null until set, or when the parcel carried JSON null; each override that reads one of its
     * fields checks it for null first.
     */
    private DataBean data;

    public DTMain() {
    }

    /**
     * Reads in exactly the order writeToParcel writes (string, int, string), so reordering either
     * side shifts every value. Gson maps JSON keys to DataBean field names, and a null data
     * written as the JSON text null comes back as null.
     */
    protected DTMain(Parcel in) {
        message = in.readString();
        code = in.readInt();
        data = new Gson().fromJson(in.readString(), DataBean.class);
    }

    /**
     * Android looks up this static CREATOR field to rebuild DTMain objects from a Parcel;
     * createFromParcel hands straight to the Parcel constructor.
     */
    public static final Creator<DTMain> CREATOR = new Creator<DTMain>() {
        @Override
        public DTMain createFromParcel(Parcel in) {
            return new DTMain(in);
        }

        @Override
        public DTMain[] newArray(int size) {
            return new DTMain[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public boolean hasVideo() {
        // Reads hasTv, and only the value 1 counts as yes: 0, 2 or any other number gives false,
        // as does a null data.
        return data != null && data.hasTv == 1;
    }

    @Override
    public boolean hasCollect() {
        // Same 1-only rule as hasVideo, applied to hasCollect.
        return data != null && data.hasCollect == 1;
    }

    @Override
    public boolean dataIsNull() {
        return data == null;
    }

    @Override
    public int getMatchId() {
        // Gives 0 when data is null, which a caller cannot tell apart from an id field that is
        // itself 0.
        return data != null ? data.id : 0;
    }

    @Override
    public boolean hasAnim() {
        // Both must hold: hasAmn equal to 1 and a non-empty animationUrl. TextUtils.isEmpty treats
        // null and zero length alike, so hasAmn 1 with no URL gives false.
        return data != null && data.hasAmn == 1 && !TextUtils.isEmpty(data.animationUrl);
    }

    @Override
    public String getTeams() {
        // With homeName A and awayName B this gives "A VS B". A null name is concatenated as the
        // text null, while a null data gives an empty string.
        return data != null ? data.homeName + " VS " + data.awayName : "";
    }

    @Override
    public int getMatchType() {
        // Constant and independent of data, so it holds even when dataIsNull() is true.
        return 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(code);
        // Sending data as Gson JSON means DataBean needs no Parcelable code of its own; a null
        // data is written as the text null.
        dest.writeString(new Gson().toJson(data));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contents hold no file descriptors.
        return 0;
    }

    /**
     * Plain field holder; the outer class reads only id, homeName, awayName, hasAmn, hasTv,
     * hasCollect and animationUrl. Renaming a field changes its JSON key, which writeToParcel and
     * the Parcel constructor share.
     */
    public static class DataBean {
        private int id;
        private int leagueId;
        private int round;
        private String leagueName;
        private String stageName;
        private String matchTime;
        private int state;
        private long openTime;
        private String homeName;
        private String awayName;
        private String homeLogo;
        private String awayLogo;
        private int homeScore;
        private int awayScore;
        private int homeHalfScore;
        private int awayHalfScore;
        /**
         * The outer overrides treat hasAmn, hasTv and hasCollect as true only when they equal 1.
         */
        private int hasAmn;
        private int hasTv;
        private int hasInfo;
        private int hasLineup;
        private int hasCollect;
        private String animationUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(int leagueId) {
            this.leagueId = leagueId;
        }

        public int getRound() {
            return round;
        }

        public void setRound(int round) {
            this.round = round;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getOpenTime() {
            return openTime;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public String getHomeName() {
            return homeName;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public String getAwayName() {
            return awayName;
        }

        public void setAwayName(String awayName) {
            this.awayName = awayName;
        }

        public String getHomeLogo() {
            return homeLogo;
        }

        public void setHomeLogo(String homeLogo) {
            this.homeLogo = homeLogo;
        }

        public String getAwayLogo() {
            return awayLogo;
        }

        public void setAwayLogo(String awayLogo) {
            this.awayLogo = awayLogo;
        }

        public int getHomeScore() {
            return homeScore;
        }

        public void setHomeScore(int homeScore) {
            this.homeScore = homeScore;
        }

        public int getAwayScore() {
            return awayScore;
        }

        public void setAwayScore(int awayScore) {
            this.awayScore = awayScore;
        }

        public int getHomeHalfScore() {
            return homeHalfScore;
        }

        public void setHomeHalfScore(int homeHalfScore) {
            this.homeHalfScore = homeHalfScore;
        }

        public int getAwayHalfScore() {
            return awayHalfScore;
        }

        public void setAwayHalfScore(int awayHalfScore) {
            this.awayHalfScore = awayHalfScore;
        }

        public int getHasAmn() {
            return hasAmn;
        }

        public void setHasAmn(int hasAmn) {
            this.hasAmn = hasAmn;
        }

        public int getHasTv() {
            return hasTv;
        }

        public void setHasTv(int hasTv) {
            this.hasTv = hasTv;
        }

        public int getHasInfo() {
            return hasInfo;
        }

        public void setHasInfo(int hasInfo) {
            this.hasInfo = hasInfo;
        }

        public int getHasLineup() {
            return hasLineup;
        }

        public void setHasLineup(int hasLineup) {
            this.hasLineup = hasLineup;
        }

        public int getHasCollect() {
            return hasCollect;
        }

        public void setHasCollect(int hasCollect) {
            this.hasCollect = hasCollect;
        }

        public String getAnimationUrl() {
            return animationUrl;
        }

        public void setAnimationUrl(String animationUrl) {
            this.animationUrl = animationUrl;
        }
    }
}
