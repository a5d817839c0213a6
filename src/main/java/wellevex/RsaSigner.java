/*
 * Signs a string with SHA1withRSA using a Base64-encoded PKCS#8 RSA private key and returns the
 * signature as Base64; the text is signed as its UTF-8 bytes. Any exception, including from bad
 * key text, is printed and the method returns null.
 */
package wellevex;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public final class RsaSigner {
	public static String signWithRsa(String information, String base64PriKey) {
		String sigBase64 = null;
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(RsaBase64.decodeBase64(base64PriKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signet = Signature.getInstance("SHA1WithRSA");

			signet.initSign(priKey);
			signet.update(information.getBytes("UTF-8"));
			byte[] signed = signet.sign();
			sigBase64 = RsaBase64.encodeBase64(signed);


		} catch (Exception e) {
			e.printStackTrace();
		}
		return sigBase64 ;
	}
}
