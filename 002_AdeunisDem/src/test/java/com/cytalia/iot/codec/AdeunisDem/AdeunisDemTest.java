package com.cytalia.iot.codec.AdeunisDem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cytalia.iot.codec.Codec;
import com.cytalia.iot.codec.CodecException;
import com.cytalia.iot.codec.CodecIOBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * Drives the AdeunisDem codec through the Codec interface, as a platform does.
 */
class AdeunisDemTest {

	private final Codec codec = new AdeunisDem();

	/** Decodes hex (no input entry when null) and returns the captured JSON. */
	private JSONObject decode(String hex) throws CodecException {
		Map<String, String> io = new HashMap<>();
		if (hex != null)
			io.put("LORA-FRMPayloadClearText", hex);
		CodecIOBase codecIOBase = new CodecIOBase();
		codecIOBase.setCodecStringInputOutput(io);
		return new JSONObject(codec.decode(codecIOBase).getCodecStringInputOutput().get("CapturedObjects"));
	}

	@Test
	void decodesTemperatureGpsBatteryAndFlags() throws Exception {
		// flags 0xB2: temperature, button 1, GPS, battery; -10 C; 45deg30.500'N; 7deg30.50'W; 3600 mV
		JSONObject o = decode("b2f645305000007305010e10");
		assertEquals(-10, o.getInt("Temperature"));
		assertEquals(45.50833, o.getDouble("Latitude"), 1e-4);
		assertEquals(-7.50833, o.getDouble("Longitude"), 1e-4);
		assertEquals(3600, o.getInt("BatteryVoltage"));
		assertEquals(0, o.getInt("AccelerometerTriggered"));
		assertEquals(1, o.getInt("Button1Pushed"));

		// flags 0x40: accelerometer only, so no optional field follows
		o = decode("40");
		assertEquals(1, o.getInt("AccelerometerTriggered"));
		assertEquals(0, o.getInt("Button1Pushed"));
		assertFalse(o.has("Temperature") || o.has("Latitude") || o.has("BatteryVoltage"));
	}

	@Test
	void rejectsMissingOrShortPayload() {
		assertEquals("No input for AdeunisDem codec", assertThrows(CodecException.class, () -> decode(null)).getMessage());
		assertEquals("No input for AdeunisDem codec", assertThrows(CodecException.class, () -> decode("")).getMessage());
		// GPS flagged but only the temperature byte follows
		assertEquals("Payload too short for AdeunisDem codec", assertThrows(CodecException.class, () -> decode("90f6")).getMessage());
	}
}
