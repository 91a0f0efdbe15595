/*
 * Holds one basketball odds push: a single OddsBean with a company id, an odds type, a data type
 * and three numbers named left, middle and right. Values are only read and written through plain
 * getters and setters; nothing is validated or derived.
 */
package com.dralario.weilian.ui.match.entity;

/**
 * 篮球指数推送
 */
public class BBOddsBean {
    /**
     * Stays null until setOdds is called, and getOdds returns it as is, so callers must check for
     * null.
     */
    private OddsBean odds;

    public OddsBean getOdds() {
        return odds;
    }

    public void setOdds(OddsBean odds) {
        this.odds = odds;
    }

    public static class OddsBean {
        private int companyId;
        private int oddsType;
        private int dataType;
        /**
         * Unset primitive fields stay at 0 or 0.0, so a zero cannot be told apart from a value
         * that was never set.
         */
        private double left;
        private double middle;
        private double right;

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getOddsType() {
            return oddsType;
        }

        public void setOddsType(int oddsType) {
            this.oddsType = oddsType;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public double getLeft() {
            return left;
        }

        public void setLeft(double left) {
            this.left = left;
        }

        public double getMiddle() {
            return middle;
        }

        public void setMiddle(double middle) {
            this.middle = middle;
        }

        public double getRight() {
            return right;
        }

        public void setRight(double right) {
            this.right = right;
        }
    }
}
