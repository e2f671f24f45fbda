package com.dravomex.dynamicpdf.xmp;

/**
 * The mode XMP data is written in.
 */
public class XmpDataType {
    // Nothing sets the mode, so it stays 0.
    private static int mode;

    static int getMode() {
        return mode;
    }
}
