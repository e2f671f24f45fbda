package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a 100 percent stacked line series.
 */
public class Stacked100PercentLineValue extends Value {

    public Stacked100PercentLineValue(float value) {
        super(value);
    }
}
