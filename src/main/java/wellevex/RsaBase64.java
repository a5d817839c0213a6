/*
 * Encodes and decodes by hand with lookup tables. Encoding turns each three input bytes into four
 * characters and pads the tail. Decoding strips blanks, checks length and characters, and rebuilds
 * three bytes per four characters. Both methods return null on null input, and decoding also
 * returns null on malformed text instead of throwing.
 */
package wellevex;

/**
 * Standard Base64 codec over the A-Z, a-z, 0-9, '+', '/' alphabet with '=' padding; both tables
 * are filled once in the static block.
 * RsaSigner reads its keys and writes its signatures with it.
 */
public final class RsaBase64 {
	private static char padChar = '=';

	private static char[] encodeTable;

	/**
	 * Indexed by character code, with -1 for characters outside the alphabet; this is why
	 * isBase64Char checks c < 128 before indexing.
	 */
	private static byte[] decodeTable = new byte[128];

	static {
		for (int i = 0; i < 128; i++) {
			decodeTable[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 65);
		}
		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 97 + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - 48 + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		encodeTable = new char[64];
		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			encodeTable[i] = (char) ('a' + j);
		}
		for (int i = 52, j = 0; i <= 61; i++, j++) {
			encodeTable[i] = (char) ('0' + j);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	private static boolean isPadChar(char c) {
		return c == padChar;
	}

	private static boolean isBase64Char(char c) {
		return c < 128 && decodeTable[c] != -1;
	}

	public static String encodeBase64(byte[] data) {
		if (data == null)
			return null;
		// Example: 5 bytes are 40 bits, giving one full triplet and a 16-bit remainder, so 2
		// blocks and 8 output characters.
		int numberOfBits = data.length * Byte.SIZE;
		if (numberOfBits == 0)
			return "";
		int remainder = numberOfBits % (3 * Byte.SIZE);
		int tripletsCount = numberOfBits / (3 * Byte.SIZE);
		int blocksCount = (remainder != 0 ? tripletsCount + 1 : tripletsCount);
		char[] encodedData = new char[blocksCount * 4];
		int m = 0, n = 0;
		for (int i = 0; i < tripletsCount; i++) {
			byte b0 = data[m++];
			byte b1 = data[m++];
			byte b2 = data[m++];

			// Each triplet b0 b1 b2 gives four 6-bit indices: b0's top six bits; b0's low two with
			// b1's top four; b1's low four with b2's top two; b2's low six.
			byte loPart1 = (byte) (b1 & 0xf);
			byte loPart0 = (byte) (b0 & 3);
			// shift without carrying the sign bit along
			byte hiPart0 = (b0 & 0xffffff80) == 0 ? (byte) (b0 >> 2)
					: (byte) ((b0 >> 2) ^ 0xc0);
			// The same fix is applied to b1 and b2. Example: b0 = 0xFF gives -1 after >> 2, and
			// XOR with 0xC0 clears the copied sign bits, leaving 0x3F, index 63.
			byte hiPart1 = (b1 & 0xffffff80) == 0 ? (byte) (b1 >> 4)
					: (byte) ((b1 >> 4) ^ 0xf0);
			byte hiPart2 = (b2 & 0xffffff80) == 0 ? (byte) (b2 >> 6)
					: (byte) ((b2 >> 6) ^ 0xfc);

			encodedData[n++] = encodeTable[hiPart0];
			encodedData[n++] = encodeTable[hiPart1 | loPart0 << 4];
			encodedData[n++] = encodeTable[hiPart2 | loPart1 << 2];
			encodedData[n++] = encodeTable[b2 & 0x3f];
		}
		// One leftover byte gives two characters and two pads, and two leftover bytes give three
		// characters and one pad. Example: the single byte 0x4D encodes as TQ==.
		if (remainder == 8) {
			byte b0 = data[m];
			byte loPart0 = (byte) (b0 & 3);
			byte hiPart0 = (b0 & 0xffffff80) == 0 ? (byte) (b0 >> 2)
					: (byte) ((b0 >> 2) ^ 0xc0);
			encodedData[n++] = encodeTable[hiPart0];
			encodedData[n++] = encodeTable[loPart0 << 4];
			encodedData[n++] = padChar;
			encodedData[n++] = padChar;
		} else if (remainder == 16) {
			byte b0 = data[m];
			byte b1 = data[m + 1];
			byte loPart1 = (byte) (b1 & 0xf);
			byte loPart0 = (byte) (b0 & 3);
			byte hiPart0 = (b0 & 0xffffff80) == 0 ? (byte) (b0 >> 2)
					: (byte) ((b0 >> 2) ^ 0xc0);
			byte hiPart1 = (b1 & 0xffffff80) == 0 ? (byte) (b1 >> 4)
					: (byte) ((b1 >> 4) ^ 0xf0);
			encodedData[n++] = encodeTable[hiPart0];
			encodedData[n++] = encodeTable[hiPart1 | loPart0 << 4];
			encodedData[n++] = encodeTable[loPart1 << 2];
			encodedData[n++] = padChar;
		}
		return new String(encodedData);
	}

	public static byte[] decodeBase64(String data) {
		if (data == null)
			return null;

		char[] base64ComponentBuffer = data.toCharArray();

		if (base64ComponentBuffer == null) {
			return new byte[0];
		}

		// drop whitespace in place
		int sourceLength = 0;
		// Non-blank characters are compacted to the front of the same array, and sourceLength ends
		// as their count; all later reads stop there.
		for (char ch : base64ComponentBuffer) {

			boolean isBlankChar = (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t');
			if (!isBlankChar) {
				base64ComponentBuffer[sourceLength++] = ch;
			}
		}

		// After blanks are removed the text must be whole 4-character blocks, otherwise null is
		// returned; empty or all-blank input gives an empty array.
		if (sourceLength % 4 != 0) {
			return null;
		}

		int blocksCount = sourceLength / 4;
		if (blocksCount == 0) {
			return new byte[0];
		}

		// Sized for three bytes per block. The last block is handled after the loop because
		// padding may shorten it, and the result is then trimmed by copying.
		byte[] result = new byte[blocksCount * 3];
		char ch0, ch1, ch2, ch3;

		int m = 0;
		int n = 0;
		for (int i = 0; i < blocksCount - 1; i++) {
			ch0 = base64ComponentBuffer[m++];
			ch1 = base64ComponentBuffer[m++];
			ch2 = base64ComponentBuffer[m++];
			ch3 = base64ComponentBuffer[m++];
			// A pad character in any block but the last fails this check and returns null.
			if (!isBase64Char(ch0) || !isBase64Char(ch1)
					|| !isBase64Char(ch2) || !isBase64Char(ch3)) {
				return null;
			}
			ch0 = (char) decodeTable[(int) ch0];
			ch1 = (char) decodeTable[(int) ch1];
			ch2 = (char) decodeTable[(int) ch2];
			ch3 = (char) decodeTable[(int) ch3];
			// Example: TWFu maps to 19, 22, 5, 46 and rebuilds the bytes 0x4D, 0x61, 0x6E.
			result[n++] = (byte) ((ch0 << 2) | (ch1 >> 4));
			result[n++] = (byte) (((ch1 & 0xf) << 4) | ((ch2 >> 2) & 0xf));
			// ch2 << 6 pushes ch2's top four bits above bit 7, and the byte cast drops them.
			result[n++] = (byte) (ch3 | (ch2 << 6));
		}
		ch0 = base64ComponentBuffer[m++];
		ch1 = base64ComponentBuffer[m++];
		if (!isBase64Char(ch0) || !isBase64Char(ch1)) {
			return null;
		}
		ch0 = (char) decodeTable[(int) ch0];
		ch1 = (char) decodeTable[(int) ch1];
		ch2 = base64ComponentBuffer[m++];
		ch3 = base64ComponentBuffer[m++];
		// In the last block, four data characters give three bytes, two pads give one byte and one
		// pad gives two; a pad before a data character returns null.
		if (isBase64Char(ch2) && isBase64Char(ch3)) {
			ch2 = (char) decodeTable[(int) ch2];
			ch3 = (char) decodeTable[(int) ch3];
			result[n++] = (byte) ((ch0 << 2) | (ch1 >> 4));
			result[n++] = (byte) (((ch1 & 0xf) << 4) | ((ch2 >> 2) & 0xf));
			result[n++] = (byte) (ch3 | (ch2 << 6));
			return result;
		} else if (isPadChar(ch2) && isPadChar(ch3)) {
			// With two pads, the unused low four bits of the second character must be zero, so
			// TR== is rejected while TQ== passes.
			if ((ch1 & 0xf) != 0) {
				return null;
			}
			byte[] tmp = new byte[n + 1];
			System.arraycopy(result, 0, tmp, 0, n);
			tmp[n++] = (byte) ((ch0 << 2) | (ch1 >> 4));
			return tmp;
		} else if (!isPadChar(ch2) && isPadChar(ch3)) {
			ch2 = (char) decodeTable[(int) ch2];
			// With one pad, the low two bits of the third character carry no data and must be
			// zero.
			if ((ch2 & 3) != 0) {
				return null;
			}
			byte[] tmp = new byte[n + 2];
			System.arraycopy(result, 0, tmp, 0, n);
			result = tmp;
			result[n++] = (byte) ((ch0 << 2) | (ch1 >> 4));
			result[n++] = (byte) (((ch1 & 0xf) << 4) | ((ch2 >> 2) & 0xf));
			return result;
		} else {
			return null;
		}
	}
}
