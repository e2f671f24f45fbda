package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a 100 percent stacked column series.
 */
public class Stacked100PercentColumnValue extends Value {

    public Stacked100PercentColumnValue(float value) {
        super(value);
    }
}
