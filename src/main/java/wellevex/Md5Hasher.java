/*
 * Computes MD5 digests of strings as 32 lowercase hex characters. hash applies it twice by hashing
 * the hex text of the first digest. md5Hex resets the shared state and feeds the bytes through
 * update, which buffers partial 64-byte blocks and passes full ones to transform. It then appends
 * the padding and the bit count and encodes the four state words. Calls on one instance share
 * these arrays and hexDigest, so they must not overlap.
 */
package wellevex;

public final class Md5Hasher {
	private long state[];
	private long count[];
	private byte buffer[];
	private byte digest[];
	/**
	 * The byte -128 is 0x80, a single 1 bit followed by zero bytes. update reads only the first
	 * padLen bytes of it.
	 */
	static final byte PADDING[] = new byte[64];
	static {
		PADDING[0] = -128;
	}

	public String hash(String value) {
		// The inner 32-character hex string is itself hashed, and hexDigest ends holding the outer
		// result.
		return md5Hex(md5Hex(value));
	}

	private String md5Hex(String value) {
		reset();
		// getBytes uses the platform default charset, so the digest of non-ASCII text depends on
		// that charset.
		byte tbuffer[] = value.getBytes();
		int len = tbuffer.length;
		update(tbuffer, len);
		byte tt[] = new byte[8];
		// The bit count is captured before padding, because the update calls below increase count.
		encodeLongs(tt, count, 8);
		int index = (int) (count[0] >>> 3) & 63;
		// With 3 message bytes, index is 3 and padLen is 53, so 56 bytes plus 8 count bytes fill
		// one block. With index 60, padLen is 60, and the total of 128 bytes fills two blocks.
		int padLen = index < 56 ? 56 - index : 120 - index;
		update(PADDING, padLen);
		update(tt, 8);
		// Each of the four state words becomes 4 little-endian bytes.
		encodeLongs(digest, state, 16);
	    this.hexDigest = "";
	    for (int i = 0; i < 16; ++i) {
	      this.hexDigest += byteToHex(this.digest[i]);
	    }
		return hexDigest;
	}

	/**
	 * Overwritten by every md5Hex call.
	 */
	public String hexDigest;

	private String byteToHex(byte b) {
	    char hexDigit[] = {
	       '0', '1', '2', '3', '4', '5', '6', '7',
	       '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	    };
	    // For b = -1, b>>>4 on the widened int, masked with 0x0F, gives 15, and b & 0x0F also
	    // gives 15, so the result is "ff".
	    char array[] = { hexDigit[(b >>> 4) & 0x0F], hexDigit[b & 0x0F] };
	    return new String(array);
	  }

	public Md5Hasher() {
		state = new long[4];
		count = new long[2];
		buffer = new byte[64];
		digest = new byte[16];
		// md5Hex calls reset again, so state from an earlier digest never carries over.
		reset();
	}

	private void reset() {
		count[0] = 0L;
		count[1] = 0L;
		// These are the fixed starting words that every digest begins from.
		state[0] = 1732584193L;
		state[1] = 4023233417L;
		state[2] = 2562383102L;
		state[3] = 271733878L;
	}

	/**
	 * Each step computes a mixing function of b, c and d, adds x, t and a, and truncates to int,
	 * so the sums wrap modulo 2^32. It then rotates left by s and adds b. Any high bits left in
	 * the long are discarded by later truncation and masking.
	 */
	private long stepF(long a, long b, long c, long d, long x, long s, long t) {
		long q = (b & c) | (~b & d);
		q = q + x + t + a;
		int ind = (int) (q);
		int ins = (int) s;
		int ins1 = (int) 32 - ins;
		// This is a left rotation. For s = 7 it is (ind >>> 25) | (ind << 7).
		q = ind >>> ins1 | ind << ins;
		q = q + b;
		return q;
	}

	private long stepG(long a, long b, long c, long d, long x, long s, long t) {
		// Takes b's bits where d is set and c's bits elsewhere.
		long q = (b & d) | (c & ~d);
		q = q + x + t + a;
		int ind = (int) (q);
		int ins = (int) s;
		int ins1 = (int) 32 - ins;
		q = ind >>> ins1 | ind << ins;
		q = q + b;
		return q;
	}

	private long stepH(long a, long b, long c, long d, long x, long s, long t) {
		// Mixes the three words with exclusive or.
		long q = b ^ c ^ d;
		q = q + x + t + a;
		int ind = (int) (q);
		int ins = (int) s;
		int ins1 = (int) 32 - ins;
		q = ind >>> ins1 | ind << ins;
		q = q + b;
		return q;
	}

	private long stepI(long a, long b, long c, long d, long x, long s, long t) {
		// Together with the next line this gives c ^ (b | ~d).
		long q = b | ~d;
		q = q ^ c;
		q = q + x + t + a;
		int ind = (int) (q);
		int ins = (int) s;
		int ins1 = (int) 32 - ins;
		q = ind >>> ins1 | ind << ins;
		q = q + b;
		return q;
	}

	/**
	 * Updates the bit counter, then fills the pending block. For example, with 50 bytes buffered
	 * and length 100, 14 bytes complete the block, one full block comes from offsets 14 to 77, and
	 * the last 22 bytes wait at the start of buffer.
	 */
	private void update(byte tbuffer[], int length) {
		byte result[] = new byte[64];
		int index = (int) (count[0] >>> 3) & 63;
		// count[0] gains the length in bits. If the sum wraps below the added amount, the carry
		// goes into count[1].
		if ((count[0] += length << 3) < length << 3)
			count[1]++;
		count[1] += length >>> 29;
		int firstPart = 64 - index;
		int i;
		if (length >= firstPart) {
			copyBytes(buffer, tbuffer, index, 0, firstPart);
			transform(buffer);
			for (i = firstPart; i + 63 < length; i += 64) {
				copyBytes(result, tbuffer, 0, i, 64);
				transform(result);
			}

			index = 0;
		} else {
			i = 0;
		}
		copyBytes(buffer, tbuffer, index, i, length - i);
	}

	private static void copyBytes(byte to[], byte from[], int toOffset,
			int fromOffset, int length) {
		for (int i = 0; i < length; i++)
			to[toOffset + i] = from[fromOffset + i];
	}

	/**
	 * Processes one 64-byte block: 16 little-endian words pass through four rounds of 16 steps,
	 * and the results are added into state.
	 */
	private void transform(byte buf[]) {
		long a = state[0];
		long b = state[1];
		long c = state[2];
		long d = state[3];
		long x[] = new long[16];
		int i = 0;
		for (int j = 0; j < 64; j += 4) {
			// toUnsigned keeps negative bytes from spreading sign bits into the higher bytes of
			// the word.
			x[i] = toUnsigned(buf[j]) | toUnsigned(buf[j + 1]) << 8
					| toUnsigned(buf[j + 2]) << 16
					| toUnsigned(buf[j + 3]) << 24;
			i++;
		}

		a = stepF(a, b, c, d, x[0], 7L, 3614090360L);
		d = stepF(d, a, b, c, x[1], 12L, 3905402710L);
		c = stepF(c, d, a, b, x[2], 17L, 606105819L);
		b = stepF(b, c, d, a, x[3], 22L, 3250441966L);
		a = stepF(a, b, c, d, x[4], 7L, 4118548399L);
		d = stepF(d, a, b, c, x[5], 12L, 1200080426L);
		c = stepF(c, d, a, b, x[6], 17L, 2821735955L);
		b = stepF(b, c, d, a, x[7], 22L, 4249261313L);
		a = stepF(a, b, c, d, x[8], 7L, 1770035416L);
		d = stepF(d, a, b, c, x[9], 12L, 2336552879L);
		c = stepF(c, d, a, b, x[10], 17L, 4294925233L);
		b = stepF(b, c, d, a, x[11], 22L, 2304563134L);
		a = stepF(a, b, c, d, x[12], 7L, 1804603682L);
		d = stepF(d, a, b, c, x[13], 12L, 4254626195L);
		c = stepF(c, d, a, b, x[14], 17L, 2792965006L);
		b = stepF(b, c, d, a, x[15], 22L, 1236535329L);
		a = stepG(a, b, c, d, x[1], 5L, 4129170786L);
		d = stepG(d, a, b, c, x[6], 9L, 3225465664L);
		c = stepG(c, d, a, b, x[11], 14L, 643717713L);
		b = stepG(b, c, d, a, x[0], 20L, 3921069994L);
		a = stepG(a, b, c, d, x[5], 5L, 3593408605L);
		d = stepG(d, a, b, c, x[10], 9L, 38016083L);
		c = stepG(c, d, a, b, x[15], 14L, 3634488961L);
		b = stepG(b, c, d, a, x[4], 20L, 3889429448L);
		a = stepG(a, b, c, d, x[9], 5L, 568446438L);
		d = stepG(d, a, b, c, x[14], 9L, 3275163606L);
		c = stepG(c, d, a, b, x[3], 14L, 4107603335L);
		b = stepG(b, c, d, a, x[8], 20L, 1163531501L);
		a = stepG(a, b, c, d, x[13], 5L, 2850285829L);
		d = stepG(d, a, b, c, x[2], 9L, 4243563512L);
		c = stepG(c, d, a, b, x[7], 14L, 1735328473L);
		b = stepG(b, c, d, a, x[12], 20L, 2368359562L);
		a = stepH(a, b, c, d, x[5], 4L, 4294588738L);
		d = stepH(d, a, b, c, x[8], 11L, 2272392833L);
		c = stepH(c, d, a, b, x[11], 16L, 1839030562L);
		b = stepH(b, c, d, a, x[14], 23L, 4259657740L);
		a = stepH(a, b, c, d, x[1], 4L, 2763975236L);
		d = stepH(d, a, b, c, x[4], 11L, 1272893353L);
		c = stepH(c, d, a, b, x[7], 16L, 4139469664L);
		b = stepH(b, c, d, a, x[10], 23L, 3200236656L);
		a = stepH(a, b, c, d, x[13], 4L, 681279174L);
		d = stepH(d, a, b, c, x[0], 11L, 3936430074L);
		c = stepH(c, d, a, b, x[3], 16L, 3572445317L);
		b = stepH(b, c, d, a, x[6], 23L, 76029189L);
		a = stepH(a, b, c, d, x[9], 4L, 3654602809L);
		d = stepH(d, a, b, c, x[12], 11L, 3873151461L);
		c = stepH(c, d, a, b, x[15], 16L, 530742520L);
		b = stepH(b, c, d, a, x[2], 23L, 3299628645L);
		a = stepI(a, b, c, d, x[0], 6L, 4096336452L);
		d = stepI(d, a, b, c, x[7], 10L, 1126891415L);
		c = stepI(c, d, a, b, x[14], 15L, 2878612391L);
		b = stepI(b, c, d, a, x[5], 21L, 4237533241L);
		a = stepI(a, b, c, d, x[12], 6L, 1700485571L);
		d = stepI(d, a, b, c, x[3], 10L, 2399980690L);
		c = stepI(c, d, a, b, x[10], 15L, 4293915773L);
		b = stepI(b, c, d, a, x[1], 21L, 2240044497L);
		a = stepI(a, b, c, d, x[8], 6L, 1873313359L);
		d = stepI(d, a, b, c, x[15], 10L, 4264355552L);
		c = stepI(c, d, a, b, x[6], 15L, 2734768916L);
		b = stepI(b, c, d, a, x[13], 21L, 1309151649L);
		a = stepI(a, b, c, d, x[4], 6L, 4149444226L);
		d = stepI(d, a, b, c, x[11], 10L, 3174756917L);
		c = stepI(c, d, a, b, x[2], 15L, 718787259L);
		b = stepI(b, c, d, a, x[9], 21L, 3951481745L);
		// High bits can build up in these longs, but encodeLongs keeps only the low 8 bits of each
		// byte it writes.
		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;
	}

	/**
	 * Writes len bytes, 4 per long, lowest byte first, so 2 longs give 8 bytes and 4 longs give
	 * 16.
	 */
	private static void encodeLongs(byte buf[], long src[], int len) {
		int i = 0;
		for (int j = 0; j < len; j += 4) {
			buf[j] = (byte) (int) (src[i] & 255L);
			buf[j + 1] = (byte) (int) (src[i] >>> 8 & 255L);
			buf[j + 2] = (byte) (int) (src[i] >>> 16 & 255L);
			buf[j + 3] = (byte) (int) (src[i] >>> 24 & 255L);
			i++;
		}

	}

	private static long toUnsigned(byte value) {
		int q = value;
		// For example, -128 becomes 128.
		return q >= 0 ? q : 256 + q;
	}
}
