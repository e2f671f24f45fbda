/*
 * Ties a value list of bar values to the indexed bar series passed at construction.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedBarSeries;

/**
 * The values of a bar series.
 */
public class BarValueList extends ValueList<BarValue, IndexedBarSeries> {

    public BarValueList(IndexedBarSeries series) {
        super(series);
    }
}
