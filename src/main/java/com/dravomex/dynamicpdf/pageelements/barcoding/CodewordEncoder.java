/*
 * Turns a byte array into barcode codeword integers, either with one fixed compaction mode or with
 * an automatic pass that splits the data into numeric, text and byte runs. Each run's codewords
 * are preceded by a latch or shift codeword taken from CodewordModes. encode always works on the
 * whole array. encodeLimited first stores a start position and a codeword limit in fields, then
 * runs the same modes under that budget. The compaction helpers are built with this encoder as a
 * constructor argument, and the encoder exposes its data, position, limit and remaining counter
 * through getters and setters on the same object.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts data into codewords using the configured compaction mode.
 */
class CodewordEncoder {
  /**
   * The value from getValue picks the branch in encode and encodeLimited: 0 byte, 1 text, 2
   * numeric, 3 automatic. Any other value matches no case and leaves the result null.
   */
  private Compaction compaction;
  /**
   * Held by reference as passed to the constructor; getData hands back this same array.
   */
  private byte[] data;
  /**
   * Start index for encodeLimited. encodeAutoLimited also reads this field after each helper call,
   * and overwrites it through setPosition with the index where the pass stopped.
   */
  private int position;
  /**
   * Only written through setLength. The byte branch of encodeLimited uses it in place of
   * data.length to choose its latch codeword.
   */
  private int length;
  /**
   * Codeword budget stored by encodeLimited. encodeAutoLimited copies it into remaining at the
   * start of each call.
   */
  private int limit;
  /**
   * Codewords still available in a limited pass. encodeAutoLimited decrements it for every latch
   * or shift it adds and passes it to each helper's encodeBytesFrom.
   */
  private int remaining;
  /**
   * The three helpers are recreated on each encode call that needs them, each receiving this
   * encoder.
   */
  private Pdf417Compaction textCompaction;
  private ByteCompaction byteCompaction;
  private NumericCompaction numericCompaction;

  CodewordEncoder(byte[] data, Compaction compaction) {
    this.data = data;
    this.compaction = compaction;
  }

  /**
   * Returns an array twice as long with the bytes copied to the front. An empty input gives an
   * empty result, because 0 * 2 is 0.
   */
  private byte[] expandBytes(byte[] bytes) {
    int expandedLength = bytes.length * 2;
    byte[] expandedBytes = new byte[expandedLength];
    System.arraycopy(bytes, 0, expandedBytes, 0, bytes.length);
    return expandedBytes;
  }

  /**
   * Returns a new array twice as long (one long for an empty array), with the existing values copied
   * to the front.
   */
  private int[] expandInts(int[] ints) {
    // Without the floor of 1, doubling an empty array would stay empty and the write that follows
    // the call would run past its end.
    int expandedLength = Math.max(1, ints.length * 2);
    int[] expandedInts = new int[expandedLength];
    System.arraycopy(ints, 0, expandedInts, 0, ints.length);
    return expandedInts;
  }

  /**
   * Automatic mode over the whole array. From index x it tries three kinds of run in order: 13 or
   * more digits (numeric), 5 or more text characters (text), and otherwise bytes up to the start
   * of the next such run. Each run adds its latch Integer and then the helper's int[] to a list.
   * That list is flattened into one int array at the end.
   */
  private int[] encodeAuto() {
    int[] ret = null;
    int[] compactionBuffer;
    // Holds the unsigned value 0 to 255 of each data byte. After the scan it is reused as the
    // growing output buffer.
    int[] bytes = new int[data.length];

    byte[] buffer;
    int numericCompactionCount = 0;
    int textCompactionCount = 0;
    int binaryCompactionCount = 0;
    int copyPosition = 0;
    // When getBreakpoint returns non-null, most loops below leave after their first step. The
    // comments here follow the null case.
    String strBreakpoint = BarCode.getBreakpoint();

    numericCompaction = new NumericCompaction(this);
    textCompaction = new Pdf417Compaction(this);
    byteCompaction = new ByteCompaction(this);


    for (int x = 0; x < data.length; x++) {
      if (data[x] < 0) {
        // Java bytes are signed, so adding 256 moves -128..-1 to 128..255; for example the byte -1
        // becomes 255.
        bytes[x] = 256 + data[x];
        if (strBreakpoint != null) {
          bytes[x] = data[x];
        }
      }
      else {
        bytes[x] = data[x];
      }
      if(strBreakpoint != null) {
        break;
      }
    }

    List codewords = new ArrayList();
    // The list always opens with a text latch, whatever kind the first run is. With empty data
    // nothing else is added, so the result is that single codeword, and the flattening loop grows
    // the zero-length buffer to length 1 to hold it.
    codewords.add(new Integer(CodewordModes.textLatch()));

    int x = 0;
    while (x < bytes.length) {
      // Counts consecutive ASCII digits (48 to 57) starting at x, stopping at the first non-digit.
      for (int y = x; y < bytes.length; y++) {
        if (bytes[y] >= 48 && bytes[y] <= 57) {
          numericCompactionCount++;
        }
        else {
          break;
        }
        if(strBreakpoint != null) {
          break;
        }
      }
      // Runs of 13 or more digits use numeric compaction.
      if (numericCompactionCount >= 13) {
        // For example, "1234567890123" (13 digits) takes this branch: a numeric latch is added,
        // all 13 values are copied into buffer, and x moves past them.
        codewords.add(new Integer(CodewordModes.numericLatch()));
        buffer = new byte[numericCompactionCount];
        copyPosition = 0;
        for (int y = x; y < x + numericCompactionCount; y++) {
          buffer[copyPosition] = (byte)bytes[y];
          copyPosition++;
          if (strBreakpoint != null) {
            break;
          }
        }
        compactionBuffer = numericCompaction.encodeBytes(buffer);
        codewords.add(compactionBuffer);
        x = x + numericCompactionCount;
        numericCompactionCount = 0;
        continue;
      }
      // The text scan counts printable ASCII 32 to 126 plus tab, LF and CR. Digits count as text
      // too, but once 13 digits in a row are seen they are taken back off the count and the scan
      // stops, so the text run ends just before them. For example, "ab" followed by 13 digits
      // gives a text count of 2, which is under 5, so those two characters fall through to the
      // byte path.
      if (numericCompactionCount < 13) {
        textCompactionCount = 0;
        numericCompactionCount = 0;
        for (int y = x; y < bytes.length; y++) {
          if ( (bytes[y] >= 32 && bytes[y] <= 126) || bytes[y] == 9 || bytes[y] == 10 || bytes[y] == 13) {
            textCompactionCount++;
            if (bytes[y] >= 48 && bytes[y] <= 57) {
              numericCompactionCount++;
              if(strBreakpoint != null) {
                numericCompactionCount = 0;
              }
            }
            else {
              numericCompactionCount = 0;
            }
            if (numericCompactionCount >= 13) {
              textCompactionCount = textCompactionCount - numericCompactionCount;
              numericCompactionCount = 0;
              if(strBreakpoint == null) {
                break;
              }
            }
            if(strBreakpoint != null) {
              break;
            }
          }
          else {
            break;
          }
        }
      }
      // Runs of 5 or more text characters use text compaction.
      if (textCompactionCount >= 5) {
        codewords.add(new Integer(CodewordModes.textLatch()));
        buffer = new byte[textCompactionCount];
        copyPosition = 0;
        for (int y = x; y < x + textCompactionCount; y++) {
          buffer[copyPosition] = (byte)bytes[y];
          copyPosition++;
          if (strBreakpoint != null) {
            break;
          }
        }
        compactionBuffer = textCompaction.encodeBytes(buffer);
        codewords.add(compactionBuffer);
        x = x + textCompactionCount;
        textCompactionCount = 0;
        continue;
      }
      // Everything up to the next text or numeric run uses byte compaction.
      if (textCompactionCount < 5) {
        binaryCompactionCount = 0;
        numericCompactionCount = 0;
        textCompactionCount = 0;
        // Every value 0 to 255 counts toward the byte run. Text characters build
        // textCompactionCount and digits build numericCompactionCount, and each kind resets the
        // other. When 5 text characters or 13 digits accumulate, they are subtracted so the byte
        // run stops before them. For example, the byte 0x01 followed by "Hello" gives 6 - 5 = 1
        // byte.
        for (int y = x; y < bytes.length; y++) {
          // The labelled break skips the text increment for digits, so digits never lengthen
          // textCompactionCount in this scan.
          countCharacter:
          if (bytes[y] >= 0 && bytes[y] <= 255) {
            binaryCompactionCount++;
            if ( (bytes[y] >= 32 && bytes[y] <= 126) || bytes[y] == 9 || bytes[y] == 10 || bytes[y] == 13) {
              if (bytes[y] >= 48 && bytes[y] <= 57) {
                numericCompactionCount++;
                if(strBreakpoint == null) {
                  textCompactionCount = 0;
                  break countCharacter;
                }
                else {
                  textCompactionCount = 0;
                }
              }
              textCompactionCount++;
              if(strBreakpoint == null) {
                numericCompactionCount = 0;
              }
              else {
                numericCompactionCount = 0;
                textCompactionCount = 0;
              }
            }
            else {
              textCompactionCount = 0;
            }
          }
          if (textCompactionCount >= 5) {
            binaryCompactionCount = binaryCompactionCount - textCompactionCount;
            numericCompactionCount = 0;
            textCompactionCount = 0;
            if(strBreakpoint == null) {
              break;
            }
          }
          if (numericCompactionCount >= 13) {
            binaryCompactionCount = binaryCompactionCount - numericCompactionCount;
            numericCompactionCount = 0;
            textCompactionCount = 0;
            if(strBreakpoint == null) {
              break;
            }
          }
          if(strBreakpoint != null) {
            break;
          }
        }
      }
      // A run of exactly one byte is marked with a byte shift codeword instead of a latch.
      if (binaryCompactionCount == 1) {
        codewords.add(new Integer(CodewordModes.byteShift()));
        buffer = new byte[1];
        for (int y = x; y < x + 1; y++) {
          buffer[0] = (byte)bytes[y];
          if(strBreakpoint != null) {
            break;
          }
        }
        compactionBuffer = byteCompaction.encodeBytes(buffer);
        codewords.add(compactionBuffer);
        x = x + binaryCompactionCount;
      }
      else if (binaryCompactionCount > 1) {
        buffer = new byte[binaryCompactionCount];
        copyPosition = 0;
        for (int y = x; y < x + binaryCompactionCount; y++) {
          buffer[copyPosition] = (byte)bytes[y];
          copyPosition++;
          if(strBreakpoint != null) {
            break;
          }
        }
        // The two tests are complementary, so exactly one latch is added. A 12-byte run gets
        // byteLatchMultipleOfSix, while a 7-byte run gets byteLatch.
        if (buffer.length % 6 == 0) {
          codewords.add(new Integer(CodewordModes.byteLatchMultipleOfSix()));
        }
        if (buffer.length % 6 != 0) {
          codewords.add(new Integer(CodewordModes.byteLatch()));
        }
        compactionBuffer = byteCompaction.encodeBytes(buffer);
        codewords.add(compactionBuffer);
        if(strBreakpoint != null) {
          break;
        }
        x = x + binaryCompactionCount;
      }
    }

    // Flattening step. An Integer entry contributes one codeword and an int[] entry contributes
    // all of its values, in list order. Whenever count reaches the buffer length, the buffer is
    // doubled by expandInts.
    int count =  0;
    for (int t = 0; t < codewords.size(); t++) {
      Object o = codewords.get(t);
      if (o instanceof Integer) {
        int code = ((Integer) o).intValue();

        if (count < bytes.length) {
          bytes[count] = code;
          count++;

          if(strBreakpoint != null) {
            bytes = expandInts(bytes);
            bytes[count] = code;
            count++;
          }
        }
        else {
          bytes = expandInts(bytes);
          bytes[count] = code;
          count++;
        }
      }

      if (o instanceof int[]) {
        int[] codeset = (int[])o;
        for (int y = 0; y < codeset.length; y++) {
          if (count < bytes.length) {
            bytes[count] = codeset[y];
            count++;
             if(strBreakpoint != null) {
               bytes = expandInts(bytes);
               bytes[count] = codeset[y];
               count++;
             }
          }
          else {
            bytes = expandInts(bytes);
            bytes[count] = codeset[y];
            count++;
          }
           if(strBreakpoint != null) {
              break;
           }
        }
      }
      if(strBreakpoint != null) {
        break;
      }

    }

      // Trims the buffer to exactly the count codewords written, since the array may be longer
      // after doubling.
      ret = new int[count];
      System.arraycopy(bytes, 0, ret, 0, count);

    return ret;
  }

  // Encodes from the current position until the codeword limit is used up.
  private int[] encodeAutoLimited() {
    // Uses the same run detection as encodeAuto, but starts at the position field and charges
    // every latch or shift against remaining. Each helper call receives the current remaining
    // through encodeBytesFrom.
    int[] ret = null;
    int[] compactionBuffer;
    int[] bytes = new int[data.length];
    int binaryCompactionCount = 0;
    byte[] buffer;
    int numericCompactionCount = 0;
    int textCompactionCount = 0;
    int copyPosition = 0;
    numericCompaction = new NumericCompaction(this);
    String strBreakpoint = BarCode.getBreakpoint();
    textCompaction = new Pdf417Compaction(this);
    byteCompaction = new ByteCompaction(this);

    // The budget is reset to the full limit on every call, so remaining only reflects codewords
    // spent by this call.
    remaining = limit;



    for (int x = 0; x < data.length; x++) {
        if (data[x] < 0) {
        bytes[x] = 256 + data[x];
        if (strBreakpoint != null) {
          bytes[x] = data[x];
        }
      }
      else {
        bytes[x] = data[x];
      }
      if(strBreakpoint != null) {
        break;
      }
    }

    // Scanning starts at the stored position, although the conversion above covered the whole
    // array.
    int x = position;

    List codewords = new ArrayList();
    codewords.add(new Integer(CodewordModes.textLatch()));
    // The opening text latch costs one codeword. With a limit of 1, remaining drops to 0, the
    // while loop never runs, the position field is left as it was, and the result is just the text
    // latch.
    remaining--;


    // Stops when the data is used up or the budget is spent, whichever comes first.
    while (x < bytes.length && remaining > 0) {
      for (int y = x; y < bytes.length; y++) {
        if (bytes[y] >= 48 && bytes[y] <= 57) {
          numericCompactionCount++;
        }
        else {
          break;
        }
        if(strBreakpoint != null) {
          break;
        }
      }
      if (numericCompactionCount >= 13) {
        codewords.add(new Integer(CodewordModes.numericLatch()));
        remaining--;
        buffer = new byte[numericCompactionCount];
        copyPosition = 0;
        for (int y = x; y < x + numericCompactionCount; y++) {
          buffer[copyPosition] = (byte)bytes[y];
          copyPosition++;
          if (strBreakpoint != null) {
            break;
          }
        }
        // The helper call receives remaining after the latch has been charged.
        compactionBuffer = numericCompaction.encodeBytesFrom(buffer, remaining);
        codewords.add(compactionBuffer);
        // How far x advances depends on the position field as read after the helper call. If
        // position equals the run length, x moves past the whole run; otherwise x moves by
        // position.
        if (numericCompactionCount == position) {
          x = x + numericCompactionCount;
          if (strBreakpoint != null) {
            x = x + position;
          }
        }
        else {
          x = x + position;
        }
        // Once the budget reads 0, the stop index is saved and continue re-tests the loop
        // condition, which then ends the loop.
        if(remaining == 0) {
          setPosition(x);
          if (strBreakpoint == null) {
            numericCompactionCount = 0;
            continue;
          }
        }
        // If x has reached the end of the data, control falls through to the final setPosition and
        // break.
        if(x != data.length) {
          numericCompactionCount = 0;
          continue;
        }
      }
      else {
        if (numericCompactionCount < 13) {
          textCompactionCount = 0;
          numericCompactionCount = 0;
          for (int y = x; y < bytes.length; y++) {
            // This is the same text-run scan as in encodeAuto, with the same 13-digit cut-off.
            if ( (bytes[y] >= 32 && bytes[y] <= 126) || (bytes[y] == 9 || bytes[y] == 10 || bytes[y] == 13)) {
              textCompactionCount++;
              if (bytes[y] >= 48 && bytes[y] <= 57) {
                numericCompactionCount++;
                if(strBreakpoint != null) {
                  numericCompactionCount = 0;
                }
              }
              else {
                numericCompactionCount = 0;
              }
              if (numericCompactionCount >= 13) {
                textCompactionCount = textCompactionCount - numericCompactionCount;
                numericCompactionCount = 0;
                if(strBreakpoint == null) {
                  break;
                }
              }
              if(strBreakpoint != null) {
                break;
              }
            }
            else {
              break;
            }
          }
        }
        // A text run is handled like the numeric case above: the latch is charged, encodeBytesFrom
        // is called with the budget, and x is advanced according to position.
        if (textCompactionCount >= 5) {
          codewords.add(new Integer(CodewordModes.textLatch()));
          remaining--;
          buffer = new byte[textCompactionCount];
          copyPosition = 0;
          for (int y = x; y < x + textCompactionCount; y++) {
            buffer[copyPosition] = (byte)bytes[y];
            copyPosition++;
            if (strBreakpoint != null) {
              break;
            }
          }
          compactionBuffer = textCompaction.encodeBytesFrom(buffer, remaining);
          codewords.add(compactionBuffer);
          if (position == textCompactionCount) {
            x = x + textCompactionCount;
            if (strBreakpoint != null) {
              x = x + position;
            }
          }
          else {
            x = x + position;
          }
          if(remaining == 0) {
            setPosition(x);
            if (strBreakpoint == null) {
              textCompactionCount = 0;
              continue;
            }
          }
          if(x != data.length) {
            textCompactionCount = 0;
            continue;
          }
        }
        else {
          if (textCompactionCount < 5) {
            binaryCompactionCount = 0;
            numericCompactionCount = 0;
            textCompactionCount = 0;
            // This is the same byte-run scan as in encodeAuto.
            for (int y = x; y < bytes.length; y++) {
              countCharacter:
              if (bytes[y] >= 0 && bytes[y] <= 255) {
                binaryCompactionCount++;
                if ( ( (bytes[y] >= 32 && bytes[y] <= 126) || (bytes[y] == 9) || (bytes[y] == 10) || (bytes[y] == 13))) {
                  if (bytes[y] >= 48 && bytes[y] <= 57) {
                    numericCompactionCount++;
                    if(strBreakpoint == null) {
                      textCompactionCount = 0;
                      break countCharacter;
                    }
                    textCompactionCount = 0;
                  }
                  textCompactionCount++;
                  if(strBreakpoint == null) {
                    numericCompactionCount = 0;
                  }
                  else {
                    numericCompactionCount = 0;
                    textCompactionCount = 0;
                  }
                }
                else {
                  textCompactionCount = 0;
                }
              }
              if (textCompactionCount >= 5) {
                binaryCompactionCount = binaryCompactionCount - textCompactionCount;
                numericCompactionCount = 0;
                textCompactionCount = 0;
                if(strBreakpoint == null) {
                  break;
                }
              }
              if (numericCompactionCount >= 13) {
                binaryCompactionCount = binaryCompactionCount - numericCompactionCount;
                numericCompactionCount = 0;
                textCompactionCount = 0;
                if(strBreakpoint == null) {
                  break;
                }
              }
              if(strBreakpoint != null) {
                break;
              }
            }
          }
          // A single byte is marked with a byte shift codeword, which costs one codeword of the
          // budget.
          if (binaryCompactionCount == 1) {
            codewords.add(new Integer(CodewordModes.byteShift()));
            remaining--;
            buffer = new byte[1];
            for (int y = x; y < x + 1; y++) {
              buffer[0] = (byte)bytes[y];
              if(strBreakpoint != null) {
                break;
              }
            }
            compactionBuffer = byteCompaction.encodeBytesFrom(buffer, remaining);
            codewords.add(compactionBuffer);
            if (position == binaryCompactionCount) {
              x = x + binaryCompactionCount;
              if (strBreakpoint != null) {
                x = x + position;
              }
            }
            else {
              x = x + position;
            }
            if(remaining == 0) {
              setPosition(x);
              if (strBreakpoint == null) {
                continue;
              }
            }
            if(x != data.length) {
              continue;
            }
          }
          else {
            if (binaryCompactionCount <= 1) {
              continue;
            }
            buffer = new byte[binaryCompactionCount];
            copyPosition = 0;
            for (int y = x; y < x + binaryCompactionCount; y++) {
              buffer[copyPosition] = (byte)bytes[y];
              copyPosition++;
              if(strBreakpoint != null) {
                break;
              }
            }
            // By default the next start index is the end of the byte run. The addLatch block below
            // may replace it.
            int next = x + binaryCompactionCount;
            remaining--;
            // The latch is charged before this call but chosen only after it, because the choice
            // depends on the position field as read after the helper returns.
            compactionBuffer = byteCompaction.encodeBytesFrom(buffer, remaining);
            addLatch: {
              // If position equals the run length, the whole run is used and the latch depends on
              // the buffer length. Otherwise the next index becomes x + position and the latch
              // depends on position % 6. For example, a 10-byte run with position reading 6 moves
              // x by 6 and adds byteLatchMultipleOfSix.
              if(position == binaryCompactionCount) {
                if (buffer.length % 6 == 0) {
                  codewords.add(new Integer(CodewordModes.byteLatchMultipleOfSix()));
                  break addLatch;
                }
                codewords.add(new Integer(CodewordModes.byteLatch()));
                if (strBreakpoint == null) {
                  break addLatch;
                }
              }
              else {
                next = x;
              }
              next = next + position;
              if(position % 6 == 0) {
                codewords.add(new Integer(CodewordModes.byteLatchMultipleOfSix()));
                if (strBreakpoint == null) {
                  break addLatch;
                }
              }
              if(position % 6 != 0) {
                codewords.add(new Integer(CodewordModes.byteLatch()));
              }
            }
            x = next;
            // The codewords are added after the latch, so the latch still precedes them in the
            // output even though they were computed first.
            codewords.add(compactionBuffer);
            if(remaining == 0) {
              setPosition(x);
              if (strBreakpoint == null) {
                continue;
              }
            }
            if(x != data.length) {
              continue;
            }
          }
        }
      }
      // Reached when a run ends exactly at the end of the data. It records the final index and
      // leaves the loop.
      setPosition(x);
      break;
    }

    // Flattens the list into the output the same way as in encodeAuto.
    int count = 0;

    for (int t = 0; t < codewords.size(); t++) {
      Object o = codewords.get(t);
      if (o instanceof Integer) {
        int code = ((Integer) o).intValue();

        if (count < bytes.length) {
          bytes[count] = code;
          count++;

          if(strBreakpoint != null) {
            bytes = expandInts(bytes);
            bytes[count] = code;
            count++;
          }
        }
        else {
          bytes = expandInts(bytes);
          bytes[count] = code;
          count++;
        }
      }

      if (o instanceof int[]) {
        int[] codeset = (int[])o;
        for (int y = 0; y < codeset.length; y++) {
          if (count < bytes.length) {
            bytes[count] = codeset[y];
            count++;
            if(strBreakpoint != null) {
              bytes = expandInts(bytes);
              bytes[count] = codeset[y];
              count++;
            }
          }
          else {
            bytes = expandInts(bytes);
            bytes[count] = codeset[y];
            count++;
          }
           if(strBreakpoint != null) {
              break;
           }
        }
      }
      if(strBreakpoint != null) {
        break;
      }

    }

      // Trims the buffer to exactly the count codewords written.
      ret = new int[count];
      System.arraycopy(bytes, 0, ret, 0, count);


    return ret;
  }

  void setRemaining(int value) {
    this.remaining = value;
  }

  /**
   * Encodes the whole array in the configured mode. Byte and numeric results get their latch
   * codeword prepended here. The text result is returned as the helper produced it, and the
   * automatic result comes from encodeAuto.
   */
  int[] encode() {
    int[] all = null;
    int compactionMode = 0;
    int[] bytesOut;
    int byteCount;
    String strBreakpoint = BarCode.getBreakpoint();
    switch (compaction.getValue()) {
      case 0: // byte compaction
        byteCompaction = new ByteCompaction(this);
        bytesOut = byteCompaction.encodeBytes(data);
        byteCount = data.length;
        int mod = byteCount % 6;

        // For example, 6 or 12 bytes get byteLatchMultipleOfSix, a single byte gets byteShift, and
        // 7 bytes get byteLatch. Empty data also takes the first branch, because 0 % 6 is 0.
        if (mod == 0) {
          compactionMode = CodewordModes.byteLatchMultipleOfSix();
        }
        else if (byteCount == 1 && strBreakpoint == null) {
          compactionMode = CodewordModes.byteShift();
        }
        else {
          compactionMode = CodewordModes.byteLatch();
        }

        // The output is one codeword longer than the helper's: the mode codeword first, then the
        // helper's codewords.
        all = new int[bytesOut.length + 1];
        all[0] = compactionMode;
        System.arraycopy(bytesOut, 0, all, 1, bytesOut.length);
        break;
      case 1: // text compaction
        textCompaction = new Pdf417Compaction(this);
        all = textCompaction.encodeBytes(data);
        break;
      case 2: // numeric compaction
        int numericCompactionMode = CodewordModes.numericLatch();
        numericCompaction = new NumericCompaction(this);
        bytesOut = numericCompaction.encodeBytes(data);
        all = new int[bytesOut.length + 1];
        all[0] = numericCompactionMode;
        System.arraycopy(bytesOut, 0, all, 1, bytesOut.length);
        break;
      case 3: // automatic
        all = encodeAuto();
        break;
    }
    // Returns null when the compaction value is outside 0 to 3.
    return all;
  }

  /**
   * Position and limit go into fields before the dispatch. The encodeFromSource calls take no
   * arguments, and each helper is given this encoder when it is built.
   */
  int[] encodeLimited(int position, int limit) {
    int[] all = null;
    int compactionMode = 0;
    int[] bytesOut;
    int byteCount;
    String strBreakpoint = BarCode.getBreakpoint();
    this.position = position;
    this.limit = limit;
    switch (compaction.getValue()) {
      case 0: // byte compaction
        byteCompaction = new ByteCompaction(this);
        bytesOut = byteCompaction.encodeFromSource();
        // Uses the length field, which is only set through setLength. Its default of 0 makes the
        // remainder 0 and selects byteLatchMultipleOfSix.
        byteCount = length;
        int mod = byteCount % 6;

        if (mod == 0) {
          compactionMode = CodewordModes.byteLatchMultipleOfSix();
        }
        else if (byteCount == 1 && strBreakpoint == null) {
          compactionMode = CodewordModes.byteShift();
        }
        else {
          compactionMode = CodewordModes.byteLatch();
        }
        all = new int[bytesOut.length + 1];
        all[0] = compactionMode;
        System.arraycopy(bytesOut, 0, all, 1, bytesOut.length);
        break;
      case 1: // text compaction
        textCompaction = new Pdf417Compaction(this);
        all = textCompaction.encodeFromSource();
        break;
      case 2: // numeric compaction
        int numericCompactionMode = CodewordModes.numericLatch();
        numericCompaction = new NumericCompaction(this);
        bytesOut = numericCompaction.encodeFromSource();
        all = new int[bytesOut.length + 1];
        all[0] = numericCompactionMode;
        System.arraycopy(bytesOut, 0, all, 1, bytesOut.length);
        break;
      case 3: // automatic
        // The automatic limited pass also updates position through setPosition.
        all = encodeAutoLimited();
        break;
    }
    return all;
  }

  /**
   * encodeAutoLimited calls this to record the index where it stopped, so a caller can read it
   * back with getPosition.
   */
  void setPosition(int value) {
    this.position = value;
  }

  void setLength(int value) {
    this.length = value;
  }

  int getRemaining() {
    return remaining;
  }

  /**
   * Returns the array held by this encoder, not a copy.
   */
  byte[] getData() {
    return this.data;
  }

  int getPosition() {
    return position;
  }

  int getLimit() {
    return limit;
  }
}
