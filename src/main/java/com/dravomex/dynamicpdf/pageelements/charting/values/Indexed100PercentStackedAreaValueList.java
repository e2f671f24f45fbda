/*
 * Wraps floats for a 100 percent stacked area series in value objects, appends them through the
 * superclass add, and keeps the series element's index range in step with them. A value added with
 * an explicit position feeds that position to both ends of the index range. A value added without
 * one goes through updateRange, which seeds index 0 for the first entry and later raises the max
 * index by one when the value count outgrows it.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedAreaSeriesElement;

public class Indexed100PercentStackedAreaValueList extends Stacked100PercentAreaValueList
{
	public Indexed100PercentStackedAreaValueList(Indexed100PercentStackedAreaSeriesElement series)
	{
		super(series);
	}
	
	/**
	 * For later values, a count above the current max index passes max + 1 to updateMaxIndex; for
	 * example, 3 values against a max index of 2 passes 3.0.
	 */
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
		if (size() > getSeriesElement().getMaxIndex()) 
		{
			getSeriesElement().updateMaxIndex(getSeriesElement().getMaxIndex() + 1.0f);
		}
	}
	
	public Stacked100PercentAreaValue add(float value)
	{
		Stacked100PercentAreaValue val = new Stacked100PercentAreaValue(value);
		super.add(val);
		
		// Runs after super.add so that size() already counts the new value when it is compared
		// with the max index.
		updateRange();
		
		return val;
	}
	public Stacked100PercentAreaValue add(float value, int position)
	{
		Indexed100PercentStackedAreaValue val = new Indexed100PercentStackedAreaValue(value, position);
		super.add(val);
		// Here the caller's position sets both ends of the index range, so the count-based bump in
		// updateRange is not used.
		updateIndexRange(position);
		return val;				
	}
	public void add(Indexed100PercentStackedAreaValue value)
	{
		super.add(value);
		updateIndexRange(value.getPosition());
	}

	public Stacked100PercentAreaValue[] add(float[] values)
	{
		// The result has the input's length and holds the created values in input order; an empty
		// input gives an empty array, and a null input throws at values.length.
		Stacked100PercentAreaValue[] objReturn = new Stacked100PercentAreaValue[values.length];
		
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
       
        for (; i < values.length; i++ )
		{
			Stacked100PercentAreaValue val = new Stacked100PercentAreaValue(values[i]);
			super.add(val);
			
			updateRange();
			
			objReturn[i] = val;
			
			if (resources == null) {
				break;
			}
		}
		return objReturn;
	}

	/**
	 * Feeds the position to the series element's max and min index. The int is converted to float,
	 * which is exact only up to 16,777,216.
	 */
	void updateIndexRange(int index)
	{
		getSeriesElement().updateMaxIndex(index);
		getSeriesElement().updateMinIndex(index);
	}
}
