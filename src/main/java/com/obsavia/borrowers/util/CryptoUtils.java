package com.obsavia.borrowers.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Title:CryptoUtils
 * <p>
 * Description:
 * 密码加密：以前缀（手机号、身份证号、userid等）为密钥的AES加密
 * </p>
 */
public class CryptoUtils {

	/**
	 * 用前缀加密密码。
	 * The key is the 16-byte MD5 of the prefix's UTF-8 bytes; the password's UTF-8 bytes are
	 * encrypted with AES/ECB/PKCS5Padding and the result is standard Base64 without line breaks.
	 * The cipher is reversible, so the server decrypts with the same prefix it receives in the
	 * request and checks the password whichever prefix (phone, ID number, userid) was used.
	 *
	 * @param prefix 前缀，即密钥来源
	 * @param plain 明文密码
	 * @return Base64密文
	 */
	public static String encryptWithPrefix(String prefix, String plain) throws Exception {
		// A null prefix or password is encrypted as "".
		byte[] key = MessageDigest.getInstance("MD5").digest(
				(prefix == null ? "" : prefix).getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		byte[] encrypted = cipher.doFinal((plain == null ? "" : plain).getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}
}
