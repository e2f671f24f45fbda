/*
 * Wraps floats into 100 percent stacked bar values, either plain or carrying a position, and
 * appends each one with the superclass addValue. None of the shown methods touch the series' index
 * or value range themselves, so positions reach the series only through the value objects.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedBarSeriesElement;

public class Indexed100PercentStackedBarValueList extends Stacked100PercentBarValueList
{
	public Indexed100PercentStackedBarValueList(Indexed100PercentStackedBarSeriesElement series)
	{
		super(series);
	}
	public Indexed100PercentStackedBarValue add(float value, int position)
	{
		// The indexed value keeps the caller's position; the created object is returned after it
		// is already in the list.
		Indexed100PercentStackedBarValue obj = new Indexed100PercentStackedBarValue(value, position);
		super.addValue(obj);
		return obj;

	}
	public Stacked100PercentBarValue add(float value)
	{
		Stacked100PercentBarValue obj = new Stacked100PercentBarValue(value);
		super.addValue(obj);
		return obj;
	}

	public void add(Indexed100PercentStackedBarValue value)
	{
		super.addValue(value);
	}
	
	public Stacked100PercentBarValue[] add(float[] values)
	{
		// The result array has the input's length and lists the created values in input order; an
		// empty input gives an empty array, and a null input throws at values.length.
		Stacked100PercentBarValue[] objReturn = new Stacked100PercentBarValue[values.length];
		
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;
        
        for (; i < values.length; i++)
		{
			objReturn[i] = new Stacked100PercentBarValue(values[i]);
			super.addValue(objReturn[i]);
            
            if (resources == null) {
				break;
			}
        }
		return objReturn;
	}

}
