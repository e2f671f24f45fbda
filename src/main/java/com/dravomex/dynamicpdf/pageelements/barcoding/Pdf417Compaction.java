/*
 * Converts printable ASCII bytes into PDF417 text-compaction codewords. encodeChar classifies each
 * byte into flag bits for the upper, lower, mixed and punctuation sub-modes plus a value below 30.
 * encodeAll and encodeLimited walk the bytes while tracking a current sub-mode, emitting latch or
 * shift values when a character is not in it, then pack pairs of values into codewords as
 * first*30+second. The three package-level entry points first reject bytes outside 32–126 other
 * than tab, LF and CR. encodeLimited keeps its progress in the position field, which
 * encodeFromSource and encodeBytesFrom hand back to the CodewordEncoder so a later call can resume
 * there.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.GeneratorException;

class Pdf417Compaction
{
	/**
	 * Strings built by the static initializer; indexes 0 and 2 become the punctuation and mixed
	 * tables, and 1 and 3 are used as exception messages.
	 */
	private final static String messages[];
	
	/**
	 * Sub-mode flags sit in bits 16 to 20, above the low byte that holds the character's value, so
	 * encodeChar can return several memberships and a value in one int.
	 */
	private final static int UPPER_MODE = 0x00001 << 16;
	private final static int LOWER_MODE = 0x00001 << 17;
	private final static int MIXED_MODE = 0x00001 << 18;
	private final static int PUNCT_MODE = 0x00001 << 19;
	private final static int BINARY_MODE = 0x00001 << 20;
	private final static int LETTER_COUNT = 26;
	private final static int MAX_CODEWORDS = 1850;

	private static String mixedChars;

	private static String punctChars;
	/**
	 * Index into the data where encodeLimited resumes and stops; each entry point sets it before
	 * encoding and reads it back afterwards.
	 */
	private int position = 0;
	private CodewordEncoder source;

	/**
	 * Fills messages in two passes, keyed 4 and then 113, each cutting its input into chunks whose
	 * lengths come from a preset first length and then from the char ending the previous chunk.
	 * The table fields are assigned last because they alias entries of messages.
	 */
	static
	{
		String[] decoded = new String[4];
		int count = 0;

		// The first chunk length is given, every later chunk is preceded by its length
		int length = "".length();
		int start = -1;
		char chunkLength = '\u001d';

		while (true)
		{
			++start;
			int end = chunkLength + start;
			decoded[count++] = decode(4, charsOf("".substring(start, end)));

			if (end >= length)
				break;

			chunkLength = "".charAt(end);
			start = end;
		}

		length = "".length();
		start = -1;
		chunkLength = '\u0019';

		while (true)
		{
			++start;
			int end = chunkLength + start;
			decoded[count++] = decode(113, charsOf("".substring(start, end)));

			if (end >= length)
				break;

			chunkLength = "".charAt(end);
			start = end;
		}

		messages = decoded;

		Pdf417Compaction.mixedChars = Pdf417Compaction.messages[2];
		Pdf417Compaction.punctChars = Pdf417Compaction.messages[0];
	}

	Pdf417Compaction()
	{
	}

	Pdf417Compaction(CodewordEncoder source)
	{
		this.source = source;
	}

	/**
	 * XORs every char in place with key XOR a value picked by its position modulo 7 (positions 0
	 * and 5 share one), then returns the interned string.
	 */
	private static String decode(int key, char[] chars)
	{
		int size = chars.length;

		for (int i = 0; size > i; ++i)
		{
			int k = 0;

			switch (i % 7)
			{
			case 0:
			case 5:
				k = 0x0011;
				break;

			case 1:
				k = 0x0065;
				break;

			case 2:
				k = 0x0019;
				break;

			case 3:
				k = 0x0079;
				break;

			case 4:
				k = 0x006E;
				break;

			default:
				k = 0x0076;
			}

			int n = chars[i];
			n ^= (key ^ k);
			chars[i] = (char) n;
		}

		return new String(chars).intern();
	}

	private static char[] charsOf(String s)
	{
		char[] c = s.toCharArray();

		// A one-char string gets an extra XOR with 0x76 before decode runs.
		if (2 > c.length)
			c[0] = (char) ((int) c[0] ^ 0x76);

		return c;
	}

	private int punctLatch()
	{
		return 25;
	}

	/**
	 * Returns 0 past the end, so a look-ahead beyond the data fails every latch test. Example: 'C'
	 * gives UPPER_MODE | 2, 'c' gives LOWER_MODE | 2, and a space belongs to upper, lower and
	 * mixed with value 26.
	 */
	private int encodeChar(byte[] data, int index)
	{
		if (index >= data.length)
		{
			return 0;
		}

		char c = (char) (data[index] & 0xff);
		int base = 65;
		int ret = UPPER_MODE;

		if (c < 'A' || c > 'Z')
		{
			ret = LOWER_MODE;
			base = 97;

			if (c < 'a' || c > 'z')
			{
				if (c == 32)
				{
					return UPPER_MODE | LOWER_MODE | MIXED_MODE | 26;
				}
				else
				{
					// Look up in the mixed and punctuation tables
					int id = mixedChars.indexOf(c);
					int ip = punctChars.indexOf(c);
					if (id < 0 && ip < 0)
					{
						// In neither table: byte value
						return BINARY_MODE + c;
					}
					else if (id == ip)
					{
						// A char at the same index in both tables is flagged for both modes with
						// one shared value.
						return PUNCT_MODE + MIXED_MODE + id;
					}
					else
					{
						return id >= 0 ? MIXED_MODE + id : PUNCT_MODE
								+ ip;
					}
				}
			}
		}

		return ret + c - base;
	}

	private int lowerLatch()
	{
		return 27;
	}

	/**
	 * Encodes the data from the given index in text compaction.
	 */
	private int[] encodeAll(byte[] data, int index)
	{
		// Generate code words
		int[] buffer = new int[MAX_CODEWORDS * 4];
		// The buffer holds raw values, two per codeword, so it is sized at four times the codeword
		// limit; encoding starts in upper mode.
		int codes = 0;
		int mode = UPPER_MODE;

		for (int i = index, max = data.length; i < max; ++i)
		{
			int c = encodeChar(data, i);
			// Character already in the current sub-mode: emit its value alone.
			if ((c & mode) != 0)
			{
				buffer[codes++] = c & 0xff;

				continue;
			}

			if ((c & BINARY_MODE) != 0)
			{
				// Pads an odd count so the byte shift starts a pair; in punctuation mode the pad
				// is the latch back to upper, elsewhere it is 29.
				if (1 == (codes & 1))
				{
					if ((mode & PUNCT_MODE) != 0)
					{
						buffer[codes++] = alphaLatch();

						mode = UPPER_MODE;
					}
					else
						buffer[codes++] = punctShift();
				}

				buffer[codes++] = CodewordModes.byteShift();
				buffer[codes++] = c & 0x00FF;

				continue;
			}
			switch (mode)
			{
			case UPPER_MODE:
				if (0 != (c & LOWER_MODE))
				{
					mode = LOWER_MODE;

					buffer[codes++] = lowerLatch();
					buffer[codes++] = c & 0x00FF;

					break;
				}

				if (0 != (c & MIXED_MODE))
				{
					mode = MIXED_MODE;

					buffer[codes++] = mixedLatch();

					buffer[codes++] = c & 0x00FF;

					break;
				}

				// Latch into punctuation (via mixed) only if the next two characters are also
				// punctuation; otherwise shift for this one character.
				if (0 != (PUNCT_MODE
						& encodeChar(data, i + 1) & encodeChar(data, i + 2)))
				{
					mode = PUNCT_MODE;

					buffer[codes++] = mixedLatch();
					buffer[codes++] = punctLatch();
					buffer[codes++] = c & 0x00FF;

					continue;
				}

				buffer[codes++] = punctShift();
				buffer[codes++] = c & 0x00FF;

				break;

			case LOWER_MODE:
				if (0 != (c & UPPER_MODE))
				{
					// Lower has no direct latch to upper: three upper characters in a row latch
					// through mixed, while a lone one uses the shift.
					if (0 != (UPPER_MODE
							& encodeChar(data, i + 1) & encodeChar(data, i + 2)))
					{
						mode = UPPER_MODE;

						buffer[codes++] = mixedLatch();
						buffer[codes++] = upperLatch();
					}
					else
						buffer[codes++] = alphaShift();

					buffer[codes++] = c & 0x00FF;

					break;
				}

				if (0 != (c & MIXED_MODE))
				{
					mode = MIXED_MODE;

					buffer[codes++] = mixedLatch();
					buffer[codes++] = c & 0x00FF;

					break;
				}

				if (0 != (PUNCT_MODE
						& encodeChar(data, i + 1) & encodeChar(data, i + 2)))
				{
					mode = PUNCT_MODE;

					buffer[codes++] = mixedLatch();
					buffer[codes++] = punctLatch();
					buffer[codes++] = c & 0x00FF;

					continue;
				}

				buffer[codes++] = punctShift();
				buffer[codes++] = c & 0x00FF;

				break;

			case MIXED_MODE:
				if (0 != (c & UPPER_MODE))
				{
					mode = UPPER_MODE;

					buffer[codes++] = upperLatch();
					buffer[codes++] = c & 0x00FF;

					break;
				}

				if (0 != (c & LOWER_MODE))
				{
					mode = LOWER_MODE;

					buffer[codes++] = lowerLatch();
					buffer[codes++] = c & 0x00FF;

					break;
				}

				if (0 != (PUNCT_MODE
						& encodeChar(data, i + 1) & encodeChar(data, i + 2)))
				{
					mode = PUNCT_MODE;

					buffer[codes++] = punctLatch();
					buffer[codes++] = c & 0x00FF;

					continue;
				}

				buffer[codes++] = punctShift();
				buffer[codes++] = c & 0x00FF;

				break;

			case PUNCT_MODE:
				// Latch back and encode the same character again
				buffer[codes++] = alphaLatch();
				// Stepping i back makes the next pass re-encode this character in upper mode.
				--i;
				mode = UPPER_MODE;
			}
		}

		// An odd count is padded with 29 so every value has a partner when packed.
		if ((codes & 1) != 0)
		{
			buffer[codes++] = punctShift();
		}

		int[] target = new int[codes / 2];

		// Packs pairs as first*30+second; a first value of 30 or more is not packed, and it and
		// its follower are copied unchanged. Example: "Ab" gives 0, 27, 1, padded with 29, which
		// packs to 27 and 59.
		for (int i = 0, j = 0; i < codes;)
		{
			int lower = buffer[i++];

			if (lower < 30)
			{
				lower *= 30;

				lower += buffer[i++];
			}
			else
			{
				target[j++] = lower;
				target[j++] = buffer[i++];

				continue;
			}

			target[j++] = lower;
		}

		return target;

	}

	private int alphaShift()
	{
		return 27;
	}

	/**
	 * Encodes the data from the current position in text compaction, up to
	 * the given number of codewords.
	 */
	private int[] encodeLimited(byte[] data, int max)
	{
		// Generate code words
		int[] buffer = new int[MAX_CODEWORDS * 4];
		int length = data.length;
		int codes = 0;

		int mode = UPPER_MODE;

		// max counts codewords, so the loop stops once 2*max values are buffered.
		while (position < length && codes < (max << 1))
		{
			int c = encodeChar(data, position);

			if ((c & mode) != 0)
			{
				buffer[codes++] = c & 0xff;

				if (codes > (max << 1))
				{
					break;
				}

				++position;

				continue;
			}

			if ((c & BINARY_MODE) != 0)
			{
				if (1 == (codes & 1))
				{
					if ((mode & PUNCT_MODE) != 0)
					{
						buffer[codes++] = alphaLatch();

						mode = UPPER_MODE;
					}
					else
						buffer[codes++] = punctShift();
				}

				buffer[codes++] = CodewordModes.byteShift();
				buffer[codes++] = c & 0x00FF;

				continue;
			}
			switch (mode)
			{
			case UPPER_MODE:
				if (0 != (c & LOWER_MODE))
				{
					mode = LOWER_MODE;

					buffer[codes++] = lowerLatch();
					buffer[codes++] = c & 0x00FF;

					break;
				}

				if (0 != (c & MIXED_MODE))
				{
					mode = MIXED_MODE;

					buffer[codes++] = mixedLatch();

					buffer[codes++] = c & 0x00FF;

					break;
				}

				if (0 != (PUNCT_MODE
						& encodeChar(data, position + 1) & encodeChar(data,
						position + 2)))
				{
					mode = PUNCT_MODE;

					buffer[codes++] = mixedLatch();
					buffer[codes++] = punctLatch();
					buffer[codes++] = c & 0x00FF;

					break;
				}

				buffer[codes++] = punctShift();
				buffer[codes++] = c & 0x00FF;

				break;

			case LOWER_MODE:
				if (0 != (c & UPPER_MODE))
				{
					if (0 != (UPPER_MODE
							& encodeChar(data, position + 1) & encodeChar(data,
							position + 2)))
					{
						mode = UPPER_MODE;

						buffer[codes++] = mixedLatch();
						buffer[codes++] = upperLatch();
					}
					else
						buffer[codes++] = alphaShift();

					buffer[codes++] = c & 0x00FF;

					break;
				}

				if (0 != (c & MIXED_MODE))
				{
					mode = MIXED_MODE;

					buffer[codes++] = mixedLatch();
					buffer[codes++] = c & 0x00FF;

					break;
				}

				if (0 != (PUNCT_MODE
						& encodeChar(data, position + 1) & encodeChar(data,
						position + 2)))
				{
					mode = PUNCT_MODE;

					buffer[codes++] = mixedLatch();
					buffer[codes++] = punctLatch();
					buffer[codes++] = c & 0x00FF;

					break;
				}

				buffer[codes++] = punctShift();
				buffer[codes++] = c & 0x00FF;

				break;

			case MIXED_MODE:
				if (0 != (c & UPPER_MODE))
				{
					mode = UPPER_MODE;

					buffer[codes++] = upperLatch();
					buffer[codes++] = c & 0x00FF;

					break;
				}

				if (0 != (c & LOWER_MODE))
				{
					mode = LOWER_MODE;

					buffer[codes++] = lowerLatch();
					buffer[codes++] = c & 0x00FF;

					break;
				}

				if (0 != (PUNCT_MODE
						& encodeChar(data, position + 1) & encodeChar(data,
						position + 2)))
				{
					mode = PUNCT_MODE;

					buffer[codes++] = punctLatch();
					buffer[codes++] = c & 0x00FF;

					break;
				}

				buffer[codes++] = punctShift();
				buffer[codes++] = c & 0x00FF;

				break;

			case PUNCT_MODE:
				// Latch back and encode the same character again
				buffer[codes++] = alphaLatch();

				// Backing position up only while within the limit, together with the increment
				// below, leaves it on this character so it is re-encoded in upper mode.
				if (codes <= (max << 1))
				{
					--position;
				}

				mode = UPPER_MODE;
			}

			// Position moves past a character only if its values fit the limit, so a character
			// that overflowed is encoded again by the next call.
			if (codes <= (max << 1))
			{
				++position;
			}
		}

		if ((codes & 1) != 0)
		{
			buffer[codes++] = punctShift();
		}

		int[] target = null;

		// Over the limit, the value count is cut to exactly 2*max so the result holds max
		// codewords and any extra values are dropped; otherwise the result has codes/2 entries.
		if (codes >= (max << 1))
		{
			max = codes = max << 1;
			target = new int[max / 2];
		}
		else if (codes < (max << 1))
		{
			max = codes / 2;
			target = new int[max];
		}

		for (int i = 0, j = 0; i < codes;)
		{
			int lower = buffer[i++];

			if (lower < 30)
			{
				lower *= 30;

				lower += buffer[i++];
			}
			else
			{
				target[j++] = lower;
				target[j++] = buffer[i++];

				continue;
			}

			target[j++] = lower;
		}

		return target;

	}

	/**
	 * Latch and shift values overlap (27, 28 and 29 each serve two names); which meaning applies
	 * depends on the sub-mode current when the value is emitted.
	 */
	private int mixedLatch()
	{
		return 28;
	}

	private int upperLatch()
	{
		return 28;
	}

	private int punctShift()
	{
		return 29;
	}

	private int alphaLatch()
	{
		return 29;
	}

	/**
	 * Needs the constructor that takes a source; reads data, codeword limit and start from it, and
	 * stores the stop position back so the next call continues there.
	 */
	int[] encodeFromSource()
	{
		byte[] data = this.source.getData();
		int max = this.source.getLimit();
		int start = this.source.getPosition();

		for (int i = start; i < data.length; ++i)
		{
			// Bytes are signed, so values 128–255 arrive negative and fail the < 32 test, which
			// rejects all non-ASCII bytes along with control characters other than tab, LF and CR.
			if ((data[i] < 32 || data[i] > 126) && (data[i] != 9)
					&& (data[i] != 10) && (data[i] != 13))
			{
				throw new GeneratorException(messages[3]);
			}
		}

		this.position = start; // Since encodeLimited can move the start position
		int[] result = this.encodeLimited(data, max);
		this.source.setPosition(this.position);

		return result;
	}

	/**
	 * Encodes the whole array with no codeword limit and leaves the source untouched.
	 */
	int[] encodeBytes(byte[] data)
	{
		for (int i = 0; i < data.length; ++i)
		{
			if ((data[i] < 32 || data[i] > 126) && (data[i] != 9)
					&& (data[i] != 10) && (data[i] != 13))
			{
				throw new GeneratorException(messages[1]);
			}
		}

		this.position = 0;

		return this.encodeAll(data, this.position);
	}

	/**
	 * Encodes from index 0 up to max codewords and tells the source the stop position and how many
	 * of the max codewords are unused. Example: max 10 and a 4-codeword result give remaining 6.
	 */
	int[] encodeBytesFrom(byte[] data, int max)
	{
		for (int i = 0; i < data.length; ++i)
		{
			if ((data[i] < 32 || data[i] > 126) && (data[i] != 9)
					&& (data[i] != 10) && (data[i] != 13))
			{
				throw new GeneratorException(messages[3]);
			}
		}

		this.position = 0;
		int[] result = this.encodeLimited(data, max);
		int remaining = max;

		if (result != null)
			remaining -= result.length;

		this.source.setRemaining(remaining);
		this.source.setPosition(this.position);

		return result;
	}
}
