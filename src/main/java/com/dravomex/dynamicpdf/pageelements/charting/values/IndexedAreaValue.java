package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of an area series placed at a position (index) of its series.
 */
public class IndexedAreaValue extends AreaValue {
    private final int position;

    public IndexedAreaValue(float value, int position) {
        super(value);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
