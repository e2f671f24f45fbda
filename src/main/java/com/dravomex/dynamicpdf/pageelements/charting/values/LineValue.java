package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a line series.
 */
public class LineValue extends Value {

    public LineValue(float value) {
        super(value);
    }
}
