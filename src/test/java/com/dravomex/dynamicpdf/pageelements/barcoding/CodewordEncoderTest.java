package com.dravomex.dynamicpdf.pageelements.barcoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class CodewordEncoderTest {
    // Expected codewords worked out from the standard: six bytes as a base 256 number in five
    // base 900 digits, single bytes as themselves; digits behind a leading 1 in base 900.
    private static final int[] ALCOOL = {163, 238, 432, 766, 244};

    private static CodewordEncoder encoder(String data, Compaction compaction) {
        return new CodewordEncoder(data.getBytes(StandardCharsets.ISO_8859_1), compaction);
    }

    /**
     * Puts the mode codeword first, then a, then b, matching how the tests write each expected
     * array.
     */
    private static int[] concat(int mode, int[] a, int... b) {
        int[] all = new int[1 + a.length + b.length];
        all[0] = mode;
        System.arraycopy(a, 0, all, 1, a.length);
        System.arraycopy(b, 0, all, 1 + a.length, b.length);
        return all;
    }

    @Test
    public void byteCompactionPicksModeAndEncodesGroups() {
        // The expected leading codeword follows the byte count: 924 for six bytes, 901 for seven
        // and 913 for one.
        assertArrayEquals(concat(924, ALCOOL), encoder("alcool", Compaction.BYTE).encode());
        assertArrayEquals(concat(901, ALCOOL, 33), encoder("alcool!", Compaction.BYTE).encode());
        assertArrayEquals(new int[] {913, 233}, encoder("\u00e9", Compaction.BYTE).encode());
        // Six 0xFF bytes make 2^48 - 1 = 281474976710655, which is 429, 11, 71, 222, 855 in base
        // 900.
        assertArrayEquals(new int[] {924, 429, 11, 71, 222, 855},
                encoder("\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff", Compaction.BYTE).encode());
    }

    @Test
    public void numericCompactionEncodesGroupsOf44() {
        assertArrayEquals(new int[] {902, 1, 624, 434, 632, 282, 200},
                encoder("000213298174000", Compaction.NUMERIC).encode());
        // 44 zeros are 10^44 in 15 codewords; the 45th digit starts a new group, "17".
        assertArrayEquals(new int[] {902, 437, 111, 716, 132, 444, 118, 179, 92, 496, 847, 486,
                144, 523, 411, 100, 17},
                encoder(String.format("%045d", 7), Compaction.NUMERIC).encode());
    }

    @Test
    public void encodeLimitedResumesWhereTheLastCallStopped() {
        CodewordEncoder bytes = encoder("alcoolalcool", Compaction.BYTE);
        // 7 codewords: one group, then two single bytes; 8 bytes is no multiple of six.
        assertArrayEquals(concat(901, ALCOOL, 97, 108), bytes.encodeLimited(0, 7));
        assertEquals(8, bytes.getPosition());
        // The last four bytes are fewer than six, so each one becomes its own codeword.
        assertArrayEquals(new int[] {901, 99, 111, 111, 108},
                bytes.encodeLimited(bytes.getPosition(), 7));
        assertEquals(12, bytes.getPosition());
        // Starting at offset 6 leaves exactly one six-byte group, which takes the same leading
        // codeword as a whole six-byte input.
        assertArrayEquals(concat(924, ALCOOL),
                encoder("alcoolalcool", Compaction.BYTE).encodeLimited(6, 5));

        CodewordEncoder digits = encoder("12345678901234567890", Compaction.NUMERIC);
        // 4 codewords hold 11 digits.
        assertArrayEquals(new int[] {902, 154, 98, 332, 101}, digits.encodeLimited(0, 4));
        assertEquals(11, digits.getPosition());
        assertArrayEquals(new int[] {902, 1, 624, 142, 90},
                digits.encodeLimited(digits.getPosition(), 4));
        assertEquals(20, digits.getPosition());
    }

    @Test
    public void encodeBytesFromReportsBytesTakenAndCodewordsLeft() {
        CodewordEncoder source = encoder("", Compaction.AUTO);
        assertArrayEquals(new int[] {97, 108, 99}, new ByteCompaction(source)
                .encodeBytesFrom("alcool".getBytes(StandardCharsets.ISO_8859_1), 3));
        // Three codewords are allowed, three single bytes are taken, and none are left.
        assertEquals(3, source.getPosition());
        assertEquals(0, source.getRemaining());
        assertArrayEquals(new int[] {1, 624, 434, 632, 282, 200}, new NumericCompaction(source)
                .encodeBytesFrom("000213298174000".getBytes(StandardCharsets.ISO_8859_1), 9));
        // Position reads 15, not 3 + 15, so it counts the bytes taken by this call. Six codewords
        // out of nine leave three.
        assertEquals(15, source.getPosition());
        assertEquals(3, source.getRemaining());
    }
}
