package com.dravomex.dynamicpdf.pageelements.barcoding;

/**
 * What byte and numeric compaction share: encoding the whole data, a start of it within a number
 * of codewords, or the source's data from its position within its limit. Subclasses say how many
 * bytes fit in a number of codewords and how those bytes are encoded.
 */
abstract class GroupCompaction {
  private CodewordEncoder source;

  GroupCompaction(CodewordEncoder source) {
    this.source = source;
  }

  /** Returns how many of the available bytes fit in max codewords. */
  abstract int fit(int available, int max);

  /** Encodes count bytes of data from start. */
  abstract int[] encode(byte[] data, int start, int count);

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
