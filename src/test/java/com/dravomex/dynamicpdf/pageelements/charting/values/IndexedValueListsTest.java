/*
 * Checks the indexed value lists of twelve chart kinds: adding values in each form, and, for the
 * line and area kinds, the index and value ranges kept by the owning series. The test expects a
 * value added without a position to raise the max index by one only when the value count exceeds
 * the current max. It expects an explicit position to widen the min or max index directly.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dravomex.dynamicpdf.pageelements.charting.series.*;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class IndexedValueListsTest {
    /**
     * The three inputs include a negative value and a larger positive one, so one array can move
     * both ends of the value range.
     */
    private static final float[] IN = {3f, -2f, 7f};

    // The array form gives one slot per input, in input order, each the value it appended.
    private static void assertAdded(List<? extends Value> list, Value[] out) {
        // New values must be the last out.length entries, so the check indexes back from the end
        // of the list.
        assertEquals(IN.length, out.length);
        for (int i = 0; i < out.length; i++) {
            assertSame(list.get(list.size() - out.length + i), out[i]);
            assertEquals(IN[i], out[i].getValue(), 0f);
        }
    }

    // Expected {min index, max index[, min value, max value]}.
    private static void assertRange(Series s, float... r) {
        // Only the first r.length entries are compared, so passing two numbers checks the index
        // range alone. The tolerance 0 demands exact floats.
        assertArrayEquals(r, Arrays.copyOf(SeriesRanges.of(s), r.length), 0f);
    }

    @Test
    public void lineAndAreaListsKeepValueAndIndexRanges() {
        IndexedLineSeries ls = new IndexedLineSeries();
        IndexedLineValueList l = new IndexedLineValueList(ls);
        // The single-value add returns the value object it stored, the same instance the list
        // holds.
        assertSame(l.add(4f), l.getValues().get(0));
        assertRange(ls, 0, 0, 4, 4); // the first value sets min and max index to 0
        // The counts 2, 3 and 4 each exceed the max at that moment (0, 1, then 2), so the max
        // index ends at 3.
        assertAdded(l.getValues(), l.add(IN));
        assertRange(ls, 0, 3, -2, 7); // one more index per value beyond the max
        // An explicit position is kept as given, even though it leaves a gap after index 3.
        assertEquals(6, ((IndexedLineValue) l.add(9f, 6)).getPosition());
        l.add(new IndexedLineValue(-5f, 2));
        assertRange(ls, 0, 6, -5, 9); // positions widen to 6; 6 values do not exceed it
        // An empty array adds nothing, returns an empty array and leaves the range unchanged.
        assertEquals(0, l.add(new float[0]).length);
        l.add(1f);
        assertRange(ls, 0, 7, -5, 9); // the seventh value does
        // The seven values are 4f, the three inputs, 9f, -5f and 1f.
        assertEquals(7, l.size());

        IndexedAreaSeries as = new IndexedAreaSeries();
        IndexedAreaValueList a = new IndexedAreaValueList(as);
        // A positioned first value sets both the min and max index to its position, 5.
        assertEquals(5, a.add(8f, 5).getPosition());
        assertRange(as, 5, 5, 8, 8);
        assertAdded(a.getValues(), a.add(IN));
        // Position 1 lowers the min index to 1, and -2 becomes the min value while 8 stays the
        // max.
        a.add(new IndexedAreaValue(1f, 1));
        assertRange(as, 1, 5, -2, 8); // 5 values hold the max at 5
        assertSame(a.add(0f), a.getValues().get(5));
        assertRange(as, 1, 6, -2, 8); // until a sixth
    }

    @Test
    public void stackedLineAndAreaListsKeepIndexRange() {
        IndexedStackedLineSeriesElement sls = new IndexedStackedLineSeriesElement();
        IndexedStackedLineValueList sl = new IndexedStackedLineValueList(sls);
        assertSame(sl.add(1f), sl.getValues().get(0));
        assertAdded(sl.getValues(), sl.add(IN));
        assertRange(sls, 0, 3);
        assertEquals(6, ((IndexedStackedLineValue) sl.add(1f, 6)).getPosition());
        sl.add(new IndexedStackedLineValue(1f, 9));
        assertRange(sls, 0, 9);

        IndexedStackedAreaSeriesElement sas = new IndexedStackedAreaSeriesElement();
        IndexedStackedAreaValueList sa = new IndexedStackedAreaValueList(sas);
        assertEquals(4, ((IndexedStackedAreaValue) sa.add(1f, 4)).getPosition());
        sa.add(new IndexedStackedAreaValue(1f, 2));
        assertAdded(sa.getValues(), sa.add(IN));
        assertRange(sas, 2, 5); // the fifth value passes max 4
        assertSame(sa.add(1f), sa.getValues().get(5));
        assertRange(sas, 2, 6);

        Indexed100PercentStackedLineSeriesElement pls =
                new Indexed100PercentStackedLineSeriesElement();
        Indexed100PercentStackedLineValueList pl = new Indexed100PercentStackedLineValueList(pls);
        assertAdded(pl.getValues(), pl.add(IN));
        // Three unpositioned values on an empty element give indices 0 to 2.
        assertRange(pls, 0, 2);
        assertSame(pl.add(1f), pl.getValues().get(3));
        assertEquals(8, ((Indexed100PercentStackedLineValue) pl.add(1f, 8)).getPosition());
        pl.add(new Indexed100PercentStackedLineValue(1f, -1));
        // A negative position is accepted and becomes the min index.
        assertRange(pls, -1, 8);

        Indexed100PercentStackedAreaSeriesElement pas =
                new Indexed100PercentStackedAreaSeriesElement();
        Indexed100PercentStackedAreaValueList pa = new Indexed100PercentStackedAreaValueList(pas);
        pa.add(new Indexed100PercentStackedAreaValue(1f, 3));
        assertAdded(pa.getValues(), pa.add(IN));
        // Min index stays 3 because unpositioned values raise only the max, here to 4 once the
        // count reaches 4.
        assertRange(pas, 3, 4);
        assertSame(pa.add(1f), pa.getValues().get(4));
        assertEquals(7, ((Indexed100PercentStackedAreaValue) pa.add(1f, 7)).getPosition());
        // add(1f) made the max 5 at count 5, and position 7 then lifts it further.
        assertRange(pas, 3, 7);
        assertEquals(0, pa.add(new float[0]).length);
        assertEquals(6, pa.size());
    }

    @Test
    public void barAndColumnListsAddEveryForm() {
        // Bar and column lists are checked only for adding, with no ranges. The single-value and
        // positioned forms must return the very instance the list stores, and the array form must
        // return one value per input.
        IndexedBarValueList b = new IndexedBarValueList(new IndexedBarSeries());
        IndexedBarValue ib = new IndexedBarValue(1f, 4);
        b.add(ib);
        assertSame(ib, b.getValues().get(0));
        assertSame(b.add(2f), b.getValues().get(1));
        assertSame(b.add(3f, 2), b.getValues().get(2));
        assertAdded(b.getValues(), b.add(IN));
        assertEquals(0, b.add(new float[0]).length);

        IndexedColumnValueList c = new IndexedColumnValueList(new IndexedColumnSeries());
        c.add(new IndexedColumnValue(1f, 4));
        assertSame(c.add(2f), c.getValues().get(1));
        assertSame(c.add(3f, 2), c.getValues().get(2));
        assertAdded(c.getValues(), c.add(IN));

        IndexedStackedBarValueList sb =
                new IndexedStackedBarValueList(new IndexedStackedBarSeriesElement());
        sb.add(new IndexedStackedBarValue(1f, 4));
        assertSame(sb.add(2f), sb.getValues().get(1));
        assertSame(sb.add(3f, 2), sb.getValues().get(2));
        assertAdded(sb.getValues(), sb.add(IN));

        IndexedStackedColumnValueList sc =
                new IndexedStackedColumnValueList(new IndexedStackedColumnSeriesElement());
        sc.add(new IndexedStackedColumnValue(1f, 4));
        assertSame(sc.add(2f), sc.getValues().get(1));
        assertSame(sc.add(3f, 2), sc.getValues().get(2));
        assertAdded(sc.getValues(), sc.add(IN));

        Indexed100PercentStackedBarValueList pb = new Indexed100PercentStackedBarValueList(
                new Indexed100PercentStackedBarSeriesElement());
        pb.add(new Indexed100PercentStackedBarValue(1f, 4));
        assertSame(pb.add(2f), pb.getValues().get(1));
        assertSame(pb.add(3f, 2), pb.getValues().get(2));
        assertAdded(pb.getValues(), pb.add(IN));

        Indexed100PercentStackedColumnValueList pc = new Indexed100PercentStackedColumnValueList(
                new Indexed100PercentStackedColumnSeriesElement());
        pc.add(new Indexed100PercentStackedColumnValue(1f, 4));
        assertSame(pc.add(2f), pc.getValues().get(1));
        assertSame(pc.add(3f, 2), pc.getValues().get(2));
        assertAdded(pc.getValues(), pc.add(IN));
        // The six values are one value object, 2f, 3f at position 2 and the three inputs.
        assertEquals(6, pc.size());
    }
}
