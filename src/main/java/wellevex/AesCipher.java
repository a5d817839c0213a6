package wellevex;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*******************************************************************************
 * 
 * 类描述：加密类 项目名称：WelleVex
 * 
 *******************************************************************************/
public final class AesCipher {
	private static String keySource = new String(
			"KEY_SOURCE_PLACEHOLDER");

	// 取密钥源字符串中每隔4个字符的字符组成密钥
	public static String buildKey() {
		String key = new String();
		for (int i = 0; i < keySource.length() - 1; i += 4)
			key = new StringBuilder(String.valueOf(key)).append(keySource.charAt(i)).toString();
		return key;
	}

	public static String encrypt(String key, String data) {
		byte[] ciphertext = null;
		try {
			byte[] seed = key.getBytes();
			String cleartext = data;
			byte[] rawKey;

			rawKey = deriveKey(seed);

			byte[] result = cleartext.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iVParams = new IvParameterSpec(new byte[cipher.getBlockSize()]);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iVParams);
			ciphertext = cipher.doFinal(result);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return toHex(ciphertext);
	}

	public static String decrypt(String key, String data) {
		try {
			String decrypted = null;
			byte[] seed = key.getBytes();
			byte[] rawKey = deriveKey(seed);

			byte[] encrypted = new byte[data.length() / 2];
			for (int i = 0; i < encrypted.length; i++) {
				encrypted[i] = Integer.valueOf(data.substring(i * 2, i * 2 + 2), 16).byteValue();
			}

			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iVParams = new IvParameterSpec(new byte[cipher.getBlockSize()]);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iVParams);

			byte[] result = cipher.doFinal(encrypted);
			decrypted = new String(result);
			return decrypted;
		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException,
			NoSuchProviderException {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");

		SecureRandom sr;
		sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");

		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	private static String toHex(byte[] buf) {
		if (buf != null) {
			StringBuffer result = new StringBuffer(2 * buf.length);
			for (int i = 0; i < buf.length; i++) {
				byte b = buf[i];
				result.append("0123456789ABCDEF".charAt(b >> 4 & 0xF)).append(
						"0123456789ABCDEF".charAt(b & 0xF));
			}
			return result.toString();
		}
		return "";
	}
}
