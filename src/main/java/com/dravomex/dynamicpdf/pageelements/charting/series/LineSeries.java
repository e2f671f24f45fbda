package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * A line series; its values and indexes widen its ranges.
 */
public class LineSeries extends Series {
}
