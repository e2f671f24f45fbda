/*
 * Ties a value list of line values to its line series, which package code reads back through
 * getSeries.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.LineSeries;

/**
 * The values of a line series.
 */
public class LineValueList extends ValueList<LineValue, LineSeries> {

    public LineValueList(LineSeries series) {
        super(series);
    }

    LineSeries getSeries() {
        return series;
    }
}
