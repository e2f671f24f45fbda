package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a bar series.
 */
public class BarValue extends Value {

    public BarValue(float value) {
        super(value);
    }
}
