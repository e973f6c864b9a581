package com.cytalia.iot.codec.ino.decompression;

import org.json.JSONObject;

/**
 * 
 * The user has flexibility to choose between Config and DB based implementation
 * for resolving the label defs required for decompression
 *
 */
public interface Decomp {

	/**
	 * configFile is a class-path resource name; the shown implementations return null on failure.
	 */
	public JSONObject decompressPayload(String compressPayload, String configFile);
	
	public JSONObject decompressPayload(byte[] payloadBytes, String configFile);

}
