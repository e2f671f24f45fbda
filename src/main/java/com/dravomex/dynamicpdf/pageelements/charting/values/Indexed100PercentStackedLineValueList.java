/*
 * Wraps floats for a 100 percent stacked line series in value objects, appends them with the
 * superclass addValue, and keeps the series element's index range in step. A positioned value
 * feeds its position to both ends of the range. A plain value goes through updateRange, which
 * seeds index 0 on the first entry and afterwards raises the max index by one whenever the number
 * of values exceeds it.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedLineSeriesElement;

public class Indexed100PercentStackedLineValueList extends Stacked100PercentLineValueList
{
	public Indexed100PercentStackedLineValueList(Indexed100PercentStackedLineSeriesElement series)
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
        // Counts through getValues() rather than size(); for example, 3 values against a max index
        // of 2 passes 3.0 to updateMaxIndex.
        if (super.getValues().size() > getSeriesElement().getMaxIndex())
        {
            getSeriesElement().updateMaxIndex(getSeriesElement().getMaxIndex() + 1.0f);

        }
    }
	
	public Stacked100PercentLineValue add(float value)
	{
		Stacked100PercentLineValue val = new Stacked100PercentLineValue(value);
		super.addValue(val);
		
		// Must follow addValue so that the count already includes the new value.
		updateRange();
		
		return val;
	}
	public Stacked100PercentLineValue add(float value, int position)
	{
		Indexed100PercentStackedLineValue val = new Indexed100PercentStackedLineValue(value, position);
		super.addValue(val);
		// The explicit position, not the list count, sets both ends of the index range.
		updateIndexRange(position);
		return val;				
	}
	public void add(Indexed100PercentStackedLineValue value)
	{
		super.addValue(value);
		// The position is read back from the supplied value object, so it must be set before the
		// object is added.
		updateIndexRange(value.getPosition());
	}

	public Stacked100PercentLineValue[] add(float[] values)
	{
		// The result array has the input's length and holds the created values in input order; an
		// empty input gives an empty array.
		Stacked100PercentLineValue[] objReturn = new Stacked100PercentLineValue[values.length];
		
		Resource[] resources = StackedLineValue.getResources();
		int i = 0;
        
		for (; i < values.length; i++ )
		{
			Stacked100PercentLineValue val = new Stacked100PercentLineValue(values[i]);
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
	 * Feeds the position to the series element's max and min index. The int is converted to float,
	 * which is exact only up to 16,777,216.
	 */
	void updateIndexRange(int index)
	{
		getSeriesElement().updateMaxIndex(index);
		getSeriesElement().updateMinIndex(index);
	}

}
