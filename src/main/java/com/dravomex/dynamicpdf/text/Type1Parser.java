/*
 * Reads tokens and numbers from a byte buffer of PostScript-style text, all through one shared
 * cursor, position, that every read advances. Each reader consumes its value and then calls
 * skipWhitespace, so the next call starts on real content and calls can be chained. Bytes are
 * classified by passing them through Type1Font.getCharCode for the owning font, so digit and
 * whitespace tests follow that font's mapping. The sign and '.' checks inside readFloat and the
 * delimiter checks in readToken compare raw bytes instead. readFloat, readInt and peek index the
 * buffer before any bounds check, so callers need hasMore to be true first.
 */
package com.dravomex.dynamicpdf.text;

abstract class Type1Parser {
    private byte[] data;
    /**
     * Index of the next unread byte; it moves only forward, except through setPosition.
     */
    private int position;
    /**
     * Supplies the byte-to-code mapping used by every classification test.
     */
    private final Type1Font font;

    Type1Parser(Type1Font font, byte[] data) {
        this.font = font;
        this.data = data;
    }

    /**
     * True only when the mapped code lies between 48 and 57, the ASCII digits.
     */
    private boolean isDigit(byte c) {
        int uc = Type1Font.getCharCode(this.font, c);
        return uc >= 48 && uc <= 57;
    }

    private boolean isNumberSign(byte c) {
        int uc = Type1Font.getCharCode(this.font, c);
        return uc == '+' || uc == '-' || uc == '.';
    }

    private boolean isNumberChar(byte b) {
        return isDigit(b) || isNumberSign(b);
    }

    int getPosition() {
        return this.position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    byte[] getData() {
        return this.data;
    }

    boolean hasMore() {
        // False once the cursor has reached the end, including for an empty buffer.
        return this.position < this.data.length;
    }

    // Folds the characters of the next token into a hash value, then skips trailing whitespace.
    int readToken() {
        // Mapped codes are packed into value six bits at a time (code % 64), and every fifth
        // character folds the packed group into hash with XOR.
        int value = 0;
        int hash = 0;
        int count = 0;
        int[] flags = TextLineList.getFlags();
        int index = this.position;
        while (true) {
            if (index < (this.data.length)) {
                // A token ends at a mapped code of 32 or below, or at one of the raw delimiter
                // bytes, so a token that starts on a delimiter has zero length and hashes to 0.
                if (Type1Font.getCharCode(this.font, this.data[index]) <= 32 || this.data[index] == '(' || this.data[index] == '/' || this.data[index] == '<' || this.data[index] == '>' || this.data[index] == '[' || this.data[index] == ']' || this.data[index] == '{' || this.data[index] == '}') {
                    break;
                }
                value = (value << 6) | (Type1Font.getCharCode(this.font, this.data[index]) % 64);
                // For a 7-character token, the first five characters are folded here at count 4,
                // and the last two are folded after the loop.
                if (count % 5 == 4) {
                    hash ^= value;
                    value = 0;
                }
                count++;
                index = this.position + 1;
                this.position = index;
                if (flags != null) {
                    break;
                }
            } else {
                break;
            }
        }
        // Folds a final partial group; when the length is a multiple of five, value was already
        // folded and reset.
        if (count % 5 != 0) {
            hash ^= value;
        }
        skipWhitespace();
        return hash;
    }

    void skipWhitespace() {
        int[] flags = TextLineList.getFlags();
        int index = this.position;
        while (true) {
            if (index < (this.data.length) && Type1Font.getCharCode(this.font, this.data[index]) <= 32) {
                index = this.position + 1;
                this.position = index;
                if (flags != null) {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Requires hasMore, since the first byte is read unchecked. For "-12.5" the sign sets neg, the
     * digits give 12, the fraction adds 5 * 0.1, and the method returns -12.5.
     */
    float readFloat() {
        boolean neg = false;
        float res = 0.0f;
        int[] flags = TextLineList.getFlags();
        switch (this.data[this.position]) {
            case '+':
                this.position++;
                break;
            case '-':
                neg = true;
                this.position++;
                break;
            default:
                break;
        }
        // Leading '0' bytes add nothing to the result and are skipped before the digit loop.
        while (this.position < this.data.length && this.data[this.position] == 48) {
            this.position++;
            if (flags != null) {
                break;
            }
        }
        while (this.position < this.data.length && isDigit(this.data[this.position])) {
            res = res * 10.0f + Type1Font.getCharCode(this.font, this.data[this.position]) - 48.0f;
            this.position++;
            if (flags != null) {
                break;
            }
        }
        if (this.position < this.data.length && this.data[this.position] == '.') {
            this.position++;
            // Each later fractional digit is weighted by a tenth of the previous one: 0.1, then
            // 0.01, and so on.
            float frac = 0.1f;
            while (this.position < this.data.length && isDigit(this.data[this.position])) {
                res += (Type1Font.getCharCode(this.font, this.data[this.position]) - 48) * frac;
                frac /= 10.0f;
                this.position++;
                if (flags != null) {
                    break;
                }
            }
        }
        skipWhitespace();
        return neg ? -res : res;
    }

    /**
     * Requires hasMore. For "3.75" the digit loop yields 3, the trailing loop consumes ".75", and
     * the method returns 3. Int arithmetic wraps when there are too many digits.
     */
    int readInt() {
        int res = 0;
        int[] flags = TextLineList.getFlags();
        // '+' counts as a sign, but it reaches the default branch, so it is only consumed.
        boolean sign = isNumberSign(this.data[this.position]);
        boolean neg = false;
        if (sign) {
            switch (this.data[this.position++]) {
                case '-':
                    if (flags == null) {
                        neg = true;
                        break;
                    }
                case '.':
                    // A leading '.' yields zero; the rest of the number is skipped.
                    while (this.position < this.data.length && isNumberChar(this.data[this.position])) {
                        this.position++;
                        if (flags != null) {
                            break;
                        }
                    }
                    skipWhitespace();
                    return 0;
                default:
                    break;
            }
        }
        while (this.position < this.data.length && this.data[this.position] == 48) {
            this.position++;
            if (flags != null) {
                break;
            }
        }
        while (this.position < this.data.length && isDigit(this.data[this.position])) {
            res = (res * 10) + Type1Font.getCharCode(this.font, this.data[this.position]) - 48;
            this.position++;
            if (flags != null) {
                break;
            }
        }
        // Skips any fractional part.
        while (this.position < this.data.length && isNumberChar(this.data[this.position])) {
            this.position++;
            if (flags != null) {
                break;
            }
        }
        skipWhitespace();
        return neg ? -res : res;
    }

    /**
     * Returns the current byte without moving the cursor; it throws ArrayIndexOutOfBoundsException
     * when hasMore is false.
     */
    byte peek() {
        return this.data[this.position];
    }
}
