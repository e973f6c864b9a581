package com.cytalia.iot.codec.ino.compression;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchHistoryParser {
    static final Logger logger = Logger.getLogger(BatchHistoryParser.class);

    public JSONObject parse(String decodedInfo, Map<Integer, LabelDefStructure> labelMap) {
        String tokens[] = decodedInfo.split("\n");
        for (String token : tokens) {
            System.out.println("<" + token + ">");
        }
        String count[] = tokens[0].split(" ");
        int frameCount = Integer.parseInt(count[1]);

        String lastFrameTs = tokens[1].trim();
        long baseTimestamp = Long.parseLong(lastFrameTs);
        long currentTimestamp = new Date().getTime();
        List<BatchReportStructure> batchReportList = new ArrayList<>();
        // Readings start at line 2; with none, the result holds an empty array.
        if (tokens.length > 2) {
            for (int i = 2; i < tokens.length; i++) {
                BatchReportStructure struct = new BatchReportStructure();
                String[] vals = tokens[i].split(" ");
                // A line that does not have exactly three fields is skipped without notice.
                if (vals.length == 3) {
                    int label = Integer.parseInt(vals[1]);
                    // With a null map or an unknown label, the reading is still kept, but its ids
                    // and command id are never set.
                    LabelDefStructure labelStruct = labelMap != null ? labelMap.get(label) : null;
                    if (labelStruct != null) {
                        struct.setAttributeId(labelStruct.getAttributeId());
                        struct.setClusterId(labelStruct.getClusterId());
                        struct.setEndpointId(labelStruct.getEndpointId());
                        struct.setCommandId(10);
                    }
                    long seconds = Long.parseLong(vals[0]);
                    int value = Integer.parseInt(vals[2]);
                    struct.setAttributeValue(value);
                    // Only the device's relative offset is used, not its absolute clock. For
                    // example, with base 1000 and reading 990, diff is 10000 ms, so the reading is
                    // stamped ten seconds before the moment of parsing.
                    long diffInMilliseconds = (baseTimestamp - seconds) * 1000;
                    long momentaryTimestamp = (currentTimestamp - diffInMilliseconds);
                    struct.setTimestamp(momentaryTimestamp);
                    struct.setFrameCount(frameCount);
                    batchReportList.add(struct);
                }
            }
        }
        // If the JSON build fails, the error is logged and null is returned instead of a partial
        // object.
        JSONObject capturedObj = null;
        try {
            capturedObj = convertToJson(batchReportList);
        } catch (JSONException e) {
            logger.error(e);
        }
        return capturedObj;
    }

    /**
     * Builds one object per record, in list order, and writes the value twice: under
     * "AttributeValue" and under "BinaryInputPresentBinaryValue". An empty list gives
     * {"EndPointObjects": []}.
     */
    private JSONObject convertToJson(List<BatchReportStructure> batchReportList) throws JSONException {
        JSONArray endpoints = new JSONArray();
        for (BatchReportStructure batchReportStructure : batchReportList) {
            JSONObject endpoint = new JSONObject();
            endpoint.put("functionName", "batchHistory");

            endpoint.put("FrameCount", batchReportStructure.getFrameCount());
            endpoint.put("EndPointId", batchReportStructure.getEndpointId());
            endpoint.put("EndPoint", batchReportStructure.getEndpoint());
            endpoint.put("Timestamp", batchReportStructure.getTimestamp());
            endpoint.put("CommandId",  batchReportStructure.getCommandId());
            endpoint.put("ClusterId", batchReportStructure.getClusterId());
            endpoint.put("AttributeId", batchReportStructure.getAttributeId());
            endpoint.put("AttributeType", batchReportStructure.getAttributeType());
            endpoint.put("AttributeValue", batchReportStructure.getAttributeValue());
            endpoint.put("BinaryInputPresentBinaryValue", batchReportStructure.getAttributeValue());
            endpoints.put(endpoint);
        }
        JSONObject capturedObj  = new JSONObject();
        capturedObj.put("EndPointObjects", endpoints);
        return capturedObj;
    }
}
