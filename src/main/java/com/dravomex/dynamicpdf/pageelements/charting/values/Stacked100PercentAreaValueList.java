/*
 * Ties a value list of 100 percent stacked area values to its series element, which package code
 * reads back, and lets package code append values.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedAreaSeriesElement;

/**
 * The values of one series of a 100 percent stacked area series.
 */
public class Stacked100PercentAreaValueList
        extends ValueList<Stacked100PercentAreaValue, Indexed100PercentStackedAreaSeriesElement> {

    public Stacked100PercentAreaValueList(Indexed100PercentStackedAreaSeriesElement series) {
        super(series);
    }

    Indexed100PercentStackedAreaSeriesElement getSeriesElement() {
        return series;
    }

    /**
     * Appends at the end, keeping the order added; duplicates and null are kept as given.
     */
    void add(Stacked100PercentAreaValue value) {
        addValue(value);
    }
}
