package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedBarSeriesElement;

/**
 * The values of one series of a 100 percent stacked bar series.
 */
public class Stacked100PercentBarValueList
        extends ValueList<Stacked100PercentBarValue, Indexed100PercentStackedBarSeriesElement> {

    public Stacked100PercentBarValueList(Indexed100PercentStackedBarSeriesElement series) {
        super(series);
    }
}
