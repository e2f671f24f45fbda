package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedColumnSeriesElement;

/**
 * The values of one series of a 100 percent stacked column series.
 */
public class Stacked100PercentColumnValueList
        extends ValueList<Stacked100PercentColumnValue, Indexed100PercentStackedColumnSeriesElement> {

    public Stacked100PercentColumnValueList(Indexed100PercentStackedColumnSeriesElement series) {
        super(series);
    }
}
