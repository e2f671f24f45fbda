/*
 * Wraps floats into 100 percent stacked column values, either plain or carrying a position, and
 * appends each one with the superclass addValue. None of the shown methods update the series'
 * index or value range themselves; these add overloads only create, append and return the value
 * objects.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedColumnSeriesElement;

public class Indexed100PercentStackedColumnValueList extends Stacked100PercentColumnValueList
{
	public Indexed100PercentStackedColumnValueList(Indexed100PercentStackedColumnSeriesElement series)
	{
		super(series);
	}
	
	public Indexed100PercentStackedColumnValue add(float value, int position)
	{
		// The position travels inside the value object; this list does not pass it to the series
		// element.
		Indexed100PercentStackedColumnValue obj = new Indexed100PercentStackedColumnValue(value, position);
		super.addValue(obj);
		return obj;
		
	}
	public Stacked100PercentColumnValue add(float value)
	{
		Stacked100PercentColumnValue obj = new Stacked100PercentColumnValue(value);
		super.addValue(obj);
		return obj;
	}

	public void add(Indexed100PercentStackedColumnValue value)
	{
		super.addValue(value);
	}
	
	public Stacked100PercentColumnValue[] add(float[] values)
	{
		// The result array has the input's length and lists the created values in input order; an
		// empty input gives an empty array, and a null input throws at values.length.
		Stacked100PercentColumnValue[] objReturn = new Stacked100PercentColumnValue[values.length];
		
        Resource[] resources = StackedLineValue.getResources();
        int i = 0;

        for (; i < values.length; i++)
		{
			objReturn[i] = new Stacked100PercentColumnValue(values[i]);
			super.addValue(objReturn[i]);
            
            if (resources == null) {
				break;
			}
        }
		return objReturn;
	}

}
