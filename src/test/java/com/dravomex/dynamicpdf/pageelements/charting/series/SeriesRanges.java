package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * Test helper: reads a series' ranges as {min index, max index, min value, max value}.
 */
public class SeriesRanges {

    public static float[] of(Series s) {
        return new float[] {s.minIndex, s.maxIndex, s.minValue, s.maxValue};
    }
}
