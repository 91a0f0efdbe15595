/*
 * Wraps an int code and a message around a single DataBean. The bean holds one player's profile
 * text and nineteen int statistics, stored and returned without checks or derived values.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 球员技术统计
 */
public class PlayerDataRes {
    private int code;
    private String message;
    /**
     * Null until set; check it before reading any statistic.
     */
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

    /**
     * Profile values are text and statistics are ints; no class here converts between them or
     * derives totals.
     */
    public static class DataBean {
        private String image;
        private String countryLogo;
        private String nameZh;
        private String number;
        private String positionStr;
        private String preferredFootStr;
        /**
         * Unlike the other figures, rating is text. Double.parseDouble throws
         * NumberFormatException on non-numeric text and NullPointerException on null, so guard
         * before parsing.
         */
        private String rating;
        /**
         * Each int defaults to 0, so a statistic that was never set cannot be told apart from a
         * real zero.
         */
        private int goals;
        private int assists;
        private int redCards;
        private int yellowCards;
        /**
         * Minutes as an int. Dividing other counts by it needs a zero check, since integer
         * division by 0 throws ArithmeticException.
         */
        private int minutesPlayed;
        private int goodHighClaim;
        private int tackles;
        private int clearances;
        private int interceptions;
        private int passes;
        /**
         * Stored as a whole int with no range check; nothing here relates it to passes.
         */
        private int passesAccuracy;
        private int keyPasses;
        /**
         * Like passesAccuracy, a plain int with no range check.
         */
        private int longBallsAccuracy;
        private int shotsOnTarget;
        /**
         * shots and shotsOnTarget are independent ints; nothing keeps shotsOnTarget at or below
         * shots.
         */
        private int shots;
        private int dribble;
        /**
         * A ratio of dribbleSucc to dribble in int math truncates: 3 / 4 gives 0, while casting to
         * double first gives 0.75.
         */
        private int dribbleSucc;
        private int wasFouled;
        /**
         * fouls and wasFouled are separate counts that the class does not combine.
         */
        private int fouls;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCountryLogo() {
            return countryLogo;
        }

        public void setCountryLogo(String countryLogo) {
            this.countryLogo = countryLogo;
        }

        /**
         * Returns the stored name text, or null if never set.
         */
        public String getNameZh() {
            return nameZh;
        }

        public void setNameZh(String nameZh) {
            this.nameZh = nameZh;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPositionStr() {
            return positionStr;
        }

        public void setPositionStr(String positionStr) {
            this.positionStr = positionStr;
        }

        public String getPreferredFootStr() {
            return preferredFootStr;
        }

        public void setPreferredFootStr(String preferredFootStr) {
            this.preferredFootStr = preferredFootStr;
        }

        /**
         * Returns the stored text as is, possibly null.
         */
        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        /**
         * Getters return the stored primitive directly, so no rounding or scaling is applied.
         */
        public int getGoals() {
            return goals;
        }

        public void setGoals(int goals) {
            this.goals = goals;
        }

        public int getAssists() {
            return assists;
        }

        public void setAssists(int assists) {
            this.assists = assists;
        }

        public int getRedCards() {
            return redCards;
        }

        public void setRedCards(int redCards) {
            this.redCards = redCards;
        }

        public int getYellowCards() {
            return yellowCards;
        }

        public void setYellowCards(int yellowCards) {
            this.yellowCards = yellowCards;
        }

        public int getMinutesPlayed() {
            return minutesPlayed;
        }

        public void setMinutesPlayed(int minutesPlayed) {
            this.minutesPlayed = minutesPlayed;
        }

        public int getGoodHighClaim() {
            return goodHighClaim;
        }

        public void setGoodHighClaim(int goodHighClaim) {
            this.goodHighClaim = goodHighClaim;
        }

        public int getTackles() {
            return tackles;
        }

        public void setTackles(int tackles) {
            this.tackles = tackles;
        }

        public int getClearances() {
            return clearances;
        }

        public void setClearances(int clearances) {
            this.clearances = clearances;
        }

        public int getInterceptions() {
            return interceptions;
        }

        public void setInterceptions(int interceptions) {
            this.interceptions = interceptions;
        }

        /**
         * Plain count read back unchanged. Combine it with passesAccuracy only after checking both
         * were set, since an unset value reads as 0.
         */
        public int getPasses() {
            return passes;
        }

        public void setPasses(int passes) {
            this.passes = passes;
        }

        public int getPassesAccuracy() {
            return passesAccuracy;
        }

        public void setPassesAccuracy(int passesAccuracy) {
            this.passesAccuracy = passesAccuracy;
        }

        public int getKeyPasses() {
            return keyPasses;
        }

        public void setKeyPasses(int keyPasses) {
            this.keyPasses = keyPasses;
        }

        public int getLongBallsAccuracy() {
            return longBallsAccuracy;
        }

        public void setLongBallsAccuracy(int longBallsAccuracy) {
            this.longBallsAccuracy = longBallsAccuracy;
        }

        public int getShotsOnTarget() {
            return shotsOnTarget;
        }

        public void setShotsOnTarget(int shotsOnTarget) {
            this.shotsOnTarget = shotsOnTarget;
        }

        public int getShots() {
            return shots;
        }

        public void setShots(int shots) {
            this.shots = shots;
        }

        public int getDribble() {
            return dribble;
        }

        public void setDribble(int dribble) {
            this.dribble = dribble;
        }

        public int getDribbleSucc() {
            return dribbleSucc;
        }

        public void setDribbleSucc(int dribbleSucc) {
            this.dribbleSucc = dribbleSucc;
        }

        public int getWasFouled() {
            return wasFouled;
        }

        public void setWasFouled(int wasFouled) {
            this.wasFouled = wasFouled;
        }

        public int getFouls() {
            return fouls;
        }

        /**
         * The last setter; like all the others, it assigns the value unchanged.
         */
        public void setFouls(int fouls) {
            this.fouls = fouls;
        }
    }
}
