package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a stacked bar series.
 */
public class StackedBarValue extends Value {

    public StackedBarValue(float value) {
        super(value);
    }
}
