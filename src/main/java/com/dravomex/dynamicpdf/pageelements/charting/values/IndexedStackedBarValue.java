package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a stacked bar series placed at a position (index) of its series.
 */
public class IndexedStackedBarValue extends StackedBarValue {
    private final int position;

    public IndexedStackedBarValue(float value, int position) {
        super(value);
        this.position = position;
    }
}
