package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a stacked area series.
 */
public class StackedAreaValue extends Value {

    public StackedAreaValue(float value) {
        super(value);
    }
}
