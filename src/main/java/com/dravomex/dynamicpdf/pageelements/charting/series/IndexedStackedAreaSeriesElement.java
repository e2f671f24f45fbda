package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * One series of an indexed stacked area series; its indexes widen its index range.
 */
public class IndexedStackedAreaSeriesElement extends Series {
}
