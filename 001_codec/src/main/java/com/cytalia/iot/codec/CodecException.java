package com.cytalia.iot.codec;

/**
 * CodecException class.
 */
public class CodecException extends Exception {

	/**
	 * Instantiates a new codec exception.
	 *
	 * @param ErrorMessage the error message
	 */
	public CodecException(String ErrorMessage) {
		// The message is the only detail carried; no cause is chained.
		super(ErrorMessage);
	}
}
