/*
 * Builds line values from floats, appends them with the superclass addValue, and updates the
 * owning series' value and index ranges on each add. updateValueRange hands a value to both the
 * series' max and min value. Positioned adds feed their position to both ends of the index range.
 * Plain adds go through updateRange, which seeds index 0 for the first entry and later raises the
 * max index by one when the value count exceeds it.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedLineSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.LineSeries;

public class IndexedLineValueList extends LineValueList {

    public IndexedLineValueList(IndexedLineSeries series) {

        super(series);

    }

    private void updateRange() {

        Resource[] resources = StackedLineValue.getResources();

        LineSeries series = getSeries();

        if (size() == 1) {

            updateIndexRange(0);

            if (resources != null) {

                return;

            }

        }

        // For example, with 4 values and a max index of 3, this passes 4.0 to updateMaxIndex.
        if (size() > series.getMaxIndex()) {

            series.updateMaxIndex(series.getMaxIndex() + 1.0f);

        }

    }

    public LineValue add(float value) {

        LineValue val = new LineValue(value);

        super.addValue(val);

        updateValueRange(value);

        // Runs after addValue so that size() already counts the new value.
        updateRange();

        return val;

    }

    /**
     * The declared return type is LineValue even though an IndexedLineValue is built, so callers
     * that need getPosition must cast.
     */
    public LineValue add(float value, int xArrayPosition) {

        IndexedLineValue val = new IndexedLineValue(value, xArrayPosition);

        super.addValue(val);

        updateIndexRange(xArrayPosition);

        updateValueRange(value);

        return val;

    }

    public void add(IndexedLineValue value) {

        super.addValue(value);

        updateIndexRange(value.getPosition());

        // Value and position are read from the supplied object, so both must be set before it is
        // added.
        updateValueRange(value.getValue());

    }

    public LineValue[] add(float[] values) {

        // The result has the input's length and keeps input order; an empty input gives an empty
        // array.
        LineValue[] objReturn = new LineValue[values.length];

        Resource[] resources = StackedLineValue.getResources();

        for (int i = 0; i < values.length; i++) {

            LineValue val = new LineValue(values[i]);

            super.addValue(val);

            updateValueRange(values[i]);

            updateRange();

            objReturn[i] = val;

            if (resources == null) {

                break;

            }

        }

        return objReturn;

    }

    /**
     * Offers one value to both bounds, so the series' min and max both see every value added
     * through this list.
     */
    void updateValueRange(float value) {

        LineSeries series = getSeries();

        series.updateMaxValue(value);

        series.updateMinValue(value);

    }

    /**
     * Feeds the position to the series' max and min index. The int is converted to float, which is
     * exact only up to 16,777,216.
     */
    void updateIndexRange(int index) {

        LineSeries series = getSeries();

        series.updateMaxIndex(index);

        series.updateMinIndex(index);

    }

}
