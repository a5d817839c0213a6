/*
 * Encrypts and decrypts text with AES in CBC mode under a key stretched by PBKDF2, and builds a
 * key string by sampling a fixed source. encrypt draws 32 random bytes, uses the first 16 as the
 * salt for deriveKey and the last 16 as the IV, and returns salt, IV and ciphertext as one
 * uppercase hex string. decrypt parses that hex, reads the salt and IV back from the same offsets,
 * rebuilds the key and decrypts the rest. Both ends must pass the same key text, since only the
 * salt travels with the message.
 */
package wellevex;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/*******************************************************************************
 * 
 * 类描述：加密类 项目名称：WelleVex
 * 
 *******************************************************************************/
public final class AesCipher {
	/**
	 * buildKey samples this string; encrypt and decrypt take their key as a parameter and never
	 * read it.
	 */
	private static String keySource = new String(
			"KEY_SOURCE_PLACEHOLDER");

	// 取密钥源字符串中每隔4个字符的字符组成密钥
	public static String buildKey() {
		String key = new String();
		// Takes characters at indices 0, 4, 8 and so on while the index stays below length minus
		// one; for a 9-character source that gives indices 0 and 4, because index 8 fails the
		// bound.
		for (int i = 0; i < keySource.length() - 1; i += 4)
			key = new StringBuilder(String.valueOf(key)).append(keySource.charAt(i)).toString();
		return key;
	}

	/**
	 * Returns an empty string, not null, when any step throws, because ciphertext stays null and
	 * toHex maps null to empty; a 5-byte text pads to 16 bytes, so the result is (32 + 16) * 2 =
	 * 96 hex characters.
	 */
	public static String encrypt(String key, String data) {
		byte[] ciphertext = null;
		try {
			// getBytes with no charset uses the platform default, so key and data must encode the
			// same way on the side that decrypts.
			byte[] seed = key.getBytes();
			String cleartext = data;
			byte[] rawKey;
			// A fresh salt (16 bytes) and IV (16 bytes) for each message, sent in front of it
			byte[] head = new byte[32];
			new SecureRandom().nextBytes(head);

			// The salt is bytes 0 to 15 of head; decrypt reads it back from the same place.
			rawKey = deriveKey(seed, Arrays.copyOf(head, 16));

			byte[] result = cleartext.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iVParams = new IvParameterSpec(head, 16, 16);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iVParams);
			byte[] body = cipher.doFinal(result);
			// copyOf keeps salt and IV and extends the array with zeros, which the next line
			// overwrites with the cipher body from offset 32.
			ciphertext = Arrays.copyOf(head, 32 + body.length);
			System.arraycopy(body, 0, ciphertext, 32, body.length);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return toHex(ciphertext);
	}

	/**
	 * Returns null when anything throws, such as non-hex input, input under 32 bytes or a key
	 * whose padding check fails.
	 */
	public static String decrypt(String key, String data) {
		try {
			String decrypted = null;
			byte[] seed = key.getBytes();

			// Each pair of hex characters becomes one byte; the integer division drops an odd
			// trailing character.
			byte[] encrypted = new byte[data.length() / 2];
			for (int i = 0; i < encrypted.length; i++) {
				// "FF" parses to 255, and byteValue wraps it to -1, the same byte toHex started
				// from.
				encrypted[i] = Integer.valueOf(data.substring(i * 2, i * 2 + 2), 16).byteValue();
			}
			byte[] rawKey = deriveKey(seed, Arrays.copyOf(encrypted, 16));

			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iVParams = new IvParameterSpec(encrypted, 16, 16);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iVParams);

			// Only bytes from offset 32 on are cipher body; the 32 bytes before them are salt and
			// IV.
			byte[] result = cipher.doFinal(encrypted, 32, encrypted.length - 32);
			decrypted = new String(result);
			return decrypted;
		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	// PBKDF2 over the key text and the message's salt gives the 128-bit AES key
	private static byte[] deriveKey(byte[] seed, byte[] salt) throws NoSuchAlgorithmException,
			InvalidKeySpecException {
		// Uses 10000 iterations; the same key text and salt always give the same key, which is
		// what lets decrypt rebuild it from the salt alone.
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		byte[] raw = factory.generateSecret(
				new PBEKeySpec(new String(seed).toCharArray(), salt, 10000, 128)).getEncoded();
		return raw;
	}

	private static String toHex(byte[] buf) {
		if (buf != null) {
			StringBuffer result = new StringBuffer(2 * buf.length);
			for (int i = 0; i < buf.length; i++) {
				byte b = buf[i];
				// The shift sign-extends a negative byte, and the mask keeps only the high nibble:
				// -1 prints "FF" and 0x0A prints "0A".
				result.append("0123456789ABCDEF".charAt(b >> 4 & 0xF)).append(
						"0123456789ABCDEF".charAt(b & 0xF));
			}
			return result.toString();
		}
		return "";
	}
}
