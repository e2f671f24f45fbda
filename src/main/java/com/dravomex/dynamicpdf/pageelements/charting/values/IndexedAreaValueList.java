/*
 * Builds area values from floats, appends them with the superclass addValue, and updates the
 * owning series' value and index ranges on every add. updateValueRange hands each value to both
 * the series' max and min value. Positioned adds feed their position to both ends of the index
 * range. Plain adds go through updateRange, which seeds index 0 on the first entry and later
 * raises the max index by one when the value count exceeds it.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.AreaSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedAreaSeries;

public class IndexedAreaValueList extends AreaValueList {

    public IndexedAreaValueList(IndexedAreaSeries series) {

        super(series);

    }

    /**
     * For example, after the third plain value, size 3 against a max index of 2 passes 3.0 to
     * updateMaxIndex.
     */
    private void updateRange() {

        Resource[] resources = StackedLineValue.getResources();

        AreaSeries series = getSeries();

        if (size() == 1) {

            updateIndexRange(0);

            if (resources != null) {

                return;

            }

        }

        if (size() > series.getMaxIndex()) {

            series.updateMaxIndex(series.getMaxIndex() + 1.0f);

        }

    }

    /**
     * Passes one value to both the max and min updaters, so both bounds are offered every added
     * value.
     */
    void updateValueRange(float value) {

        AreaSeries series = getSeries();

        series.updateMaxValue(value);

        series.updateMinValue(value);

    }

    public AreaValue add(float value) {

        AreaValue val = new AreaValue(value);

        super.addValue(val);

        updateValueRange(value);

        // Called after addValue so that size() includes the value just appended.
        updateRange();

        return val;

    }

    public IndexedAreaValue add(float value, int xArrayPosition) {

        IndexedAreaValue val = new IndexedAreaValue(value, xArrayPosition);

        super.addValue(val);

        // The caller's position drives the index range here instead of the list count.
        updateIndexRange(xArrayPosition);

        updateValueRange(value);

        return val;

    }

    public void add(IndexedAreaValue value) {

        super.addValue(value);

        updateIndexRange(value.getPosition());

        // Reads value and position back from the supplied object, so both must be set before it is
        // added.
        updateValueRange(value.getValue());

    }

    public AreaValue[] add(float[] values) {

        // The result has the input's length and keeps the input order; an empty input gives an
        // empty array, and a null input throws at values.length.
        AreaValue[] objReturn = new AreaValue[values.length];

        Resource[] resources = StackedLineValue.getResources();

        for (int i = 0; i < values.length; i++) {

            AreaValue val = new AreaValue(values[i]);

            super.addValue(val);

            updateRange();

            updateValueRange(values[i]);

            objReturn[i] = val;

            if (resources == null) {

                break;

            }

        }

        return objReturn;

    }

    /**
     * Feeds the position to the series' max and min index. The int is converted to float, which is
     * exact only up to 16,777,216.
     */
    void updateIndexRange(int index) {

        AreaSeries series = getSeries();

        series.updateMaxIndex(index);

        series.updateMinIndex(index);

    }

}
