package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedColumnSeriesElement;

/**
 * The values of one series of a stacked column series.
 */
public class StackedColumnValueList
        extends ValueList<StackedColumnValue, IndexedStackedColumnSeriesElement> {

    public StackedColumnValueList(IndexedStackedColumnSeriesElement series) {
        super(series);
    }
}
