package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.GeneratorException;

import java.math.BigInteger;

/**
 * PDF417 numeric compaction. The digits are cut into groups of 44 (the last may be shorter); each
 * group is prefixed with the digit 1 and the resulting number is written in base 900, most
 * significant codeword first. A group of n digits takes n / 3 + 1 codewords.
 */
class NumericCompaction extends GroupCompaction {
  private static final BigInteger BASE = BigInteger.valueOf(900);
  private static final int GROUP_DIGITS = 44;
  private static final int GROUP_CODEWORDS = 15;

  NumericCompaction(CodewordEncoder source) {
    super(source);
  }

  /**
   * Returns how many of the available digits fit in max codewords: whole groups first, then one
   * shorter group of at most 3 * codewords left - 1 digits.
   */
  @Override
  int fit(int available, int max) {
    int groups = Math.max(0, Math.min(available / GROUP_DIGITS, max / GROUP_CODEWORDS));
    int count = groups * GROUP_DIGITS;
    int left = max - groups * GROUP_CODEWORDS;
    if (count < available && left > 0) {
      count += Math.min(available - count, 3 * left - 1);
    }
    return count;
  }

  @Override
  int[] encode(byte[] data, int start, int count) {
    int[] codewords = new int[count / GROUP_DIGITS * GROUP_CODEWORDS
        + (count % GROUP_DIGITS == 0 ? 0 : count % GROUP_DIGITS / 3 + 1)];
    int c = 0;
    for (int g = start; g < start + count; g += GROUP_DIGITS) {
      int end = Math.min(g + GROUP_DIGITS, start + count);
      StringBuilder digits = new StringBuilder("1");
      for (int i = g; i < end; i++) {
        if (data[i] < '0' || data[i] > '9') {
          throw new GeneratorException("Numeric compaction accepts only the digits 0 to 9.");
        }
        digits.append((char) data[i]);
      }
      BigInteger value = new BigInteger(digits.toString());
      int size = (end - g) / 3 + 1;
      for (int i = size - 1; i >= 0; i--) {
        BigInteger[] qr = value.divideAndRemainder(BASE);
        codewords[c + i] = qr[1].intValue();
        value = qr[0];
      }
      c += size;
    }
    return codewords;
  }
}
