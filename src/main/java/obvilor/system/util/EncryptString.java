/*
 * Hashes the UTF-8 bytes of a string with SHA-256 and returns 64 lowercase hex digits, two per
 * byte.
 */
package obvilor.system.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 密码摘要：UTF-8字符串的SHA-256，小写十六进制
 */
public class EncryptString {

	public static String Encode(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
