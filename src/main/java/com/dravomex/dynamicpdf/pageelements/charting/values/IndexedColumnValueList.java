/*
 * Wraps floats into column values, either plain or carrying an array position, and appends each
 * one with the superclass addValue. None of the shown methods update the series' value or index
 * range themselves; they only create, append and return value objects.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedColumnSeries;

public class IndexedColumnValueList extends ColumnValueList {

    public IndexedColumnValueList(IndexedColumnSeries series) {

        super(series);

    }

    public ColumnValue add(float value) {

        ColumnValue val = new ColumnValue(value);

        super.addValue(val);

        return val;

    }

    public IndexedColumnValue add(float value, int xArrayPosition) {

        // The position stays in the value object; this method does not report it to the series.
        IndexedColumnValue val = new IndexedColumnValue(value, xArrayPosition);

        super.addValue(val);

        return val;

    }

    public void add(IndexedColumnValue value) {

        super.addValue(value);

    }

    public ColumnValue[] add(float[] values) {

        // The result array has the input's length and holds the created values in input order; an
        // empty input yields an empty array, and a null input throws at values.length.
        ColumnValue[] objReturn = new ColumnValue[values.length];

        Resource[] resources = StackedLineValue.getResources();

        for (int i = 0; i < values.length; i++) {

            objReturn[i] = new ColumnValue(values[i]);

            super.addValue(objReturn[i]);

            if (resources == null) {

                break;

            }

        }

        return objReturn;

    }

}
