/*
 * Computes MD5 digests of strings and renders bytes as lowercase hexadecimal text, two characters
 * per byte.
 */
package cn.velmera.rx_sdk_x.utils;

import java.security.MessageDigest;

public class MD5 {

	public static String byteArrayToHexString(byte[] b){
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++){
			resultSb.append(byteToHex(b[i]));
		}
		return resultSb.toString();
	}
	private static String byteToHex(byte b) { 
		// A negative byte is moved into the 0-255 range, so -1 becomes 255 and renders as "ff".
		int n = b; 
		if (n < 0) 
		n += 256; 
		int d1 = n / 16; 
		int d2 = n % 16; 
		return hexDigits[d1] + hexDigits[d2]; 
	} 
	private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" }; 
	
	public String MD5Encode(String origin) {
		String resultString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// The string is encoded with the platform default charset; on any exception the method
			// returns null.
			resultString = byteArrayToHexString(md.digest(origin.getBytes()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resultString;
	}
}
