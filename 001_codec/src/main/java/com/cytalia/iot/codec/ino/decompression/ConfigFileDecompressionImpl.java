/*
 * Decompresses a payload, given as a hex string or as raw bytes, using label definitions read from
 * a JSON resource on the classpath. The resource gives "LabelSize" and the array
 * "LabelDefStructures". These build a label map and extend the payload text with the size and each
 * label's id, resolution and data type. The extended text goes to the native decoder through
 * Decompression, and the decoder's output goes with the map to BatchHistoryParser. Every
 * exception, including a missing config name, is printed, and null is returned.
 */
package com.cytalia.iot.codec.ino.decompression;

import com.cytalia.iot.codec.CodecException;
import com.cytalia.iot.codec.ino.compression.BatchHistoryParser;
import com.cytalia.iot.codec.ino.compression.Decompression;
import com.cytalia.iot.codec.ino.compression.LabelDefStructure;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * Implementation of Decomp, based on the config file.  
 *
 */
public class ConfigFileDecompressionImpl implements Decomp {

	@SuppressWarnings("resource")
	@Override
	public JSONObject decompressPayload(String compressPayload,String configFile) {

		JSONObject jsonObject = null;
		try {
			BatchHistoryParser parser = new BatchHistoryParser();

			// The payload starts the decoder input, and the label parameters are appended after
			// it, separated by spaces.
			StringBuilder builder = new StringBuilder(compressPayload);

			// A null or empty name raises CodecException, which the catch below turns into a null
			// result.
			if (configFile != null && !configFile.isEmpty()) {
				ClassLoader classLoader = Thread.currentThread()
						.getContextClassLoader();
				// A missing resource gives null here, and reading it then throws. The stream is
				// closed once read.
				String labelDefStructures;
				try (InputStream is = classLoader.getResourceAsStream(configFile)) {
					labelDefStructures = readInputStreamAsString(is);
				}

				JSONObject labelDefStructuresJSON = new JSONObject(
						labelDefStructures);
				JSONArray labelDefStructuresArray = labelDefStructuresJSON
						.getJSONArray("LabelDefStructures");
				Integer labelSize = labelDefStructuresJSON.getInt("LabelSize");

				// The size is appended only when at least one label exists; otherwise the decoder
				// gets the bare payload. For example, size 1 with one label 0, 0.4 and UINT_8
				// gives "<hex> 1 0,0.4,UINT_8".
				if (labelDefStructuresArray.length() > 0) {
					builder.append(" " + labelSize);
				}

				Map<Integer, LabelDefStructure> labelMap = new HashMap<>();
				for (int i = 0; i < labelDefStructuresArray.length(); i++) {
					JSONObject labelStructure = labelDefStructuresArray
							.getJSONObject(i);

					LabelDefStructure structure = new LabelDefStructure();
					structure.setAttributeId(labelStructure
							.getInt("attributeId"));
					structure.setClusterId(labelStructure.getInt("clusterId"));
					// The config must use the key "dateType". Without it, getString throws
					// JSONException and the whole call returns null.
					structure.setDataType(labelStructure.getString("dateType"));
					structure.setDelta(labelStructure.getInt("delta"));
					structure
							.setEndpointId(labelStructure.getInt("endpointId"));
					structure.setField(labelStructure.getInt("field"));
					structure.setLabelId(labelStructure.getInt("labelId"));
					structure.setResolution((float) labelStructure
							.getDouble("resolution"));

					// With duplicate label ids, the map keeps the last one, but every entry is
					// still appended for the decoder.
					labelMap.put(structure.getLabelId(), structure);
					
					// write to builder in 0,0.4,UINT_8 format for the native decoder
					builder.append(" ").append(structure.getLabelId())
							.append(",").append(structure.getResolution()).append(",")
							.append(structure.getDataType());
				}

				// Creating the first instance loads the native library, so a load failure shows up
				// at this line.
				Decompression dec = new Decompression();

				String decodedInfo = dec.decode(builder.toString());

				jsonObject = parser.parse(decodedInfo, labelMap);

				return jsonObject;
			} else {
				throw new CodecException("Decompression config file is missing!");
			}
		}

		catch (Exception e) {
			// Errors are printed with their stack trace; the caller sees null.
			e.printStackTrace();
			return jsonObject;
		}
	
	}

	@Override
	public JSONObject decompressPayload(byte[] payloadBytes,String configFile) {
		// Each byte becomes two lowercase hex digits, so the string path and the byte path reach
		// the decoder in the same form.
		String compressPayload = bytesToHex(payloadBytes);
	 
		return decompressPayload(compressPayload, configFile);

	}


	
	/**
	 * Reads the stream one byte at a time. toString decodes the bytes with the platform's default
	 * charset.
	 */
	private static String readInputStreamAsString(InputStream is)
			throws IOException {

		BufferedInputStream bis = new BufferedInputStream(is);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int result = bis.read();
		while (result != -1) {
			buf.write(result);
			result = bis.read();
		}
		return buf.toString();
	}

	final protected static char[] hexArray = "0123456789abcdef".toCharArray();

	public static String bytesToHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			// The mask turns the signed byte into 0–255. For example, byte -1 becomes 255, which
			// gives "ff", and 0x0A gives "0a".
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

}
