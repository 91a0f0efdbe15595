/*
 * Response envelope for a match's live text page: code, message and a data object with three
 * independent parts. statistic is a list of rows, each pairing a type code with a home value and
 * an away value. environment is a single object of four strings. textLive is a list of entries,
 * each with a type code, a text payload, a position and a time string. Nothing is parsed, ordered
 * or interpreted here, so type codes, units inside the environment strings and entry order all
 * arrive as given.
 */
package com.dralario.weilian.ui.match.entity;

import java.util.List;

/**
 * 文字直播：技术统计、天气和文字直播
 */
public class RadioDatailRes {
    private int code;
    private String message;
    /**
     * Null until set; each of data's three parts may also be null, so readers check every level.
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

    public static class DataBean {
        /**
         * Each row is told apart only by its type int, not by its index in the list.
         */
        private List<StatisticBean> statistic;
        private EnvironmentBean environment;
        private List<TextLiveBean> textLive;

        public List<StatisticBean> getStatistic() {
            return statistic;
        }

        public void setStatistic(List<StatisticBean> statistic) {
            this.statistic = statistic;
        }

        public EnvironmentBean getEnvironment() {
            return environment;
        }

        public void setEnvironment(EnvironmentBean environment) {
            this.environment = environment;
        }

        public List<TextLiveBean> getTextLive() {
            return textLive;
        }

        public void setTextLive(List<TextLiveBean> textLive) {
            this.textLive = textLive;
        }

        public static class StatisticBean {
            /**
             * This class gives the type values no meaning; home and away hold the two sides'
             * values for that type.
             */
            private int type;
            private int home;
            private int away;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getHome() {
                return home;
            }

            public void setHome(int home) {
                this.home = home;
            }

            public int getAway() {
                return away;
            }

            public void setAway(int away) {
                this.away = away;
            }
        }

        public static class EnvironmentBean {
            /**
             * All four readings are strings, so any unit or number formatting travels with the
             * value.
             */
            private String humidity;
            private String temperature;
            private String wind;
            private String pressure;

            public String getHumidity() {
                return humidity;
            }

            public void setHumidity(String humidity) {
                this.humidity = humidity;
            }

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public String getWind() {
                return wind;
            }

            public void setWind(String wind) {
                this.wind = wind;
            }

            public String getPressure() {
                return pressure;
            }

            public void setPressure(String pressure) {
                this.pressure = pressure;
            }
        }

        public static class TextLiveBean {
            /**
             * type tells entries apart; the class attaches no meaning to its values.
             */
            private int type;
            /**
             * data holds the entry's text as one string.
             */
            private String data;
            /**
             * position is an int, and nothing here relates it to the entry's place in the list.
             */
            private int position;
            /**
             * time is kept as text, so no time parsing or comparison happens here.
             */
            private String time;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
