package com.dravomex.dynamicpdf.text;

/**
 * A Type 1 font.
 */
public class Type1Font {

    /**
     * Returns the character code of a byte read from the font's data: its unsigned value, 0 to
     * 255.
     */
    static int getCharCode(Type1Font font, byte b) {
        return b & 0xff;
    }
}
