package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * One series of an indexed stacked bar series.
 */
public class IndexedStackedBarSeriesElement {
}
