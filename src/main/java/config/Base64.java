/*
 * Encodes a byte array as standard Base64 text with padding, using java.util.Base64.
 */
package config;

public class Base64 {

	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}
}
