/*
 * Encodes and decodes strings with a Base64-style scheme whose 64-character alphabet is the
 * reordered table in sBASE_64_CHARACTERS, so output does not match standard Base64. Encoding turns
 * each group of 3 characters into 4, and decoding reverses this. Both directions walk the input
 * with ShortString, a 1-based substring helper, and use vbAsc and vbChr to convert between
 * characters and codes. Input is padded with spaces to a whole group, and no '=' padding is used.
 */
package kr.co.sybero.sfe.common;

public class Base64Coder {

	public static String sBASE_64_CHARACTERS = "AB7CDE5FGHI3JKLMN8+OPQRST6UVWXYZ2abcdefg/9hijklmno4pqrs1tuvwxyz";
	public static int vbAsc(String src) {
		// Only the first byte in the platform default charset is taken, so a multi-byte character
		// contributes just its lead byte, and bytes above 127 come back negative.
		return  (int) src.getBytes()[0] ;
	}
	public static String vbChr(Integer src){
		return "" +  (char) (int) src ;
	}
	
	/**
	 * Returns up to len characters starting at 1-based position start, clipped at the end of str;
	 * e.g. ShortString("abcdef", 2, 3) loops i from 0 to 3, keeps indexes 1 to 3 and gives "bcd".
	 */
	public static String ShortString(String str, int start, int len) {

		String returnStr = "";
		int reLen;
		if (str.length() < start - 1 + len) {
			reLen = str.length();
		} else {
			reLen = start - 1 + len;
		}

		for (int i = 0; i < reLen; i++) {

			if (i >= start - 1) {
				returnStr = returnStr + str.charAt(i);
			}

		}

		return returnStr;

	}

	public static String Base64encode(String asContents) {
		

		int lnPosition;
		int lnByte1;
		int lnByte2;
		int lnByte3;
		int lnSaveBits1;
		int lnSaveBits2;
	

		String lsResult = "";
		String lsGroupBinary;
		String lsGroup64;

		try {

			// Pads with spaces to a multiple of three, e.g. "abcd" becomes "abcd  ", so decoding
			// returns those trailing spaces as part of the text.
			if ((asContents.length() % 3) > 0) {

				String asContentsTemp = "";

				for (int i = 0; i < 3 - (asContents.length() % 3); i++) {

					asContentsTemp = asContentsTemp + " ";

				}

				asContents = asContents + asContentsTemp;

			}

			// Positions are 1-based (1, 4, 7, and so on), matching ShortString.
			for (lnPosition = 1; lnPosition < (asContents.length()); lnPosition = lnPosition + 3) {

				lsGroupBinary = ShortString(asContents, lnPosition, 3); 
				// Get the next three bytes
				
				
				lnByte1 = vbAsc(ShortString(lsGroupBinary, 1, 1)); // The first byte
				lnByte2 = vbAsc(ShortString(lsGroupBinary, 2, 1)); // The second byte
				lnByte3 = vbAsc(ShortString(lsGroupBinary, 3, 1)); // the third byte

				lnSaveBits1 = lnByte1 & 3; // (00000011)
				// Save remainder in several steps for easy comparison to the
				// original code
				lnSaveBits2 = lnByte2 & 15; // (00001111)

				// The top six bits of byte 1 pick the first character, and +1 turns the 0-based
				// table index into ShortString's 1-based position; e.g. 'A' (65) gives 65&252=64,
				// 64/4=16, position 17.
				String Char1 = ShortString(sBASE_64_CHARACTERS, ((lnByte1 & 252) / 4) + 1, 1); 
				// (11111100)

				
				String Char2 = ShortString(sBASE_64_CHARACTERS, ((lnSaveBits1 * 16 & 255) | ((lnByte2 & 240) / 16)) + 1, 1);

				
				// The low four bits of byte 2 are shifted left two and joined with the top two
				// bits of byte 3 to form a 6-bit index.
				String Char3 = ShortString(sBASE_64_CHARACTERS, (((lnSaveBits2 * 4) & 255) | ((lnByte3 & 192) / 64)) + 1, 1); 
				// 11000000

				
				String Char4 = ShortString(sBASE_64_CHARACTERS, (lnByte3 & 63) + 1, 1); 
				// (00111111)

				lsGroup64 = Char1 + Char2 + Char3 + Char4; // Create the base-64
				// group from the four base-64 characters

				lsResult = lsResult + lsGroup64; // Add the group to the return
				// string
				
			}

			return lsResult; // return the result
			
		} catch (Exception e) {
			
		}
		// Reached when an exception is swallowed above, e.g. a null input fails on length() and
		// yields an empty string.
		return lsResult;
	}

	
	public static String Base64decode(String asContents) {
					

		int lnPosition;
		int lnChar1;
		int lnChar2;
		int lnChar3;
		int lnChar4;
		

		String lsResult;
		String lsGroupBinary;
		String lsGroup64;

		lsResult = "";

		// Pads with spaces to a multiple of four; a space is not in the alphabet, so indexOf gives
		// -1 for those slots.
		if ((asContents.length() % 4) > 0) {

			String asContentsTemp = "";

			for (int i = 0; i < 4 - (asContents.length() % 4); i++) {

				asContentsTemp = asContentsTemp + " ";

			}

			asContents = asContents + asContentsTemp;

		}

		for (lnPosition = 1; lnPosition < (asContents.length()); lnPosition = lnPosition + 4) {

			lsGroup64 = ShortString(asContents, lnPosition, 4);

			// indexOf yields the 6-bit value 0 to 63, or -1 for a character outside the alphabet.
			lnChar1 = sBASE_64_CHARACTERS.indexOf(ShortString(lsGroup64, 1, 1));
			lnChar2 = sBASE_64_CHARACTERS.indexOf(ShortString(lsGroup64, 2, 1));
			lnChar3 = sBASE_64_CHARACTERS.indexOf(ShortString(lsGroup64, 3, 1));
			lnChar4 = sBASE_64_CHARACTERS.indexOf(ShortString(lsGroup64, 4, 1));

			// Rebuilds three 8-bit codes from four 6-bit values; e.g. lnChar1=16 and lnChar2=20
			// give (64&255)|(16/16) = 64|1 = 65 for Byte1.
			String Byte1 = vbChr(((lnChar1 * 4 & 255) | (lnChar2 & 48) / 16));
			String Byte2 = vbChr(((lnChar2 * 16 & 255) | (lnChar3 & 60) / 4));
			String Byte3 = vbChr(((lnChar3 & 3) * 64 & 255) | lnChar4 & 63);

			lsGroupBinary = Byte1 + Byte2 + Byte3; 
			// Convert characters back to binary string

			lsResult = lsResult + lsGroupBinary; 
			// Add the binary string to the return string

		}

		return lsResult;

	}

}
