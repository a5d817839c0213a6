/*
 * Splits an int into four bytes, most significant first; % binds tighter than >>, so the shifts
 * are 8, 16 and 24.
 */
package wellevex;

public final class IntToBytes {
	public static byte[] toBytes(int i) {
		byte[] result = new byte[4];
		result[3] = (byte) (i % 256);	
		result[2] = (byte) (i >> 8 % 256);	
		result[1] = (byte) (i >> 16 %256);	
		result[0] = (byte) (i >> 24 %256);

		return result;
	}
}
