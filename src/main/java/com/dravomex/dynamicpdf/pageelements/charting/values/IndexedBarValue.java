package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a bar series placed at a position (index) of its series.
 */
public class IndexedBarValue extends BarValue {
    private final int position;

    public IndexedBarValue(float value, int position) {
        super(value);
        this.position = position;
    }
}
