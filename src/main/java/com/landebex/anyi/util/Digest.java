package com.landebex.anyi.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of the UTF-8 text as 32 lowercase hex digits, under the three names the callers use.
 */
public class Digest {
	/** A typed password in the form it is sent and stored. */
	public static String encode(String text) {
		return digest(text);
	}

	/** The sign of a request: the sorted "k=v&...&appKey" text. */
	public static String hash(String text) {
		return digest(text);
	}

	public static String digest(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				hex.append(Integer.toHexString((bytes[i] >> 4) & 0xf));
				hex.append(Integer.toHexString(bytes[i] & 0xf));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
