package com.dravomex.dynamicpdf.pageelements.barcoding;

/**
 * PDF417 byte compaction. Each whole group of six bytes is read as a base 256 number and written
 * as five base 900 codewords, most significant first. Bytes left over after the last whole group
 * take one codeword each, holding the byte's value.
 */
class ByteCompaction extends GroupCompaction {
  ByteCompaction(CodewordEncoder source) {
    super(source);
  }

  /**
   * Returns how many of the available bytes fit in max codewords: whole groups first, then single
   * bytes. At most five bytes go single, so a count that is a multiple of six is all groups.
   */
  @Override
  int fit(int available, int max) {
    int groups = Math.max(0, Math.min(available / 6, max / 5));
    int count = groups * 6;
    return count + Math.max(0, Math.min(available - count, max - groups * 5));
  }

  @Override
  int[] encode(byte[] data, int start, int count) {
    int groups = count / 6;
    int[] codewords = new int[groups * 5 + count % 6];
    int index = start;
    int c = 0;
    for (int g = 0; g < groups; g++) {
      long value = 0;
      for (int i = 0; i < 6; i++) {
        value = (value << 8) | (data[index++] & 0xff);
      }
      for (int i = 4; i >= 0; i--) {
        codewords[c + i] = (int) (value % 900);
        value /= 900;
      }
      c += 5;
    }
    while (c < codewords.length) {
      codewords[c++] = data[index++] & 0xff;
    }
    return codewords;
  }
}
