package com.dravomex.dynamicpdf.pageelements.charting.values;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the value lists: the values of one series, in the order they were added.
 */
abstract class ValueList<V extends Value, S> {
    private final List<V> values = new ArrayList<V>();
    final S series;

    ValueList(S series) {
        this.series = series;
    }

    void addValue(V value) {
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    public List<V> getValues() {
        return values;
    }
}
