package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * A column series whose values may be placed at an index.
 */
public class IndexedColumnSeries {
}
