package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedLineSeriesElement;

/**
 * The values of one series of a stacked line series.
 */
public class StackedLineValueList
        extends ValueList<StackedLineValue, IndexedStackedLineSeriesElement> {

    public StackedLineValueList(IndexedStackedLineSeriesElement series) {
        super(series);
    }

    IndexedStackedLineSeriesElement getSeriesElement() {
        return series;
    }
}
