package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a 100 percent stacked column series placed at a position (index) of its series.
 */
public class Indexed100PercentStackedColumnValue extends Stacked100PercentColumnValue {
    private final int position;

    public Indexed100PercentStackedColumnValue(float value, int position) {
        super(value);
        this.position = position;
    }
}
