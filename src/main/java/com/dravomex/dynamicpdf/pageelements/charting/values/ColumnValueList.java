/*
 * Ties a value list of column values to the indexed column series passed at construction.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedColumnSeries;

/**
 * The values of a column series.
 */
public class ColumnValueList extends ValueList<ColumnValue, IndexedColumnSeries> {

    public ColumnValueList(IndexedColumnSeries series) {
        super(series);
    }
}
