/*
 * Turns a hex-string uplink payload from a sensor into JSON, returned as a one-entry map. decode
 * converts the hex to bytes and hands them to generateJsonFromPayload. That method treats byte 0
 * as the endpoint: if its lowest bit is 0, the frame is a compressed batch report. Otherwise byte
 * 1 is a command id that selects one parser. Each parser reads big-endian fields at fixed offsets
 * into a JSONObject and records the command kind in the instance field commandType, which decode
 * reads right afterwards to choose the map key, so the two calls must run in that order on the
 * same instance.
 */
package com.cytalia.iot.codec.ino;

import com.cytalia.iot.codec.CodecException;
import com.cytalia.iot.codec.ino.decompression.Decomp;
import com.cytalia.iot.codec.ino.decompression.DecompressionFactory;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decoder for Watteco sensors decodes data from binary to JSON object format
 *
 */
public class InoDecoder {

    static final Logger logger = Logger.getLogger(InoDecoder.class);
    /**
     * Command ids compared with byte 1 of a non-batch frame; each one selects its own parser in
     * generateJsonFromPayload.
     */
    static final int READ_ATTRIBUTE_RESPONSE_COMMAND_ID = 1;
    static final int CONFIGURE_REPORTING_COMMAND_ID = 6;
    static final int CONFIGURE_REPORTING_RESPONSE_COMMAND_ID = 7;
    static final int READ_REPORTING_CONFIGURATION_COMMAND_ID = 8;
    static final int READ_REPORTING_CONFIGURATION_RESPONSE_COMMAND_ID = 9;
    static final int REPORT_ATTRIBUTES_COMMAND_ID = 10;

    /**
     * Set by every parser while it runs and read by decode just after parsing, so its value
     * describes the most recent frame decoded by this instance.
     */
    private String commandType = "ReportAttributes";

    /**
     * Returns a map with a single key: CapturedObjects for attribute reports, or CommandResponse
     * for every other command, holding the JSON text. An empty payload fails the length check with
     * CodecException, and so does an unparseable command.
     */
    public Map<String, String> decode(String payload) throws CodecException {

        // Every byte takes two hex digits, so an odd count can't be split into bytes; hexToBin
        // depends on this check.
        if (payload.length() % 2 != 0)
            throw new CodecException("Invalid payload length");
        byte[] byteArray = hexToBin(payload);
        checkLength(byteArray, 1);
        checkIfBatchMode(byteArray);
        JSONObject jsonObject = null;
        Map<String, String> codeObjectIO = new HashMap<>();

        try {
            jsonObject = generateJsonFromPayload(byteArray);
            // null: an unknown command id, or a batch that could not be decompressed
            if (jsonObject == null)
                throw new CodecException("Payload could not be decoded");
            // commandType was just set by whichever parser generateJsonFromPayload ran, so this
            // picks the key for that frame.
            if (commandType == "ReportAttributes")
                codeObjectIO.put("CapturedObjects", jsonObject.toString());
            else
                codeObjectIO.put("CommandResponse", jsonObject.toString());
        } catch (JSONException e) {
            // A JSON building error is only logged, so the caller gets an empty map rather than an
            // exception.
            logger.error("JSONError", e);
        }

        logger.info("Json object is" + jsonObject);

        return codeObjectIO;
    }

    /**
     * Reads bit 0 of the endpoint byte; a cleared bit means a batch frame. Example: 0x10 gives
     * true, 0x11 gives false.
     */
    private boolean checkIfBatchMode(byte[] byteArray) {

        if (getBit(byteArray[0],0) == 0)
            return true;

        return false;

    }

    /**
     * Decodes The received payload into Json Object
     *
     * @param bytes : Payload received from the end device
     */
    public JSONObject generateJsonFromPayload(byte[] bytes) throws JSONException, CodecException {

        checkLength(bytes, 1);
        try {
            // The endpoint is masked to 0..255 so the binary-string test below never sees a
            // negative value.
            int endPoint = bytes[ 0]&0xff;
            // A final binary digit of "0" marks a batch frame, which carries no command id, so it
            // is routed before byte 1 is read. Example: endpoint 0x10 is "10000", which is batch;
            // 0x11 is "10001", which goes to the switch.
            boolean isBatchModeReportAttributes = checkIfBatchMode(endPoint,"0");
            if (isBatchModeReportAttributes)
                return reportAttributes(bytes);
            checkLength(bytes, 2);
            int type = bytes[ 1]&0xff;
            // Byte 1 picks the parser. An id that is not listed logs an error and falls through to
            // return null, which decode turns into a CodecException.
            switch (type) {
                case READ_ATTRIBUTE_RESPONSE_COMMAND_ID:
                    return readAttributeResponse(bytes);
                case CONFIGURE_REPORTING_COMMAND_ID:
                    return configureReporting(bytes);
                case CONFIGURE_REPORTING_RESPONSE_COMMAND_ID:
                    return configureReportingResponse(bytes);
                case READ_REPORTING_CONFIGURATION_COMMAND_ID:
                    return readReportingConfiguration(bytes);
                case READ_REPORTING_CONFIGURATION_RESPONSE_COMMAND_ID:
                    return readReportingConfigurationResponse(bytes);
                case REPORT_ATTRIBUTES_COMMAND_ID:
                    return reportAttributes(bytes);
                default:
                    logger.error("Invalid Type");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new CodecException("Payload length too small");
        }
        return null;
    }

    /**
     * Layout: endpoint(0), command(1), cluster(2-3), attribute id(4-5), status(6), type(7), then a
     * value starting at 8 whose format depends on the attribute id. An unlisted attribute id
     * yields the header fields only.
     */
    private JSONObject readAttributeResponse(byte[] bytes) throws CodecException, JSONException{

        JSONObject sensorinfo = new JSONObject();
        logger.debug("ZCLReadAttributeResponse");
        commandType = "ReadAttributeResponse";
        sensorinfo.put("functionName", "ZCLReadAttributeResponse");
        int endPoint = bytes[ 0]&0xff;
        sensorinfo.put("Endpoint", endPoint);
        int commandId = bytes[ 1]&0xff;
        sensorinfo.put("CommandId", commandId);

        //ClusterId
        byte[] cBytes = {0x00, 0x00, bytes[ 2], bytes[ 3]};
        ByteBuffer buffer = ByteBuffer.wrap(cBytes);
        int clusterVal = buffer.getInt();
        sensorinfo.put("ClusterId", clusterVal);
        //attsId
        byte[] attIdBytesResp = {0x00, 0x00, bytes[ 4], bytes[ 5]};
        buffer = ByteBuffer.wrap(attIdBytesResp);
        int attsIdVal = buffer.getInt();
        sensorinfo.put("AttributeId", attsIdVal);

        //status
        int status = bytes[ 6]&0xff;
        sensorinfo.put("Status", status);
        int attType = bytes[ 7]&0xff;
        sensorinfo.put("AttributeType", attType);
        switch (attsIdVal) {

            case 2:
                int major = bytes[ 8]&0xff;
                int minor = bytes[ 9]&0xff;
                int revision = bytes[ 10]&0xff;
                byte[] rcBuildBytes = {0x00, bytes[ 11], bytes[ 12], bytes[ 13]};
                buffer = ByteBuffer.wrap(rcBuildBytes);
                int rcBuild = buffer.getInt();
                StringBuilder builder = new StringBuilder();
                builder.append(major).append(".").append(minor).append(".").append(revision).append(".").append(rcBuild);
                //Application Version
                sensorinfo.put("ApplicationVersionNumber", builder.toString());
                break;
            case 3:
                // Text attributes are length-prefixed at offset 8; when the length byte is zero
                // the given default string is stored instead.
                String kernelName = bytesToString(bytes,8,"Contiki 2.5");
                //Kernel Name
                sensorinfo.put("KernelName", kernelName);
                break;
            case 4:
                String manufactureName = bytesToString(bytes,8,"WATTECO");
                //Manufacturer Name
                sensorinfo.put("ManufactureName", manufactureName);
                break;
            case 5:
                String uniqueIdentify = bytesToString(bytes,8,"PS_TTTT-WXYZ.[F]xx");
                //Unique Identify
                sensorinfo.put("UniqueIdentify", uniqueIdentify);
                break;
            case 6:
                String tagDate = bytesToString(bytes,8,"YYYYMMDD");
                //Tag Date
                sensorinfo.put("TagDate", tagDate);
                break;
            case 16:
                String locationDescriptionValue = bytesToString(bytes,8,"Unknown");
                //Location Description Value
                sensorinfo.put("LocationDescriptionValue", locationDescriptionValue);
                break;
            // 32769 is 0x8001.
            case 32769:
                String applicationName = bytesToString(bytes,8,"APPNAME");
                //Application Name
                sensorinfo.put("ApplicationName", applicationName);
                break;
        }
        return sensorinfo;
    }

    private JSONObject readReportingConfiguration(byte[] bytes) throws CodecException, JSONException {

        JSONObject sensorinfo = new JSONObject();
        // Seven bytes cover offsets 0-6, the last field read here.
        checkLength(bytes,7);
        logger.debug("ZCLReadReportingConfiguration");
        commandType = "ReadReportingConfiguration";
        sensorinfo.put("functionName", "ZCLReadReportingConfiguration");
        int endPoint = bytes[ 0]&0xff;
        sensorinfo.put("Endpoint", endPoint);
        int commandId = bytes[ 1]&0xff;
        sensorinfo.put("CommandId", commandId);

        //ClusterId
        byte[] cBytes = {0x00, 0x00, bytes[ 2], bytes[ 3]};
        ByteBuffer buffer = ByteBuffer.wrap(cBytes);
        int clusterVal = buffer.getInt();
        sensorinfo.put("ClusterId", clusterVal);
        int direction = bytes[ 4]&0xff;
        sensorinfo.put("Direction", direction);


        byte[] attIdBytesResp = {0x00, 0x00, bytes[ 5], bytes[ 6]};
        buffer = ByteBuffer.wrap(attIdBytesResp);
        int attsIdVal = buffer.getInt();
        sensorinfo.put("AttributeId", attsIdVal);

        return sensorinfo;
    }

    /**
     * Layout: endpoint, command, cluster(2-3), direction(4), attribute id(5-6), type(7), minimum
     * interval(8-9), maximum interval(10-11), then an optional reportable-change field starting at
     * 12.
     */
    private JSONObject configureReporting(byte[] bytes) throws CodecException, JSONException{

        JSONObject sensorinfo = new JSONObject();
        logger.debug("ZCLConfigureReporting");
        commandType = "ConfigureReporting";
        sensorinfo.put("functionName", "ZCLConfigureReporting");
        int endPoint = bytes[ 0]&0xff;
        sensorinfo.put("Endpoint", endPoint);
        int commandId = bytes[ 1]&0xff;
        sensorinfo.put("CommandId", commandId);

        //ClusterId
        byte[] cBytes = {0x00, 0x00, bytes[ 2], bytes[ 3]};
        ByteBuffer buffer = ByteBuffer.wrap(cBytes);
        int clusterVal = buffer.getInt();
        sensorinfo.put("ClusterId", clusterVal);

        //Direction
        int direction = bytes[ 4]&0xff;
        sensorinfo.put("Direction", direction);

        //attsId
        byte[] attIdBytesResp = {0x00, 0x00, bytes[ 5], bytes[ 6]};
        buffer = ByteBuffer.wrap(attIdBytesResp);
        int attsIdVal = buffer.getInt();
        sensorinfo.put("AttributeId", attsIdVal);

        //Attribute Type
        int attType = bytes[ 7]&0xff;
        sensorinfo.put("AttributeType", attType);

        //minRepType
        byte[] minRepBytes = {0x00, 0x00, bytes[ 8], bytes[ 9]};
        buffer = ByteBuffer.wrap(minRepBytes);
        int minRepTypeVal = buffer.getInt();
        sensorinfo.put("MinimumReportingType", minRepTypeVal);

        //max rep type
        byte[] maxRepBytes = {0x00, 0x00, bytes[ 10], bytes[ 11]};
        buffer = ByteBuffer.wrap(maxRepBytes);
        int maxRepTypeVal = buffer.getInt();
        sensorinfo.put("MaximumReportingType", maxRepTypeVal);

        // The width of the change field follows the attribute id: 0x55 uses 1 byte, 0x0402 uses 4
        // bytes and 0x0000 uses 2 bytes. Each branch checks the length before reading. Any other
        // id adds no change field.
        if (attsIdVal == 0x55){
            checkLength(bytes,13);
            int attVal = bytes[ 12]&0xff;
            sensorinfo.put("MinimumReportableChanges", attVal);
        } else if(attsIdVal == 0x0402){
            checkLength(bytes,16);
            // Four bytes are padded to eight and read as a long, which keeps them unsigned.
            // Example: FF FF FF FF gives 4294967295, not -1.
            byte[] changesBytes = {0x00, 0x00, 0x00, 0x00, bytes[ 12], bytes[ 13], bytes[ 14], bytes[ 15]};
            buffer = ByteBuffer.wrap(changesBytes);
            long attVal = buffer.getLong();
            sensorinfo.put("MinimumReportableChanges", attVal);
        } else if( attsIdVal == 0x0000){
            checkLength(bytes,14);
            byte[] changesBytes = {0x00, 0x00, bytes[ 12], bytes[ 13]};
            buffer = ByteBuffer.wrap(changesBytes);
            int attVal = buffer.getInt();
            sensorinfo.put("MinimumReportableChanges", attVal);
        }

        return sensorinfo;
    }

    private JSONObject configureReportingResponse(byte[] bytes) throws CodecException, JSONException {

        JSONObject sensorinfo = new JSONObject();
        // Eight bytes cover attribute id bytes 6-7, the last field read here.
        checkLength(bytes,8);
        logger.debug("ZCLConfigureReportingResponse");
        commandType = "ConfigureReportingResponse";
        sensorinfo.put("functionName", "ZCLConfigureReportingResponse");
        int endPoint = bytes[ 0]&0xff;
        sensorinfo.put("Endpoint", endPoint);
        // Uses the constant instead of byte 1, which is equivalent because dispatch only reaches
        // here when byte 1 is 7.
        int commandId = CONFIGURE_REPORTING_RESPONSE_COMMAND_ID;
        sensorinfo.put("CommandId", commandId);
        //ClusterId
        byte[] cBytes = {0x00, 0x00, bytes[ 2], bytes[ 3]};
        ByteBuffer buffer = ByteBuffer.wrap(cBytes);
        int clusterVal = buffer.getInt();
        sensorinfo.put("ClusterId", clusterVal);

        int status = bytes[ 4]&0xff;
        sensorinfo.put("Status", status);

        int dir = bytes[ 5]&0xff;
        sensorinfo.put("Direction", dir);

        byte[] attIdBytesResp = {0x00, 0x00, bytes[ 6], bytes[ 7]};
        buffer = ByteBuffer.wrap(attIdBytesResp);
        int attsIdVal = buffer.getInt();
        sensorinfo.put("AttributeId", attsIdVal);

        // Unlike the read and configure parsers, the result is wrapped as an EndPointObjects
        // array, the same shape reportAttributes produces.
        JSONArray endpointObjs = new JSONArray();
        endpointObjs.put(sensorinfo);
        JSONObject info = new JSONObject();
        info.put("EndPointObjects", endpointObjs);
        return info;
    }

    /**
     * Standard layout: endpoint(0), command(1), cluster(2-3), attribute id(4-5), type(6), then a
     * value at 7 whose width depends on the cluster and attribute. A batch frame is instead passed
     * to the decompressor.
     */
    private JSONObject reportAttributes(byte[] bytes) throws JSONException {

        JSONArray endpointObjs = new JSONArray();
        JSONObject sensorinfo = new JSONObject();
        logger.debug("ZCLReportAttributes");
        commandType = "ReportAttributes";
        sensorinfo.put("functionName", "ZCLReportAttributes");
        int endPoint = bytes[0]&0xff;
        sensorinfo.put("Endpoint", endPoint);
        boolean isBatchMode = checkIfBatchMode(endPoint,"0");
        // Batch frames skip all fixed-offset parsing; only the bytes after the endpoint go to the
        // decompressor.
        if (isBatchMode){
            byte[] compressPayloadBytes = new byte[bytes.length-1];
            for(int i=0;i<compressPayloadBytes.length;i++){
                compressPayloadBytes[i] = bytes[i+1];
            }
            // The decompressor comes from the factory and is given the payload together with the
            // name of a label definition file; its result, which may be null, is returned as is.
            Decomp decompression = DecompressionFactory.getDecompressionImpl(DecompressionFactory.CONFIG_FILE_DECOMPRESSION);
            return decompression.decompressPayload(compressPayloadBytes,"LabelDefStructures.json");
        }
        // Set from the constant because this path can be reached without byte 1 being read as an
        // id.
        sensorinfo.put("CommandId", REPORT_ATTRIBUTES_COMMAND_ID);
        byte[] clusterBytes = {0x00, 0x00, bytes[2], bytes[3]};
        ByteBuffer buffer = ByteBuffer.wrap(clusterBytes);
        int clusterVal = buffer.getInt();
        sensorinfo.put("ClusterId", clusterVal);
        //AttributeId
        byte[] attIdBytes = {0x00, 0x00, bytes[4], bytes[5]};
        buffer = ByteBuffer.wrap(attIdBytes);
        int attsIdVal = buffer.getInt();
        sensorinfo.put("AttributeId", attsIdVal);

        int attType = bytes[6]&0xff;
        sensorinfo.put("AttributeType", attType);


        // Clusters that are not listed, and attribute ids not matched within a cluster, leave only
        // the header fields in the output.
        if (clusterVal == 0x000F) {/* Binary Input                            */




            if (attsIdVal == 0x0055) {   /* AttributeId 0x0055 : BinaryInputPresentValue      */

                // Byte 7 is not masked, so the value is signed, -128..127.
                int attVal = bytes[7];
                sensorinfo.put("AttributeValue", attVal);
                sensorinfo.put("BinaryInputPresentBinaryValue", attVal);



            } else if (attsIdVal == 0x0402) {  /* AttributeId 0x0402 : BinaryInputCount             */

                // Four value bytes read unsigned through an 8-byte long.
                byte[] changesBytes = {0x00, 0x00, 0x00, 0x00, bytes[7], bytes[8], bytes[9], bytes[10]};
                buffer = ByteBuffer.wrap(changesBytes);
                long attVal = buffer.getLong();
                sensorinfo.put("AttributeValue", attVal);
                sensorinfo.put("BinaryInputCount", attVal);
            }
        } else if (clusterVal == 0x0402) {  /* Temperature Measurement                 */



            /* AttributeId 0x0000 : Temperature                  */

            byte[] measuredValue = {0x00, 0x00, bytes[7], bytes[8]};
            // Two bytes padded to four, so the measured value is unsigned, 0..65535.
            buffer = ByteBuffer.wrap(measuredValue);
            int measuredVal = buffer.getInt();
            sensorinfo.put("MeasuredValue", measuredVal);



        } else if (clusterVal == 0x8002) { /* Volume                                  */

            if (attsIdVal == 0x0000) {  /* AttributeId 0x0000 : VolumeIndex                  */

                // All four bytes go straight into getInt, so this index is signed. Example: FF FF
                // FF FF gives -1.
                byte[] changesBytes = {bytes[7], bytes[8], bytes[9], bytes[10]};
                buffer = ByteBuffer.wrap(changesBytes);
                int attVal = buffer.getInt();
                sensorinfo.put("AttributeValue", attVal);
                sensorinfo.put("VolumeVolumeIndex", attVal);



            } else if (attsIdVal == 0x0002) { /* AttributeId 0x0002 : MinFlowIndex                 */

                int attVal = bytes[7];
                sensorinfo.put("AttributeValue", attVal);
                sensorinfo.put("VolumeMinFlowIndex", attVal);



            } else if (attsIdVal == 0x0003) { /* AttributeId 0x0003 : MaxFlowIndex                 */

                int attVal = bytes[7];
                sensorinfo.put("AttributeValue", attVal);
                sensorinfo.put("VolumeMaxFlowIndex", attVal);



            } else if (attsIdVal == 0x0004) { /* AttributeId 0x0004 : Volume Flow DisplayModeUnit  */

                // Status is set to 0 without reading the payload.
                int attVal = bytes[7] & 0xFF;
                sensorinfo.put("Status", 0);
                sensorinfo.put("AttributeValue", attVal);
                sensorinfo.put("VolumeFlowDisplayModeUnit", attVal);

                // Codes 0, 1 and 2 map to per-minute, per-second and per-hour liter units; any
                // other code gets an empty string.
                if (attVal == 0x00) {

                    sensorinfo.put("VolumeFlowDisplayModeUnitStr", "Liter/min");

                } else if (attVal == 0x01) {

                    sensorinfo.put("VolumeFlowDisplayModeUnitStr", "Liter/sec");

                } else if (attVal == 0x02) {

                    sensorinfo.put("VolumeFlowDisplayModeUnitStr", "Liter/hour");

                } else {

                    sensorinfo.put("VolumeFlowDisplayModeUnitStr", "");

                }


            }

        } else if (clusterVal == 0x8003) {  /* SenseurStatus                           */

            if(attsIdVal == 0x0000){                      /* AttributeId 0x0000 : SolidState                   */

                int attVal = bytes[7];
                sensorinfo.put("AttributeValue", attVal);
                sensorinfo.put("SensoStatusStatus", attVal);



            }

        }

        // A single endpoint object per frame, wrapped in the same EndPointObjects shape as
        // configureReportingResponse.
        endpointObjs.put(sensorinfo);

        JSONObject info = new JSONObject();
        info.put("EndPointObjects", endpointObjs);
        return info;
    }

    /**
     * Layout: endpoint, command, cluster(2-3), status(4), direction(5), attribute id(6-7), then
     * the reporting fields starting at 8. Their form depends on whether the lowest bit of the
     * direction byte is set.
     */
    private JSONObject readReportingConfigurationResponse(byte[] bytes) throws JSONException {

        JSONArray endpointObjs = new JSONArray();
        JSONObject sensorinfo = new JSONObject();

        logger.debug("ZCLReadReportingConfigurationResponse");
        commandType = "ReadReportingConfigurationResponse";
        sensorinfo.put("functionName", "ZCLReadReportingConfigurationResponse");

        int endPoint = bytes[ 0]&0xff;
        sensorinfo.put("Endpoint", endPoint);


        sensorinfo.put("CommandId", READ_REPORTING_CONFIGURATION_RESPONSE_COMMAND_ID);
        byte[] clusterBytes = {0x00, 0x00, bytes[2], bytes[3]};
        ByteBuffer buffer = ByteBuffer.wrap(clusterBytes);
        int clusterVal = buffer.getInt();
        sensorinfo.put("ClusterId", clusterVal);
        //status

        int status = bytes[4]&0xff;
        sensorinfo.put("Status", status);

        int dir = bytes[5]&0xff;
        sensorinfo.put("Direction", dir);
        // Here an odd direction byte selects the batch form; this is the opposite test to the
        // endpoint check. Example: 0x11 is "10001", so it is batch.
        boolean isBatchMode = checkIfBatchMode(dir,"1");

        //AttributeId
        byte[] attIdBytes = {0x00, 0x00, bytes[6], bytes[7]};
        buffer = ByteBuffer.wrap(attIdBytes);
        int attsIdVal = buffer.getInt();
        sensorinfo.put("AttributeId", attsIdVal);


        // Batch form: field index(8), minimum(9-10), maximum(11-12), then delta, resolution and
        // tag, whose widths follow the direction value.
        if (isBatchMode){
            int fieldIndex = bytes[8]&0xff;
            sensorinfo.put("FieldIndex", fieldIndex);
            //minRepType
            byte[] minimumReportingTypeBytes = {0x00, 0x00, bytes[9], bytes[10]};
            buffer = ByteBuffer.wrap(minimumReportingTypeBytes);
            int minimumReportingType = buffer.getInt();
            sensorinfo.put("MinimumReportingType", minimumReportingType);
            //max rep type
            byte[] maximumReportingTypeBytes = {0x00, 0x00, bytes[11], bytes[12]};
            buffer = ByteBuffer.wrap(maximumReportingTypeBytes);
            int maximumReportingType = buffer.getInt();
            sensorinfo.put("MaximumReportingType", maximumReportingType);

            // 0x11 uses 1-byte delta and resolution, 0x15 uses 2-byte and 0x1D uses 4-byte
            // unsigned values, each followed by a one-byte tag. Other odd directions stop after
            // the intervals.
            if (dir == 0x11){
                int delta = bytes[13]&0xff;
                sensorinfo.put("DeltaRecordableChange", delta);
                int resol = bytes[14]&0xff;
                sensorinfo.put("Resolution", resol);
                int tag = bytes[15]&0xff;
                sensorinfo.put("Tag", tag);
            } else if (dir == 0x15){
                byte[] deltaBytes = {0x00, 0x00, bytes[13], bytes[14]};
                buffer = ByteBuffer.wrap(deltaBytes);
                int delta = buffer.getInt();
                sensorinfo.put("DeltaRecordableChange", delta);
                byte[] resolBytes = {0x00, 0x00, bytes[15], bytes[16]};
                buffer = ByteBuffer.wrap(resolBytes);
                int resol = buffer.getInt();
                sensorinfo.put("Resolution", resol);
                int tag = bytes[17]&0xff;
                sensorinfo.put("Tag", tag);
            } else if (dir == 0x1D){
                byte[] deltaBytes = {0x00, 0x00, 0x00, 0x00, bytes[13], bytes[14], bytes[15], bytes[16]};
                buffer = ByteBuffer.wrap(deltaBytes);
                long delta = buffer.getLong();
                sensorinfo.put("DeltaRecordableChange", delta);
                byte[] resolBytes = {0x00, 0x00, 0x00, 0x00, bytes[17], bytes[18], bytes[19], bytes[20]};
                buffer = ByteBuffer.wrap(resolBytes);
                long resol = buffer.getLong();
                sensorinfo.put("Resolution", resol);
                int tag = bytes[21]&0xff;
                sensorinfo.put("Tag", tag);
            }
        } else{
            // Non-batch form mirrors configureReporting: type(8), intervals(9-12), then a change
            // value at 13 whose width comes from the cluster and attribute.
            int attType = bytes[ 8]&0xff;
            sensorinfo.put("AttributeType", attType);
            byte[] minRepBytes = {0x00, 0x00, bytes[ 9], bytes[ 10]};
            buffer = ByteBuffer.wrap(minRepBytes);
            int minRepTypeVal = buffer.getInt();
            sensorinfo.put("MinimumReportingInterval", minRepTypeVal);

            //max rep type
            byte[] maxRepBytes = {0x00, 0x00, bytes[ 11], bytes[ 12]};
            buffer = ByteBuffer.wrap(maxRepBytes);
            int maxRepTypeVal = buffer.getInt();
            sensorinfo.put("MaximumReportingInterval", maxRepTypeVal);

            if (clusterVal == 0x000F) {/* Binary Input                            */


                
                if (attsIdVal == 0x0055) {   /* AttributeId 0x0055 : BinaryInputPresentValue      */

                    // Unmasked byte, so the stored change is signed.
                    int attVal = bytes[13];
                    sensorinfo.put("MinimumReportableChanges", attVal);
                
                } else if (attsIdVal == 0x0402) {  /* AttributeId 0x0402 : BinaryInputCount             */

                    byte[] changesBytes = {0x00, 0x00, 0x00, 0x00, bytes[13], bytes[14], bytes[15], bytes[16]};
                    buffer = ByteBuffer.wrap(changesBytes);
                    long attVal = buffer.getLong();
                    sensorinfo.put("MinimumReportableChanges", attVal);
                }
            } else if (clusterVal == 0x0402) {  /* Temperature Measurement                 */

                
                    /* AttributeId 0x0000 : Temperature                  */
                
                byte[] changesBytes = {0x00, 0x00, bytes[13], bytes[14]};
                buffer = ByteBuffer.wrap(changesBytes);
                int attVal = buffer.getInt();
                sensorinfo.put("MinimumReportableChanges", attVal);
            } else if (clusterVal == 0x8002) { /* Volume                                  */

                if (attsIdVal == 0x0000) {  /* AttributeId 0x0000 : VolumeIndex                  */

                    // Four bytes read directly as a signed int, as in reportAttributes.
                    byte[] changesBytes = {bytes[13], bytes[14], bytes[15], bytes[16]};
                    buffer = ByteBuffer.wrap(changesBytes);
                    int attVal = buffer.getInt();
                    sensorinfo.put("MinimumReportableChanges", attVal);
                } else if (attsIdVal == 0x0002) { /* AttributeId 0x0002 : MinFlowIndex                 */

                    int attVal = bytes[13];
                    sensorinfo.put("MinimumReportableChanges", attVal);
                } else if (attsIdVal == 0x0003) { /* AttributeId 0x0003 : MaxFlowIndex                 */

                    int attVal = bytes[13];
                    sensorinfo.put("MinimumReportableChanges", attVal);
                }
            }
        }
        endpointObjs.put(sensorinfo);
        JSONObject info = new JSONObject();
        info.put("EndPointObjects", endpointObjs);
        return info;
    }

    /**
     * Helper for hexadecimal string to byte array
     */
    protected static byte[] hexToBin(String payload) {

        int len = payload.length();
        byte[] byteArray = new byte[len / 2];

        // Reads index i+1, so the string must have even length; decode checks this before calling.
        for (int i = 0; i < len; i += 2) {

            char a = payload.charAt(i);
            char b = payload.charAt(i + 1);
            byteArray[i / 2] = (byte) ((Character.digit(a, 16) << 4) + Character.digit(b, 16));
        }

        return byteArray;
    }

    /**
     * converts the ascii bytes received from payload into string
     *
     * @param bytes        received from the node
     * @param sizeIndex    index where size value of string exist in the array
     * @param defaultValue Default value to return in case of empty string
     * @return Generated string
     */

    protected static String bytesToString(byte[] bytes, int sizeIndex, String defaultValue) {

        String value = defaultValue;
        int size = bytes[sizeIndex] & 0xFF;
        int index = sizeIndex + 1;
        if (size != 0) {
            byte[] data = new byte[size];
            for (int i = 0; i < size; i++) {

                data[i] = bytes[index + i];
            }
            // Uses the platform default charset to turn the bytes into text.
            value = new String(data);
        }
        return value;
    }

    /**
     * Throws when fewer than length bytes are present, so length is the highest index about to be
     * read plus one.
     */
    private void checkLength(byte[] bytes, int length) throws CodecException {

        if (bytes.length < length)
            throw new CodecException("Payload length too small");
    }

    private int getBit(byte ID, int position) {
        // The byte is sign-extended before shifting, but masking with 1 keeps only the requested
        // bit, so the result is always 0 or 1.
        return (ID >> position) & 1;
    }


    /**
     * Compares the last character of the binary form with batchValue, which tests bit 0. Example:
     * val 0 gives "0", and val 0x1D gives "11101", whose last character is "1".
     */
    private boolean checkIfBatchMode(int val, String batchValue) {

        String batchByte = Integer.toBinaryString(val);

        if (batchByte.substring(batchByte.length() - 1).equals(batchValue))
            return true;

        return false;
    }

}
