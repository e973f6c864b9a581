/*
 * Maps a codec type string to a new Decomp: "CONFIG_FILE" or "DB". Null or any other value returns
 * null, so callers must check the result.
 */
package com.cytalia.iot.codec.ino.decompression;

public class DecompressionFactory {
	public static final String CONFIG_FILE_DECOMPRESSION = "CONFIG_FILE";
	public static final String DB_DECOMPRESSION = "DB";
	
	public static Decomp getDecompressionImpl(String codecType){
		if(codecType == null){
			return null;
		}
		// The string switch matches by equals, so case matters: "db" gives null.
		switch(codecType){
			
			case CONFIG_FILE_DECOMPRESSION:
				return new ConfigFileDecompressionImpl();
			case DB_DECOMPRESSION:
				return new DbDecompressionImpl();
			default: return null;
		}
	}

}
