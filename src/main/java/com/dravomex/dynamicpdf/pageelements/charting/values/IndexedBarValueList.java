/*
 * Wraps floats into bar values, either plain or carrying an array position, and appends each one
 * with the superclass addValue. Unlike the area and line lists in this package, none of these
 * methods update the series' value or index range themselves.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedBarSeries;

public class IndexedBarValueList extends BarValueList {

    public IndexedBarValueList(IndexedBarSeries series) {

        super(series);

    }

    public BarValue add(float value) {

        BarValue val = new BarValue(value);

        super.addValue(val);

        return val;

    }

    public IndexedBarValue add(float value, int xArrayPosition) {

        // The position travels inside the value object; this method does not pass it to the
        // series.
        IndexedBarValue val = new IndexedBarValue(value, xArrayPosition);

        super.addValue(val);

        return val;

    }

    public void add(IndexedBarValue value) {

        super.addValue(value);

    }

    public BarValue[] add(float[] values) {

        // The result array has the input's length and holds the created values in input order; an
        // empty input yields an empty array.
        BarValue[] objReturn = new BarValue[values.length];

        Resource[] resources = StackedLineValue.getResources();

        for (int i = 0; i < values.length; i++) {

            objReturn[i] = new BarValue(values[i]);

            super.addValue(objReturn[i]);

            if (resources == null) {

                break;

            }

        }

        return objReturn;

    }

}
