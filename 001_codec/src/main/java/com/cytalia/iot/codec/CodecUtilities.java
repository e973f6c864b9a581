package com.cytalia.iot.codec;

public class CodecUtilities {
	/**
	 * Converts a hex-string to a bin-array
	 * @param payload
	 *            Hex-payload as string
	 * @return int8-array corrisponding to the hex-string
	 */
	public static byte[] hexToBin(String payload) {

		// An odd length throws StringIndexOutOfBoundsException on the last charAt(i + 1).
		int len = payload.length();
		byte[] byteArray = new byte[len / 2];

		for (int i = 0; i < len; i += 2) {
			char c1 = payload.charAt(i);
			char c2 = payload.charAt(i + 1);
			// High digit shifted into the upper nibble; "4F" gives (4 << 4) + 15 = 79.
			byteArray[i / 2] = (byte) ((Character.digit(c1, 16) << 4) + Character
					.digit(c2, 16));

		}

		return byteArray;
	} // hexToBin
	
	/**
	 * Test if a byte-array has at least the expected length.
	 * @param payload    payload as array of int8
	 * @param expLength  expected length (int-value)
	 * 
	 * @return nothing ; if length of payload >= expectedLength nothing happens.
	 * @throws CodecException if payload size < expected length 
	 */
	public static void checkLength(byte[] payload, int expLength) throws CodecException {
		if (payload.length < expLength) {
			throw new CodecException("Payload length too small");
		}
	}
	
	public static int getBit (byte ID, int position){
		// The byte is sign-extended before shifting, so positions 0 to 7 read its bits directly.
		return (ID >> position) & 1;
	} 
	
	public static boolean isBitSet(byte ID, int position){
		int val = (ID >> position) & 1;
		if (val == 1){
			return true;
		}
		return false;
	}
	
	
	
	public static float DDM_to_DD ( byte hundreds_of_degrees,
									byte tens_of_degrees,
									byte units_of_degrees,
									byte tens_of_minutes,
									byte units_of_minutes,
									byte tenths_of_minutes,
									byte hundredths_of_minutes,
									byte thousandths_of_minutes){
				
		// Each argument is one decimal digit, 0 to 9. There is no sign, so hemisphere is handled
		// elsewhere.
		float degrees = hundreds_of_degrees*100 + 
						tens_of_degrees*10 + 
						units_of_degrees;
		
		float minutes = tens_of_minutes*10 + 
						units_of_minutes + 
						(float) tenths_of_minutes/10 + 
						(float) hundredths_of_minutes/100 +
						(float) thousandths_of_minutes/1000;		
		
		
		// For 045 degrees and 30.500 minutes: 45 + 30.5 / 60 = 45.50833.
		return (degrees + minutes/60);
	}
	
	
}
