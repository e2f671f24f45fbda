package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a 100 percent stacked bar series placed at a position (index) of its series.
 */
public class Indexed100PercentStackedBarValue extends Stacked100PercentBarValue {
    private final int position;

    public Indexed100PercentStackedBarValue(float value, int position) {
        super(value);
        this.position = position;
    }
}
