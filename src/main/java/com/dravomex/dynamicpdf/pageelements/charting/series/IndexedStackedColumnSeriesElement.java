package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * One series of an indexed stacked column series.
 */
public class IndexedStackedColumnSeriesElement {
}
