/*
 * Decodes a hex-encoded uplink payload into a JSON object of sensor readings. decode takes the hex
 * string stored under "LORA-FRMPayloadClearText", turns it into bytes with hexToBin and passes
 * them to generateJsonFromPayload. That method reads a flags byte first, then moves a running
 * index through the optional fields whose flags are set, always in the order temperature, GPS,
 * battery voltage. requireBytes checks each field's length before it is read, and the JSON text is
 * returned in a new map under "CapturedObjects".
 */
package com.cytalia.iot.codec.AdeunisDem;

import com.cytalia.iot.codec.AbstractCodec;
import com.cytalia.iot.codec.CodecException;
import com.cytalia.iot.codec.CodecIOBase;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class AdeunisDem extends AbstractCodec{
	
	
	
	
	private final String VERSION = "0.1";
	private final String NAME = "AdeunisDem";
	private final String ID = "Adeunis DEM";
	private final String DESCRIPTION ="AdeunisDem codec";
	
	
	static final Logger logger = Logger.getLogger(AdeunisDem.class);
	
	@Override
	public CodecIOBase decode(CodecIOBase codecIOBase) throws CodecException {
		logger.info("Entered third party decoding Module for AdeunisDem");
		JSONObject jsonObject = null ;
		Map<String, String> payloadMap = codecIOBase.getCodecStringInputOutput(); 
		String payload =payloadMap.get("LORA-FRMPayloadClearText");
		// A null or empty payload is rejected with CodecException before any conversion.
		if(payload!=null && !payload.isEmpty()){
			byte[] byteArray = hexToBin(payload);
			try {
				jsonObject = generateJsonFromPayload(byteArray);
				} catch (JSONException e) {
					logger.error("JSONError", e);
				}
			logger.info("Json object is"+jsonObject);
		}else{
			 throw new CodecException("No input for AdeunisDem codec");
		}
		// The output map holds only the "CapturedObjects" entry, not the original input keys.
		Map<String, String> codeObjectIO = new HashMap<String, String>();
		codeObjectIO.put("CapturedObjects", jsonObject.toString());
		codecIOBase.setCodecStringInputOutput(codeObjectIO);
		return codecIOBase;
	}
	
	public JSONObject generateJsonFromPayload(byte[] bytes) throws JSONException, CodecException{
		JSONObject sensorinfo = new JSONObject();
		
		// A byte is wide enough for the index, since the largest payload read here is 1 + 1 + 8 +
		// 2 = 12 bytes.
		byte index = 0;
		
		requireBytes(bytes, index, 1);
		// first byte carries the flags telling which fields follow
		boolean temperature_info_present = isBitSet(bytes[index],7);
		boolean accelerometer_triggered = isBitSet(bytes[index],6);
		boolean BTN1_triggered = isBitSet(bytes[index],5);
		boolean GPS_info_present = isBitSet(bytes[index],4);
		// Bits 3, 2 and 0 of the flags byte are not read.
		boolean batt_voltage_info_present = isBitSet(bytes[index],1);
		
		byte temperature = 0;
		byte hundreds_of_degrees = 0, tens_of_degrees = 0, units_of_degrees = 0, tens_of_minutes  = 0, units_of_minutes = 0,
		 tenths_of_minutes = 0, hundredths_of_minutes = 0, thousandths_of_minutes = 0, sign = 0;
		 float latitude = 0, longitude = 0;
         int voltage = 0;
		
		// Both trigger flags are always written as 0 or 1, even when no optional field follows.
		sensorinfo.put("AccelerometerTriggered",accelerometer_triggered?1:0);
		sensorinfo.put("Button1Pushed",BTN1_triggered?1:0);
		
		
		index++;
		
		if (temperature_info_present)
		{
			requireBytes(bytes, index, 1);
			// The byte is signed, so 0xF6 is stored as -10.
			temperature = bytes[index];
			sensorinfo.put("Temperature",temperature);
			index++;
		}
		
		if (GPS_info_present)
		{
			// Each coordinate uses four bytes, with one decimal digit per nibble and the sign in
			// bit 0 of its last byte. Latitude has two degree digits and five minute digits, while
			// longitude has three and four, so the missing digit is passed as 0. For example,
			// bytes 45 12 34 50 give 45 degrees and 12.345 minutes, which is 45.20575.
			requireBytes(bytes, index, 8);
			// latitude
			tens_of_degrees = (byte)((bytes[index] & 0xf0) >> 4);
			units_of_degrees = (byte)(bytes[index] & 0x0f);
			tens_of_minutes = (byte)((bytes[index+1] & 0xf0) >> 4);
			units_of_minutes = (byte)(bytes[index+1] & 0x0f);
			tenths_of_minutes = (byte)((bytes[index+2] & 0xf0) >> 4);
			hundredths_of_minutes = (byte)(bytes[index+2] & 0x0f);
			thousandths_of_minutes = (byte)((bytes[index+3] & 0xf0) >> 4);
			sign = (byte)(isBitSet(bytes[index+3], 0) ? -1 : 1);
			latitude = (sign * DDM_to_DD((byte)0, tens_of_degrees, units_of_degrees, tens_of_minutes, units_of_minutes, tenths_of_minutes, hundredths_of_minutes, thousandths_of_minutes));
			sensorinfo.put("Latitude", latitude);
			// longitude
			hundreds_of_degrees = (byte)((bytes[index+4] & 0xf0) >> 4);
			tens_of_degrees = (byte)(bytes[index+4] & 0x0f);
			units_of_degrees = (byte)((bytes[index+5] & 0xf0) >> 4);
			tens_of_minutes = (byte)(bytes[index+5] & 0x0f);
			units_of_minutes = (byte)((bytes[index+6] & 0xf0) >> 4);
			tenths_of_minutes = (byte)(bytes[index+6] & 0x0f);
			hundredths_of_minutes = (byte)((bytes[index+7] & 0xf0) >> 4);
			// A set bit 0 makes the coordinate negative.
			sign = (byte)(isBitSet(bytes[index+7], 0) ? -1 : 1);
			longitude = (sign * DDM_to_DD(hundreds_of_degrees, tens_of_degrees, units_of_degrees, tens_of_minutes, units_of_minutes, tenths_of_minutes, hundredths_of_minutes, (byte)0));
			sensorinfo.put("Longitude", longitude);
			index += 8;
		}
		
		if(batt_voltage_info_present)
		{
			requireBytes(bytes, index, 2);
			// Java bytes are signed, so the high byte is masked to 16 bits after shifting and the
			// low byte to 8 bits to remove sign extension. For example, F0 10 gives 61456 rather
			// than a negative number.
			int msb_byte = bytes[index];
			int lsb_byte = bytes[index+1];
			msb_byte <<= 8;
			msb_byte &= 0xFFFF;
			lsb_byte &= 0xFF;
			voltage=msb_byte | lsb_byte;
			// The index is not advanced because voltage is the last field read.
			sensorinfo.put("BatteryVoltage", voltage);
			
		}
		
		return sensorinfo;
		
	}
	
	private static void requireBytes(byte[] bytes, int index, int count) throws CodecException {
		// The check fails when fewer than count bytes remain after index.
		if (bytes == null || index < 0 || bytes.length - index < count) {
			throw new CodecException("Payload too short for AdeunisDem codec");
		}
	}
	

	@Override
	public CodecIOBase encode(CodecIOBase codecIOBase) throws CodecException {
		return null;
		
	}

	@Override
	public String getCodecDescription() throws CodecException {
		
		
		return DESCRIPTION;
	}

	@Override
	public String getCodecName() throws CodecException {
		
		return NAME;
	}

	@Override
	public String getCodecVersion() throws CodecException {
		
		return VERSION;
	}

	@Override
	public String getUniqueCodecIdentifier() throws CodecException {
		
		return ID;
	}
	
	/**
	 * Each pair of hex characters becomes one byte. With an odd length, the last character is
	 * dropped, so "0A1" gives the single byte 0x0A.
	 */
	public static byte[] hexToBin(String payload) {
		int len = payload.length();
		byte[] byteArray = new byte[len / 2];
		for (int i = 0; i + 1 < len; i += 2) {
		// get 2 hex chars at a time, making sure to move forward 2 positions
		char high = payload.charAt(i);
		char low  = payload.charAt(i + 1);
		byteArray[i/2] = (byte)((Character.digit(high, 16) << 4) + Character.digit(low, 16));
		}
		return byteArray;
	}
	
	
	public static boolean isBitSet(byte ID, int position ){
		// Masking with 0x01 keeps only the chosen bit, even though the shift sign-extends negative
		// bytes.
		int val = (ID >> position) & 0x01;
		return val==1 ? true : false;  
	}
	public static int getBit(byte ID, int position ){
		return (ID >> position) & 0x01;   
	}
	
	public static float DDM_to_DD(byte hundreds_of_degrees, byte tens_of_degrees, byte units_of_degrees, byte 
	tens_of_minutes, byte units_of_minutes, byte tenths_of_minutes, byte hundredths_of_minutes, byte 
	thousandths_of_minutes)
	{
	 // Adds minutes / 60 to the whole degrees. For example, 12.345 minutes gives 0.20575 degrees.
	 float degrees = hundreds_of_degrees * 100 + tens_of_degrees * 10 + units_of_degrees;
	 float minutes = tens_of_minutes * 10 + units_of_minutes + tenths_of_minutes / 10f + hundredths_of_minutes / 
	100f +thousandths_of_minutes/1000f;
	return (degrees + (minutes / 60f));
	}
	

}
