package com.dravomex.dynamicpdf.pageelements.barcoding;

/**
 * PDF417 byte compaction. Each whole group of six bytes is read as a base 256 number and written
 * as five base 900 codewords, most significant first. Bytes left over after the last whole group
 * take one codeword each, holding the byte's value.
 */
class ByteCompaction {
  private CodewordEncoder source;

  ByteCompaction(CodewordEncoder source) {
    this.source = source;
  }

  /**
   * Returns how many of the available bytes fit in max codewords: whole groups first, then single
   * bytes. At most five bytes go single, so a count that is a multiple of six is all groups.
   */
  private static int fit(int available, int max) {
    int groups = Math.max(0, Math.min(available / 6, max / 5));
    int count = groups * 6;
    return count + Math.max(0, Math.min(available - count, max - groups * 5));
  }

  private static int[] encode(byte[] data, int start, int count) {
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

  int[] encodeBytes(byte[] data) {
    return encode(data, 0, data.length);
  }

  /**
   * Encodes from the start of data as many bytes as fit in max codewords. The bytes taken go to
   * the source as its position and the codewords left under max as its remaining count.
   */
  int[] encodeBytesFrom(byte[] data, int max) {
    int count = fit(data.length, max);
    int[] result = encode(data, 0, count);
    this.source.setRemaining(max - result.length);
    this.source.setPosition(count);
    return result;
  }

  /**
   * Encodes the source's data from its position, up to its limit of codewords, then moves the
   * position past the bytes taken and reports their number as the source's length.
   */
  int[] encodeFromSource() {
    byte[] data = this.source.getData();
    int start = this.source.getPosition();
    int count = fit(data.length - start, this.source.getLimit());
    int[] result = encode(data, start, count);
    this.source.setPosition(start + count);
    this.source.setLength(count);
    return result;
  }
}
