package com.dravomex.dynamicpdf.text;

/**
 * A list of text lines.
 */
public class TextLineList {
    // Nothing sets the flags, so they stay null.
    private static int[] flags;

    static int[] getFlags() {
        return flags;
    }
}
