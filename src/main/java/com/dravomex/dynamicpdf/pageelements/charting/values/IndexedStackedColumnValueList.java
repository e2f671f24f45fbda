/*
 * Wraps floats into stacked column values, either plain or carrying a position, and appends each
 * one with the superclass addValue. None of the shown methods update the series element's index or
 * value range themselves; they only create, append and return the value objects.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedColumnSeriesElement;

public class IndexedStackedColumnValueList extends StackedColumnValueList
{
	public IndexedStackedColumnValueList(IndexedStackedColumnSeriesElement series)
	{
		super(series);
	}
	public IndexedStackedColumnValue add(float value, int position)
	{
		// The position stays in the value object; this method does not report it to the series
		// element.
		IndexedStackedColumnValue obj = new IndexedStackedColumnValue(value, position);
		super.addValue(obj);
		return obj;

	}
	public StackedColumnValue add(float value)
	{
		StackedColumnValue obj = new StackedColumnValue(value);
		super.addValue(obj);
		return obj;
	}

	public void add(IndexedStackedColumnValue value)
	{
		super.addValue(value);
	}
	
	public StackedColumnValue[] add(float[] values)
	{
		// The result array has the input's length and holds the created values in input order; an
		// empty input gives an empty array, and a null input throws at values.length.
		StackedColumnValue[] objReturn = new StackedColumnValue[values.length];
		
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;

        for (; i < values.length; i++)
		{
			objReturn[i] = new StackedColumnValue(values[i]);
			super.addValue(objReturn[i]);
            
            if (resources == null) {
				break;
			}
        }
		return objReturn;
	}

}
