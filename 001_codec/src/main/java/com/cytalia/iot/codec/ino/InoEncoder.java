/*
 * Turns a JSON command, chosen by its functionName, into a lowercase hexadecimal string and
 * returns it in a map under the single key "LORA-FRMPayloadClearText". encode parses the JSON and
 * dispatches, ignoring case, to one private builder per function name. Each builder reads integer
 * fields, converts them with Integer or Long.toHexString, left-pads them with completeWithZeros to
 * fixed widths, and concatenates them after a fixed prefix. Which extra fields are appended
 * depends on the cluster and attribute IDs, the attribute type, or whether Direction is odd (batch
 * mode). The codec context request only validates structure and stores "OK".
 */
package com.cytalia.iot.codec.ino;

import com.cytalia.iot.codec.CodecException;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Codec to encode json files into hexadecimal protocol
 * 
 */
public class InoEncoder {
	static final Logger logger = Logger.getLogger(InoEncoder.class);

	/**
	 * @param jsonPayload The json that will be encoded into hexadecimal
	 * @return The equivalent hexadecimal
	 * @throws CodecException This exception is thrown if something wrong the json encode wrong
	 */
	public Map<String, String> encode(String jsonPayload) throws CodecException {

		// Every builder writes the same key, so the returned map holds at most one entry; a
		// functionName matching no branch returns it empty.
		Map<String, String> codeObjectIO = new HashMap<String, String>();

		try {

			// Parsing and all builder field reads throw JSONException on malformed JSON or missing
			// or mistyped fields, so any such failure ends in the catch below.
			JSONObject objValues = new JSONObject(jsonPayload);

			String functionName = objValues.getString("functionName");

			if (functionName.equalsIgnoreCase("ZCLConfigureReporting")) {
				configureReporting(codeObjectIO, objValues);

			} else if (functionName.equalsIgnoreCase("ZCLReadAttributeRequest")) {
				readAttRequest(codeObjectIO, objValues);
			} else if (functionName.equalsIgnoreCase("ZCLReadReportingConfiguration")) {
				readReportingConfiguration(codeObjectIO, objValues);
			} else if (functionName.equalsIgnoreCase("ZCLReadReportingConfigurationResponse")) {
				readReportingConfigurationResponse(codeObjectIO, objValues);
			} else if (functionName.equalsIgnoreCase("ZCLReportAttributes")) {
				reportAttributes(codeObjectIO, objValues);
			} else if (functionName.equalsIgnoreCase("CodecContextCreateReq")) {
				checkCodecContext(codeObjectIO, objValues);
			}

		} catch (JSONException e) {
			// The JSON error is rethrown as CodecException with a fixed message.
			throw new CodecException("Json format wrong");
		}

		return codeObjectIO;
	}

	/**
	 * With the sample input, ClusterId 32771 is 0x8003 and gives "8003", CommandId 10 gives "0a",
	 * AttributeId 0 gives "0000", type 24 gives "18" and value 100 gives "64". The payload is
	 * "7ef700f3540ee9" + "00" + "0a" + "8003" + "0000" + "18" + "64".
	 */
	private void reportAttributes(Map<String, String> codeObjectIO, JSONObject objValues) throws JSONException {

		// Input JSON:
		// {"DeviceIndex": 0,"functionName": "ZCLReportAttributes","Direction": 1,
		// "Endpoint": 0,"ClusterId":32771,"AttributeId":0,
		// "CommandId": 10,"AttributeType": 24,"AttributeValue":100}

		int intVal = objValues.getInt("Endpoint");
		// Widths are in hex digits: 2 for one byte, 4 for two bytes, 8 for four bytes.
		String endpoint = completeWithZeros(Integer.toHexString(intVal), 2);

		intVal = objValues.getInt("CommandId");
		String commandId = Integer.toHexString(intVal);
		commandId = completeWithZeros(commandId, 2);

		// The numeric cluster value is kept as well as its hex form because the switch below picks
		// the value field from it.
		int clusterVal = objValues.getInt("ClusterId");
		String clusterId = Integer.toHexString(clusterVal);
		clusterId = completeWithZeros(clusterId, 4);

		// As with the cluster, the numeric attribute value selects the value width inside the
		// cluster cases.
		int attributeVal = objValues.getInt("AttributeId");
		String attributeId = Integer.toHexString(attributeVal);
		attributeId = completeWithZeros(attributeId, 4);

		intVal = objValues.getInt("AttributeType");
		String attributeType = Integer.toHexString(intVal);
		attributeType = completeWithZeros(attributeType, 2);

		String lowPan = "7ef700f3540ee9"; // TODO which values must it have here?
		// Field order is prefix, endpoint, command, cluster, attribute, type; the attribute value,
		// if any, is appended by the switch.
		String returnedPayload = lowPan + endpoint + commandId + clusterId + attributeId + attributeType;

		
		// A cluster or attribute ID with no matching case appends nothing, so the payload ends
		// after the attribute type.
		switch (clusterVal) {		
		case 15: //Binary Input (Basic)
		if (attributeVal ==85) { //Present value 
			intVal = objValues.getInt("AttributeValue");
			String attVal =completeWithZeros(Integer.toHexString(intVal), 2);
			returnedPayload=returnedPayload+ attVal;
		}else if (attributeVal ==1026) { //Application type
			// Read as long so a four-byte value such as 4294967295 converts to "ffffffff" and
			// fills the 8-digit field.
			long longVal = objValues.getLong("AttributeValue");
			String attVal =Long.toHexString(longVal);
			attVal = completeWithZeros(attVal, 8);
			returnedPayload=returnedPayload+ attVal;
		}
			break;
		case 1026: // Temperature Sensor 
			// This case reads "MeasuredValue" rather than "AttributeValue", and it does so for any
			// attribute ID.
			intVal = objValues.getInt("MeasuredValue");
			String measuredVal = Integer.toHexString(intVal);
			measuredVal = completeWithZeros(measuredVal, 4);
			returnedPayload = returnedPayload + measuredVal;
			break;
        case 0x8002:  // Analog Input (Basic)
			if (attributeVal ==0) { //Present value 
				intVal = objValues.getInt("AttributeValue");
				String attVal = Integer.toHexString(intVal);
				// Present value uses 8 digits here, while the other attributes of this cluster use
				// 2; for example, 100 gives "00000064" here but "64" for attribute 0x0002.
				attVal = completeWithZeros(attVal, 8);
				returnedPayload=returnedPayload+ attVal;	
			}else if (attributeVal ==0x0002) {//Max Present Value 
				intVal = objValues.getInt("AttributeValue");
				String attVal =completeWithZeros(Integer.toHexString(intVal), 2);
				returnedPayload=returnedPayload+ attVal;	
			}else if (attributeVal ==0x0003) {//Min Present Value 
				intVal = objValues.getInt("AttributeValue");
				String attVal =completeWithZeros(Integer.toHexString(intVal), 2);
				returnedPayload=returnedPayload+ attVal;
				
			}else if (attributeVal ==0x0004) {//RELIABILITY 
				intVal = objValues.getInt("AttributeValue");
				String attVal =completeWithZeros(Integer.toHexString(intVal), 2);
				returnedPayload=returnedPayload+ attVal;	
			}
			break;
		case 0x8003:  // Analog Output (Basic)
			if (attributeVal ==0) { //Present value 
				intVal = objValues.getInt("AttributeValue");
				String attVal =completeWithZeros(Integer.toHexString(intVal), 2);
				returnedPayload=returnedPayload+ attVal;	
			}
			break;
		}

		// The prefix comes first, then the fields in the order concatenated above.
		codeObjectIO.put("LORA-FRMPayloadClearText", returnedPayload);

	}

	/**
	 * Builds the payload from endpoint, command, cluster, status, direction, attribute ID,
	 * attribute type, the minimum and maximum reporting intervals, and a reportable-change field
	 * whose width depends on cluster and attribute. For example, interval 60 gives "003c".
	 */
	private void readReportingConfigurationResponse(Map<String, String> codeObjectIO, JSONObject objValues) throws JSONException {

		int intVal = objValues.getInt("Endpoint");
		String endpoint = completeWithZeros(Integer.toHexString(intVal), 2);

		intVal = objValues.getInt("CommandId");
		String commandId = Integer.toHexString(intVal);
		commandId = completeWithZeros(commandId, 2);

		int clusterVal = objValues.getInt("ClusterId");
		String clusterId = Integer.toHexString(clusterVal);
		clusterId = completeWithZeros(clusterId, 4);

		intVal = objValues.getInt("Status");
		String status = Integer.toHexString(intVal);
		status = completeWithZeros(status, 2);

		intVal = objValues.getInt("Direction");
		String direction = Integer.toHexString(intVal);
		direction = completeWithZeros(direction, 2);

		int attributeVal = objValues.getInt("AttributeId");
		String attributeId = Integer.toHexString(attributeVal);
		attributeId = completeWithZeros(attributeId, 4);

		intVal = objValues.getInt("AttributeType");
		String attributeType = Integer.toHexString(intVal);
		attributeType = completeWithZeros(attributeType, 2);

		intVal = objValues.getInt("MinimumReportingInterval");
		String minimumReportingInterval = Integer.toHexString(intVal);
		minimumReportingInterval = completeWithZeros(minimumReportingInterval, 4);

		intVal = objValues.getInt("MaximumReportingInterval");
		String maximumReportingInterval = Integer.toHexString(intVal);
		maximumReportingInterval = completeWithZeros(maximumReportingInterval, 4);

		// The change field stays empty for clusters or attributes without a case, including
		// 0x8003, and then nothing follows the maximum interval.
		String minimumReportableChanges = "";

		switch (clusterVal) {		

		case 15: //Binary Input (Basic)
		if (attributeVal ==85) { //Present value 
			intVal = objValues.getInt("MinimumReportableChanges");
			minimumReportableChanges = completeWithZeros(Integer.toHexString(intVal), 2);
		}else if (attributeVal ==1026) { //Application type
			// Read as long so values up to 0xffffffff fit the 8-digit field.
			long longVal = objValues.getLong("MinimumReportableChanges");
			minimumReportableChanges =Long.toHexString(longVal);
			minimumReportableChanges = completeWithZeros(minimumReportableChanges, 8);
		}
			break;
		case 1026: // Temperature Sensor 
			intVal = objValues.getInt("MinimumReportableChanges");
			minimumReportableChanges = Integer.toHexString(intVal);
			minimumReportableChanges = completeWithZeros(minimumReportableChanges, 4);
			break;
		case 0x8002:// Analog Input (Basic)    
			if (attributeVal ==0x0000) { //Present value 
				intVal = objValues.getInt("MinimumReportableChanges");
				minimumReportableChanges = Integer.toHexString(intVal);
				minimumReportableChanges = completeWithZeros(minimumReportableChanges, 8);
			}else if (attributeVal ==0x0002 || attributeVal ==0x0003) { //Max Present Value ,Min Present Value
				intVal = objValues.getInt("MinimumReportableChanges");
				minimumReportableChanges = completeWithZeros(Integer.toHexString(intVal), 2);
			}
			break;
		}

		String lowPan = "7ef700f3540ee9"; // TODO which values must it have here?
		// Status and direction sit between cluster and attribute ID in this layout.
		String returnedPayload = lowPan + endpoint + commandId + clusterId + status + direction + attributeId
				+ attributeType + minimumReportingInterval + maximumReportingInterval + minimumReportableChanges;

		codeObjectIO.put("LORA-FRMPayloadClearText", returnedPayload);

	}

	/**
	 * With the sample input, endpoint 1 gives "01", CommandId 8 gives "08", ClusterId 1 gives
	 * "0001", Direction 1 gives "01" and AttributeId 32 gives "0020".
	 */
	private void readReportingConfiguration(Map<String, String> codeObjectIO, JSONObject objValues) throws JSONException {

		// Input JSON:
		// {"DeviceIndex": 1,"functionName": "ZCLReadReportingConfiguration",
		// "Endpoint": 1,"ClusterId":1,"Direction":1,
		// "CommandId": 8,"AttributeId":32}

		int intVal = objValues.getInt("Endpoint");
		String endpoint = completeWithZeros(Integer.toHexString(intVal), 2);

		intVal = objValues.getInt("CommandId");
		String commandId = Integer.toHexString(intVal);
		commandId = completeWithZeros(commandId, 2);

		intVal = objValues.getInt("ClusterId");
		String clusterId = Integer.toHexString(intVal);
		clusterId = completeWithZeros(clusterId, 4);

		intVal = objValues.getInt("Direction");
		String direction = Integer.toHexString(intVal);
		direction = completeWithZeros(direction, 2);

		intVal = objValues.getInt("AttributeId");
		String attributeId = Integer.toHexString(intVal);
		attributeId = completeWithZeros(attributeId, 4);

		String lowPan = "7ef700f3540ee9"; // TODO which values must it have here?
		String returnedPayload = lowPan + endpoint + commandId + clusterId + direction + attributeId;

		codeObjectIO.put("LORA-FRMPayloadClearText", returnedPayload);

	}

	/**
	 * Builds the shortest payload: prefix, endpoint (2 digits), command (2), cluster (4) and
	 * attribute ID (4). For example, endpoint 1, command 0, cluster 6, attribute 0 gives "01" +
	 * "00" + "0006" + "0000".
	 */
	private void readAttRequest(Map<String, String> codeObjectIO, JSONObject objValues) throws JSONException {

		int intVal = objValues.getInt("Endpoint");
		String endpoint = completeWithZeros(Integer.toHexString(intVal), 2);

		intVal = objValues.getInt("CommandId");
		String commandId = Integer.toHexString(intVal);
		commandId = completeWithZeros(commandId, 2);

		intVal = objValues.getInt("ClusterId");
		String clusterId = Integer.toHexString(intVal);
		clusterId = completeWithZeros(clusterId, 4);

		intVal = objValues.getInt("AttributeId");
		String attributeId = Integer.toHexString(intVal);
		attributeId = completeWithZeros(attributeId, 4);

		String lowPan = "7ef700f3540ee9"; // TODO which values must it have here?
		String returnedPayload = lowPan + endpoint + commandId + clusterId + attributeId;

		codeObjectIO.put("LORA-FRMPayloadClearText", returnedPayload);

	}

	/**
	 * Builds prefix, endpoint, command, cluster, direction and attribute ID, then a tail that
	 * depends on Direction. An odd Direction selects batch mode, where one block is appended per
	 * BatchedParametersList entry; otherwise, a single block of attribute type, reporting limits
	 * and reportable change is appended.
	 */
	private void configureReporting(Map<String, String> codeObjectIO, JSONObject objValues) throws JSONException {

		int intVal = objValues.getInt("Endpoint");
		String endpoint = completeWithZeros(Integer.toHexString(intVal), 2);

		intVal = objValues.getInt("CommandId");
		String commandId = Integer.toHexString(intVal);
		commandId = completeWithZeros(commandId, 2);

		intVal = objValues.getInt("ClusterId");
		String clusterId = Integer.toHexString(intVal);
		clusterId = completeWithZeros(clusterId, 4);

		// Direction is both encoded as a byte and reused below to choose batch mode and the width
		// of the batched delta and resolution.
		Integer dir = objValues.getInt("Direction");
		String direction = Integer.toHexString(dir);
		direction = completeWithZeros(direction, 2);

		boolean isBatchMode = checkIfBatchMode(dir);

		intVal = objValues.getInt("AttributeId");
		String attributeId = Integer.toHexString(intVal);
		attributeId = completeWithZeros(attributeId, 4);

		// The tail is concatenated after the attribute ID in the final payload.
		String afterBatch = "";

		if (isBatchMode) {
			JSONArray list = objValues.getJSONArray("BatchedParametersList");
			// An empty list adds no blocks, so the payload ends at the attribute ID.
			for (int i = 0; i < list.length(); i++) {

				JSONObject batchedParam = list.getJSONObject(i);
				intVal = batchedParam.getInt("FieldIndex");
				String fieldIndex = Integer.toHexString(intVal);
				fieldIndex = completeWithZeros(fieldIndex, 2);

				intVal = batchedParam.getInt("MinimumReportingType");
				String minimumReportingType = Integer.toHexString(intVal);
				minimumReportingType = completeWithZeros(minimumReportingType, 4);

				intVal = batchedParam.getInt("MaximumReportingType");
				String maximumReportingType = Integer.toHexString(intVal);
				maximumReportingType = completeWithZeros(maximumReportingType, 4);

				String deltaReportableChanges = "";
				String resolution = "";

				// Direction 17 gives 2-digit delta and resolution, 21 gives 4 and 29 gives 8; any
				// other odd Direction leaves both empty, so the block is field index, limits and
				// tag only.
				if (dir == 17) {

					intVal = batchedParam.getInt("DeltaRecordableChange");
					deltaReportableChanges = Integer.toHexString(intVal);
					deltaReportableChanges = completeWithZeros(deltaReportableChanges, 2);

					intVal = batchedParam.getInt("Resolution");
					resolution = Integer.toHexString(intVal);
					resolution = completeWithZeros(resolution, 2);

				} else if (dir == 21) {

					intVal = batchedParam.getInt("DeltaRecordableChange");
					deltaReportableChanges = Integer.toHexString(intVal);
					deltaReportableChanges = completeWithZeros(deltaReportableChanges, 4);

					intVal = batchedParam.getInt("Resolution");
					resolution = Integer.toHexString(intVal);
					resolution = completeWithZeros(resolution, 4);

				} else if (dir == 29) {

					// With a long, 4294967295 becomes "ffffffff", filling the 8-digit field.
					long longVal = batchedParam.getLong("DeltaRecordableChange");// it sorts out the sign symbol. This is
																					// an unsigned 32 bits int.
					deltaReportableChanges = Long.toHexString(longVal);
					deltaReportableChanges = completeWithZeros(deltaReportableChanges, 8);

					longVal = batchedParam.getLong("Resolution");
					resolution = Long.toHexString(longVal);
					resolution = completeWithZeros(resolution, 8);
				}

				intVal = batchedParam.getInt("Tag");
				String tag = Integer.toHexString(intVal);
				tag = completeWithZeros(tag, 2);

				// For Direction 17 with field index 1, limits 10 and 60, delta 5, resolution 1 and
				// tag 2, this block is "01" + "000a" + "003c" + "05" + "01" + "02".
				afterBatch = afterBatch + fieldIndex + minimumReportingType + maximumReportingType
						+ deltaReportableChanges + resolution + tag;

			}
		} else {

			// AttributeType is read only in this branch; batch entries carry no type.
			int attTypeintVal = objValues.getInt("AttributeType");
			String attributeType = Integer.toHexString(attTypeintVal);
			attributeType = completeWithZeros(attributeType, 2);

			intVal = objValues.getInt("MinimumReportingType");
			String minimumReportingType = Integer.toHexString(intVal);
			minimumReportingType = completeWithZeros(minimumReportingType, 4);

			intVal = objValues.getInt("MaximumReportingType");
			String maximumReportingType = Integer.toHexString(intVal);
			maximumReportingType = completeWithZeros(maximumReportingType, 4);

			String minimumReportableChanges = "";

			// Types 16 and 40 use 2 digits, 41 uses 4, and 43 and 35 use 8; any other type leaves
			// the change field empty.
			switch (attTypeintVal) {		

			case 16:// ZT_DATA_TYPE_BOOLEAN
			case 40: // ZT_DATA_TYPE_UINT8
				intVal = objValues.getInt("MinimumReportableChanges");
				minimumReportableChanges = Integer.toHexString(intVal);
				minimumReportableChanges = completeWithZeros(minimumReportableChanges, 2);
				break;
			case 41: // ZT_DATA_TYPE_UINT16
				intVal = objValues.getInt("MinimumReportableChanges");
				minimumReportableChanges = Integer.toHexString(intVal);
				minimumReportableChanges = completeWithZeros(minimumReportableChanges, 4);
				break;
			case 43:// ZT_DATA_TYPE_UINT32
				intVal = objValues.getInt("MinimumReportableChanges");
				minimumReportableChanges = Integer.toHexString(intVal);
				minimumReportableChanges = completeWithZeros(minimumReportableChanges, 8);
				break;
			// Unlike type 43, this reads a long, so the full unsigned 32-bit range converts
			// without a sign.
			case 35: // It gives an issue when  int is checked and when longer length cluster value is used.
				long longVal = objValues.getLong("MinimumReportableChanges");
				minimumReportableChanges = Long.toHexString(longVal);

				minimumReportableChanges = completeWithZeros(minimumReportableChanges, 8);
				break;
			}		

			afterBatch = afterBatch + attributeType + minimumReportingType + maximumReportingType
					+ minimumReportableChanges;

		}

		String lowPan = "7ef700f3540ee9"; // TODO which values must it have here?
		// The prefix and the header fields are the same for both branches; only afterBatch
		// differs.
		String returnedPayload = lowPan + endpoint + commandId + clusterId + direction + attributeId + afterBatch;

		codeObjectIO.put("LORA-FRMPayloadClearText", returnedPayload);
	}

	
	/**
	 * Validates that NKELabel has an integer LabelSize and a Labels array whose entries each carry
	 * integer LabelId, EndpointId, Cluster, AttributeId and Field and a string dateType. The
	 * values read are discarded. An empty Labels array passes, and any failure throws
	 * CodecException before the map is touched.
	 */
	private void checkCodecContext(Map<String, String> codeObjectIO, JSONObject objValues) throws CodecException {

		try {

			JSONObject nkeLabel = objValues.getJSONObject("NKELabel");
			nkeLabel.getInt("LabelSize");
			JSONArray labels = nkeLabel.getJSONArray("Labels");
		
			for (int i = 0; i < labels.length(); i++) {
				JSONObject label = labels.getJSONObject(i);
				label.getInt("LabelId");
				label.getInt("EndpointId");
				label.getInt("Cluster");
				label.getInt("AttributeId");
				label.getInt("Field");
				label.getString("dateType");
				
			}
		} catch (JSONException e) {
			throw new CodecException("Codec Context Error");
		}
		
		// if it gets here, then the json format is right:
		codeObjectIO.put("LORA-FRMPayloadClearText", "OK");

	}

 	/**
 	 * Left-pads with "0" up to hexLength but never truncates: "a" with 2 gives "0a", while "123"
 	 * with 2 stays "123", and a negative int, which toHexString renders in eight digits, stays
 	 * eight digits in any shorter field.
 	 */
 	private String completeWithZeros(String hexString, int hexLength) {
		int l = hexString.length(); // length of string

		if(l<hexLength) { // if the length is less than the required, charge with zeros in the left side
			for (int i =0; i<hexLength-l; i++) {
				hexString = "0" + hexString;		
			}
		}
		
		return hexString;
	}

	/**
	 * Returns true exactly when val is odd, since the last binary digit is the low bit; for
	 * example, 17 is "10001", so it returns true, while 16 is "10000", so it returns false.
	 */
	private boolean checkIfBatchMode(int val) {
		
		boolean isBatchMode = false;

		// For negative values, toBinaryString gives the 32-bit two's complement, whose last digit
		// is still the low bit, so the test also holds there.
		String batchByte = Integer.toBinaryString(val); 
		
		if (batchByte.substring(batchByte.length()-1).equals("1")) {
			isBatchMode = true;
		}
		
		return isBatchMode;
	}

}
