package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedAreaSeriesElement;

/**
 * The values of one series of a stacked area series.
 */
public class StackedAreaValueList
        extends ValueList<StackedAreaValue, IndexedStackedAreaSeriesElement> {

    public StackedAreaValueList(IndexedStackedAreaSeriesElement series) {
        super(series);
    }

    IndexedStackedAreaSeriesElement getSeriesElement() {
        return series;
    }
}
