/*
 * Holds one segment of a HorizontalBarChart: its value, its ARGB colour and whether it is drawn as
 * disabled.
 */
package com.dalsaren.humanos.views.widgets;

import android.graphics.Color;

public class HorizontalBarChartData {
    private int color;
    private Double value;
    private Boolean disable;

    /**
     * Segments built without a flag are enabled.
     */
    public HorizontalBarChartData(Double value, int color) {
        init(value, color, false);
    }

    public HorizontalBarChartData(Double value, int color, Boolean disable) {
        init(value, color, disable);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public HorizontalBarChartData(Double value, String color) {
        init(value, Color.parseColor(color), false);
    }

    public HorizontalBarChartData(Double value, String color, Boolean disable) {
        init(value, Color.parseColor(color), disable);
    }

    private void init(Double value, int color, Boolean disable) {
        this.value = value;
        this.color = color;
        this.disable = disable;
    }

    /**
     * A null value reads as 0.0, so the chart's sums and widths treat it as an empty segment.
     */
    public Double getValue() {
        if (value != null) {
            return value;
        } else {
            return 0.0;
        }
    }

    public void setValue(Double value) { this.value = value; }

    public int getColor() { return this.color; }

    public void setColor(int color) { this.color = color; }

    public Boolean getDisable() { return disable; }

    public void setDisable(Boolean disable) { this.disable = disable; }
}
