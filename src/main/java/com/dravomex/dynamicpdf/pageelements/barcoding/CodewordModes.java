package com.dravomex.dynamicpdf.pageelements.barcoding;

/**
 * The PDF417 codewords that switch between compaction modes.
 */
final class CodewordModes {

  static int textLatch() {
    return 900;
  }

  static int byteLatch() {
    return 901;
  }

  static int numericLatch() {
    return 902;
  }

  static int byteShift() {
    return 913;
  }

  /**
   * Byte latch used when the number of bytes is a multiple of six.
   */
  static int byteLatchMultipleOfSix() {
    return 924;
  }
}
