package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedLineSeriesElement;

/**
 * The values of one series of a 100 percent stacked line series.
 */
public class Stacked100PercentLineValueList
        extends ValueList<Stacked100PercentLineValue, Indexed100PercentStackedLineSeriesElement> {

    public Stacked100PercentLineValueList(Indexed100PercentStackedLineSeriesElement series) {
        super(series);
    }

    Indexed100PercentStackedLineSeriesElement getSeriesElement() {
        return series;
    }
}
