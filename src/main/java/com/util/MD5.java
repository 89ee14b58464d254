/*
 * Hashes a string with MD5 and returns the 16-byte digest as a 24-character Base64 string with no
 * line breaks.
 */
package com.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/**
	 * Base64 (no line breaks) of the MD5 digest of the UTF-8 bytes of str.
	 */
	public static String getbase64md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
			return Base64.encodeToString(digest, Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen; rethrowing
			// it unchecked spares callers a checked exception.
			throw new IllegalStateException(e);
		}
	}
}
