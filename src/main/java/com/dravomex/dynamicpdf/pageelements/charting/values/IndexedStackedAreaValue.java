package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a stacked area series placed at a position (index) of its series.
 */
public class IndexedStackedAreaValue extends StackedAreaValue {
    private final int position;

    public IndexedStackedAreaValue(float value, int position) {
        super(value);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
