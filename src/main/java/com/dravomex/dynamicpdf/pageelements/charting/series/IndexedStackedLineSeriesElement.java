package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * One series of an indexed stacked line series; its indexes widen its index range.
 */
public class IndexedStackedLineSeriesElement extends Series {
}
