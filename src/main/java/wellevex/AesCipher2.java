package wellevex;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Used to encrypt data by AES algorithm
public final class AesCipher2 {
	public static String encrypt(String passwd, String data) {
		byte[] encrypted = null;
		try {
			byte[] k = passwd.getBytes();
			// 生成密钥，以128位AES算法为例
			k = deriveKey(k);
			SecretKeySpec key = new SecretKeySpec(k, "AES");

			// 生成Cipher对象,指定其支持的AES算法
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

			byte[] rawText = data.getBytes();
			// 初始化Cipher对象，设置为加密模式
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(
					new byte[cipher.getBlockSize()]));

			// 加密 doFinal为单段加/解密。如果是大数据量，可以改为update(索要加密数据)+doFinal（完成加密）
			encrypted = cipher.doFinal(rawText);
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
			// 生成密钥，以128位AES算法为例
			k = deriveKey(k);
			SecretKeySpec key = new SecretKeySpec(k, "AES");

			int len = data.length() / 2;
			byte[] tmp = new byte[len];
			int i = 0;
			while (i < len) {
				tmp[i] = Integer.valueOf(data.substring(2 * i, 2 * i + 2), 16)
						.byteValue();
				i++;
			}

			// 生成Cipher对象,指定其支持的AES算法
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// 初始化Cipher对象，设置为解密模式
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(
					new byte[cipher.getBlockSize()]));
			// 冲洗缓冲区
			byte[] output = cipher.doFinal(tmp);
			result = new String(output);

		} catch (Exception e) {

		}
		return result;
	}

	private static byte[] deriveKey(byte[] k)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		KeyGenerator generator = KeyGenerator.getInstance("AES");
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		random.setSeed(k);
		generator.init(128, random);
		SecretKey key = generator.generateKey();
		k = key.getEncoded();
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
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

}
