/*
 * Tests the token hashing, float and int readers of the parser by feeding it ISO-8859-1 bytes,
 * which map each character to one byte, and checking each value, the position after each read and
 * whether input is left.
 */
package com.dravomex.dynamicpdf.text;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class Type1ParserTest {

    private static Type1Parser parser(String text) {
        // The empty body makes an anonymous subclass, so the parser is built straight from a fresh
        // font and the string's bytes.
        return new Type1Parser(new Type1Font(), text.getBytes(StandardCharsets.ISO_8859_1)) {};
    }

    @Test
    public void readTokenHashesUpToADelimiterAndSkipsWhitespace() {
        Type1Parser p = parser("abc \t\nabcdef/x \u00e9 ");
        // "abc" packs 6 bits a character: 33 << 12 | 34 << 6 | 35; every fifth character folds.
        assertEquals(137379, p.readToken());
        // Three letters plus space, tab and newline: the read also consumes the whitespace after
        // the token.
        assertEquals(6, p.getPosition());
        assertEquals(562706691, p.readToken());
        assertEquals('/', p.peek());
        // The slash is a delimiter that readToken stops before, so the test steps past it by hand.
        p.setPosition(p.getPosition() + 1);
        p.readToken();
        // Byte 0xE9 is character 233, not whitespace: 233 % 64.
        assertEquals(41, p.readToken());
        // The trailing space after the last token is consumed, so no input remains.
        assertEquals(false, p.hasMore());
    }

    @Test
    public void readFloatTakesSignAndFraction() {
        Type1Parser p = parser("-1.25 +3 .5 007.75");
        assertEquals(-1.25f, p.readFloat(), 0f);
        assertEquals(3f, p.readFloat(), 0f);
        assertEquals(0.5f, p.readFloat(), 0f);
        assertEquals(7.75f, p.readFloat(), 0f);
    }

    @Test
    public void readIntSkipsFractionAndLeadingDotGivesZero() {
        Type1Parser p = parser("-42 3.75 +7 .5  9");
        assertEquals(-42, p.readInt());
        // The fraction of 3.75 is skipped rather than rounded, leaving 3.
        assertEquals(3, p.readInt());
        assertEquals(7, p.readInt());
        // A leading dot has no integer digits, so the value is 0.
        assertEquals(0, p.readInt());
        assertEquals(9, p.readInt());
        assertEquals(false, p.hasMore());
    }
}
