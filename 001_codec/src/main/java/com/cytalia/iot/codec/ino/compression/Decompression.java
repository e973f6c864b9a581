/*
 * Exposes the native function decode_batch, which turns an encoded payload string into the
 * line-based text that BatchHistoryParser reads. decode is the public entry point. main builds a
 * sample payload and a two-label map, then decodes and parses them to show the whole path.
 */
package com.cytalia.iot.codec.ino.compression;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Decompression {
    static {
        // Runs once, when the class is first initialised. If the library is not on
        // java.library.path, creating a Decompression fails with UnsatisfiedLinkError.
        System.loadLibrary("ctest");
    }

    native String decode_batch(String payload);

    public static void main(String args[]) throws IOException {
        Decompression dec = new Decompression();
        // After the hex part come a label size and comma-separated label entries, the same layout
        // that ConfigFileDecompressionImpl appends.
        String payload = "220600e0f92dc10fee1de8c20002901580ac006405202b005992fbd73d49520b 1 0,10,7 1,100,6";/// Encoded
        String result = dec.decode_batch(payload);
        System.out.println("I get this "+result);


        BatchHistoryParser parser = new BatchHistoryParser();
        LabelDefStructure struct = new LabelDefStructure();
        struct.setAttributeId(1);
        struct.setClusterId(1023);
        struct.setDataType("UINT_8");
        struct.setDelta(1);
        struct.setEndpointId(11);
        struct.setField(1);
        struct.setLabelId(0);
        struct.setResolution(0.1f);

        LabelDefStructure struct2 = new LabelDefStructure();
        struct2.setAttributeId(2);
        struct2.setClusterId(1024);
        struct2.setDataType("UINT_8");
        struct2.setDelta(2);
        struct2.setEndpointId(0x11);
        struct2.setField(0x16);
        struct2.setLabelId(1);
        struct2.setResolution(0.44f);

        Map<Integer, LabelDefStructure> structsMap = new HashMap<>();
        // The map is keyed by label id (0 and 1 here), which parse matches against the second
        // field of each reading line.
        structsMap.put(struct.getLabelId(), struct);
        structsMap.put(struct2.getLabelId(), struct2);

        JSONObject obj = parser.parse(result, structsMap);
        System.out.println(obj);

    }

    public String decode(String payload){
        return decode_batch(payload);
    }
}
