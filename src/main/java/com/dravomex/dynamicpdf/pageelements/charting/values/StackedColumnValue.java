package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a stacked column series.
 */
public class StackedColumnValue extends Value {

    public StackedColumnValue(float value) {
        super(value);
    }
}
