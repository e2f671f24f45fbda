package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * Holds a series' value and index ranges. Both start empty (min above max); the first update of a
 * bound sets it and later updates only widen the range.
 */
public abstract class Series {
    float minValue = Float.POSITIVE_INFINITY;
    float maxValue = Float.NEGATIVE_INFINITY;
    float minIndex = Float.POSITIVE_INFINITY;
    float maxIndex = Float.NEGATIVE_INFINITY;

    public float getMaxIndex() {
        return maxIndex;
    }

    public void updateMaxIndex(float index) {
        maxIndex = Math.max(maxIndex, index);
    }

    public void updateMinIndex(float index) {
        minIndex = Math.min(minIndex, index);
    }

    public void updateMaxValue(float value) {
        maxValue = Math.max(maxValue, value);
    }

    public void updateMinValue(float value) {
        minValue = Math.min(minValue, value);
    }
}
