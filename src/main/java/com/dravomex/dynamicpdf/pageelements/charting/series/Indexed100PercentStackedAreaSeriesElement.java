package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * One series of an indexed 100 percent stacked area series; its indexes widen its index range.
 */
public class Indexed100PercentStackedAreaSeriesElement extends Series {
}
