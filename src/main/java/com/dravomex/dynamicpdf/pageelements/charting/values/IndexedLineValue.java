package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a line series placed at a position (index) of its series.
 */
public class IndexedLineValue extends LineValue {
    private final int position;

    public IndexedLineValue(float value, int position) {
        super(value);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
