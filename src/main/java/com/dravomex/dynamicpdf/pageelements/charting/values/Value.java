package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * Base class of the chart values: holds the value itself.
 */
public abstract class Value {
    private final float value;

    Value(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
