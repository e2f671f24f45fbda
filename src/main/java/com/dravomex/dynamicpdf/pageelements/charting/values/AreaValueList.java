/*
 * Ties a value list of area values to its area series, which package code reads back through
 * getSeries.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.AreaSeries;

/**
 * The values of an area series.
 */
public class AreaValueList extends ValueList<AreaValue, AreaSeries> {

    public AreaValueList(AreaSeries series) {
        super(series);
    }

    AreaSeries getSeries() {
        return series;
    }
}
