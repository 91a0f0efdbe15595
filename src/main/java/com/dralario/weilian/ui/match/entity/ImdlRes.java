/*
 * Holds a decoded response whose data pairs a list of Imdl match rows with a map of
 * FbLeagueViewRes values keyed by Integer. The accessors only get and set these fields.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;
import java.util.Map;

/**
 * 即时比分：进行中的比赛和以联赛 id 为键的联赛信息
 */
public class ImdlRes {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<Imdl> matchs;
        /**
         * Nothing here links the rows to the map entries; a caller looks a league up by key, and
         * Map.get returns null for a key that is absent.
         */
        private Map<Integer, FbLeagueViewRes> league;

        public List<Imdl> getMatchs() {
            return matchs;
        }

        public void setMatchs(List<Imdl> matchs) {
            this.matchs = matchs;
        }

        public Map<Integer, FbLeagueViewRes> getLeague() {
            return league;
        }

        public void setLeague(Map<Integer, FbLeagueViewRes> league) {
            this.league = league;
        }
    }
}
