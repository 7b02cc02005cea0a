/*
 * Hashes a string followed by a key with the named digest algorithm and returns the digest as
 * lowercase hex.
 */
package cn.com.brisarex.community.platform.network;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * 对 data 加 key 的字节做摘要，返回小写十六进制
	 */
	public static String getKeyedDigest(String data, String algorithm, String key, String charset) {
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			// The digest covers the data bytes and then the key bytes, the same as hashing data
			// and key joined together.
			md.update(data.getBytes(charset));
			md.update(key.getBytes(charset));
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				// Masking with 0xff stops negative bytes from sign-extending, so byte -1 becomes
				// "ff" and every byte gives exactly two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
