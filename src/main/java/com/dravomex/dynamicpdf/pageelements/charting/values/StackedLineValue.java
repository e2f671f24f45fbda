package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.Resource;

/**
 * A value of a stacked line series.
 */
public class StackedLineValue extends Value {
    // The resources of the class: empty, and never null.
    private static final Resource[] resources = new Resource[0];

    public StackedLineValue(float value) {
        super(value);
    }

    static Resource[] getResources() {
        return resources;
    }
}
