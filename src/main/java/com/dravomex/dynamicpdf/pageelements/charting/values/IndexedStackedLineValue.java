package com.dravomex.dynamicpdf.pageelements.charting.values;

/**
 * A value of a stacked line series placed at a position (index) of its series.
 */
public class IndexedStackedLineValue extends StackedLineValue {
    private final int position;

    public IndexedStackedLineValue(float value, int position) {
        super(value);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
