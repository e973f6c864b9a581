/*
 * Tests the INO codec only through the Codec interface, the way a platform would call it. Each
 * test builds a CodecIOBase whose string map holds one input entry, calls decode or encode, and
 * reads one output entry back. Decoding takes hex under the payload key and yields JSON under
 * CommandResponse or CapturedObjects, depending on the command. Encoding takes a Command JSON and
 * yields a hex frame, or the text OK for a context request, under the payload key. The helpers
 * stack up: call fills the map, decode and encode wrap call, and roundTrip encodes then decodes,
 * so the encoder and the decoder are checked against each other. Error cases assert the exact
 * CodecException message.
 */
package com.cytalia.iot.codec.ino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytalia.iot.codec.Codec;
import com.cytalia.iot.codec.CodecException;
import com.cytalia.iot.codec.CodecIOBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * Drives the INO codec through the Codec interface, as a platform does.
 */
class InoCodecImplTest {

	/**
	 * The same key carries hex in both directions: it is the input key for decoding and the output
	 * key for encoding. That is why roundTrip can feed an encoded frame straight back into decode.
	 */
	private static final String PAYLOAD = "LORA-FRMPayloadClearText";
	private static final String WRAP = "7ef700f3540ee9";

	/**
	 * JUnit 5 creates a new test instance for each test method by default, so each test gets its
	 * own codec and no state carries between tests.
	 */
	private final Codec codec = new InoCodecImpl();

	/** Calls the codec with a string map holding key = value (no entry when key is null). */
	private Map<String, String> call(boolean decode, String key, String value) throws CodecException {
		// When the key is null the map stays empty, which is how the tests reach the "No input for
		// INO codec" error for both decode and encode.
		Map<String, String> io = new HashMap<>();
		if (key != null)
			io.put(key, value);
		CodecIOBase codecIOBase = new CodecIOBase();
		codecIOBase.setCodecStringInputOutput(io);
		// The result is read from the returned CodecIOBase's map, not from io, so the helper does
		// not depend on whether the codec writes into the map it was given.
		return (decode ? codec.decode(codecIOBase) : codec.encode(codecIOBase)).getCodecStringInputOutput();
	}

	/** Decodes hex and returns the JSON under the given output key, unwrapped from EndPointObjects. */
	private JSONObject decode(String hex, String key) throws CodecException {
		Map<String, String> out = call(true, PAYLOAD, hex);
		// Exactly one output entry is expected: the input entry must not remain, and only one of
		// CommandResponse or CapturedObjects may appear.
		assertEquals(1, out.size());
		JSONObject json = new JSONObject(out.get(key));
		// Reports wrap their readings in an EndPointObjects array, and only the first reading is
		// returned. A test that needs every reading must read the array itself, as the batch test
		// does.
		return json.has("EndPointObjects") ? json.getJSONArray("EndPointObjects").getJSONObject(0) : json;
	}

	private String encode(JSONObject command) throws CodecException {
		// If the codec writes nothing under the payload key, this returns null, and roundTrip then
		// fails on startsWith.
		return call(false, "Command", command.toString()).get(PAYLOAD);
	}

	/** Builds a Command JSON from the function name and key, value pairs. */
	private static JSONObject command(String functionName, Object... keyValues) {
		// Arguments are read in pairs, so an odd number of keyValues throws
		// ArrayIndexOutOfBoundsException. Each key must be a String, or the cast fails.
		JSONObject json = new JSONObject().put("functionName", functionName);
		for (int i = 0; i < keyValues.length; i += 2)
			json.put((String) keyValues[i], keyValues[i + 1]);
		return json;
	}

	/** Encodes, checks the frame is wrapped and even, and decodes it back. */
	private JSONObject roundTrip(String key, JSONObject command) throws CodecException {
		String frame = encode(command);
		// The frame must start with WRAP and have an even length, that is, whole bytes. The frame
		// itself is the failure message.
		assertTrue(frame.startsWith(WRAP) && frame.length() % 2 == 0, frame);
		return decode(frame, key);
	}

	@Test
	void decodesEveryCommandTheDecoderDispatches() throws Exception {
		// Each block decodes one frame and checks its functionName and a few fields. The encode
		// test shows Endpoint 1 and CommandId 8 becoming 0108, so the first byte here, 0x11, is
		// endpoint 17. The second byte selects the command: 01, 06, 07, 08, 09 or 0a.
		JSONObject o = decode("1101000000040042075741545445434f", "CommandResponse");
		assertEquals("ZCLReadAttributeResponse", o.getString("functionName"));
		assertEquals(17, o.getInt("Endpoint"));
		assertEquals(0x42, o.getInt("AttributeType"));
		assertEquals("WATTECO", o.getString("ManufactureName"));

		o = decode("110604020000002900010e10000a", "CommandResponse");
		assertEquals("ZCLConfigureReporting", o.getString("functionName"));
		assertEquals(1026, o.getInt("ClusterId"));
		assertEquals(1, o.getInt("MinimumReportingType"));
		assertEquals(3600, o.getInt("MaximumReportingType"));
		assertEquals(10, o.getInt("MinimumReportableChanges"));

		o = decode("1107000f8c000055", "CommandResponse");
		assertEquals("ZCLConfigureReportingResponse", o.getString("functionName"));
		assertEquals(15, o.getInt("ClusterId"));
		assertEquals(0x8c, o.getInt("Status"));
		assertEquals(0x55, o.getInt("AttributeId"));

		o = decode("11080402010000", "CommandResponse");
		assertEquals("ZCLReadReportingConfiguration", o.getString("functionName"));
		assertEquals(1026, o.getInt("ClusterId"));
		assertEquals(1, o.getInt("Direction"));

		o = decode("11090402000000002900010e10000a", "CommandResponse");
		assertEquals("ZCLReadReportingConfigurationResponse", o.getString("functionName"));
		assertEquals(1, o.getInt("MinimumReportingInterval"));
		assertEquals(3600, o.getInt("MaximumReportingInterval"));
		assertEquals(10, o.getInt("MinimumReportableChanges"));

		o = decode("110a04020000290898", "CapturedObjects");
		assertEquals("ZCLReportAttributes", o.getString("functionName"));
		assertEquals(2200, o.getInt("MeasuredValue"));
		// Decoding the same report with the WRAP prefix added must give identical JSON text, so
		// the prefix does not change the result.
		assertEquals(o.toString(), decode(WRAP + "110a04020000290898", "CapturedObjects").toString());

		// cluster 0x8002 attribute 4: the unit is the byte right after the attribute type
		o = decode("110a800200042001", "CapturedObjects");
		assertEquals(1, o.getInt("VolumeFlowDisplayModeUnit"));
		assertEquals("Liter/sec", o.getString("VolumeFlowDisplayModeUnitStr"));
	}

	/**
	 * Endpoint 0x10 (bit 0 clear) is a batch: the rest is, in the stub's layout, frame count 5,
	 * last frame time 1000 s, one record (label 1, age 10 s, value 1) and one trailing byte.
	 * Label 1 in LabelDefStructures.json is endpoint 1, cluster 15, attribute 85.
	 */
	@Test
	void decodesBatchReportThroughNativeDecoder() throws Exception {
		long before = System.currentTimeMillis();
		JSONObject json = new JSONObject(call(true, PAYLOAD, "1005000003e8010a0001ff").get("CapturedObjects"));
		long after = System.currentTimeMillis();

		JSONArray readings = json.getJSONArray("EndPointObjects");
		assertEquals(1, readings.length());
		JSONObject o = readings.getJSONObject(0);
		assertEquals("batchHistory", o.getString("functionName"));
		assertEquals(5, o.getInt("FrameCount"));
		assertEquals(1, o.getInt("EndPointId"));
		assertEquals(15, o.getInt("ClusterId"));
		assertEquals(85, o.getInt("AttributeId"));
		// CommandId must equal 10, the age value in the record layout above. It is present at all
		// only because label 1 is defined.
		assertEquals(10, o.getInt("CommandId"));
		assertEquals(1, o.getInt("AttributeValue"));
		long timestamp = o.getLong("Timestamp");
		assertTrue(timestamp >= before - 10000 && timestamp <= after - 10000);
	}

	@Test
	void encodesEachFunctionName() throws Exception {
		// the encoder's own sample; its frame decodes back
		String sample = encode(command("ZCLReadReportingConfiguration",
				"Endpoint", 1, "ClusterId", 1, "Direction", 1, "CommandId", 8, "AttributeId", 32));
		// Decoding this sample back under CommandResponse must give AttributeId 32, so the encoder
		// and decoder agree on the frame layout.
		assertEquals(WRAP + "01080001010020", sample);
		assertEquals(32, decode(sample, "CommandResponse").getInt("AttributeId"));
		assertEquals(WRAP + "010000000004", encode(command("ZCLReadAttributeRequest",
				"Endpoint", 1, "CommandId", 0, "ClusterId", 0, "AttributeId", 4)));
		assertEquals(WRAP + "0106000f0000551000010e1001", encode(command("ZCLConfigureReporting",
				"Endpoint", 1, "CommandId", 6, "ClusterId", 15, "Direction", 0, "AttributeId", 0x55,
				"AttributeType", 16, "MinimumReportingType", 1, "MaximumReportingType", 3600,
				"MinimumReportableChanges", 1)));
		assertEquals(WRAP + "0109040200000000290001" + "0e10000a", encode(command("ZCLReadReportingConfigurationResponse",
				"Endpoint", 1, "CommandId", 9, "ClusterId", 1026, "Status", 0, "Direction", 0, "AttributeId", 0,
				"AttributeType", 41, "MinimumReportingInterval", 1, "MaximumReportingInterval", 3600,
				"MinimumReportableChanges", 10)));
		assertEquals(WRAP + "010a04020000290898", encode(command("ZCLReportAttributes",
				"Endpoint", 1, "CommandId", 10, "ClusterId", 1026, "AttributeId", 0, "AttributeType", 41,
				"MeasuredValue", 2200)));
		JSONObject label = new JSONObject().put("LabelId", 0).put("EndpointId", 0).put("Cluster", 1026)
				.put("AttributeId", 0).put("Field", 0).put("dateType", "INT_16");
		assertEquals("OK", encode(command("CodecContextCreateReq",
				"NKELabel", new JSONObject().put("LabelSize", 1).put("Labels", new JSONArray().put(label)))));
	}

	@Test
	void encodedValuesDecodeBack() throws Exception {
		// ReportAttributes: {cluster, attribute, value, key the decoder gives the value under}
		Object[][] reports = { { 15, 0x55, 1L, "BinaryInputPresentBinaryValue" }, { 15, 0x0402, 3000000000L, "BinaryInputCount" },
				{ 0x8002, 2, 7L, "VolumeMinFlowIndex" }, { 0x8002, 3, 9L, "VolumeMaxFlowIndex" },
				{ 0x8002, 4, 2L, "VolumeFlowDisplayModeUnit" }, { 0x8003, 0, 3L, "SensoStatusStatus" } };
		for (Object[] r : reports) {
			JSONObject o = roundTrip("CapturedObjects", command("ZCLReportAttributes", "Endpoint", 1, "CommandId", 10,
					"ClusterId", r[0], "AttributeId", r[1], "AttributeType", 0x20, "AttributeValue", r[2]));
			// The cast matches the Long literals in the rows. getLong compares the number whatever
			// key the decoder chose.
			assertEquals((long) r[2], o.getLong((String) r[3]), o.toString());
		}

		// ReadReportingConfigurationResponse: {cluster, attribute, minimum reportable change}
		Object[][] responses = { { 15, 0x55, 1L }, { 15, 0x0402, 3000000000L }, { 0x8002, 0, 70000L },
				{ 0x8002, 2, 4L }, { 0x8002, 3, 6L } };
		for (Object[] r : responses) {
			JSONObject o = roundTrip("CommandResponse", command("ZCLReadReportingConfigurationResponse", "Endpoint", 1,
					"CommandId", 9, "ClusterId", r[0], "Status", 0, "Direction", 0, "AttributeId", r[1],
					"AttributeType", 0x20, "MinimumReportingInterval", 1, "MaximumReportingInterval", 3600,
					"MinimumReportableChanges", r[2]));
			assertEquals((long) r[2], o.getLong("MinimumReportableChanges"), o.toString());
		}
	}

	@Test
	void rejectsBadInput() {
		// Rejection order as asserted: an odd hex length is an invalid payload length; an empty
		// string or a missing key means no input; malformed Command JSON is a JSON format error; a
		// two-byte frame is too short to decode.
		assertEquals("Invalid payload length", assertThrows(CodecException.class, () -> call(true, PAYLOAD, "110")).getMessage());
		assertEquals("No input for INO codec", assertThrows(CodecException.class, () -> call(true, PAYLOAD, "")).getMessage());
		assertEquals("No input for INO codec", assertThrows(CodecException.class, () -> call(true, null, null)).getMessage());
		assertEquals("No input for INO codec", assertThrows(CodecException.class, () -> call(false, null, null)).getMessage());
		assertEquals("Json format wrong", assertThrows(CodecException.class, () -> call(false, "Command", "{\"functionName\":")).getMessage());
		assertEquals("Codec Context Error", assertThrows(CodecException.class,
				() -> encode(command("CodecContextCreateReq", "NKELabel", new JSONObject()))).getMessage());
		assertEquals("Payload length too small", assertThrows(CodecException.class, () -> call(true, PAYLOAD, "1101")).getMessage());
		// bit 0 of the endpoint set, command id 0x05 unknown
		assertEquals("Payload could not be decoded", assertThrows(CodecException.class, () -> call(true, PAYLOAD, "1105000003e8")).getMessage());
	}
}
