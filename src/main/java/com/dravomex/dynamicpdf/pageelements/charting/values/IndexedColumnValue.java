package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a column series placed at a position (index) of its series.
 */
public class IndexedColumnValue extends ColumnValue {
    private final int position;

    public IndexedColumnValue(float value, int position) {
        super(value);
        this.position = position;
    }
}
