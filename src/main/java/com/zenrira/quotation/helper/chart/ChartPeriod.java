/*
 * Lists the chart periods, each carrying the number of data points the chart shows for it. K-line
 * periods use 60 points, and their _BIG variants use 100. toString gives a short code, and each
 * K-line variant maps to one letter for its unit, so K_DAY and K_DAY_BIG both give "D".
 */
package com.zenrira.quotation.helper.chart;

public enum ChartPeriod {
    ONE_DAY(331),
    ONE_DAY_TARGET_ASSET(331),
    /**
     * Five times a per-day count: 5 * 83 = 415 points.
     */
    FIVE_DAY(5*83),
    US_ONE_DAY(391),
    US_FIVE_DAY(5*98),
    A_ONE_DAY(241),
    A_FIVE_DAY(5*60),
    K_DAY(60),
    K_MONTH(60),
    K_QUARTER(60),
    K_YEAR(60),
    K_WEEK(60),
    K_DAY_BIG(100),
    K_WEEK_BIG(100),
    K_MONTH_BIG(100),
    K_QUARTER_BIG(100),
    K_YEAR_BIG(100);


    private int pointCount;

    ChartPeriod(int pointCount){
        this.pointCount=pointCount;
    }

    public int getPointCount(){
        return this.pointCount;
    }

    @Override
    public String toString() {
        // US_ONE_DAY and US_FIVE_DAY have no case, so they fall to the default and give "ONE_DAY".
        // ONE_DAY_TARGET_ASSET gives "ONE_DAY_TARGET" rather than its own name.
        switch (this) {
            case ONE_DAY: return "ONE_DAY";
            case A_ONE_DAY: return "A_ONE_DAY";
            case ONE_DAY_TARGET_ASSET: return "ONE_DAY_TARGET";
            case FIVE_DAY: return "FIVE_DAY";
            case A_FIVE_DAY: return "A_FIVE_DAY";
            case K_DAY:
            case K_DAY_BIG: return "D";
            case K_WEEK:
            case K_WEEK_BIG: return "W";
            case K_MONTH:
            case K_MONTH_BIG: return "M";
            case K_QUARTER:
            case K_QUARTER_BIG: return "Q";
            case K_YEAR:
            case K_YEAR_BIG: return "Y";
                default: return "ONE_DAY";

        }
    }
}
