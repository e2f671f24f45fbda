package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * One series of an indexed 100 percent stacked bar series.
 */
public class Indexed100PercentStackedBarSeriesElement {
}
