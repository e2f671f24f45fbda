package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * A bar series whose values may be placed at an index.
 */
public class IndexedBarSeries {
}
