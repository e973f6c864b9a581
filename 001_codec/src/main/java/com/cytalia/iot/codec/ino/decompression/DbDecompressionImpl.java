package com.cytalia.iot.codec.ino.decompression;

import org.json.JSONObject;

/**
 * 
 * Implementation of Decomp, based on the DB.  
 *
 */
public class DbDecompressionImpl implements Decomp {

	/**
	 * Both overloads always return null, so callers get the same result as from a failed
	 * config-file decompression.
	 */
	@Override
	public JSONObject decompressPayload(String compressPayload, String configFile) {
		// TODO : Implement decompression flow based on the DB of label defs
		return null;
	}

	@Override
	public JSONObject decompressPayload(byte[] payloadBytes, String configFile) {
		return null;
	}
}
