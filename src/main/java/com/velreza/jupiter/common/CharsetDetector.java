/*
 * Guesses a file's encoding from its byte-order mark. getCharset reads up to ten leading bytes,
 * hex-encodes them with toHex and matches known mark prefixes. removeBOM drops the mark's
 * character from text once decoded.
 */
package com.velreza.jupiter.common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CharsetDetector {
	public static String toHex(byte[] data) {
		StringBuffer buf = new StringBuffer("");
		for (int i = 0, len = data.length, j = 0; i < len; i++) {
			// Java bytes are signed, so adding 256 maps e.g. -17 to 239, which becomes "ef".
			if ((j = data[i]) < 0) {
				j += 256;
			}
			// Pads single-digit values, so 10 becomes "0a" and then "0A" after uppercasing.
			if (j < 16) {
				buf.append("0");
			}
			buf.append(Integer.toHexString(j));
		}
		return buf.toString().toUpperCase();
	}
	
	public static String getCharset(String path) throws IOException {
		return getCharset(new File(path));
	}

	/***********************************************************************************************************
	 * Detects the charset from the byte order mark; returns "" when there is none.
	 */
	public static String getCharset(File file) throws IOException {
		InputStream inputStream = null;
		inputStream = new BufferedInputStream(new FileInputStream(file));
		byte[] bom = new byte[10];
		try {
			// A shorter file fills fewer slots, and unread bytes stay 0.
			inputStream.read(bom, 0, bom.length);
		} finally {
			inputStream.close();
		}
		String charset = null;
		
		String hex = toHex(bom);
		if (hex.startsWith("EFBBBF")) {
			charset = "UTF8";
		} else if (hex.startsWith("FEFF")) {
			charset = "UTF-16";
		} else if (hex.startsWith("FFFE")) {
			charset = "UTF-16";
		} else {
			charset = "";
		}
		return charset;
	}
	
	public static String removeBOM(String str, String charset) {
		if (charset.equals("UTF8")) {
			// A decoded UTF-8 mark is one leading char, so only "UTF8" strips it. An empty string
			// here throws StringIndexOutOfBoundsException.
			str = str.substring(1);
		}
		return str;
	}
}
