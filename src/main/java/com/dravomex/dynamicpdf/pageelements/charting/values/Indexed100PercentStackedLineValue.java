package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a 100 percent stacked line series placed at a position (index) of its series.
 */
public class Indexed100PercentStackedLineValue extends Stacked100PercentLineValue {
    private final int position;

    public Indexed100PercentStackedLineValue(float value, int position) {
        super(value);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
