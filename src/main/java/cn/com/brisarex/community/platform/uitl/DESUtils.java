/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, keyed by the UTF-8 bytes
 * of a string key. The ciphertext is carried as Base64 without line breaks. Each call builds its
 * own Cipher, so calls share no state.
 */
package cn.com.brisarex.community.platform.uitl;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES(ECB/PKCS5)加解密，密文为不换行的Base64；同一明文总得到同一密文
 */
public class DESUtils {

	private static Cipher getCipher(int mode, String key) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec uses the first 8 key bytes and throws InvalidKeyException when fewer than 8
		// are given.
		cipher.init(mode, factory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}

	public static String encryption(String plain, String key) throws Exception {
		byte[] data = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String decrypt(String cipherText, String key) throws Exception {
		byte[] data = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
		return new String(data, "UTF-8");
	}
}
