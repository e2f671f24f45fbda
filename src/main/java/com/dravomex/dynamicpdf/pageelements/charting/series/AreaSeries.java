package com.dravomex.dynamicpdf.pageelements.charting.series;

/**
 * An area series; its values and indexes widen its ranges.
 */
public class AreaSeries extends Series {
}
