package com.dravomex.dynamicpdf.pageelements.barcoding;

/**
 * How a PDF417 bar code compacts its data into codewords.
 */
public enum Compaction {
  BYTE(0),
  TEXT(1),
  NUMERIC(2),
  AUTO(3);

  private final int value;

  Compaction(int value) {
    this.value = value;
  }

  int getValue() {
    return value;
  }
}
