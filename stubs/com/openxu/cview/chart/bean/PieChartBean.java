// Stand-in for com.openxu.cview.chart.bean.PieChartBean (openXu CustomView, not served by any
// registry reached here): one slice of a pie chart, its value and its name.
package com.openxu.cview.chart.bean;

public class PieChartBean {
    private final float num;
    private final String name;

    public PieChartBean(float num, String name) {
        this.num = num;
        this.name = name;
    }

    public float getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
