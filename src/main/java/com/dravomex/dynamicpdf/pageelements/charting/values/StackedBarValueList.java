package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedBarSeriesElement;

/**
 * The values of one series of a stacked bar series.
 */
public class StackedBarValueList
        extends ValueList<StackedBarValue, IndexedStackedBarSeriesElement> {

    public StackedBarValueList(IndexedStackedBarSeriesElement series) {
        super(series);
    }
}
