package se.elnolia.cello.common.fropxy;

/**
 *  Utility to convert between Fro and mao string representations.
 *  
 */

public class MaoFroFormatConvert {
	
	/**
	 *  Converts
	 *  from "String" -> int[]
	 */
	static public int[] string2intArray(String s, int size) {
		// Result is always exactly size long; a longer s is truncated and a shorter one padded
		// with zeros, e.g. "ab" with size 4 gives [97,98,0,0].
		int[] a = new int[size];

		//define the len length and init all to zero
		for (int i = 0; i < size; i++) {
			a[i] = 0;
		}

		char[] c = new char[size];

		// If str len is shorter get length
		int len = (s.length() <= size) ? s.length() : size;

		s.getChars(0, len, c, 0); // copy chars 0..len into c starting at index 0

		//cast to int
		for (int i = 0; i < len; i++) {
			a[i] = (int) c[i];
		}

		return a;
	}
	
	/**
	 *  Converts
	 *  from int[] -> "String"
	 */
	static public String intArray2String(int[] intArray) {
		char[] c = new char[intArray.length];

		// init string with zero...
		for (int i = 0; i < intArray.length; i++) {
			c[i] = 0;
		}
		// ...and convert string
		for (int i = 0; i < intArray.length && intArray[i] != 0; i++) {
			c[i] = (char) intArray[i];
		}
		
		// Cast back to string
		String str = new String(c);
		// Cat the string - trim ends
		str = str.trim();
		return str;
	}
	
	/**
	 * Converts array index 0-5
	 * @param arr the six address bytes
	 * @return colon separated hex string
	 */
	static public String macaddrArr2String(int[] arr) {
		// Exactly six entries are read, each printed as two lowercase hex digits, e.g.
		// {0,26,43,60,77,255} gives "00:1a:2b:3c:4d:ff".
		String macAddrStr = "";
		
		for(int i = 0; i < 6; i++) {
			if(i == 5) {
				if(arr[i] > 15) {
					macAddrStr = macAddrStr + Integer.toHexString(arr[i]&0xFF);
				} else {
					macAddrStr = macAddrStr + "0" + Integer.toHexString(arr[i]&0xFF);
				}
			} else {
				if(arr[i] > 15) {
					macAddrStr = macAddrStr + Integer.toHexString(arr[i]&0xFF) + ":";
				} else {
					macAddrStr = macAddrStr + "0" + Integer.toHexString(arr[i]&0xFF) + ":";
				}
			}
		}
		return macAddrStr;
	}
}
