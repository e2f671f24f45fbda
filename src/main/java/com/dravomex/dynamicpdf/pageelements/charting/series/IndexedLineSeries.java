package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * A line series whose values may be placed at an index.
 */
public class IndexedLineSeries extends LineSeries {
}
