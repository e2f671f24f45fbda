package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a 100 percent stacked area series placed at a position (index) of its series.
 */
public class Indexed100PercentStackedAreaValue extends Stacked100PercentAreaValue {
    private final int position;

    public Indexed100PercentStackedAreaValue(float value, int position) {
        super(value);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
