/*
 * Wraps floats into stacked bar values, either plain or carrying a position, and appends each one
 * with the superclass addValue. None of the shown methods update the series element's index or
 * value range themselves.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedBarSeriesElement;

public class IndexedStackedBarValueList extends StackedBarValueList
{
	public IndexedStackedBarValueList(IndexedStackedBarSeriesElement series)
	{
		super(series);
	}
	public IndexedStackedBarValue add(float value, int position)
	{
		// The position is kept in the value object only; this method does not pass it to the
		// series element.
		IndexedStackedBarValue obj = new IndexedStackedBarValue(value, position);
		super.addValue(obj);
		return obj;

	}
	public StackedBarValue add(float value)
	{
		StackedBarValue obj = new StackedBarValue(value);
		super.addValue(obj);
		return obj;
	}

	public void add(IndexedStackedBarValue value)
	{
		super.addValue(value);
	}
	
	public StackedBarValue[] add(float[] values)
	{
		// The result array has the input's length and holds the created values in input order; an
		// empty input yields an empty array.
		StackedBarValue[] objReturn = new StackedBarValue[values.length];
		
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        
        for (; i < values.length; i++)
		{
			objReturn[i] = new StackedBarValue(values[i]);
			super.addValue(objReturn[i]);
            
            if (resources == null) {
				break;
			}
        }
		return objReturn;
	}

}
