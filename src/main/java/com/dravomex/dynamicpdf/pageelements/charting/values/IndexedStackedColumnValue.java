package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a stacked column series placed at a position (index) of its series.
 */
public class IndexedStackedColumnValue extends StackedColumnValue {
    private final int position;

    public IndexedStackedColumnValue(float value, int position) {
        super(value);
        this.position = position;
    }
}
