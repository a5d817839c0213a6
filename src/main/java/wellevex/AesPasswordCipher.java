/*
 * Encrypts and decrypts strings with AES-128 in CBC mode, using a key stretched from the caller's
 * password. encrypt draws a fresh 16-byte salt and a 16-byte IV and derives the key through
 * deriveKey. It returns uppercase hex of salt, IV and ciphertext, in that order. decrypt parses
 * that hex, splits off the same 32-byte header and reverses the steps. Both methods return null
 * instead of throwing when anything fails.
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

// Used to encrypt data by AES algorithm
// with a password that the caller gives (AesCipher also builds its own key: buildKey)
public final class AesPasswordCipher {
	public static String encrypt(String passwd, String data) {
		byte[] encrypted = null;
		try {
			// The password bytes use the platform default charset, and deriveKey turns them back
			// into chars with that same default, so both ends need matching defaults.
			byte[] k = passwd.getBytes();
			// 每条消息新的盐(16字节)和IV(16字节)，放在密文前面
			byte[] head = new byte[32];
			new SecureRandom().nextBytes(head);
			// 生成密钥，以128位AES算法为例
			k = deriveKey(k, Arrays.copyOf(head, 16));
			SecretKeySpec key = new SecretKeySpec(k, "AES");

			// 生成Cipher对象,指定其支持的AES算法
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

			byte[] rawText = data.getBytes();
			// 初始化Cipher对象，设置为加密模式
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(
					head, 16, 16));

			// 加密 doFinal为单段加/解密。如果是大数据量，可以改为update(索要加密数据)+doFinal（完成加密）
			byte[] body = cipher.doFinal(rawText);
			// e.g. 5 bytes of data pad to one 16-byte block, giving 48 bytes in all and 96 hex
			// characters.
			encrypted = Arrays.copyOf(head, 32 + body.length);
			System.arraycopy(body, 0, encrypted, 32, body.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (encrypted != null) {
			return toHex(encrypted);
		} else {
			return null;
		}
	}

	public static String decrypt(String passwd, String data) {
		String result = null;
		try {
			byte[] k = passwd.getBytes();

			// Two hex digits per byte, in either case. An odd trailing character is ignored, and
			// input shorter than 32 bytes fails and gives null.
			int len = data.length() / 2;
			byte[] tmp = new byte[len];
			int i = 0;
			while (i < len) {
				tmp[i] = Integer.valueOf(data.substring(2 * i, 2 * i + 2), 16)
						.byteValue();
				i++;
			}
			// 生成密钥，以128位AES算法为例
			k = deriveKey(k, Arrays.copyOf(tmp, 16));
			SecretKeySpec key = new SecretKeySpec(k, "AES");

			// 生成Cipher对象,指定其支持的AES算法
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// 初始化Cipher对象，设置为解密模式
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(
					tmp, 16, 16));
			// 冲洗缓冲区
			byte[] output = cipher.doFinal(tmp, 32, tmp.length - 32);
			result = new String(output);

		} catch (Exception e) {

		}
		return result;
	}

	// PBKDF2 over the password and the message's salt gives the 128-bit AES key
	private static byte[] deriveKey(byte[] k, byte[] salt)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		k = factory.generateSecret(
				new PBEKeySpec(new String(k).toCharArray(), salt, 10000, 128)).getEncoded();
		return k;
	}

	private static String toHex(byte[] buf) {
		if (buf == null) {
			return "";
		}
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHex(StringBuffer sb, byte b) {
		String HEX = "0123456789ABCDEF";
		// High nibble first; the mask removes sign extension, so byte -1 gives "FF".
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

}
