package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a 100 percent stacked area series.
 */
public class Stacked100PercentAreaValue extends Value {

    public Stacked100PercentAreaValue(float value) {
        super(value);
    }
}
