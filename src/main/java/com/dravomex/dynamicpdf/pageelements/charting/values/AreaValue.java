package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of an area series.
 */
public class AreaValue extends Value {

    public AreaValue(float value) {
        super(value);
    }
}
