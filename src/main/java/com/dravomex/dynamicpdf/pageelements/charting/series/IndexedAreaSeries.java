package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * An area series whose values may be placed at an index.
 */
public class IndexedAreaSeries extends AreaSeries {
}
