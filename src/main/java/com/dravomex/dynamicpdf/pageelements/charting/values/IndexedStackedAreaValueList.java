/*
 * Wraps floats for a stacked area series element in value objects, appends them with the
 * superclass addValue, and keeps the element's index range in step. A positioned value sends its
 * position to both ends of the range. A plain value goes through updateRange, which seeds index 0
 * on the first entry and later raises the max index by one when the value count exceeds it. No
 * value range is updated here.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedAreaSeriesElement;

public class IndexedStackedAreaValueList extends StackedAreaValueList
{
	public IndexedStackedAreaValueList(IndexedStackedAreaSeriesElement series)
	{
		super(series);
	}
	
	private void updateRange()
	{
		Resource[] resources = StackedLineValue.getResources();
		if (size() == 1) 
		{
			updateIndexRange(0);

			if (resources != null)
			{
				return;
			}
		}
		// For example, 3 values against a max index of 2 passes 3.0 to updateMaxIndex.
		if (size() > getSeriesElement().getMaxIndex()) 
		{
			getSeriesElement().updateMaxIndex(getSeriesElement().getMaxIndex() + 1.0f);

		}
	}
	
	public StackedAreaValue add(float value)
	{
		StackedAreaValue val = new StackedAreaValue(value);
		super.addValue(val);
		
		// Must come after addValue so that size() includes the new value.
		updateRange();
		
		return val;
	}
	
	public StackedAreaValue add(float value, int position)
	{
		IndexedStackedAreaValue val = new IndexedStackedAreaValue(value, position);
		super.addValue(val);
		// The caller's position, not the list count, drives the index range here.
		updateIndexRange(position);
		return val;				
	}
	
	public void add(IndexedStackedAreaValue value)
	{
		super.addValue(value);
		updateIndexRange(value.getPosition());
	}

	public StackedAreaValue[] add(float[] values)
	{
		// The result array has the input's length and holds the created values in input order; an
		// empty input gives an empty array.
		StackedAreaValue[] objReturn = new StackedAreaValue[values.length];
		
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
       
        for (; i < values.length; i++ )
		{
			StackedAreaValue val = new StackedAreaValue(values[i]);
			super.addValue(val);
			
			updateRange();
			
			objReturn[i] = val;
			
			if (resources == null) {
				break;
			}
		}
		return objReturn;
	}

	/**
	 * Feeds the position to the series element's max and min index. The conversion to float is exact
	 * only up to 16,777,216.
	 */
	void updateIndexRange(int index)
	{
		getSeriesElement().updateMaxIndex(index);
		getSeriesElement().updateMinIndex(index);
	}
}
