package com.cytalia.iot.codec;

/**
 * The interface to codec.
 *
 */
public interface Codec {
	
	/**
	 * Encode.
	 *
	 * @param hpeNptInputOutput the hpe npt input output
	 * @return the codec IO base
	 * @throws CodecException the codec exception
	 */
	public CodecIOBase encode (CodecIOBase hpeNptInputOutput) throws CodecException;
	
	/**
	 * Decode.
	 *
	 * @param hpeNptInputOutput the hpe npt input output
	 * @return the codec IO base
	 * @throws CodecException the codec exception
	 */
	public CodecIOBase decode (CodecIOBase hpeNptInputOutput) throws CodecException;


	/**
	 * Gets the unique codec identifier.
	 *
	 * @return the unique codec identifier
	 * @throws CodecException the codec exception
	 */
	public String getUniqueCodecIdentifier() throws CodecException;
		
	/**
	 * Gets the codec name.
	 *
	 * @return the codec name
	 * @throws CodecException the codec exception
	 */
	public String getCodecName() throws CodecException;
	
	/**
	 * Gets the codec description.
	 *
	 * @return the codec description
	 * @throws CodecException the codec exception
	 */
	public String getCodecDescription() throws CodecException;
	
	/**
	 * Gets the codec version.
	 *
	 * @return the codec version
	 * @throws CodecException the codec exception
	 */
	public String getCodecVersion() throws CodecException;
}
