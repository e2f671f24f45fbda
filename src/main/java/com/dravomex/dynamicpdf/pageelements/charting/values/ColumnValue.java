package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a column series.
 */
public class ColumnValue extends Value {

    public ColumnValue(float value) {
        super(value);
    }
}
