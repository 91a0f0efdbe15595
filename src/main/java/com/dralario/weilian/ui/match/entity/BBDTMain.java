/*
 * Holds one match-detail response as a three-level tree and answers the match-detail queries of
 * MatchDetailBean from it. The top object carries message, code and a data bean, and the data bean
 * carries an event bean plus one bean for each side. Each query walks down from data and returns
 * false, 0 or an empty string as soon as a level it needs is null, so callers need no null checks
 * of their own. Every class here is Parcelable: writeToParcel puts its fields on the parcel in a
 * fixed order, and the Parcel constructor reads them back in that same order. Nested beans go
 * through writeParcelable, so a null child comes back as null. Because the format is positional,
 * any field that is added, removed or reordered must be changed in the writer and the reader of
 * that class together.
 */
package com.dralario.weilian.ui.match.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Reports match type 2 through getMatchType. Only data feeds the overridden queries; message and
 * code are kept for callers and travel through the parcel.
 */
public class BBDTMain extends MatchDetailBean implements Parcelable {

    /**
     * Response text, written first and read back with readString, so a null message stays null
     * after a round trip.
     */
    private String message;
    /**
     * Response code, written second. No query here looks at it, so whatever its value, the answers
     * depend only on data.
     */
    private int code;
    /**
     * Written to and read from the parcel after message and code.
     */
    private DataBean data;

    /**
     * Leaves data null, so until setData is called dataIsNull returns true and every other query
     * returns its empty result.
     */
    public BBDTMain() {
    }

    /**
     * message, code and data are read back, in the same order and types that writeToParcel writes
     * them. A null data is written as null, so an instance rebuilt from it has data == null.
     * dataIsNull() then returns true, and every other query below gives its false, 0 or
     * empty-string result.
     */
    protected BBDTMain(Parcel in) {
        message = in.readString();
        code = in.readInt();
        // readParcelable needs a class loader to resolve the bean class named in the parcel, so
        // DataBean's own loader is passed here.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds a BBDTMain from a
     * parcel. newArray only allocates an array of the given size whose slots are all null.
     */
    public static final Creator<BBDTMain> CREATOR = new Creator<BBDTMain>() {
        @Override
        public BBDTMain createFromParcel(Parcel in) {
            return new BBDTMain(in);
        }

        @Override
        public BBDTMain[] newArray(int size) {
            return new BBDTMain[size];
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

    /**
     * Returns the held DataBean itself, so changes made through it show up in later queries on
     * this object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole tree at once. Passing null brings back the empty results that a freshly
     * built instance gives.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * True only when the event's hasTv equals exactly 1; 0, 2 or a negative value all give false,
     * and so does a missing data or event. The && chain stops at the first null, so event is never
     * read through a null data.
     */
    @Override
    public boolean hasVideo() {
        return data != null && data.event != null && data.event.hasTv == 1;
    }

    /**
     * Reads the flag on DataBean itself, not on the event, so only data has to be present. Here
     * too only the value 1 counts as collected.
     */
    @Override
    public boolean hasCollect() {
        return data != null && data.hasCollect == 1;
    }

    /**
     * Checks only the top level. A data whose event, home and away are all null still gives false
     * here, while hasVideo, getMatchId, hasAnim and getTeams return their empty results.
     */
    @Override
    public boolean dataIsNull() {
        return data == null;
    }

    /**
     * Uses the event's tid, not its id or eventId. With no data or no event the result is 0, the
     * same value a stored tid of 0 gives, so the return value alone does not tell the two apart.
     */
    @Override
    public int getMatchId() {
        return data != null && data.event != null ? data.event.tid : 0;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so an animationUrl of ""
     * means no animation, while a string of spaces counts as one. The hasAmn flag is not
     * consulted.
     */
    @Override
    public boolean hasAnim() {
        return data != null && data.event != null && !TextUtils.isEmpty(data.event.animationUrl);
    }

    /**
     * Builds the label with the away side first: an away short name "A" and a home short name "B"
     * give "A VS B".
     */
    @Override
    public String getTeams() {
        // Both sides must be present. If either one is missing, the result is empty rather than
        // half a label.
        if (data != null && data.away != null && data.home != null) {
            return data.away.getShortNameZh() + " VS " +  data.home.getShortNameZh();
        }
        // Returns an empty string, never null, on every path where the label cannot be built.
        return "";
    }

    /**
     * Writes message, code and then data, which is exactly what the Parcel constructor reads; a
     * change to one side must be made on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(code);
        // writeParcelable records data's class name ahead of its fields, or only a null marker
        // when data is null. The flags are passed on so nested beans see the same flags.
        dest.writeParcelable(data, flags);
    }

    /**
     * 0 means the flattened form holds no file descriptors or other special objects. Every nested
     * bean here returns 0 as well.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A fixed value: every BBDTMain reports type 2, whatever its data holds.
     */
    @Override
    public int getMatchType() {
        return 2;
    }

    /**
     * Per-match payload: one event bean with match-wide figures, one bean for each side, and the
     * collect flag. The parcel puts hasCollect first, ahead of event, home and away, which is not
     * the order the fields are declared in; the parcel order is the one that must stay fixed.
     */
    public static class DataBean implements Parcelable {

        /**
         * Read by hasVideo, getMatchId and hasAnim in the outer class; a null event makes all
         * three return false or 0.
         */
        private EventBean event;
        /**
         * Read by getTeams together with away, and either one being null empties the label.
         */
        private HomeBean home;
        private AwayBean away;
        /**
         * Compared against 1 by the outer hasCollect; every other value reads as not collected.
         */
        private int hasCollect;

        /**
         * Leaves event, home and away null and hasCollect 0, so the outer queries return their
         * empty results until the beans are set.
         */
        public DataBean() {
        }

        /**
         * Restores hasCollect, then event, home and away. A bean written as null stays null on an
         * instance rebuilt from a parcel.
         */
        protected DataBean(Parcel in) {
            hasCollect = in.readInt();
            event = in.readParcelable(EventBean.class.getClassLoader());
            home = in.readParcelable(HomeBean.class.getClassLoader());
            away = in.readParcelable(AwayBean.class.getClassLoader());
        }

        /**
         * The outer Parcel constructor reaches this creator through readParcelable, using
         * DataBean's class loader.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Returns the held bean, not a copy, so changes made through it reach the outer queries.
         */
        public EventBean getEvent() {
            return event;
        }

        public void setEvent(EventBean event) {
            this.event = event;
        }

        public HomeBean getHome() {
            return home;
        }

        public void setHome(HomeBean home) {
            this.home = home;
        }

        public AwayBean getAway() {
            return away;
        }

        public void setAway(AwayBean away) {
            this.away = away;
        }

        public int getHasCollect() {
            return hasCollect;
        }

        public void setHasCollect(int hasCollect) {
            this.hasCollect = hasCollect;
        }

        /**
         * Mirrors the Parcel constructor: one int, then event, home and away. Keep the two in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(hasCollect);
            dest.writeParcelable(event, flags);
            dest.writeParcelable(home, flags);
            dest.writeParcelable(away, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Match-wide figures and flags: identifiers, names and logo, scoring and foul counters,
         * time and status fields, score totals and availability flags. Of these, the outer queries
         * read only tid, hasTv and animationUrl; the rest are carried through the getters, setters
         * and the parcel. Only a Parcel constructor is declared, so Java supplies no no-argument
         * constructor for this class.
         */
        public static class EventBean implements Parcelable {

            private int id;
            /**
             * Returned by the outer getMatchId as the match id; a value of 0 there cannot be told
             * apart from a missing event.
             */
            private int tid;
            private String nameZh;
            private String shortNameZh;
            private String logo;
            private int threePoint;
            private int twoPoint;
            private int freeThrow;
            private int remainPause;
            private int totalFoul;
            private int freeThrowAccuracy;
            private int totalPause;
            private int totalCountPause;
            private int totalCountFoul;
            private int eventId;
            /**
             * Kept as a string next to matchTimestamp. Nothing here converts one into the other,
             * so each is set and written on its own.
             */
            private String matchTime;
            /**
             * The only long in the class. It is written with writeLong and must be read with
             * readLong, because reading it with any other width would shift every field after it.
             */
            private long matchTimestamp;
            private int status;
            private int section;
            private int timeLeft;
            private int totalScore;
            private int diffScore;
            /**
             * A non-empty value makes the outer hasAnim true; null and "" both make it false.
             */
            private String animationUrl;
            /**
             * Must equal exactly 1 for the outer hasVideo to return true.
             */
            private int hasTv;
            private int hasAmn;
            private int hasInfo;
            private int isStatement;

            /**
             * Reads the 27 fields in exactly the order writeToParcel writes them, ints and strings
             * interleaved, with the single long right after matchTime. Parcel reads are
             * positional, so one field read out of place gives wrong values to every field after
             * it.
             */
            protected EventBean(Parcel in) {
                id = in.readInt();
                tid = in.readInt();
                nameZh = in.readString();
                shortNameZh = in.readString();
                logo = in.readString();
                threePoint = in.readInt();
                twoPoint = in.readInt();
                freeThrow = in.readInt();
                remainPause = in.readInt();
                totalFoul = in.readInt();
                freeThrowAccuracy = in.readInt();
                totalPause = in.readInt();
                totalCountPause = in.readInt();
                totalCountFoul = in.readInt();
                eventId = in.readInt();
                matchTime = in.readString();
                matchTimestamp = in.readLong();
                status = in.readInt();
                section = in.readInt();
                timeLeft = in.readInt();
                totalScore = in.readInt();
                diffScore = in.readInt();
                animationUrl = in.readString();
                hasTv = in.readInt();
                hasAmn = in.readInt();
                hasInfo = in.readInt();
                isStatement = in.readInt();
            }

            /**
             * Lets DataBean's Parcel constructor rebuild the event through readParcelable; a null
             * marker in the parcel yields null, not an empty EventBean.
             */
            public static final Creator<EventBean> CREATOR = new Creator<EventBean>() {
                @Override
                public EventBean createFromParcel(Parcel in) {
                    return new EventBean(in);
                }

                @Override
                public EventBean[] newArray(int size) {
                    return new EventBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Read directly by the outer getMatchId, which uses this value rather than getId or
             * getEventId.
             */
            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public String getNameZh() {
                return nameZh;
            }

            public void setNameZh(String nameZh) {
                this.nameZh = nameZh;
            }

            /**
             * The event's own short name; the outer getTeams uses the home and away short names
             * instead of this one.
             */
            public String getShortNameZh() {
                return shortNameZh;
            }

            public void setShortNameZh(String shortNameZh) {
                this.shortNameZh = shortNameZh;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getThreePoint() {
                return threePoint;
            }

            public void setThreePoint(int threePoint) {
                this.threePoint = threePoint;
            }

            public int getTwoPoint() {
                return twoPoint;
            }

            public void setTwoPoint(int twoPoint) {
                this.twoPoint = twoPoint;
            }

            public int getFreeThrow() {
                return freeThrow;
            }

            public void setFreeThrow(int freeThrow) {
                this.freeThrow = freeThrow;
            }

            public int getRemainPause() {
                return remainPause;
            }

            public void setRemainPause(int remainPause) {
                this.remainPause = remainPause;
            }

            public int getTotalFoul() {
                return totalFoul;
            }

            public void setTotalFoul(int totalFoul) {
                this.totalFoul = totalFoul;
            }

            public int getFreeThrowAccuracy() {
                return freeThrowAccuracy;
            }

            public void setFreeThrowAccuracy(int freeThrowAccuracy) {
                this.freeThrowAccuracy = freeThrowAccuracy;
            }

            public int getTotalPause() {
                return totalPause;
            }

            public void setTotalPause(int totalPause) {
                this.totalPause = totalPause;
            }

            public int getTotalCountPause() {
                return totalCountPause;
            }

            public void setTotalCountPause(int totalCountPause) {
                this.totalCountPause = totalCountPause;
            }

            public int getTotalCountFoul() {
                return totalCountFoul;
            }

            public void setTotalCountFoul(int totalCountFoul) {
                this.totalCountFoul = totalCountFoul;
            }

            public int getEventId() {
                return eventId;
            }

            public void setEventId(int eventId) {
                this.eventId = eventId;
            }

            public String getMatchTime() {
                return matchTime;
            }

            public void setMatchTime(String matchTime) {
                this.matchTime = matchTime;
            }

            public long getMatchTimestamp() {
                return matchTimestamp;
            }

            public void setMatchTimestamp(long matchTimestamp) {
                this.matchTimestamp = matchTimestamp;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getSection() {
                return section;
            }

            public void setSection(int section) {
                this.section = section;
            }

            public int getTimeLeft() {
                return timeLeft;
            }

            public void setTimeLeft(int timeLeft) {
                this.timeLeft = timeLeft;
            }

            public int getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(int totalScore) {
                this.totalScore = totalScore;
            }

            public int getDiffScore() {
                return diffScore;
            }

            public void setDiffScore(int diffScore) {
                this.diffScore = diffScore;
            }

            /**
             * The outer hasAnim reads the field directly, not through this getter, so overriding
             * this method would not change that result.
             */
            public String getAnimationUrl() {
                return animationUrl;
            }

            public void setAnimationUrl(String animationUrl) {
                this.animationUrl = animationUrl;
            }

            /**
             * Returns the raw flag. The outer hasVideo treats only 1 as true.
             */
            public int getHasTv() {
                return hasTv;
            }

            public void setHasTv(int hasTv) {
                this.hasTv = hasTv;
            }

            public int getHasAmn() {
                return hasAmn;
            }

            public void setHasAmn(int hasAmn) {
                this.hasAmn = hasAmn;
            }

            public int getHasInfo() {
                return hasInfo;
            }

            public void setHasInfo(int hasInfo) {
                this.hasInfo = hasInfo;
            }

            public int getIsStatement() {
                return isStatement;
            }

            public void setIsStatement(int isStatement) {
                this.isStatement = isStatement;
            }

            /**
             * Writes 21 ints, 5 strings and one long, from id through isStatement, in the same
             * order the Parcel constructor reads them. flags goes unused because this bean holds
             * no nested Parcelables.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(tid);
                dest.writeString(nameZh);
                dest.writeString(shortNameZh);
                dest.writeString(logo);
                dest.writeInt(threePoint);
                dest.writeInt(twoPoint);
                dest.writeInt(freeThrow);
                dest.writeInt(remainPause);
                dest.writeInt(totalFoul);
                dest.writeInt(freeThrowAccuracy);
                dest.writeInt(totalPause);
                dest.writeInt(totalCountPause);
                dest.writeInt(totalCountFoul);
                dest.writeInt(eventId);
                dest.writeString(matchTime);
                // Paired with readLong in the constructor, at the same position right after
                // matchTime.
                dest.writeLong(matchTimestamp);
                dest.writeInt(status);
                dest.writeInt(section);
                dest.writeInt(timeLeft);
                dest.writeInt(totalScore);
                dest.writeInt(diffScore);
                dest.writeString(animationUrl);
                dest.writeInt(hasTv);
                dest.writeInt(hasAmn);
                dest.writeInt(hasInfo);
                dest.writeInt(isStatement);
            }

            /**
             * Returns 0, matching the outer class; the bean holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * One side's figures: team id, names and logo, the same counters EventBean carries, then
         * first, second, half, third, fourth and ots, and finally score. It has the same 20 fields
         * in the same order as AwayBean, so both write identical parcel layouts. As with
         * EventBean, only a Parcel constructor is declared.
         */
        public static class HomeBean implements Parcelable {

            private int tid;
            private String nameZh;
            private String shortNameZh;
            private String logo;
            private int threePoint;
            private int twoPoint;
            private int freeThrow;
            private int remainPause;
            private int totalFoul;
            private int freeThrowAccuracy;
            private int totalPause;
            private int totalCountPause;
            private int totalCountFoul;
            private int first;
            private int second;
            private int half;
            private int third;
            private int fourth;
            private int ots;
            private int score;

            /**
             * Reads tid, three strings and then 16 ints, the order writeToParcel uses. Although
             * the layout matches AwayBean's, writeParcelable records the class name, so a HomeBean
             * is always rebuilt by this class's creator.
             */
            protected HomeBean(Parcel in) {
                tid = in.readInt();
                nameZh = in.readString();
                shortNameZh = in.readString();
                logo = in.readString();
                threePoint = in.readInt();
                twoPoint = in.readInt();
                freeThrow = in.readInt();
                remainPause = in.readInt();
                totalFoul = in.readInt();
                freeThrowAccuracy = in.readInt();
                totalPause = in.readInt();
                totalCountPause = in.readInt();
                totalCountFoul = in.readInt();
                first = in.readInt();
                second = in.readInt();
                half = in.readInt();
                third = in.readInt();
                fourth = in.readInt();
                ots = in.readInt();
                score = in.readInt();
            }

            /**
             * Used by DataBean's Parcel constructor for the home slot, which is read after event
             * and before away.
             */
            public static final Creator<HomeBean> CREATOR = new Creator<HomeBean>() {
                @Override
                public HomeBean createFromParcel(Parcel in) {
                    return new HomeBean(in);
                }

                @Override
                public HomeBean[] newArray(int size) {
                    return new HomeBean[size];
                }
            };

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public String getNameZh() {
                return nameZh;
            }

            public void setNameZh(String nameZh) {
                this.nameZh = nameZh;
            }

            /**
             * Read by the outer getTeams to supply the part of the label after " VS ".
             */
            public String getShortNameZh() {
                return shortNameZh;
            }

            public void setShortNameZh(String shortNameZh) {
                this.shortNameZh = shortNameZh;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getThreePoint() {
                return threePoint;
            }

            public void setThreePoint(int threePoint) {
                this.threePoint = threePoint;
            }

            public int getTwoPoint() {
                return twoPoint;
            }

            public void setTwoPoint(int twoPoint) {
                this.twoPoint = twoPoint;
            }

            public int getFreeThrow() {
                return freeThrow;
            }

            public void setFreeThrow(int freeThrow) {
                this.freeThrow = freeThrow;
            }

            public int getRemainPause() {
                return remainPause;
            }

            public void setRemainPause(int remainPause) {
                this.remainPause = remainPause;
            }

            public int getTotalFoul() {
                return totalFoul;
            }

            public void setTotalFoul(int totalFoul) {
                this.totalFoul = totalFoul;
            }

            public int getFreeThrowAccuracy() {
                return freeThrowAccuracy;
            }

            public void setFreeThrowAccuracy(int freeThrowAccuracy) {
                this.freeThrowAccuracy = freeThrowAccuracy;
            }

            public int getTotalPause() {
                return totalPause;
            }

            public void setTotalPause(int totalPause) {
                this.totalPause = totalPause;
            }

            public int getTotalCountPause() {
                return totalCountPause;
            }

            public void setTotalCountPause(int totalCountPause) {
                this.totalCountPause = totalCountPause;
            }

            public int getTotalCountFoul() {
                return totalCountFoul;
            }

            public void setTotalCountFoul(int totalCountFoul) {
                this.totalCountFoul = totalCountFoul;
            }

            public int getFirst() {
                return first;
            }

            public void setFirst(int first) {
                this.first = first;
            }

            public int getSecond() {
                return second;
            }

            public void setSecond(int second) {
                this.second = second;
            }

            public int getHalf() {
                return half;
            }

            public void setHalf(int half) {
                this.half = half;
            }

            public int getThird() {
                return third;
            }

            public void setThird(int third) {
                this.third = third;
            }

            public int getFourth() {
                return fourth;
            }

            public void setFourth(int fourth) {
                this.fourth = fourth;
            }

            public int getOts() {
                return ots;
            }

            public void setOts(int ots) {
                this.ots = ots;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            /**
             * Writes all 20 fields, tid first and score last; keep this in step with the Parcel
             * constructor above.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(tid);
                dest.writeString(nameZh);
                dest.writeString(shortNameZh);
                dest.writeString(logo);
                dest.writeInt(threePoint);
                dest.writeInt(twoPoint);
                dest.writeInt(freeThrow);
                dest.writeInt(remainPause);
                dest.writeInt(totalFoul);
                dest.writeInt(freeThrowAccuracy);
                dest.writeInt(totalPause);
                dest.writeInt(totalCountPause);
                dest.writeInt(totalCountFoul);
                dest.writeInt(first);
                dest.writeInt(second);
                dest.writeInt(half);
                dest.writeInt(third);
                dest.writeInt(fourth);
                dest.writeInt(ots);
                dest.writeInt(score);
            }

            /**
             * Returns 0, as every bean here does.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Same fields and parcel layout as HomeBean. Only its slot in DataBean and its place in
         * the label differ: getTeams puts this side's short name before " VS ".
         */
        public static class AwayBean implements Parcelable {

            private int tid;
            private String nameZh;
            private String shortNameZh;
            private String logo;
            private int threePoint;
            private int twoPoint;
            private int freeThrow;
            private int remainPause;
            private int totalFoul;
            private int freeThrowAccuracy;
            private int totalPause;
            private int totalCountPause;
            private int totalCountFoul;
            private int first;
            private int second;
            private int half;
            private int third;
            private int fourth;
            private int ots;
            private int score;

            /**
             * Same read order as HomeBean: tid, nameZh, shortNameZh, logo, then the 16 ints ending
             * with score. It must mirror this class's own writeToParcel.
             */
            protected AwayBean(Parcel in) {
                tid = in.readInt();
                nameZh = in.readString();
                shortNameZh = in.readString();
                logo = in.readString();
                threePoint = in.readInt();
                twoPoint = in.readInt();
                freeThrow = in.readInt();
                remainPause = in.readInt();
                totalFoul = in.readInt();
                freeThrowAccuracy = in.readInt();
                totalPause = in.readInt();
                totalCountPause = in.readInt();
                totalCountFoul = in.readInt();
                first = in.readInt();
                second = in.readInt();
                half = in.readInt();
                third = in.readInt();
                fourth = in.readInt();
                ots = in.readInt();
                score = in.readInt();
            }

            /**
             * Rebuilds the away slot, which DataBean reads last in its Parcel constructor.
             */
            public static final Creator<AwayBean> CREATOR = new Creator<AwayBean>() {
                @Override
                public AwayBean createFromParcel(Parcel in) {
                    return new AwayBean(in);
                }

                @Override
                public AwayBean[] newArray(int size) {
                    return new AwayBean[size];
                }
            };

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public String getNameZh() {
                return nameZh;
            }

            public void setNameZh(String nameZh) {
                this.nameZh = nameZh;
            }

            /**
             * Supplies the first part of the outer getTeams label, ahead of " VS ".
             */
            public String getShortNameZh() {
                return shortNameZh;
            }

            public void setShortNameZh(String shortNameZh) {
                this.shortNameZh = shortNameZh;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getThreePoint() {
                return threePoint;
            }

            public void setThreePoint(int threePoint) {
                this.threePoint = threePoint;
            }

            public int getTwoPoint() {
                return twoPoint;
            }

            public void setTwoPoint(int twoPoint) {
                this.twoPoint = twoPoint;
            }

            public int getFreeThrow() {
                return freeThrow;
            }

            public void setFreeThrow(int freeThrow) {
                this.freeThrow = freeThrow;
            }

            public int getRemainPause() {
                return remainPause;
            }

            public void setRemainPause(int remainPause) {
                this.remainPause = remainPause;
            }

            public int getTotalFoul() {
                return totalFoul;
            }

            public void setTotalFoul(int totalFoul) {
                this.totalFoul = totalFoul;
            }

            public int getFreeThrowAccuracy() {
                return freeThrowAccuracy;
            }

            public void setFreeThrowAccuracy(int freeThrowAccuracy) {
                this.freeThrowAccuracy = freeThrowAccuracy;
            }

            public int getTotalPause() {
                return totalPause;
            }

            public void setTotalPause(int totalPause) {
                this.totalPause = totalPause;
            }

            public int getTotalCountPause() {
                return totalCountPause;
            }

            public void setTotalCountPause(int totalCountPause) {
                this.totalCountPause = totalCountPause;
            }

            public int getTotalCountFoul() {
                return totalCountFoul;
            }

            public void setTotalCountFoul(int totalCountFoul) {
                this.totalCountFoul = totalCountFoul;
            }

            public int getFirst() {
                return first;
            }

            public void setFirst(int first) {
                this.first = first;
            }

            public int getSecond() {
                return second;
            }

            public void setSecond(int second) {
                this.second = second;
            }

            public int getHalf() {
                return half;
            }

            public void setHalf(int half) {
                this.half = half;
            }

            public int getThird() {
                return third;
            }

            public void setThird(int third) {
                this.third = third;
            }

            public int getFourth() {
                return fourth;
            }

            public void setFourth(int fourth) {
                this.fourth = fourth;
            }

            public int getOts() {
                return ots;
            }

            public void setOts(int ots) {
                this.ots = ots;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            /**
             * Writes the same 20 fields in the same order as the Parcel constructor reads them; a
             * field moved here must move there too.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(tid);
                dest.writeString(nameZh);
                dest.writeString(shortNameZh);
                dest.writeString(logo);
                dest.writeInt(threePoint);
                dest.writeInt(twoPoint);
                dest.writeInt(freeThrow);
                dest.writeInt(remainPause);
                dest.writeInt(totalFoul);
                dest.writeInt(freeThrowAccuracy);
                dest.writeInt(totalPause);
                dest.writeInt(totalCountPause);
                dest.writeInt(totalCountFoul);
                dest.writeInt(first);
                dest.writeInt(second);
                dest.writeInt(half);
                dest.writeInt(third);
                dest.writeInt(fourth);
                dest.writeInt(ots);
                dest.writeInt(score);
            }

            /**
             * Returns 0, as the other beans do, since nothing special is flattened.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
