package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a 100 percent stacked bar series.
 */
public class Stacked100PercentBarValue extends Value {

    public Stacked100PercentBarValue(float value) {
        super(value);
    }
}
