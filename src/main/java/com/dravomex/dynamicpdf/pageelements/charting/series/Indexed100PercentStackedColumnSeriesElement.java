package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * One series of an indexed 100 percent stacked column series.
 */
public class Indexed100PercentStackedColumnSeriesElement {
}
