/*
 * Models a lineup response as nested plain beans: an int code and a message around DataBean.
 * DataBean groups a header bean, a starters bean holding both sides, two per-side lists of in/out
 * records, and a bean with per-side player lists. Every class only stores and returns values
 * through accessors, with no validation or derived state. Object fields stay null and numbers stay
 * 0 until set, so readers must null-check each level of the tree.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 阵容：首发（含坐标和事件）、换人、替补
 */
public class LineupRes {
    /**
     * Response status; not interpreted here, and reads 0 when never set.
     */
    private int code;
    private String message;
    /**
     * Payload root. It is null until set, so check it before reaching lineUp or any player list.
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

    /**
     * Replaces the payload reference outright; the previous DataBean is not merged.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Home and away are laid out two ways. firstPlayer and changePlayer each hold both sides in
     * one bean, while the in/out records sit in two top-level lists with distinct element types.
     */
    public static class DataBean {
        private LineUpBean lineUp;
        private FirstPlayerBean firstPlayer;
        /**
         * The element type HomeInOutBean differs from awayInOut's AwayInOutBean although their
         * fields match, so one list cannot be assigned to the other.
         */
        private List<HomeInOutBean> homeInOut;
        private List<AwayInOutBean> awayInOut;
        private ChangePlayerBean changePlayer;

        /**
         * Returns the stored bean itself, so edits to it change this response.
         */
        public LineUpBean getLineUp() {
            return lineUp;
        }

        public void setLineUp(LineUpBean lineUp) {
            this.lineUp = lineUp;
        }

        public FirstPlayerBean getFirstPlayer() {
            return firstPlayer;
        }

        public void setFirstPlayer(FirstPlayerBean firstPlayer) {
            this.firstPlayer = firstPlayer;
        }

        /**
         * Returns the live list rather than a copy, so adding or removing items alters this
         * response.
         */
        public List<HomeInOutBean> getHomeInOut() {
            return homeInOut;
        }

        public void setHomeInOut(List<HomeInOutBean> homeInOut) {
            this.homeInOut = homeInOut;
        }

        /**
         * Same as getHomeInOut: returns the stored list, which is null if never set.
         */
        public List<AwayInOutBean> getAwayInOut() {
            return awayInOut;
        }

        public void setAwayInOut(List<AwayInOutBean> awayInOut) {
            this.awayInOut = awayInOut;
        }

        public ChangePlayerBean getChangePlayer() {
            return changePlayer;
        }

        public void setChangePlayer(ChangePlayerBean changePlayer) {
            this.changePlayer = changePlayer;
        }

        /**
         * Eight text fields in home/away pairs for logo, manager, team name and formation; none is
         * required or checked.
         */
        public static class LineUpBean {
            private String homeLogo;
            private String awayLogo;
            private String homeManager;
            private String awayManager;
            private String homeTeamName;
            private String awayTeamName;
            /**
             * Formation is kept as text; nothing here splits or validates it.
             */
            private String homeFormation;
            private String awayFormation;

            /**
             * Header getters return the stored text as is, or null for any field never set.
             */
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

            public String getHomeManager() {
                return homeManager;
            }

            public void setHomeManager(String homeManager) {
                this.homeManager = homeManager;
            }

            public String getAwayManager() {
                return awayManager;
            }

            public void setAwayManager(String awayManager) {
                this.awayManager = awayManager;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public void setHomeTeamName(String homeTeamName) {
                this.homeTeamName = homeTeamName;
            }

            public String getAwayTeamName() {
                return awayTeamName;
            }

            public void setAwayTeamName(String awayTeamName) {
                this.awayTeamName = awayTeamName;
            }

            public String getHomeFormation() {
                return homeFormation;
            }

            public void setHomeFormation(String homeFormation) {
                this.homeFormation = homeFormation;
            }

            public String getAwayFormation() {
                return awayFormation;
            }

            public void setAwayFormation(String awayFormation) {
                this.awayFormation = awayFormation;
            }
        }

        /**
         * Both sides use FirstBean as the element type, so one rendering routine can take either
         * list. Either list may be null.
         */
        public static class FirstPlayerBean {
            private List<FirstBean> home;
            private List<FirstBean> away;

            /**
             * Returns the stored list directly, so a caller's edits show up here.
             */
            public List<FirstBean> getHome() {
                return home;
            }

            public void setHome(List<FirstBean> home) {
                this.home = home;
            }

            public List<FirstBean> getAway() {
                return away;
            }

            public void setAway(List<FirstBean> away) {
                this.away = away;
            }

            /**
             * One starter: a long id; logo, number and name as text; two int values x and y; and
             * the player's incidents with minutes.
             */
            public static class FirstBean {
                /**
                 * The id is a long; casting it to int wraps values above 2147483647.
                 */
                private long id;
                private String logo;
                /**
                 * Shirt number as text, so no numeric check happens. Compared as strings, "10"
                 * sorts before "9".
                 */
                private String number;
                private String name;
                /**
                 * A plain int with no range enforced in this class; defaults to 0 when unset.
                 */
                private int x;
                private int y;
                /**
                 * Incidents for this starter, each with a type and an int minute; null when unset.
                 */
                private List<IncidentsListBean> incidentsList;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getX() {
                    return x;
                }

                public void setX(int x) {
                    this.x = x;
                }

                public int getY() {
                    return y;
                }

                public void setY(int y) {
                    this.y = y;
                }

                /**
                 * Returns the stored list, so its order is whatever was set; nothing here sorts by
                 * minute.
                 */
                public List<IncidentsListBean> getIncidentsList() {
                    return incidentsList;
                }

                public void setIncidentsList(List<IncidentsListBean> incidentsList) {
                    this.incidentsList = incidentsList;
                }

                /**
                 * Unlike OutIncidentsListBean, which has only a type, this class also carries an
                 * int minute.
                 */
                public static class IncidentsListBean {
                    private int type;
                    /**
                     * The minute is an int here, while the in/out records keep minute as a String.
                     * Integer.parseInt bridges them but throws NumberFormatException on
                     * non-numeric text.
                     */
                    private int minute;

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    /**
                     * Returns the int minute, which reads 0 both when unset and when set to 0.
                     */
                    public int getMinute() {
                        return minute;
                    }

                    public void setMinute(int minute) {
                        this.minute = minute;
                    }
                }
            }
        }

        /**
         * One home in/out record: the team logo and name; logo, name and number for the in and out
         * players; a minute; and separate incident lists for each player.
         */
        public static class HomeInOutBean {
            private String teamLogo;
            private String teamName;
            private String inLogo;
            private String outLogo;
            private String inName;
            private String outName;
            /**
             * Numbers are text, matching FirstBean.number, so both can be compared as strings
             * without conversion.
             */
            private String inNumber;
            private String outNumber;
            /**
             * Minute as text; no parsing or format check happens here.
             */
            private String minute;
            /**
             * In and out incidents both use OutIncidentsListBean, which has no minute field, so
             * these entries carry only a type.
             */
            private List<OutIncidentsListBean> inIncidentsList;
            /**
             * Incidents for the outgoing player; independent of inIncidentsList and null until
             * set.
             */
            private List<OutIncidentsListBean> outIncidentsList;

            public String getTeamLogo() {
                return teamLogo;
            }

            public void setTeamLogo(String teamLogo) {
                this.teamLogo = teamLogo;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            public String getInLogo() {
                return inLogo;
            }

            public void setInLogo(String inLogo) {
                this.inLogo = inLogo;
            }

            public String getOutLogo() {
                return outLogo;
            }

            public void setOutLogo(String outLogo) {
                this.outLogo = outLogo;
            }

            public String getInName() {
                return inName;
            }

            public void setInName(String inName) {
                this.inName = inName;
            }

            public String getOutName() {
                return outName;
            }

            public void setOutName(String outName) {
                this.outName = outName;
            }

            public String getInNumber() {
                return inNumber;
            }

            public void setInNumber(String inNumber) {
                this.inNumber = inNumber;
            }

            public String getOutNumber() {
                return outNumber;
            }

            public void setOutNumber(String outNumber) {
                this.outNumber = outNumber;
            }

            /**
             * Returns the minute text unchanged; callers parse it if they need a number.
             */
            public String getMinute() {
                return minute;
            }

            public void setMinute(String minute) {
                this.minute = minute;
            }

            /**
             * Returns the stored list, not a copy; null if never set.
             */
            public List<OutIncidentsListBean> getInIncidentsList() {
                return inIncidentsList;
            }

            public void setInIncidentsList(List<OutIncidentsListBean> inIncidentsList) {
                this.inIncidentsList = inIncidentsList;
            }

            public List<OutIncidentsListBean> getOutIncidentsList() {
                return outIncidentsList;
            }

            public void setOutIncidentsList(List<OutIncidentsListBean> outIncidentsList) {
                this.outIncidentsList = outIncidentsList;
            }
        }

        /**
         * Has the same eleven fields and accessors as HomeInOutBean but is a separate type. A
         * field added to one must be added to the other to keep both sides alike.
         */
        public static class AwayInOutBean {
            private String teamLogo;
            private String teamName;
            private String inLogo;
            private String outLogo;
            private String inName;
            private String outName;
            private String inNumber;
            private String outNumber;
            /**
             * Text minute, as on the home record.
             */
            private String minute;
            /**
             * Shares OutIncidentsListBean with the home record, so incident handling can be
             * written once for both sides.
             */
            private List<OutIncidentsListBean> inIncidentsList;
            private List<OutIncidentsListBean> outIncidentsList;

            public String getTeamLogo() {
                return teamLogo;
            }

            public void setTeamLogo(String teamLogo) {
                this.teamLogo = teamLogo;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            public String getInLogo() {
                return inLogo;
            }

            public void setInLogo(String inLogo) {
                this.inLogo = inLogo;
            }

            public String getOutLogo() {
                return outLogo;
            }

            public void setOutLogo(String outLogo) {
                this.outLogo = outLogo;
            }

            public String getInName() {
                return inName;
            }

            public void setInName(String inName) {
                this.inName = inName;
            }

            public String getOutName() {
                return outName;
            }

            public void setOutName(String outName) {
                this.outName = outName;
            }

            public String getInNumber() {
                return inNumber;
            }

            public void setInNumber(String inNumber) {
                this.inNumber = inNumber;
            }

            public String getOutNumber() {
                return outNumber;
            }

            public void setOutNumber(String outNumber) {
                this.outNumber = outNumber;
            }

            public String getMinute() {
                return minute;
            }

            public void setMinute(String minute) {
                this.minute = minute;
            }

            public List<OutIncidentsListBean> getInIncidentsList() {
                return inIncidentsList;
            }

            public void setInIncidentsList(List<OutIncidentsListBean> inIncidentsList) {
                this.inIncidentsList = inIncidentsList;
            }

            /**
             * Returns the stored list as is; null if never set.
             */
            public List<OutIncidentsListBean> getOutIncidentsList() {
                return outIncidentsList;
            }

            public void setOutIncidentsList(List<OutIncidentsListBean> outIncidentsList) {
                this.outIncidentsList = outIncidentsList;
            }
        }

        /**
         * Holds only an int type. Both in/out classes use it for their in and out lists, so
         * changing it affects all four lists.
         */
        public static class OutIncidentsListBean {
            private int type;

            /**
             * No allowed set of type values is checked. It reads 0 both when unset and when sent
             * as 0.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Holds per-side lists whose element types differ, HomeFillInBean for home and
         * AwayFillInBean for away, despite identical fields.
         */
        public static class ChangePlayerBean {
            private List<HomeFillInBean> home;
            private List<AwayFillInBean> away;

            /**
             * Returns the stored list directly; null if never set.
             */
            public List<HomeFillInBean> getHome() {
                return home;
            }

            public void setHome(List<HomeFillInBean> home) {
                this.home = home;
            }

            public List<AwayFillInBean> getAway() {
                return away;
            }

            public void setAway(List<AwayFillInBean> away) {
                this.away = away;
            }

            /**
             * Four text fields: name, logo, position and number. Unlike the in/out records, it has
             * no minute or incidents.
             */
            public static class HomeFillInBean {
                private String name;
                private String logo;
                private String position;
                /**
                 * Number as text, like the other player classes.
                 */
                private String number;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }
            }

            /**
             * Mirrors HomeFillInBean field for field, so a change to one needs the same change in
             * the other.
             */
            public static class AwayFillInBean {
                private String name;
                private String logo;
                private String position;
                private String number;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                /**
                 * Returns the position as stored text, with no mapping to a code here.
                 */
                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public String getNumber() {
                    return number;
                }

                /**
                 * Assigns the value as given, with no trimming or validation, like every setter in
                 * this file.
                 */
                public void setNumber(String number) {
                    this.number = number;
                }
            }
        }
    }
}
